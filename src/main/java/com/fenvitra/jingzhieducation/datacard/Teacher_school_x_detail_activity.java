/*
 * Shows the full text of one entry handed over by a list screen: the entry's title becomes the
 * activity title and its content fills the text view. The launching intent must carry a
 * serializable "bean" extra, because onCreate reads it without a null check. "schoolid" defaults
 * to 0 and is only written to the debug log. The progress and error hooks just pass through to
 * BaseActivity.
 */
package com.fenvitra.jingzhieducation.datacard;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbeto.edu.banji.topic.FileDetail;
import com.zenbeto.edu.banji.topic.School_xsrxBean;
import com.zenbeto.edu.base.BaseActivity;
import com.fenvitra.jingzhieducation.InitApp.APP;
import com.fenvitra.jingzhieducation.R;

import java.util.List;

import org.kymjs.kjframe.utils.KJLoger;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_teacher_school_xxgg_detail)
public class Teacher_school_x_detail_activity extends BaseActivity{
    @ViewInject(R.id.Title_right_Iv)
    private ImageView ivRight;
    @ViewInject(R.id.layout_back)
    private TextView texts;

private int schoolid;
private School_xsrxBean bean;
    private List<School_xsrxBean> list;
    private ImageView mView;
    private ImageView pic1;
    private ImageView pic2;
    private LinearLayout imgLayout;


    private View view;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        APP.context.addActivity(this);
        schoolid = getIntent().getIntExtra("schoolid", 0);
        bean= (School_xsrxBean) getIntent().getSerializableExtra("bean");
        setActivityTitle(bean.getTitle());
        KJLoger.debug("schoolid-------t" + schoolid);
        // The right title icon is given an image but then hidden, so this screen shows no add
        // action.
        ivRight.setImageResource(R.drawable.ic_add);
        ivRight.setVisibility(View.GONE);
        // The view bound to layout_back is used here as the body text, not as a back control.
        texts.setText(bean.getContent());
      
    }

    List<FileDetail> imgList;

    @Override
    public void showProgressDialog() {
        super.showProgressDialog();
    }

    @Override
    public void dismissProgressDialog() {
        super.dismissProgressDialog();
    }


    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        super.onError(ex, isOnCallback);
    }
}
