/*
 * Binds one test-paper record into a list row for the parent view. It fills the title, grade,
 * subject, score and time columns, then shows the student block with nickname and avatar. The
 * detail button opens the paper's web page inside the parent main activity's frame. Listeners are
 * recreated on each bind, so a reused row always acts on its current item.
 */
package com.fenvitra.jingzhieducation.ceping;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbeto.edu.base.adapter.BaseHolderAdapter;
import com.zenbeto.edu.config.NetConfig;
import com.fenvitra.jingzhieducation.Base.BaseActivity;
import com.fenvitra.jingzhieducation.R;
import com.fenvitra.jingzhieducation.Student.homepage.ViewFactory;
import com.fenvitra.jingzhieducation.view.SkipUserInfoOnClickListenerImp;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.item_lv_patriarch_appraisalreporter)
public class PatriarchTestViewHodler extends BaseHolderAdapter.BaseViewHolder<JB_TestData> {

	@ViewInject(R.id.item_patriarch_appraisal_tv_titlename)
	private TextView tv_title;
	
	@ViewInject(R.id.item_patriarch_appraisal_tv_NianJi)
	private TextView tv_NianJi;
	
	@ViewInject(R.id.item_patriarch_appraisal_tv_XueKe)
	private TextView tv_XueKe;
	
	@ViewInject(R.id.item_patriarch_appraisal_tv_JieGuo)
	private TextView tv_JieGuo;
	
	@ViewInject(R.id.item_patriarch_appraisal_tv_ShiJian)
	private TextView tv_ShiJian;
	
	@ViewInject(R.id.item_patriarch_appraisal_layout_studentinfo)
	private LinearLayout layout_studentinfo;
	
	@ViewInject(R.id.item_patriarch_appraisal_iv_xueshengtouxiang)
	private ImageView iv_xueshengtouxiang;
	
	@ViewInject(R.id.item_patriarch_appraisal_tv_xueshengnicheng)
	private TextView tv_xueshengnicheng;
	
	@ViewInject(R.id.item_patriarch_appraisal_btn_ChaKanXiangQing)
	private Button btn_ChaKanXiangQing;
	
	@Override
	public void setViewContent(int position, final JB_TestData item, ViewGroup parent) {

		tv_title.setText(item.getTitle());
		tv_NianJi.setText(item.getGradeName());
		tv_XueKe.setText(item.getSubjectName());
		// The text is built by string concatenation, so a record with 8 correct answers out of 10
		// shows "8/10". Missing counts show as "0/0".
		tv_JieGuo.setText(item.getCorrectTotal()+"/"+item.getTotalNum());
		tv_ShiJian.setText(item.getCreatedTime());
		//显示学生信息
		layout_studentinfo.setVisibility(View.VISIBLE);
		tv_xueshengnicheng.setText(item.getStudentNickName());
		//头像
		if (item.getStudentImgPath()!=null&&!item.getStudentImgPath().equals("")) {
			// ViewFactory loads the head image from the path into the avatar view.
			ViewFactory.getHeadImageView(getContext(), iv_xueshengtouxiang, item.getStudentImgPath());
		} else {
			// The drawable is cleared so that an avatar from an earlier bind of this view does not
			// stay on a row whose record has no image path.
			iv_xueshengtouxiang.setImageDrawable(null);
		}
		
		// Each bind attaches a new listener that captures this row's StudentCustomerKeyID,
		// replacing the one from the previous item.
		iv_xueshengtouxiang.setOnClickListener(new SkipUserInfoOnClickListenerImp(2, item.getStudentCustomerKeyID()));
		//查看详情
		btn_ChaKanXiangQing.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The item is final so that the click handler can read its KeyID when the tap
				// happens.
				String url=NetConfig.getH5URL(item.getKeyID(), "Evaluation/MyTestPaperDetial");
				// The cast below needs the hosting context to be a BaseActivity that contains
				// PatriarchMainActivity_FrameLayout, where the detail fragment is swapped in.
				TestDetailsfragment testDetailsfragment= new TestDetailsfragment(url);
				((BaseActivity)getContext()).changeBackHandledFragment(R.id.PatriarchMainActivity_FrameLayout,testDetailsfragment);
			}
		});
		
	}

}
