/*
 * Runs the student side's bottom-tab screen: five tab fragments are created once and kept in a
 * list of single-entry maps, and a radio-group listener swaps the chosen one into a single frame
 * layout. The first tab comes from intent extras, or from a "tiaozhuan" route string that is also
 * accepted through a broadcast with action "StudentMainActivity" while the screen is alive. Most
 * recognised routes show the homepage first and then push a back-handled detail fragment on top of
 * it. A small tips view follows two record hints and the My tab's checked state, and activity
 * results are forwarded to fragments found by tag or to the share API.
 */
package com.fenvitra.jingzhieducation.Student;

import android.app.FragmentManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioButton;

import com.zenbeto.edu.me.settings.version.VersionManager;
import com.fenvitra.jingzhieducation.Base.BaseActivity;
import com.fenvitra.jingzhieducation.InitApp.APP;
import com.fenvitra.jingzhieducation.InitApp.Login.LoginActivity;
import com.fenvitra.jingzhieducation.InitApp.UMManager;
import com.fenvitra.jingzhieducation.Message.MyMessageFragment;
import com.fenvitra.jingzhieducation.Pay.purse.MyPurseActivity;
import com.fenvitra.jingzhieducation.R;
import com.fenvitra.jingzhieducation.Student.My.StudentMemberInfoFragment;
import com.fenvitra.jingzhieducation.Student.My.StudentMyFragment;
import com.fenvitra.jingzhieducation.Student.My.StudentMyTaskDetailsFragment_WebView;
import com.fenvitra.jingzhieducation.Student.My.StudentZoon.StudentZoonFragment;
import com.fenvitra.jingzhieducation.Student.homepage.ReservationReplenishFragment;
import com.fenvitra.jingzhieducation.Student.homepage.StudentHomepageFragment;
import com.fenvitra.jingzhieducation.Widget.NestRadioGroup;
import com.fenvitra.jingzhieducation.buke.BukeFragment;
import com.fenvitra.jingzhieducation.buke.MyBukeFragment;
import com.fenvitra.jingzhieducation.ceping.CepingTabFragment;
import com.fenvitra.jingzhieducation.course.CourseFragment;
import com.fenvitra.jingzhieducation.qa.QuestionFragment;
import com.fenvitra.jingzhieducation.qa.StudentDialogistPublishFragment;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.kymjs.kjframe.ui.KJFragment;
import org.kymjs.kjframe.ui.ViewInject;
import org.kymjs.kjframe.utils.KJLoger;

public class StudentMainActivity extends BaseActivity implements UMManager {


    private View message_tips;
    public RadioButton RadioButton_bottom_HomePage;
    public RadioButton RadioButton_bottom_Appraisal;
    public RadioButton RadioButton_bottom_Study;
    public RadioButton RadioButton_bottom_Dialogist;
    public RadioButton RadioButton_bottom_My;
    public NestRadioGroup RadioGroup_bottom;
    /**
     * Position and key are fixed: 0 "homepage", 1 "Test", 2 "Study", 3 "Dialogist", 4 "My". The
     * listener, initWidget, the broadcast receiver and UMTStiaozhuan all read it by these indices
     * and cast the result, so changing the order in setfragment breaks those casts.
     */
    private List<Map<String, Object>> fragmentlist = new ArrayList<>();

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_student_main);
        // Fills fragmentlist here because initWidget and the listener look tabs up by index and
        // would fail on an empty list.
        setfragment();
    }

    /**
     * One instance is created per tab and the same instance is reused on every tab switch, so a
     * tab keeps its fragment object while the activity lives.
     */
    private void setfragment() {
        Map<String, Object> homepagemap = new HashMap<>();
        homepagemap.put("homepage", new StudentHomepageFragment());
        fragmentlist.add(homepagemap);

        Map<String, Object> ceshimap = new HashMap<>();
        ceshimap.put("Test", new CepingTabFragment());
        fragmentlist.add(ceshimap);

        Map<String, Object> studyemap = new HashMap<>();
        // The course-list route in UMTStiaozhuan builds its own CourseFragment with argument 2
        // rather than reusing this tab instance.
        studyemap.put("Study", new CourseFragment(1));
        fragmentlist.add(studyemap);

        Map<String, Object> Dialogistmap = new HashMap<>();
        Dialogistmap.put("Dialogist", new QuestionFragment());
        fragmentlist.add(Dialogistmap);

        Map<String, Object> Mymap = new HashMap<>();
        Mymap.put("My", new StudentMyFragment());
        fragmentlist.add(Mymap);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        message_tips = findViewById(R.id.new_message_tips);
        RadioButton_bottom_HomePage = (RadioButton) findViewById(R.id.StudentMainActivity_RadioButton_HomePage);
        RadioButton_bottom_Appraisal = (RadioButton) findViewById(R.id.StudentMainActivity_RadioButton_Appraisal);
        RadioButton_bottom_Study = (RadioButton) findViewById(R.id.StudentMainActivity_RadioButton_Study);
        RadioButton_bottom_Dialogist = (RadioButton) findViewById(R.id.StudentMainActivity_RadioButton_Dialogist);
        RadioButton_bottom_My = (RadioButton) findViewById(R.id.StudentMainActivity_RadioButton_My);
        RadioGroup_bottom = (NestRadioGroup) findViewById(R.id.StudentMainActivity_RadioGroup_bottom);

        // Each tab except My switches the frame and then recomputes the tips view, because its
        // visibility depends on whether My is checked.
        RadioGroup_bottom.setOnCheckedChangeListener(new NestRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(NestRadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.StudentMainActivity_RadioButton_HomePage:
                        changeFragment1(R.id.StudentMainActivity_FrameLayout, (StudentHomepageFragment) (fragmentlist.get(0).get("homepage")));
                        setmessage_tips();
                        break;
                    case R.id.StudentMainActivity_RadioButton_Appraisal:
                        changeFragment1(R.id.StudentMainActivity_FrameLayout, (CepingTabFragment) (fragmentlist.get(1).get("Test")));
                        setmessage_tips();
                        break;
                    case R.id.StudentMainActivity_RadioButton_Study:
                        changeFragment1(R.id.StudentMainActivity_FrameLayout, (CourseFragment) (fragmentlist.get(2).get("Study")));
                        setmessage_tips();
                        break;
                    case R.id.StudentMainActivity_RadioButton_Dialogist:
                        changeFragment1(R.id.StudentMainActivity_FrameLayout, (KJFragment) (fragmentlist.get(3).get("Dialogist")));
                        setmessage_tips();
                        break;
                    case R.id.StudentMainActivity_RadioButton_My:
                        // An empty ticket is treated as not logged in, so the login screen is
                        // started instead of showing the My fragment.
                        if ("".equals(APP.context.getUser_2().getTicket())) {
                            LoginActivity.startLogin(StudentMainActivity.this);
                        } else {
                            changeFragment1(R.id.StudentMainActivity_FrameLayout, (StudentMyFragment) (fragmentlist.get(4).get("My")));
                            // Hides the tips directly, which is the same result setmessage_tips
                            // gives whenever My is checked.
                            message_tips.setVisibility(View.GONE);
                        }
                        break;
                }
            }
        });

        Intent intent = getIntent();
        String tiaozhuan = intent.getStringExtra("tiaozhuan");
        String keyid = intent.getStringExtra("keyid");
        // A non-empty route extra takes priority over the boolean tab flags, and keyid is passed
        // on even when it is null.
        if (tiaozhuan != null && !"".equals(tiaozhuan)) {
            UMTStiaozhuan(tiaozhuan, keyid);
        } else {
            // The flags are checked in order Appraisal, Study, My, and the first true one wins;
            // for example, with both "StudyIsChoice" and "My" set to true, the Study tab is shown.
            // The button is checked and the fragment is also switched explicitly.
            if (getIntent().getBooleanExtra("AppraisalIsChoice", false)) {
                RadioButton_bottom_Appraisal.setChecked(true);
                changeFragment1(R.id.StudentMainActivity_FrameLayout, (CepingTabFragment) (fragmentlist.get(1).get("Test")));
            } else if (getIntent().getBooleanExtra("StudyIsChoice", false)) {
                RadioButton_bottom_Study.setChecked(true);
                changeFragment1(R.id.StudentMainActivity_FrameLayout, (CourseFragment) (fragmentlist.get(2).get("Study")));
            } else if (getIntent().getBooleanExtra("My", false)) {
                RadioButton_bottom_My.setChecked(true);
                changeFragment1(R.id.StudentMainActivity_FrameLayout, (StudentMyFragment) (fragmentlist.get(4).get("My")));
            } else {
                changeFragment1(R.id.StudentMainActivity_FrameLayout, (StudentHomepageFragment) (fragmentlist.get(0).get("homepage")));
            }
        }
        // Runs once more after the first fragment is chosen, so the tips view matches the starting
        // tab.
        setmessage_tips();

        Handler handler = new Handler();
        // Posting to the main thread's queue makes the version dialog run only after initWidget
        // has returned, not during setup.
        handler.post(new Runnable() {
            @Override
            public void run() {
                VersionManager.showVersionDialogAllowJudge(StudentMainActivity.this);
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the My flag is read on a new intent; route extras and the other tab flags in it are
        // ignored here.
        if (intent.getBooleanExtra("My", false)) {
            RadioButton_bottom_My.setChecked(true);
        }
    }

    /**
     * Hidden when neither hint is set; otherwise shown unless My is checked. Example:
     * wodebukeliebiao hint true, wodezuoyexiangxi false, Study checked gives VISIBLE; the same
     * hints with My checked give GONE.
     */
    public void setmessage_tips() {
        if (!APP.context.getumRecordHint(APP.context.xuesheng_wodebukeliebiao) && !APP.context.getumRecordHint(APP.context.xuesheng_wodezuoyexiangxi)) {
            message_tips.setVisibility(View.GONE);
            return;
        }
        if (RadioButton_bottom_My.isChecked()) {
            message_tips.setVisibility(View.GONE);
        } else {
            message_tips.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void registerBroadcast() {
        IntentFilter myIntentFilter = new IntentFilter();
        // Senders must use exactly this action string, since onReceive compares against it again
        // before acting.
        myIntentFilter.addAction("StudentMainActivity");
        registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    @Override
    public void unRegisterBroadcast() {
        super.unRegisterBroadcast();
        // The superclass cleanup runs before this receiver is unregistered; this receiver must
        // have been registered in registerBroadcast first.
        unregisterReceiver(mBroadcastReceiver);
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is compared again even though the filter has only one action.
            if (intent.getAction().equals("StudentMainActivity")) {
                String tiaozhuan = intent.getStringExtra("tiaozhuan");
                String keyid = intent.getStringExtra("keyid");
                // Same route rule as in initWidget; without a route, the broadcast resets the
                // screen to the Home tab, checking its button and showing the homepage fragment.
                if (tiaozhuan != null && !"".equals(tiaozhuan)) {
                    UMTStiaozhuan(tiaozhuan, keyid);
                } else {
                    RadioButton_bottom_HomePage.setChecked(true);
                    changeFragment1(R.id.StudentMainActivity_FrameLayout, (StudentHomepageFragment) (fragmentlist.get(0).get("homepage")));
                }
            }
        }
    };

    /**
     * Every recognised route except the wallet one first shows the homepage tab fragment and then
     * pushes a new back-handled fragment above it. The wallet route shows the homepage and then
     * starts a separate activity with the current ticket. An unknown route only shows a toast and
     * leaves the current fragment as it is.
     */
    private void UMTStiaozhuan(String pageName, String keyid) {
        KJLoger.debug("-----pageName-" + pageName);
        switch (pageName) {
            case "xuesheng/wodebukeliebiao": {
                changeFragment1(R.id.StudentMainActivity_FrameLayout, (StudentHomepageFragment) (fragmentlist.get(0).get("homepage")));
                // The route string is logged and matched exactly, so a different case or spacing
                // falls through to the default toast.
                changeBackHandledFragment(R.id.StudentMainActivity_FrameLayout, new MyBukeFragment());
                break;
            }
            case "xuesheng/wodezuoyexiangxi": {
                changeFragment1(R.id.StudentMainActivity_FrameLayout, (StudentHomepageFragment) (fragmentlist.get(0).get("homepage")));
                StudentMyTaskDetailsFragment_WebView fragment_WebView = new StudentMyTaskDetailsFragment_WebView();
                // KeyId has to be set before the fragment is handed to changeBackHandledFragment,
                // because the fragment is shown in that call.
                fragment_WebView.KeyId = keyid;
                changeBackHandledFragment(R.id.StudentMainActivity_FrameLayout, fragment_WebView);
                break;
            }
            case "xuesheng/wodekechengliebiao": {
                changeFragment1(R.id.StudentMainActivity_FrameLayout, (StudentHomepageFragment) (fragmentlist.get(0).get("homepage")));
                changeBackHandledFragment(R.id.StudentMainActivity_FrameLayout, new CourseFragment(2));
                break;
            }
            case "xuesheng/xiaoxi": {
                changeFragment1(R.id.StudentMainActivity_FrameLayout, (StudentHomepageFragment) (fragmentlist.get(0).get("homepage")));
                changeBackHandledFragment(R.id.StudentMainActivity_FrameLayout, new MyMessageFragment());
                break;
            }
            case "xuesheng/qianbao": {
                changeFragment1(R.id.StudentMainActivity_FrameLayout, (StudentHomepageFragment) (fragmentlist.get(0).get("homepage")));
                Intent intent = new Intent(this, MyPurseActivity.class);
                // The ticket is read when the route is handled and travels to the wallet screen as
                // the "ticket" extra.
                intent.putExtra("ticket", APP.context.getUser_2().getTicket());
                startActivity(intent);
                break;
            }
            default: {
                ViewInject.toast("推送未识别 ");
                break;
            }

        }
    }

    /**
     * Hides the bottom tabs while this fragment is pushed; showTab sets them back to VISIBLE.
     */
    public void showReplenishLessonslayout() {
        changeBackHandledFragment(R.id.StudentMainActivity_FrameLayout, new BukeFragment());
        RadioGroup_bottom.setVisibility(View.GONE);
    }

    /**
     * Works the same way as showReplenishLessonslayout but pushes the reservation fragment and
     * hides the bottom tabs.
     */
    public void showReservationReplenishlayout() {
        changeBackHandledFragment(R.id.StudentMainActivity_FrameLayout, new ReservationReplenishFragment());
        RadioGroup_bottom.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        FragmentManager fragmentManager = getFragmentManager();
        // Request codes 100–102, 200–202 and 300 go to fragments looked up by tag, so these
        // fragments must be added under exactly these tag strings. findFragmentByTag returns null
        // when no fragment has that tag. Every other code is passed to the share API's result
        // handler.
        switch (requestCode) {
            case 100:
            case 101:
            case 102: {
                StudentMemberInfoFragment infoFragment = (StudentMemberInfoFragment) fragmentManager.findFragmentByTag("StudentMemberInfoFragment");
                infoFragment.onActivityResult(requestCode, resultCode, data);
                break;
            }
            case 200:
            case 201:
            case 202: {
                StudentDialogistPublishFragment DialogistPublishFragment = (StudentDialogistPublishFragment) fragmentManager.findFragmentByTag("StudentDialogistPublishFragment");
                DialogistPublishFragment.onActivityResult(requestCode, resultCode, data);
                break;
            }

            case 300: {
                StudentZoonFragment studentZoonFragment = (StudentZoonFragment) fragmentManager.findFragmentByTag("StudentZoonFragment");
                studentZoonFragment.onActivityResult(requestCode, resultCode, data);
                break;
            }

            default: {
                UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
                break;
            }
        }
    }

    @Override
    public void setManager() {
        // Refreshes the tips view whenever this callback fires, so it follows the latest
        // record-hint values.
        setmessage_tips();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape adds the fullscreen window flag and portrait clears it; any other orientation
        // value leaves the flag as it was.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {//竖屏
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    public void showTab() {
        // Shows the bottom radio group again after showReplenishLessonslayout,
        // showReservationReplenishlayout or hideTab has hidden it.
        RadioGroup_bottom.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideTab() {
        RadioGroup_bottom.setVisibility(View.GONE);
    }

    public void layoutListener(View view) {}
}
