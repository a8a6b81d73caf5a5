/*
 * Teacher's "me" hub screen. initWidget fills the title, name and message icon and points every
 * row's click at widgetClick. widgetClick routes by view id to one of three kinds of target: a
 * fragment swapped into TeacherMainActivity's frame layout, a relaunch of TeacherMainActivity with
 * a tab id extra, or a separate activity or web page. onResume redraws the avatar from the user's
 * photo address or a default image and shows the tab bar again, undoing the hideTab done when the
 * member-info screen opens. All user data is read from APP.context.getUser_2().
 */
package com.fenvitra.jingzhieducation.Teacher.My;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbeto.edu.banji.teacher.TeacherMyBanjiActivity;
import com.zenbeto.edu.base.WebActivity;
import com.zenbeto.edu.config.NetConfig;
import com.zenbeto.edu.live.teacher.TeacherMyLiveActivity;
import com.fenvitra.jingzhieducation.Base.BaseActivity;
import com.fenvitra.jingzhieducation.Base.BaseBackfragment;
import com.fenvitra.jingzhieducation.InitApp.APP;
import com.fenvitra.jingzhieducation.Message.MyMessageFragment;
import com.fenvitra.jingzhieducation.Pay.purse.MyPurseActivity;
import com.fenvitra.jingzhieducation.R;
import com.fenvitra.jingzhieducation.Teacher.My.TeacherZoon.TeacherZoonFragment;
import com.fenvitra.jingzhieducation.Teacher.TeacherMainActivity;
import com.fenvitra.jingzhieducation.qa.MyQuestionFragment;
import com.fenvitra.jingzhieducation.setSystem.SetSystemFragment;
import com.fenvitra.jingzhieducation.util.BitMapTools;
import com.fenvitra.jingzhieducation.view.SkipUserInfoOnClickListenerImp;

import org.zenbeto.android.tools.JZBitmap;
import org.kymjs.kjframe.KJBitmap;

/**
 *  老师我的界面
 */
public class TeacherMyFragment  extends BaseBackfragment {

    /**
     * Avatar view, kept as a field because onResume redraws it each time the fragment comes back.
     */
    private ImageView imageView;

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // With a null parent, the layout root's own layout_ attributes are not applied.
        return inflater.inflate(R.layout.fragment_teacher_my, null);
    }

    @Override
    protected void initWidget(View parentView) {
        super.initWidget(parentView);
        ((TextView)parentView.findViewById(R.id.tvTitle)).setText(R.string.me);
        ((ImageView)parentView.findViewById(R.id.titleLeft)).setVisibility(View.GONE);
        ImageView iv_right = (ImageView) parentView.findViewById(R.id.Title_right_Iv);
        iv_right.setVisibility(View.VISIBLE);
        iv_right.setImageResource(R.drawable.ic_message);
        iv_right.setOnClickListener(this);
        // The click listener set on this view gets the identity and key as they are now; they are
        // not read again later.
        imageView = (ImageView) parentView.findViewById(R.id.TeacherMyFragment_Iv_HeadPortrait);
        //设置头像跳转
        imageView.setOnClickListener(new SkipUserInfoOnClickListenerImp(APP.context.getUser_2().getUserIdentity(),
                APP.context.getUser_2().getYonghuKey()));
        TextView tv_userName = (TextView) parentView.findViewById(R.id.TeacherMyFragment_tv_teacherName);
        // The name is set only here; onResume does not refresh it.
        tv_userName.setText(APP.context.getUser_2().getNicheng());
        parentView.findViewById(R.id.TeacherMyFragment_linearlayout_MyInfo).setOnClickListener(this);
        parentView.findViewById(R.id.TeacherMyFragment_Iv_2DCode).setOnClickListener(this);
        parentView.findViewById(R.id.TeacherMyFragment_linearlayout_Courses).setOnClickListener(this);
        parentView.findViewById(R.id.TeacherMyFragment_linearlayout_ReplenishLessons).setOnClickListener(this);
        parentView.findViewById(R.id.TeacherMyFragment_linearlayout_QuestionBank).setOnClickListener(this);
        parentView.findViewById(R.id.TeacherMyFragment_linearlayout_my_class).setOnClickListener(this);
        parentView.findViewById(R.id.TeacherMyFragment_linearlayout_live_Online).setOnClickListener(this);
        parentView.findViewById(R.id.TeacherMyFragment_linearlayout_WorkBook).setOnClickListener(this);
        parentView.findViewById(R.id.TeacherMyFragment_linearlayout_AnswerQuestions).setOnClickListener(this);
        parentView.findViewById(R.id.TeacherMyFragment_linearlayout_Wallet).setOnClickListener(this);
        parentView.findViewById(R.id.TeacherMyFragment_linearlayout_circle).setOnClickListener(this);
        parentView.findViewById(R.id.TeacherMyFragment_linearlayout_ic_setsystem).setOnClickListener(this);
        parentView.findViewById(R.id.TeacherMyFragment_linearlayout_Add).setOnClickListener(this);
    }

    protected void widgetClick(View v){
        super.widgetClick(v);
        switch (v.getId()){
            // Fragment targets replace the content of TeacherMainActivity_FrameLayout, so this
            // screen expects to be hosted in that activity's layout.
            case R.id.Title_right_Iv://消息页面跳转
                ((BaseActivity)getActivity()).changeBackHandledFragment(R.id.TeacherMainActivity_FrameLayout,new MyMessageFragment());
                break;
            // Only this target hides the tab bar; onResume shows it again when this fragment
            // returns.
            case R.id.TeacherMyFragment_linearlayout_MyInfo://进入个人资料界面
                ((BaseActivity)getActivity()).changeBackHandledFragment(R.id.TeacherMainActivity_FrameLayout, new TeacherMemberInfoFragment());
                ((BaseActivity)getActivity()).hideTab();
                break;
            case R.id.TeacherMyFragment_Iv_2DCode://我的二维码图片展示
                // The QR content is a URL built from the user's key. BitMapTools turns it into a
                // bitmap, which the base-class popup then shows.
                String content = NetConfig.getQCodeUrl(APP.context.getUser_2().getYonghuKey());
                showpopupwindow(BitMapTools.getQCoadImg(content), 50);
                break;

            case R.id.TeacherMyFragment_linearlayout_Courses://课程管理
                // Courses, make-up lessons and homework all relaunch TeacherMainActivity through
                // skipActivity. Each passes a radio button id under "MainLayout_index" to pick the
                // tab.
                Intent intent2 = new Intent(getActivity(), TeacherMainActivity.class);
                intent2.putExtra("MainLayout_index", R.id.TeacherMainActivity_RadioButton_Course);
                ((BaseActivity) getActivity()).skipActivity(getActivity(), intent2);
                break;
            case R.id.TeacherMyFragment_linearlayout_ReplenishLessons://我的补课
                Intent intent3 = new Intent(getActivity(), TeacherMainActivity.class);
                intent3.putExtra("MainLayout_index", R.id.TeacherMainActivity_RadioButton_ReplenishLessons);
                ((BaseActivity) getActivity()).skipActivity(getActivity(), intent3);
                break;
            case R.id.TeacherMyFragment_linearlayout_QuestionBank://题库管理
                // Question bank and "more" both open H5 pages from NetConfig.getH5URL in
                // WebActivity; this call passes an empty string as the first argument, the "more"
                // call passes null.
                WebActivity.start(getActivity(), NetConfig.getH5URL("", "Evaluation/TeacherTopicList"));
                break;
            case R.id.TeacherMyFragment_linearlayout_my_class ://我的班级
                startActivity(new Intent(getActivity() ,TeacherMyBanjiActivity.class));
                break;
            case R.id.TeacherMyFragment_linearlayout_live_Online://直播课
                startActivity(new Intent(getActivity() , TeacherMyLiveActivity.class));
                break;
            case R.id.TeacherMyFragment_linearlayout_WorkBook://我的作业
                Intent intent4 = new Intent(getActivity(), TeacherMainActivity.class);
                intent4.putExtra("MainLayout_index", R.id.TeacherMainActivity_RadioButton_WorkBook);
                ((BaseActivity) getActivity()).skipActivity(getActivity(), intent4);
                break;
            case R.id.TeacherMyFragment_linearlayout_AnswerQuestions://我的问答
                // Opened with the base class's changefragment, not the changeBackHandledFragment
                // used by the other fragment targets.
                changefragment(new MyQuestionFragment());
                break;
            case R.id.TeacherMyFragment_linearlayout_Wallet://钱包
                Intent intent = new Intent(getActivity(), MyPurseActivity.class);
                // The wallet gets the session ticket as the "ticket" extra rather than reading it
                // itself here.
                intent.putExtra("ticket", APP.context.getUser_2().getTicket());
                startActivity(intent);
                break;
            case R.id.TeacherMyFragment_linearlayout_circle://圈子
                ((BaseActivity)getActivity()).changeBackHandledFragment(R.id.TeacherMainActivity_FrameLayout, new TeacherZoonFragment());
                break;
            case R.id.TeacherMyFragment_linearlayout_ic_setsystem://设置
                ((BaseActivity)getActivity()).changeBackHandledFragment(R.id.TeacherMainActivity_FrameLayout, new SetSystemFragment());
                break;
            case R.id.TeacherMyFragment_linearlayout_Add://更多
                WebActivity.start(getActivity() ,NetConfig.getH5URL(null ,"Teacher/More"));
                break;
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Both a null and an empty photo address fall through to the default image.
        if (APP.context.getUser_2().getTouxiang()!=null && !APP.context.getUser_2().getTouxiang().equals("")) {
            // A remote avatar is loaded by KJBitmap from the stored address into the view.
            KJBitmap bitmap = new KJBitmap();
            bitmap.display(imageView, APP.context.getUser_2().getTouxiang());
        } else {
            // The bundled example drawable is decoded and given to JZBitmap.getCircleBitmap
            // together with the view.
            Bitmap bitmap = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.headphoto_example);
            JZBitmap.getCircleBitmap(bitmap, imageView);
        }
        ((BaseActivity)getActivity()).showTab();
    }


}
