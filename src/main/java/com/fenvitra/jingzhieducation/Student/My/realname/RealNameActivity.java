/*
 * Screen that takes the record stored under the key RealName in APP.context and shows three of its
 * text fields and its first two pictures. The view fields are bound by @ViewInject to ids in the
 * activity_realname layout.
 */
package com.fenvitra.jingzhieducation.Student.My.realname;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbeto.edu.base.BaseActivity;
import com.fenvitra.jingzhieducation.InitApp.APP;
import com.fenvitra.jingzhieducation.R;
import com.fenvitra.jingzhieducation.Student.homepage.ViewFactory;

import org.kymjs.kjframe.utils.KJLoger;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_realname)
public class RealNameActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActivityTitle(R.string.realName);
		// A JB_RealName must already be stored under this key, as the cast and the calls below
		// expect one.
		JB_RealName realName = (JB_RealName) APP.context.getData("RealName");
		tv_name.setText(realName.getXingming());
		tv_idType.setText(realName.getLeixingMingcheng());
		tv_idTypeNum.setText(realName.getHaoma());

		KJLoger.debug("-----"+realName.getTupianList().size());

		// Entry 0 fills the first card view and entry 1 the second, so the list needs two or more
		// entries.
		ViewFactory.getImageView(this, iv_idCard_1, realName.getTupianList().get(0));
		ViewFactory.getImageView(this, iv_idCard_2, realName.getTupianList().get(1));

	}

	@ViewInject(R.id.tv_name)
	private TextView tv_name;
	@ViewInject(R.id.tv_idType)
	private TextView tv_idType;
	@ViewInject(R.id.tv_idTypeNum)
	private TextView tv_idTypeNum;
	@ViewInject(R.id.iv_idCard_1)
	private ImageView iv_idCard_1;
	@ViewInject(R.id.iv_idCard_2)
	private ImageView iv_idCard_2;

}
