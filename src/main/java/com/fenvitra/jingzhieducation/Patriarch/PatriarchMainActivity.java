/*
 * Main screen for the parent role: a bottom radio group swaps five tab fragments into one frame
 * layout, and every tab except home first checks for a login ticket. Tab fragments are built once
 * in initWidget and kept in a map keyed by radio button id. Push page names arrive in the launch
 * intent or a local broadcast, and UMTStiaozhuan turns them into a fresh base fragment with a
 * back-handled detail fragment on top. Red-dot hints come from stored flags and are recomputed by
 * setmessage_tips. The activity registers itself under "Pmain" in APP.context.map until it is
 * destroyed.
 */
package com.fenvitra.jingzhieducation.Patriarch;

import android.app.FragmentManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioButton;

import com.zenbeto.edu.config.NetConfig;
import com.zenbeto.edu.me.settings.version.VersionManager;
import com.fenvitra.jingzhieducation.Base.BaseActivity;
import com.fenvitra.jingzhieducation.InitApp.APP;
import com.fenvitra.jingzhieducation.InitApp.Login.LoginActivity;
import com.fenvitra.jingzhieducation.InitApp.UMManager;
import com.fenvitra.jingzhieducation.Patriarch.PatriarchHomePage.PatriarchHomePageFragment;
import com.fenvitra.jingzhieducation.Patriarch.PatriarchMy.PatriarchMemberInfoFragment;
import com.fenvitra.jingzhieducation.Patriarch.PatriarchMy.PatriarchMyFragment;
import com.fenvitra.jingzhieducation.Patriarch.PatriarchMy.PatriarchZoon.PatriarchZoonFragment;
import com.fenvitra.jingzhieducation.Patriarch.PatriarchTask.PatriarchTaskDetailsFragment_WebView;
import com.fenvitra.jingzhieducation.Pay.purse.MyPurseActivity;
import com.fenvitra.jingzhieducation.R;
import com.fenvitra.jingzhieducation.Widget.NestRadioGroup;
import com.fenvitra.jingzhieducation.buke.MyBukeFragment;
import com.fenvitra.jingzhieducation.ceping.TestResultfragment;
import com.fenvitra.jingzhieducation.course.CourseFragment;
import com.fenvitra.jingzhieducation.homework.TeacherHomeworkFragment;
import com.fenvitra.jingzhieducation.live.LiveFragment;
import com.fenvitra.jingzhieducation.qa.QuestionParentFragment;

import java.util.HashMap;

import org.kymjs.kjframe.ui.KJFragment;
import org.kymjs.kjframe.ui.ViewInject;
import org.kymjs.kjframe.utils.KJLoger;

public class PatriarchMainActivity extends BaseActivity implements UMManager {

    public int TAG_EXERCISE_RELATED;
    /**
     * 全局的map
     **/
    private HashMap<Integer, KJFragment> map;

    /**
     * Red dot on the My tab; setmessage_tips shows it when the "jiazhang_bukeliebiao" or
     * "jiazhang_cepingjieguo" flag is set and My is not the checked tab.
     */
    private View message_tips_my;
    /**
     * Red dot on the Task tab, driven by the "jiazhang_zuoyexiangxi" flag.
     */
    private View message_tips_zuoye;

    /**
     * Public so callers can reach the group; showTab and hideTab toggle its visibility.
     */
    public NestRadioGroup rgBottom;
    private RadioButton rbHome;
    private RadioButton rbTask;
    private RadioButton rbLive;
    public RadioButton rbDialogist;
    private RadioButton rbMy;

    /**
     * Intent extra read by initWidget and onNewIntent; only the value TAB_INDEX_HOMEWORK has an
     * effect, and an absent extra defaults to 0.
     */
    public static final String EXTRA_TAB_INDEX = "EXTRA_TAB_INDEX";
    public static final int TAB_INDEX_HOMEWORK = 1;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_patriarch_main);
    }

    @Override
    public void initWidget() {
        super.initWidget();

        // The map is filled before the listener is attached, so every checked id the listener
        // handles already has a fragment; tab switches reuse these instances instead of creating
        // new ones.
        map = new HashMap<Integer, KJFragment>();
        map.put(R.id.PatriarchMainActivity_RadioButton_HomePage, new  PatriarchHomePageFragment());
        map.put(R.id.PatriarchMainActivity_RadioButton_Task, new TeacherHomeworkFragment(4));
        LiveFragment liveFragment = new LiveFragment(1);
        liveFragment.setHideTab(false);
        map.put(R.id.PatriarchMainActivity_RadioButton_Live, liveFragment);
        QuestionParentFragment fragment = new QuestionParentFragment();
        fragment.setHideTab(false);
        map.put(R.id.PatriarchMainActivity_RadioButton_Dialogist, fragment);

        map.put(R.id.PatriarchMainActivity_RadioButton_My, new PatriarchMyFragment());

        message_tips_my = (View) findViewById(R.id.new_message_tips_my);
        message_tips_zuoye = (View) findViewById(R.id.new_message_tips_zuoye);

        rgBottom = (NestRadioGroup) findViewById(R.id.PatriarchMainActivity_RadioGroup_bottom);
        rbHome = (RadioButton) findViewById(R.id.PatriarchMainActivity_RadioButton_HomePage);
        rbTask = (RadioButton) findViewById(R.id.PatriarchMainActivity_RadioButton_Task);
        rbLive = (RadioButton) findViewById(R.id.PatriarchMainActivity_RadioButton_Live);
        rbDialogist = (RadioButton) findViewById(R.id.PatriarchMainActivity_RadioButton_Dialogist);
        rbMy = (RadioButton) findViewById(R.id.PatriarchMainActivity_RadioButton_My);

        // Home switches with no check; the other four tabs need a non-empty ticket, and an empty
        // one moves the check back to home and opens login.
        rgBottom.setOnCheckedChangeListener(new NestRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(NestRadioGroup radioGroup,
                                         int checkedId) {
                switch (checkedId) {
                    case R.id.PatriarchMainActivity_RadioButton_HomePage:
                        changeFragment1(R.id.PatriarchMainActivity_FrameLayout, map.get(checkedId));
                        setmessage_tips();
                        break;
                    case R.id.PatriarchMainActivity_RadioButton_Task:
                        System.out.println("进入判断----》作业");
                        // An empty ticket counts as logged out; checking rbHome changes the
                        // selection back to home, and LoginActivity is then started over this
                        // screen.
                        if ("".equals(APP.context.getUser_2().getTicket())) {
                            rbHome.setChecked(true);
                            LoginActivity.startLogin(PatriarchMainActivity.this);
                        } else {
                            changeFragment1(R.id.PatriarchMainActivity_FrameLayout, map.get(checkedId));
                            // Hiding the dot and clearing the stored flag together means later
                            // setmessage_tips calls keep it hidden until the flag is set again.
                            message_tips_zuoye.setVisibility(View.GONE);
                            APP.context.cleanSharedPreference("jiazhang_zuoyexiangxi");
                        }
                        break;
                    case R.id.PatriarchMainActivity_RadioButton_Live:
                        if ("".equals(APP.context.getUser_2().getTicket())) {
                            rbHome.setChecked(true);
                            LoginActivity.startLogin(PatriarchMainActivity.this);
                        } else {
                            changeFragment1(R.id.PatriarchMainActivity_FrameLayout, map.get(checkedId));
                            setmessage_tips();
                        }
                        break;
                    case R.id.PatriarchMainActivity_RadioButton_Dialogist:
                        if ("".equals(APP.context.getUser_2().getTicket())) {
                            rbHome.setChecked(true);
                            LoginActivity.startLogin(PatriarchMainActivity.this);
                        } else {
                            changeFragment1(R.id.PatriarchMainActivity_FrameLayout, map.get(checkedId));
                            setmessage_tips();
                        }
                        break;
                    case R.id.PatriarchMainActivity_RadioButton_My:
                        if ("".equals(APP.context.getUser_2().getTicket())) {
                            rbHome.setChecked(true);
                            LoginActivity.startLogin(PatriarchMainActivity.this);
                        } else {
                            changeFragment1(R.id.PatriarchMainActivity_FrameLayout, map.get(checkedId));
                            // The My flags are not cleared here, so the next setmessage_tips call
                            // after leaving the tab can show this dot again.
                            message_tips_my.setVisibility(View.GONE);
                        }
                        break;
                    default:
                        break;
                }
            }
        });

        // Launch routing order: a non-empty "tiaozhuan" page name, then the "My" flag, then the
        // homework tab index, else a fresh home fragment.
        Intent intent = getIntent();
        String tiaozhuan = intent.getStringExtra("tiaozhuan");
        String keyid = intent.getStringExtra("keyid");

        int tabIndex = intent.getIntExtra(EXTRA_TAB_INDEX,0);
        KJLoger.debug("-----tiaozhuan--" + tiaozhuan);
        KJLoger.debug("-----keyid--" + keyid);
        if (tiaozhuan != null && !"".equals(tiaozhuan)) {
            UMTStiaozhuan(tiaozhuan, keyid);
        } else if(getIntent().getBooleanExtra("My",false)){
            rbMy.setChecked(true);
            // The guard skips the switch when the check did not hold, for example when the
            // listener's login check put the selection back on home; when it holds, a new
            // PatriarchMyFragment replaces whatever the listener showed.
            if (rbMy.isChecked()) {
                changeFragment1(R.id.PatriarchMainActivity_FrameLayout, new PatriarchMyFragment());
            }
        } else if (tabIndex == TAB_INDEX_HOMEWORK) {
            // Only the button is checked here; showing the homework fragment and clearing its dot
            // depend on the group listener.
            rbTask.setChecked(true);
        }else{
            changeFragment1(R.id.PatriarchMainActivity_FrameLayout, new PatriarchHomePageFragment());
        }



        /**保存本页面的管理类作用,用于收到友盟推送后的静默处理**/
        APP.context.map.put("Pmain", this);

        // Runs after the tab is chosen so the checked state it reads is final, e.g. a set homework
        // flag stays hidden when Task was selected above.
        setmessage_tips();

        VersionManager.showVersionDialogAllowJudge(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // A reused instance ignores "tiaozhuan" here; only the My flag or the homework tab index
        // is acted on, through the radio group.
        if (intent.getBooleanExtra("My", false)) {
            rbMy.setChecked(true);
        }else if(intent.getIntExtra(EXTRA_TAB_INDEX,0) == TAB_INDEX_HOMEWORK){
            rbTask.setChecked(true);
            System.out.println("进入判断------>>>>>>>>>");
        }
    }

    /**
     * The two dots are decided independently: a dot is visible only when its flag is set and its
     * own tab is not checked. Example: "jiazhang_cepingjieguo" true with Home checked shows the My
     * dot, and with My checked hides it.
     */
    public void setmessage_tips() {
        //判断是否可以显示--我的消息提示点
        if (APP.context.getumRecordHint("jiazhang_bukeliebiao") || APP.context
                .getumRecordHint("jiazhang_cepingjieguo")) {
            if (rbMy.isChecked()) {
                message_tips_my.setVisibility(View.GONE);
            } else {
                message_tips_my.setVisibility(View.VISIBLE);
            }

        } else {
            message_tips_my.setVisibility(View.GONE);
        }

        if (APP.context.getumRecordHint("jiazhang_zuoyexiangxi")) {
            if (rbTask.isChecked()) {
                message_tips_zuoye.setVisibility(View.GONE);
            } else {
                message_tips_zuoye.setVisibility(View.VISIBLE);
            }

        } else {
            message_tips_zuoye.setVisibility(View.GONE);
        }
    }


    /**
     * Handles the "PatriarchMainActivity" action: a non-empty page name is routed like a launch
     * intent, otherwise home is checked and a new home fragment is shown.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("PatriarchMainActivity")) {
                String tiaozhuan = intent.getStringExtra("tiaozhuan");
                String keyid = intent.getStringExtra("keyid");

                if (tiaozhuan != null && !"".equals(tiaozhuan)) {
                    UMTStiaozhuan(tiaozhuan, keyid);
                } else {
                    rbHome.setChecked(true);
                    changeFragment1(R.id.PatriarchMainActivity_FrameLayout, new PatriarchHomePageFragment());
                }
            }
        }
    };


    @Override
    public void registerBroadcast() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("PatriarchMainActivity");
        // Registered only for this action; unRegisterBroadcast must run to release the receiver.
        registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    @Override
    public void unRegisterBroadcast() {
        super.unRegisterBroadcast();
        unregisterReceiver(mBroadcastReceiver);
    }

    /**
     * Most cases first show a new home fragment and then push the target with
     * changeBackHandledFragment, so the target sits over the home page; homework detail uses the
     * Task tab and homework list as its base instead. A toast with the page name and keyid is
     * shown on every call, and unknown names show a second toast and change nothing.
     */
    private void UMTStiaozhuan(String pageName, String keyid) {
        KJLoger.debug("-----pageName-" + pageName);
        ViewInject.toast("--" + pageName + "--" + keyid);
        switch (pageName) {
            case "jiazhang/kechengliebiao": //课程列表
                changeFragment1(R.id.PatriarchMainActivity_FrameLayout, new PatriarchHomePageFragment());
                changeBackHandledFragment(R.id.PatriarchMainActivity_FrameLayout, new CourseFragment(4));
                break;
            case "jiazhang/wentiliebiao": //问题列表
                changeFragment1(R.id.PatriarchMainActivity_FrameLayout, new PatriarchHomePageFragment());

                QuestionParentFragment fragment = new QuestionParentFragment();
                fragment.setHideTab(false);
                changeBackHandledFragment(R.id.PatriarchMainActivity_FrameLayout, fragment);
                break;
            case "jiazhang/bukeliebiao": //补课列表
                changeFragment1(R.id.PatriarchMainActivity_FrameLayout, new PatriarchHomePageFragment());
                changeBackHandledFragment(R.id.PatriarchMainActivity_FrameLayout, new MyBukeFragment());
                break;
            case "jiazhang/cepingjieguo": //测评结果

                changeFragment1(R.id.PatriarchMainActivity_FrameLayout, new PatriarchHomePageFragment());
                // The result page is an H5 URL built from keyid and the evaluation path, and the
                // fragment also gets the container id it lives in.
                String purl = NetConfig.getH5URL(keyid, "/Evaluation/TestPaperResult");
                TestResultfragment ptestResultfragment = new TestResultfragment(purl, R.id.PatriarchMainActivity_FrameLayout);
                changeBackHandledFragment(R.id.PatriarchMainActivity_FrameLayout, ptestResultfragment);

                break;

            case "jiazhang/zuoyexiangxi": //作业详情-都在《作业》栏目
                // Checking Task may run the listener's homework branch, and a fresh
                // TeacherHomeworkFragment(4) then replaces what is shown as the base for the
                // detail page.
                rbTask.setChecked(true);
                changeFragment1(R.id.PatriarchMainActivity_FrameLayout, new TeacherHomeworkFragment(4));

                PatriarchTaskDetailsFragment_WebView fragment_WebView = new PatriarchTaskDetailsFragment_WebView();
                // KeyId is set before the fragment is attached, so it is in place when the
                // fragment loads.
                fragment_WebView.KeyId = keyid;
                changeBackHandledFragment(R.id.PatriarchMainActivity_FrameLayout, fragment_WebView);
                break;
            case "jiazhang/qianbao":
                changeFragment1(R.id.PatriarchMainActivity_FrameLayout, new PatriarchHomePageFragment());
                // The wallet opens as its own activity with the current ticket, leaving the home
                // fragment behind it.
                Intent intent = new Intent(this, MyPurseActivity.class);
                intent.putExtra("ticket",APP.context.getUser_2().getTicket());
                startActivity(intent);
                break;

            default:
                ViewInject.toast("推送未识别 ");
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded by request code to fragments looked up by tag: 300 to
        // PatriarchZoonFragment, 400 to 402 to PatriarchMemberInfoFragment, and other codes are
        // dropped. The tagged fragment must be attached when the result arrives, since the lookup
        // result is used directly.
        FragmentManager fm = getFragmentManager();
        switch (requestCode) {
            case 300:
                PatriarchZoonFragment patriarchFragment = (PatriarchZoonFragment) fm
                        .findFragmentByTag
                        ("PatriarchZoonFragment");
                patriarchFragment.onActivityResult(requestCode, resultCode, data);
                break;
            case 400:
            case 401:
            case 402:
                PatriarchMemberInfoFragment patriarchMemberInfoFragment =
                        (PatriarchMemberInfoFragment) fm
                                .findFragmentByTag("PatriarchMemberInfoFragment");
                patriarchMemberInfoFragment.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * Entry point for holders of the "Pmain" reference; it only recomputes the red dots from the
     * current flags.
     */
    @Override
    public void setManager() {
        setmessage_tips();
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape goes full screen and portrait leaves it; any other orientation value leaves
        // the window flags unchanged.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {// 横屏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else if (newConfig.orientation == Configuration
                .ORIENTATION_PORTRAIT) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    protected void onDestroy() {
        // Removes the entry only if it still points to this instance, so an older instance being
        // destroyed does not drop a newer one that replaced it.
        if (APP.context.map.get("Pmain") == this) {
            APP.context.map.remove("Pmain");
        }
        super.onDestroy();
    }

    // 重写显示&隐藏Tab方法
    @Override
    public void showTab() {
        rgBottom.setVisibility(View.VISIBLE);
    }

    // 重写
    @Override
    public void hideTab() {
        // GONE hides the bottom tabs and also frees their space in the layout, unlike INVISIBLE.
        rgBottom.setVisibility(View.GONE);
    }
}
