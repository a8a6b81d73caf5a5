/*
 * Base activity for the app's screens. onCreate sets up the iFlytek speech SDK, portrait
 * orientation and a reusable wait dialog, and onResume and onPause report to Umeng analytics. A
 * back press goes first to the fragment registered through setSelectedFragment, then to the
 * fragment back stack; on the last activity a second press within two seconds is needed to quit.
 * The changeFragment family swaps the requested container id for the one that matches the concrete
 * activity before delegating to KJActivity. The exception is changeBackHandledFragment, which
 * opens the fragment in its own SupportBaseActivity.
 */
package com.fenvitra.jingzhieducation.Base;

import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.fenvitra.jingzhieducation.InitApp.APP;
import com.fenvitra.jingzhieducation.Patriarch.PatriarchMainActivity;
import com.fenvitra.jingzhieducation.R;
import com.fenvitra.jingzhieducation.Student.StudentMainActivity;
import com.fenvitra.jingzhieducation.Teacher.TeacherMainActivity;
import com.fenvitra.jingzhieducation.qa.QADetailsActivity;
import com.fenvitra.jingzhieducation.util.XunFeiJsonParser;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.zenbeto.android.tools.ui.BackHandledFragment;
import org.zenbeto.android.tools.ui.BackHandledInterface;
import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.KJActivity;
import org.kymjs.kjframe.ui.KJActivityStack;
import org.kymjs.kjframe.ui.KJFragment;
import org.kymjs.kjframe.ui.SupportFragment;
import org.kymjs.kjframe.ui.ViewInject;

public abstract class BaseActivity extends KJActivity implements BackHandledInterface {

    /**
     * Set by the shown BackHandledFragment through setSelectedFragment, and given the first chance
     * to consume a back press.
     */
    protected BackHandledFragment mBackHandedFragment;
    /**
     * Static, so every BaseActivity instance shares one two-press window. It is true only during
     * the two seconds after the first press.
     */
    private static boolean isExit = false;
    public ProgressDialog Dialog_Wait;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The speech utility has to exist before ShowXunFeidialog builds a RecognizerDialog.
        SpeechUtility.createUtility(this, "appid=" + "YOUR_IFLYTEK_APPID");
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Created here so that dismissWaitDialog works even before any shoWaitDialog call.
        Dialog_Wait = new ProgressDialog(this);
    }

    @Override
    public void setSelectedFragment(BackHandledFragment selectedFragment) {
        this.mBackHandedFragment = selectedFragment;
    }

    /**
     * Reuses the single dialog and re-applies its spinner settings each time. It cannot be
     * cancelled, so dismissWaitDialog must close it.
     */
    public void shoWaitDialog() {
        if (Dialog_Wait == null) {
            Dialog_Wait = new ProgressDialog(this);
        }
        Dialog_Wait.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        Dialog_Wait.setMessage(getString(R.string.hint_loading));
        Dialog_Wait.setIndeterminate(false);
        Dialog_Wait.setCancelable(false);
        Dialog_Wait.show();
    }

    public void dismissWaitDialog() {
        if (Dialog_Wait != null && Dialog_Wait.isShowing()) {
            Dialog_Wait.dismiss();
        }
    }

    public void setYuYinShiBie() {
        // 使用SpeechRecognizer对象，可根据回调消息自定义界面；
        SpeechRecognizer mIat = SpeechRecognizer.createRecognizer(this, null);
        // 应用领域
        mIat.setParameter("domain", "iat");
        // 接收语言
        mIat.setParameter("language", "zh_cn");
        // 接收语言口音
        mIat.setParameter("accent", "mandarin ");
    }


    // 语音识别

    public void ShowXunFeidialog(RecognizerDialogListener dialoglistener) {
        // Opens the iFlytek dialog. Each RecognizerResult that dialoglistener receives can be
        // turned into text with printResult.
        setYuYinShiBie();
        RecognizerDialog iatDialog = new RecognizerDialog(BaseActivity.this, new InitListener() {

            @Override
            public void onInit(int arg0) {
            }
        });
        iatDialog.setListener(dialoglistener);
        //显示语音听写会话框
        iatDialog.show();
    }

    /**
     * Turns one RecognizerResult into text. XunFeiJsonParser extracts the words, and the sn field
     * read from the same JSON keys them in an insertion-ordered map. A JSON error leaves sn null,
     * and the text is still returned. With one entry per call, the output equals the parsed text.
     */
    public String printResult(RecognizerResult results) {

        HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();
        String text = XunFeiJsonParser.parseIatResult(results.getResultString());
        String sn = null;
        // 读取json结果中的sn字段
        try {
            JSONObject resultJson = new JSONObject(results.getResultString());
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mIatResults.put(sn, text);

        StringBuffer resultBuffer = new StringBuffer();
        for (String key : mIatResults.keySet()) {
            resultBuffer.append(mIatResults.get(key));
        }

        return resultBuffer.toString();
    }

    @Override
    public void onBackPressed() {
        // A fragment that returns true from onBackPressed consumes the press, and nothing else
        // runs.
        if (mBackHandedFragment == null || !mBackHandedFragment.onBackPressed()) {
            // If fragments are on the back stack, pop one instead of leaving the activity.
            if (getFragmentManager().getBackStackEntryCount() == 0) {
                // Only the last activity in KJActivityStack needs the double press; the others
                // close normally.
                if (KJActivityStack.create().getCount() == 1) {
                    exitBy2Click();
                } else {
                    super.onBackPressed();
                }
            } else {
                getFragmentManager().popBackStack();
            }
        }
    }

    /**
     * The first press sets the flag, shows a toast and starts a timer that clears the flag after
     * 2000 ms. A second press at, say, 1.5 s finds the flag still true, saves the user and ends
     * the process. A second press at 2.5 s starts over.
     */
    private void exitBy2Click() {
        if (!isExit) {
            isExit = true;
            ViewInject.toast("再按一次退出程序");
            Timer tExit = new Timer();
            tExit.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false;
                }
            }, 2000);

        } else {
            // The user is saved before finish and System.exit, because the process ends right
            // after.
            APP.context.saveUser();
            finish();
            System.exit(0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    public void showTab() {

    }

    public void hideTab() {

    }

    /**
     * The four known hosts always use their own container, whatever id the caller passed; any
     * other activity keeps resView. For example, changeFragment(0, f) in StudentMainActivity
     * targets StudentMainActivity_FrameLayout.
     */
    private int getResId(int resView) {
        if (this instanceof StudentMainActivity) {
            resView = R.id.StudentMainActivity_FrameLayout;
        } else if (this instanceof PatriarchMainActivity) {
            resView = R.id.PatriarchMainActivity_FrameLayout;
        } else if (this instanceof TeacherMainActivity) {
            resView = R.id.TeacherMainActivity_FrameLayout;
        } else if (this instanceof QADetailsActivity) {
            resView = R.id.myBody;
        }
        return resView;
    }

    @Override
    public void changeFragment(int resView, KJFragment targetFragment) {
        super.changeFragment(getResId(resView), targetFragment);
    }

    @Override
    public void changeFragment(int resView, SupportFragment targetFragment) {
        super.changeFragment(getResId(resView), targetFragment);
    }

    @Override
    public void changeFragment1(int resView, KJFragment targetFragment) {
        super.changeFragment1(getResId(resView), targetFragment);
    }

    @Override
    public void changeBackHandledFragment(int resView, BackHandledFragment targetFragment) {
        // resView is not read here. The fragment is handed to SupportBaseActivity, which shows it
        // in a new activity.
        SupportBaseActivity.start(this, targetFragment);
    }

    @Override
    public void changeBackHandledFragment_add(int resView, BackHandledFragment targetFragment) {
        super.changeBackHandledFragment_add(getResId(resView), targetFragment);
    }

}
