/*
 * Hosts a teacher course screen that fills one frame container with a
 * Teacher_school_courseFragment and forwards activity results to whichever fragment started the
 * request. While alive it registers itself in the app-wide APP.context.map under the
 * laoshi_bukeliebiao key, and onDestroy undoes that only if the entry still points here. As a
 * UMManager it can toggle a badge view from the shared record hint for that key. It also switches
 * the window to fullscreen in landscape and back in portrait.
 */
package com.fenvitra.jingzhieducation.Teacher;

import android.annotation.SuppressLint;
import android.app.FragmentManager;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.view.WindowManager;

import com.zenbeto.edu.me.settings.version.VersionManager;
import com.fenvitra.jingzhieducation.Base.BaseActivity;
import com.fenvitra.jingzhieducation.InitApp.APP;
import com.fenvitra.jingzhieducation.InitApp.UMManager;
import com.fenvitra.jingzhieducation.R;
import com.fenvitra.jingzhieducation.Teacher.Course.TeacherUpLoadFileFragment;
import com.fenvitra.jingzhieducation.Teacher.Course.TeacherUpLoadVideoFragment;
import com.fenvitra.jingzhieducation.Teacher.My.LICENSE.AddLICENSEFragment;
import com.fenvitra.jingzhieducation.Teacher.My.TeacherMemberInfoFragment;
import com.fenvitra.jingzhieducation.Teacher.My.TeacherZoon.TeacherZoonFragment;
import com.fenvitra.jingzhieducation.buke.MyBukeFragment;
import com.fenvitra.jingzhieducation.datacard.Teacher_school_courseFragment;

import java.util.HashMap;

import org.kymjs.kjframe.ui.KJFragment;

public class School_courseMainActivity extends BaseActivity implements UMManager {

    public static final String EXTRA_TAB_INDEX = "MainLayout_index";
    private HashMap<Integer, KJFragment> map;
    private int mainlayout_index = R.id.TeacherMainActivity_RadioButton_My;
    private View message_tips;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_teacher_school_kecheng_main);
    }

    @SuppressLint("UseSparseArrays")
    @Override
    public void initWidget() {
        super.initWidget();
        new MyBukeFragment().setHideTab(false);

        // Loads the only content fragment into the frame container, passing 10 to its constructor
        // as is.
        changeFragment1(R.id.TeacherMainActivity_FrameLayout, new Teacher_school_courseFragment(10));

        // Makes this activity reachable through the shared map by the laoshi_bukeliebiao key; a
        // later instance registering the same key replaces this entry, which is why onDestroy
        // checks identity before removing.
        APP.context.map.put(APP.context.laoshi_bukeliebiao, this);
        VersionManager.showVersionDialogAllowJudge(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        FragmentManager fm = getFragmentManager();
        // Each request code goes to the fragment registered under a fixed tag, whose
        // onActivityResult is called directly; codes 400 to 402 share one target, as do 500 to
        // 502, and any other code stops after the super call.
        switch (requestCode) {
            case 100:
                TeacherUpLoadVideoFragment UpLoadVideo = (TeacherUpLoadVideoFragment) fm.findFragmentByTag("TeacherUpLoadVideoFragment");
                UpLoadVideo.onActivityResult(requestCode, resultCode, data);
                break;
            case 200:
                TeacherUpLoadFileFragment UpLoadFile = (TeacherUpLoadFileFragment) fm.findFragmentByTag("TeacherUpLoadFileFragment");
                UpLoadFile.onActivityResult(requestCode, resultCode, data);
                break;
            case 300:
                TeacherZoonFragment teacherZoonFragment = (TeacherZoonFragment) fm.findFragmentByTag("TeacherZoonFragment");
                teacherZoonFragment.onActivityResult(requestCode, resultCode, data);
                break;
            case 400:
            case 401:
            case 402:
                TeacherMemberInfoFragment teacherMemberInfoFragment = (TeacherMemberInfoFragment) fm.findFragmentByTag("TeacherMemberInfoFragment");
                teacherMemberInfoFragment.onActivityResult(requestCode, resultCode, data);
                break;
            case 500:
            case 501:
            case 502:
                AddLICENSEFragment addLICENSEFragment = (AddLICENSEFragment) fm.findFragmentByTag("AddLICENSEFragment");
                addLICENSEFragment.onActivityResult(requestCode, resultCode, data);
                break;
            default:
                break;
        }
    }

    @Override
    public void setManager() {
        // Returns early while no badge view is assigned, so a call at that point changes nothing.
        if (message_tips == null) {
            return;
        }
        // The badge is shown only while the shared record hint for laoshi_bukeliebiao is true;
        // otherwise GONE removes it from layout.
        if (APP.context.getumRecordHint(APP.context.laoshi_bukeliebiao)) {
            message_tips.setVisibility(View.VISIBLE);
        } else {
            message_tips.setVisibility(View.GONE);
        }
    }

    /**
     * 相应系统配置的改变
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only landscape and portrait are handled; any other orientation value leaves the
        // fullscreen flag as it was.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {// 切换到横屏一了
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);// 隐藏状态栏

        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {// 切换到竖屏了

            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);// 显示状态栏

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The identity check keeps a newer instance's registration if it has already replaced this
        // one under the same key.
        if (APP.context.map.get(APP.context.laoshi_bukeliebiao) == this) {
            APP.context.map.remove(APP.context.laoshi_bukeliebiao);
        }
    }
}
