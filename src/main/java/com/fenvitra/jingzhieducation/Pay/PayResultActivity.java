/*
 * Shows the outcome of a payment and sends the user onward. onCreate reads the JB_PayResult that
 * the payment screen put in APP.context under PayResult, so that entry must be set before this
 * activity starts. The confirm button opens the list screen for the paid item type and finishes.
 * The My row clears the activity stack and opens the main screen for the user's role. The system
 * back key does nothing here.
 */
package com.fenvitra.jingzhieducation.Pay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zenbeto.edu.base.BaseActivity;
import com.fenvitra.jingzhieducation.Base.SupportBaseActivity;
import com.fenvitra.jingzhieducation.InitApp.APP;
import com.fenvitra.jingzhieducation.InitApp.UserManager;
import com.fenvitra.jingzhieducation.Patriarch.PatriarchMainActivity;
import com.fenvitra.jingzhieducation.R;
import com.fenvitra.jingzhieducation.Student.StudentMainActivity;
import com.fenvitra.jingzhieducation.Teacher.TeacherMainActivity;
import com.fenvitra.jingzhieducation.buke.MyBukeFragment;
import com.fenvitra.jingzhieducation.course.CourseFragment;
import com.fenvitra.jingzhieducation.live.LiveFragment;
import com.fenvitra.jingzhieducation.qa.MyQuestionFragment;

import org.kymjs.kjframe.ui.KJActivityStack;
import org.kymjs.kjframe.utils.KJLoger;
import org.kymjs.kjframe.utils.StringUtils;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_pay_result)
public class PayResultActivity extends BaseActivity {
    @ViewInject(R.id.Title_right_tv)
    private TextView Title_right_tv;
    @ViewInject(R.id.result_tv_pay_result)
    private TextView tv_pay_result;
    @ViewInject(R.id.result_tv_pay_amount)
    private TextView tv_pay_amount;
    @ViewInject(R.id.result_tv_pay_type)
    private TextView tv_pay_type;
    @ViewInject(R.id.result_tv_now_state)
    private TextView tv_now_state;
    @ViewInject(R.id.result_tv_pay_time)
    private TextView tv_pay_time;
    @ViewInject(R.id.result_tv_pay_mode)
    private TextView tv_pay_mode;
    @ViewInject(R.id.result_tv_pay_ordernum)
    private TextView tv_pay_ordernum;

    private JB_PayResult payresult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The log line calls getClass on the stored value, so a missing PayResult entry fails
        // here, before the cast.
        KJLoger.debug("----pay--"+ String.valueOf(APP.context.getData("PayResult").getClass()));
        payresult = (JB_PayResult) APP.context.getData("PayResult");
        initview();

    }

    private void initview() {
        setActivityTitle(R.string.pay);
        getBackView().setVisibility(View.GONE);
        Title_right_tv.setVisibility(View.VISIBLE);
        Title_right_tv.setText(R.string.confirm);
        Title_right_tv.setTextColor(getResources().getColor(R.color.white));
        Title_right_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KJLoger.debug("-------TYPE---"+StringUtils.toInt(payresult.getType()));
                // Routes by type id: 1 opens CourseFragment, 2 MyBukeFragment, 3
                // MyQuestionFragment and 7 LiveFragment, each with isBackMy set. Other ids, such
                // as 4 for top-up, open nothing and only finish.
                switch (StringUtils.toInt(Integer.valueOf(payresult.getTypeId()))){
                    case 1:
                        KJLoger.debug("-------kecheng" );
                        // The course list type is 2, or 4 when the user is a parent.
                        int kcType = 2;
                        if(APP.context.getUser_2().getUserIdentity()==UserManager.PARENT){
                            kcType = 4;
                        }
                        CourseFragment courseFragment = new CourseFragment(kcType);
                        courseFragment.isBackMy=true;
                        SupportBaseActivity.start(PayResultActivity.this,courseFragment);
                        break;
                    case 2:
                        KJLoger.debug("-------buke" );
                        MyBukeFragment myBukeFragment = new MyBukeFragment();
                        myBukeFragment.isBackMy=true;
                        SupportBaseActivity.start(PayResultActivity.this,myBukeFragment);
                        break;
                    case 3:
                        KJLoger.debug("-------wenda" );
                        MyQuestionFragment myQuestionFragment = new MyQuestionFragment();
                        myQuestionFragment.isBackMy=true;
                        SupportBaseActivity.start(PayResultActivity.this,myQuestionFragment);
                        break;
                    case 7:
                        int zbType = 2;
                        if(APP.context.getUser_2().getUserIdentity()==UserManager.TEACHER){

                        }
                        LiveFragment liveFragment = new LiveFragment(zbType);
                        liveFragment.isBackMy=true;
                        SupportBaseActivity.start(PayResultActivity.this,liveFragment);
                        break;
                }
                // Finishes in every case, including ids with no matching screen.
                finish();
            }
        });

        tv_pay_result.setText(payresult.getResult());
        tv_pay_amount.setText(getString(R.string.pay_money, payresult.getAmount()));
        tv_pay_type.setText(payresult.getType());
        // Drops the last character of the result text for the current-state line, so the result
        // must be set and non-empty or this throws.
        tv_now_state.setText(payresult.getResult().substring(0,payresult.getResult().length()-1));
        tv_pay_time.setText(payresult.getTime());
        tv_pay_mode.setText(payresult.getMode());
        tv_pay_ordernum.setText(payresult.getOrderid());
    }

    @Event(R.id.result_linearlayout_my)
    private void jumpMy(View v){
        // The student and parent main screens get My=true, and the teacher screen gets no extra.
        Intent intent = new Intent();
        switch (APP.context.getUser_2().getUserIdentity()) {
                case UserManager.STUDENT:
                    intent.setClass(this,StudentMainActivity.class);
                    intent.putExtra("My", true);
                    break;
                case UserManager.TEACHER:
                    intent.setClass(this,TeacherMainActivity.class);
                    break;
                case UserManager.PARENT:
                    intent.setClass(this,PatriarchMainActivity.class);
                    intent.putExtra("My", true);
                    break;
            }
        finish();
        // Every activity in KJActivityStack is finished before the main screen starts.
        KJActivityStack.create().finishAllActivity();
        startActivity(intent);

    }
    /**
     * Does not call super, so the system back key does nothing on this screen; initview also hides
     * the back view.
     */
    @Override
    public void onBackPressed() {

    }
}
