/*
 * Runs the teacher home screen: a bottom NestRadioGroup of five tabs, each mapped by its button id
 * to a fragment shown in one frame container. A page can be opened directly by a "tiaozhuan"
 * string, taken either from the launching intent or from a broadcast with action
 * TeacherMainActivity, and UMTStiaozhuan maps that string to a tab or screen. A badge view mirrors
 * the shared record hint for laoshi_bukeliebiao; it is refreshed on several tab switches and
 * through setManager, and cleared when the ReplenishLessons tab opens. While alive the activity is
 * registered in APP.context.map under that key, and showTab and hideTab toggle the bottom bar.
 */
package com.fenvitra.jingzhieducation.Teacher;

import android.annotation.SuppressLint;
import android.app.FragmentManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioButton;

import com.zenbeto.edu.me.settings.version.VersionManager;
import com.zenbeto.edu.util.ToastUtil;
import com.fenvitra.jingzhieducation.Base.BaseActivity;
import com.fenvitra.jingzhieducation.InitApp.APP;
import com.fenvitra.jingzhieducation.InitApp.UMManager;
import com.fenvitra.jingzhieducation.Message.MyMessageFragment;
import com.fenvitra.jingzhieducation.Pay.purse.MyPurseActivity;
import com.fenvitra.jingzhieducation.R;
import com.fenvitra.jingzhieducation.Teacher.Course.TeacherUpLoadFileFragment;
import com.fenvitra.jingzhieducation.Teacher.Course.TeacherUpLoadVideoFragment;
import com.fenvitra.jingzhieducation.Teacher.My.LICENSE.AddLICENSEFragment;
import com.fenvitra.jingzhieducation.Teacher.My.TeacherMemberInfoFragment;
import com.fenvitra.jingzhieducation.Teacher.My.TeacherMyFragment;
import com.fenvitra.jingzhieducation.Teacher.My.TeacherZoon.TeacherZoonFragment;
import com.fenvitra.jingzhieducation.Widget.NestRadioGroup;
import com.fenvitra.jingzhieducation.buke.MyBukeFragment;
import com.fenvitra.jingzhieducation.course.CourseFragment;
import com.fenvitra.jingzhieducation.homework.TeacherHomeworkFragment;
import com.fenvitra.jingzhieducation.qa.QuestionFragment;

import java.util.HashMap;

import org.kymjs.kjframe.ui.KJFragment;
import org.kymjs.kjframe.utils.KJLoger;

public class TeacherMainActivity extends BaseActivity implements UMManager {

    public static final String EXTRA_TAB_INDEX = "MainLayout_index";

    public RadioButton RadioButton_bottom_Questions;

    public RadioButton RadioButton_bottom_Course;

    public RadioButton RadioButton_bottom_WorkBook;

    public RadioButton RadioButton_bottom_ReplenishLessons;

    public RadioButton RadioButton_bottom_My;

    public NestRadioGroup RadioGroup_bottom;


    /**
     * Tab fragments keyed by radio button id, built once in initWidget so that switching tabs
     * reuses the same instances; it must be filled before setmainlayout runs.
     */
    private HashMap<Integer, KJFragment> map;
    /**
     * Starting tab id. It defaults to My and is overwritten by the EXTRA_TAB_INDEX extra when no
     * jump target is given.
     */
    private int mainlayout_index = R.id.TeacherMainActivity_RadioButton_My;
    /**
     * Acts only on the TeacherMainActivity action: a non-empty tiaozhuan jumps through
     * UMTStiaozhuan; otherwise the My tab is checked and a fresh TeacherMyFragment is shown, not
     * the one cached in map.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("TeacherMainActivity")) {

                String tiaozhuan = intent.getStringExtra("tiaozhuan");
                String keyid = intent.getStringExtra("keyid");

                if (tiaozhuan != null && !"".equals(tiaozhuan)) {
                    UMTStiaozhuan(tiaozhuan, keyid);
                } else {
                    RadioButton_bottom_My.setChecked(true);
                    changeFragment1(R.id.TeacherMainActivity_FrameLayout, new TeacherMyFragment());
                }
            }
        }
    };
    /**
     * Badge over the tab bar. It is assigned in initWidget, so setmessage_tips and setManager
     * depend on initWidget having run first.
     */
    private View message_tips;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_teacher_main);
    }

    @SuppressLint("UseSparseArrays")
    @Override
    public void initWidget() {
        super.initWidget();
        // The map is filled before any tab is selected below, because setmainlayout looks up
        // fragments in it.
        map = new HashMap<>();
        map.put(R.id.TeacherMainActivity_RadioButton_Questions, new QuestionFragment());
        map.put(R.id.TeacherMainActivity_RadioButton_Course, new CourseFragment(3));
        map.put(R.id.TeacherMainActivity_RadioButton_WorkBook, new TeacherHomeworkFragment(3));
        MyBukeFragment fragment =new MyBukeFragment();
        fragment.setHideTab(false);
        map.put(R.id.TeacherMainActivity_RadioButton_ReplenishLessons, fragment);
        map.put(R.id.TeacherMainActivity_RadioButton_My, new TeacherMyFragment());
        // Views are looked up before the jump or tab selection below, since both call setChecked
        // on these buttons.
        message_tips = findViewById(R.id.new_message_tips);
        RadioButton_bottom_Questions = (RadioButton) findViewById(R.id.TeacherMainActivity_RadioButton_Questions);
        RadioButton_bottom_Course = (RadioButton) findViewById(R.id.TeacherMainActivity_RadioButton_Course);
        RadioButton_bottom_WorkBook = (RadioButton) findViewById(R.id.TeacherMainActivity_RadioButton_WorkBook);
        RadioButton_bottom_ReplenishLessons = (RadioButton) findViewById(R.id.TeacherMainActivity_RadioButton_ReplenishLessons);
        RadioButton_bottom_My = (RadioButton) findViewById(R.id.TeacherMainActivity_RadioButton_My);
        RadioGroup_bottom = (NestRadioGroup) findViewById(R.id.TeacherMainActivity_RadioGroup_bottom);

        Intent intent = getIntent();
        String tiaozhuan = intent.getStringExtra("tiaozhuan");
        String keyid = intent.getStringExtra("keyid");
        // An empty string counts as no target, so the code falls back to the tab index extra. For
        // example, an intent with no extras at all lands on My.
        if (tiaozhuan != null && !"".equals(tiaozhuan)) {
            UMTStiaozhuan(tiaozhuan, keyid);
        } else {
            mainlayout_index = getIntent().getIntExtra(EXTRA_TAB_INDEX, R.id.TeacherMainActivity_RadioButton_My);
            setmainlayout(mainlayout_index);
        }

        // The listener is attached only after the first selection, so the startup selection runs
        // setmainlayout directly; from then on each checked change goes through setmainlayout.
        RadioGroup_bottom.setOnCheckedChangeListener(new NestRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(NestRadioGroup group, int checkedId) {
                setmainlayout(checkedId);
            }
        });
        // Registers this activity in the shared map under laoshi_bukeliebiao; onDestroy removes
        // the entry only if it still points here.
        APP.context.map.put(APP.context.laoshi_bukeliebiao, this);
        setmessage_tips();
        VersionManager.showVersionDialogAllowJudge(this);
    }

    @Override
    public void registerBroadcast() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("TeacherMainActivity");
        // Paired with unRegisterBroadcast below, which unregisters this same receiver instance.
        registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    @Override
    public void unRegisterBroadcast() {
        super.unRegisterBroadcast();
        unregisterReceiver(mBroadcastReceiver);
    }

    /**
     * Maps a page path to the screen to show. Unlike setmainlayout, these branches build new
     * fragment instances instead of using map, and the xiaoxi and qianbao cases leave the checked
     * tab as it is. Both callers check msg for null first, because a string switch needs a
     * non-null value.
     */
    private void UMTStiaozhuan(String msg, String keyid) {
        KJLoger.debug("-----pageName-" + msg);
        switch (msg) {
            case "laoshi/bukeliebiao":
                RadioButton_bottom_ReplenishLessons.setChecked(true);
                MyBukeFragment fragment =new MyBukeFragment();
                fragment.setHideTab(false);
                changeFragment1(R.id.TeacherMainActivity_FrameLayout, fragment);
                break;
            case "laoshi/zuoyexiangxi":
                RadioButton_bottom_WorkBook.setChecked(true);
                changeFragment1(R.id.TeacherMainActivity_FrameLayout, new TeacherHomeworkFragment(3));
                break;
            case "laoshi/xiaoxi":
                changeFragment1(R.id.TeacherMainActivity_FrameLayout, new TeacherMyFragment());
                // Shows My first, then the message fragment in the same container through
                // changeBackHandledFragment.
                changeBackHandledFragment(R.id.TeacherMainActivity_FrameLayout, new MyMessageFragment());
                break;
            case "laoshi/qianbao":
                changeFragment1(R.id.TeacherMainActivity_FrameLayout, new TeacherMyFragment());
                // Opens MyPurseActivity as a separate activity and passes the current user's
                // ticket as the "ticket" extra, while My stays shown underneath.
                Intent intent = new Intent(this, MyPurseActivity.class);
                intent.putExtra("ticket", APP.context.getUser_2().getTicket());
                startActivity(intent);
                break;
            default:
                // Any other path only shows a toast and leaves the current screen unchanged.
                ToastUtil.showToast("推送未识别 ");
                break;
        }
    }


    /**
     * Shows the cached fragment for a tab id and checks its button, so the bar matches when this
     * is called from code. Questions, Course and WorkBook then refresh the badge. ReplenishLessons
     * hides it and clears the stored laoshi_bukeliebiao entry. The default branch covers My and
     * any other id and does not touch the badge.
     */
    public void setmainlayout(int id) {
        KJFragment fragment = map.get(id);
        switch (id) {
            case R.id.TeacherMainActivity_RadioButton_Questions:
                RadioButton_bottom_Questions.setChecked(true);
                changeFragment1(R.id.TeacherMainActivity_FrameLayout, fragment);
                setmessage_tips();
                break;
            case R.id.TeacherMainActivity_RadioButton_Course:
                RadioButton_bottom_Course.setChecked(true);
                changeFragment1(R.id.TeacherMainActivity_FrameLayout, fragment);
                setmessage_tips();
                break;
            case R.id.TeacherMainActivity_RadioButton_WorkBook:
                RadioButton_bottom_WorkBook.setChecked(true);
                changeFragment1(R.id.TeacherMainActivity_FrameLayout, fragment);
                setmessage_tips();
                break;
            case R.id.TeacherMainActivity_RadioButton_ReplenishLessons:
                RadioButton_bottom_ReplenishLessons.setChecked(true);
                changeFragment1(R.id.TeacherMainActivity_FrameLayout, fragment);
                message_tips.setVisibility(View.GONE);
                APP.context.cleanSharedPreference(APP.context.laoshi_bukeliebiao);
                break;
            default:
                RadioButton_bottom_My.setChecked(true);
                changeFragment1(R.id.TeacherMainActivity_FrameLayout, fragment);
                break;
        }
    }


    public void setmessage_tips() {
        // The badge is VISIBLE while the hint for laoshi_bukeliebiao is true and GONE otherwise,
        // the same rule setManager uses.
        if (APP.context.getumRecordHint(APP.context.laoshi_bukeliebiao)) {
            message_tips.setVisibility(View.VISIBLE);
        } else {
            message_tips.setVisibility(View.GONE);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        FragmentManager fm = getFragmentManager();
        // Routes each request code to the fragment found by its fixed tag: 400 to 402 go to one
        // fragment, 500 to 502 to another, and other codes stop after the super call.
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
        // Needs message_tips from initWidget, because it is used here without a null check.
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
        // Only landscape and portrait change the flag; other orientation values leave fullscreen
        // as it was.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {// 切换到横屏一了
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);// 隐藏状态栏

        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {// 切换到竖屏了

            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);// 显示状态栏

        }
    }


    @Override
    public void showTab() {
        // GONE hides the whole bottom bar and also frees its layout space, and VISIBLE restores
        // both.
        RadioGroup_bottom.setVisibility(View.VISIBLE);
    }
    @Override
    public void hideTab() {
        RadioGroup_bottom.setVisibility(View.GONE);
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
