/*
 * Builds the student's own tab page: a header with the avatar and nickname, and a list of entries
 * that all use this fragment as their click listener. onClick sends each entry either to
 * changefragment with a new fragment or to a new activity, and the title bar's right icon opens
 * MyMessageFragment. Two badge views follow flags read through APP.context.getumRecordHint.
 * onResume registers this fragment in APP.context.map under the same two keys and onPause removes
 * them, and setManager, which UMManager requires, reads the flags again. Opening the miss or task
 * entry clears the shared preference stored under the matching key.
 */
package com.fenvitra.jingzhieducation.Student.My;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbeto.edu.banji.my.StudentParentMyBanjiActivity;
import com.zenbeto.edu.base.WebActivity;
import com.zenbeto.edu.config.NetConfig;
import com.zenbeto.edu.live.student.StudentMyLiveActivity;
import com.fenvitra.jingzhieducation.Base.BaseActivity;
import com.fenvitra.jingzhieducation.Base.BaseBackfragment;
import com.fenvitra.jingzhieducation.InitApp.APP;
import com.fenvitra.jingzhieducation.InitApp.UMManager;
import com.fenvitra.jingzhieducation.Message.MyMessageFragment;
import com.fenvitra.jingzhieducation.Pay.purse.MyPurseActivity;
import com.fenvitra.jingzhieducation.R;
import com.fenvitra.jingzhieducation.Student.My.StudentZoon.StudentZoonFragment;
import com.fenvitra.jingzhieducation.buke.MyBukeFragment;
import com.fenvitra.jingzhieducation.ceping.student.StudentMyCepingFragment;
import com.fenvitra.jingzhieducation.course.CourseFragment;
import com.fenvitra.jingzhieducation.homework.TeacherHomeworkFragment;
import com.fenvitra.jingzhieducation.note.NoteFragment;
import com.fenvitra.jingzhieducation.qa.MyQuestionFragment;
import com.fenvitra.jingzhieducation.setSystem.SetSystemFragment;
import com.fenvitra.jingzhieducation.util.BitMapTools;
import com.fenvitra.jingzhieducation.view.CircleImageView;
import com.fenvitra.jingzhieducation.view.SkipUserInfoOnClickListenerImp;

import java.util.Map;

import org.zenbeto.android.tools.JZBitmap;
import org.kymjs.kjframe.KJBitmap;
import org.kymjs.kjframe.bitmap.BitmapCallBack;

/**
 * 描述：我的
 */
public class StudentMyFragment extends BaseBackfragment implements UMManager {
    private ImageView titleLeft;
    private TextView title;

    /**
     * Badge views next to the miss and task entries; only setmessage_tips switches them between
     * VISIBLE and GONE.
     */
    private View message_tips_miss, message_tips_zuoye;

    /**
     * Round avatar: onResume loads its image again each time, but initWidget binds its click
     * listener only once.
     */
    private CircleImageView imageView;

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // With a null parent, the layout root's own layout_ attributes are not applied to the
        // returned view.
        View contentview = inflater.inflate(R.layout.fragment_student_my, null);
        return contentview;
    }

    @Override
    protected void initWidget(View parentView) {
        super.initWidget(parentView);
        titleLeft = (ImageView) parentView.findViewById(R.id.titleLeft);
        // This page has no left title button, and the right title icon is turned into the message
        // entry.
        titleLeft.setVisibility(View.GONE);
        title = (TextView) parentView.findViewById(R.id.tvTitle);
        title.setText(R.string.me);
        ImageView iv_right = (ImageView) parentView.findViewById(R.id.Title_right_Iv);
        iv_right.setVisibility(View.VISIBLE);
        iv_right.setImageResource(R.drawable.ic_message);
        // Every entry registered below shares this listener, so each id needs a matching case in
        // onClick or its click does nothing.
        iv_right.setOnClickListener(this);
        message_tips_miss = parentView.findViewById(R.id.new_message_tips_miss);
        message_tips_zuoye = parentView.findViewById(R.id.new_message_tips_zuoye);
        /**二维码*/
        parentView.findViewById(R.id.layout_student_StudentMyFragment_imageview_qcode).setOnClickListener(this);
        /**头像/个人信息*/
        parentView.findViewById(R.id.layout_student_StudentMyFragment_memberinfo).setOnClickListener(this);
        /**专业测评*/
        parentView.findViewById(R.id.layout_student_StudentMyFragment_test).setOnClickListener(this);
        /**我的问答*/
        parentView.findViewById(R.id.layout_student_StudentMyFragment_answers).setOnClickListener(this);
        /**我的课程*/
        parentView.findViewById(R.id.layout_student_StudentMyFragment_learn).setOnClickListener(this);
        /**网络直播*/
        parentView.findViewById(R.id.layout_student_StudentMyFragment_live_Online).setOnClickListener(this);
        /**我的补课*/
        parentView.findViewById(R.id.layout_student_StudentMyFragment_miss).setOnClickListener(this);
        /**个人空间*/
        parentView.findViewById(R.id.layout_student_StudentMyFragment_classbook).setOnClickListener(this);
        /**我的班级**/
        parentView.findViewById(R.id.layout_student_StudentMyFragment_class).setOnClickListener(this);
        /**我的作业*/
        parentView.findViewById(R.id.layout_student_StudentMyFragment_task).setOnClickListener(this);
        /**我的笔记*/
        parentView.findViewById(R.id.layout_student_StudentMyFragment_mynote).setOnClickListener(this);
        /**我的错题*/
        parentView.findViewById(R.id.layout_student_StudentMyFragment_myerror).setOnClickListener(this);
        /**我的钱包*/
        parentView.findViewById(R.id.layout_student_StudentMyFragment_purse).setOnClickListener(this);
        /**我的系统设置*/
        parentView.findViewById(R.id.layout_student_StudentMyFragment_setSystem).setOnClickListener(this);
        imageView = (CircleImageView) parentView.findViewById(R.id.student_Myfragmrent_headphoto);
        // The identity and key are read once here, when the view is built; a later change to the
        // user object does not reach this listener.
        imageView.setOnClickListener(new SkipUserInfoOnClickListenerImp(APP.context.getUser_2().getUserIdentity(), APP.context.getUser_2().getYonghuKey()));
        TextView tv_nicheng = (TextView) parentView.findViewById(R.id.student_Myfragmrent_tv_userName);
        // The nickname is also read only here; onResume refreshes the avatar but not this text.
        tv_nicheng.setText(APP.context.getUser_2().getNicheng());

    }

    @Override
    public void onClick(View v) {
        // Most entries swap in a new fragment through changefragment; live, class, wrong-topic and
        // purse start a separate activity instead.
        switch (v.getId()) {
            case R.id.Title_right_Iv:
                changefragment(new MyMessageFragment());
                break;
            case R.id.layout_student_StudentMyFragment_memberinfo:
                changefragment(new StudentMemberInfoFragment());
                break;
            case R.id.layout_student_StudentMyFragment_imageview_qcode:
                // The QR content is a URL built from the user's key, rendered to a bitmap and
                // shown in a popup.
                String content = NetConfig.getQCodeUrl(APP.context.getUser_2().getYonghuKey());
                showpopupwindow(BitMapTools.getQCoadImg(content), 50);
                break;
            case R.id.layout_student_StudentMyFragment_test:
                changefragment(new StudentMyCepingFragment());
                break;
            case R.id.layout_student_StudentMyFragment_answers:
                changefragment(new MyQuestionFragment());
                break;
            case R.id.layout_student_StudentMyFragment_learn:
                changefragment(new CourseFragment(2));
                break;
            case R.id.layout_student_StudentMyFragment_live_Online:
                startActivity(new Intent(getActivity(), StudentMyLiveActivity.class));
                break;
            case R.id.layout_student_StudentMyFragment_miss:
                changefragment(new MyBukeFragment());
                // Clears the same key that setmessage_tips passes to getumRecordHint, the key
                // onResume also uses in APP.context.map.
                APP.context.cleanSharedPreference("xuesheng_wodebukeliebiao");
                break;
            case R.id.layout_student_StudentMyFragment_classbook:
                changefragment(new StudentZoonFragment());
                break;
            case R.id.layout_student_StudentMyFragment_class:
                startActivity(new Intent(getActivity(), StudentParentMyBanjiActivity.class));
                break;
            case R.id.layout_student_StudentMyFragment_task:
                changefragment(new TeacherHomeworkFragment(2));
                // Same pattern as the miss entry, for the task badge's key.
                APP.context.cleanSharedPreference("xuesheng_wodezuoyexiangxi");
                break;
            case R.id.layout_student_StudentMyFragment_mynote:

                changefragment(new NoteFragment());
                break;
            case R.id.layout_student_StudentMyFragment_myerror:
                // Opens the wrong-topic list as a web page in WebActivity instead of a native
                // fragment.
                WebActivity.start(getActivity(), NetConfig.getH5URL("", "Evaluation/WrongTopicList"));
                break;
            case R.id.layout_student_StudentMyFragment_purse:
                Intent intent = new Intent(getActivity(), MyPurseActivity.class);
                // The purse screen gets the session ticket as an Intent extra and does not read it
                // from the user object itself.
                intent.putExtra("ticket", APP.context.getUser_2().getTicket());
                startActivity(intent);
                break;
            case R.id.layout_student_StudentMyFragment_setSystem:
                changefragment(new SetSystemFragment());
                break;
        }
    }

    @Override
    public void onResume() {
        // After the badges and the avatar, the host is cast to BaseActivity to show its tab bar,
        // so this fragment must be hosted by a BaseActivity.
        super.onResume();
        // Registers this fragment under both badge keys only while it is resumed; onPause removes
        // both entries.
        APP.context.map.put("xuesheng_wodebukeliebiao", this);
        APP.context.map.put("xuesheng_wodezuoyexiangxi", this);
        setmessage_tips();
        // A real avatar needs a value that is non-null, non-empty and not the literal text "null";
        // otherwise the bundled example photo is used.
        if (APP.context.getUser_2().getTouxiang() != null && !APP.context.getUser_2().getTouxiang().equals("") && !APP.context.getUser_2().getTouxiang().equals("null")) {
            KJBitmap bitmap = new KJBitmap();
            bitmap.display(imageView, APP.context.getUser_2().getTouxiang(), new BitmapCallBack() {
            });
        } else {
            // The fallback is decoded from resources and rounded by JZBitmap into the same image
            // view.
            Bitmap b = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.headphoto_example);
            JZBitmap.getCircleBitmap(b, imageView);
        }
        ((BaseActivity) getActivity()).showTab();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removing both keys means nothing can reach this fragment through APP.context.map while
        // it is paused.
        APP.context.map.remove("xuesheng_wodebukeliebiao");
        APP.context.map.remove("xuesheng_wodezuoyexiangxi");
    }

    @Override
    public void setManager() {
        // UMManager callback: it only redraws the two badges from the current flags.
        setmessage_tips();

    }

    public void setmessage_tips() {
        // Each badge is shown exactly when getumRecordHint returns true for its key; the miss and
        // task keys are checked on their own.
        if (APP.context.getumRecordHint("xuesheng_wodebukeliebiao")) {
            message_tips_miss.setVisibility(View.VISIBLE);
        } else {
            message_tips_miss.setVisibility(View.GONE);
        }
        if (APP.context.getumRecordHint("xuesheng_wodezuoyexiangxi")) {
            message_tips_zuoye.setVisibility(View.VISIBLE);
        } else {
            message_tips_zuoye.setVisibility(View.GONE);
        }
    }
}
