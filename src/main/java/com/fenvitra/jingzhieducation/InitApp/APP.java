/*
 * Holds process-wide state for the app. On start it sets up xUtils, restores the current user from
 * Base64-encoded Java serialization in "userInfo", and registers the Umeng push handlers. An
 * incoming notification sets a boolean flag in "umRecord" under its route key and calls setManager
 * on the screens registered in map. Screens read these flags with getumRecordHint and clear them
 * with cleanSharedPreference. Objects passed through putData/getData live only in memory and are
 * lost when the process dies. Screens recorded with addActivity are finished together by exit.
 */
package com.fenvitra.jingzhieducation.InitApp;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Base64;

import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.kymjs.kjframe.ui.KJActivityStack;
import org.xutils.x;

/**
 * 应用入口：当前用户（序列化后存于 SharedPreferences "userInfo"）、界面间临时数据、推送红点提示、
 * 需要一起关闭的界面列表。
 */
public class APP extends Application {

    /**
     * Set in onCreate, so it is null before the Application has been created.
     */
    public static APP context;

    /** 推送提示的键，值与名称相同 */
    public static final String laoshi_bukeliebiao = "laoshi_bukeliebiao";
    /**
     * Route keys are built by replacing "/" with "_", so a tiaozhuan of "xuesheng/wodebukeliebiao"
     * sets the flag "xuesheng_wodebukeliebiao".
     */
    public static final String xuesheng_wodebukeliebiao = "xuesheng_wodebukeliebiao";
    public static final String xuesheng_wodezuoyexiangxi = "xuesheng_wodezuoyexiangxi";

    private static final String USER_FILE = "userInfo";
    private static final String USER_KEY = "user";
    /**
     * Preferences file holding one boolean per route key; a key that is absent reads as false.
     */
    private static final String UM_RECORD_FILE = "umRecord";

    /** 收到推送时按键刷新红点的界面 */
    public Map<String, UMManager> map = new HashMap<String, UMManager>();

    /**
     * Filled by onCreate; read through getUser_2, which substitutes an empty UserManager for null.
     */
    private UserManager user;
    private Map<String, Object> data = new HashMap<String, Object>();
    /**
     * Activities stay here until exit clears the list; nothing removes a single entry.
     */
    private List<Activity> activities = new ArrayList<Activity>();

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        // xUtils has to be initialised before any xUtils call.
        x.Ext.init(this);
        // The user is restored before the push handlers are set, so a notification tap reaching
        // launchApp sees the saved identity.
        user = loadUser();
        PushAgent pushAgent = PushAgent.getInstance(this);
        pushAgent.setMessageHandler(messageHandler);
        pushAgent.setNotificationClickHandler(notificationClickHandler);
        // Both handlers are attached before enable, so no message arrives before they are in
        // place.
        pushAgent.enable();
    }

    /** 收到推送：按 tiaozhuan（"/" 换成 "_"）记下红点，并刷新该键登记的界面 */
    private UmengMessageHandler messageHandler = new UmengMessageHandler() {
        @Override
        public void dealWithNotificationMessage(Context context, UMessage msg) {
            // Calling super first keeps the normal notification display; the flag work below is
            // added on top.
            super.dealWithNotificationMessage(context, msg);
            String tiaozhuan = msg.extra == null ? null : msg.extra.get("tiaozhuan");
            if (tiaozhuan == null || "".equals(tiaozhuan)) {
                return;
            }
            final String key = tiaozhuan.replace('/', '_');
            // commit writes synchronously, so the flag is already stored when the refreshed
            // screens call getumRecordHint.
            getSharedPreferences(UM_RECORD_FILE, Context.MODE_PRIVATE).edit().putBoolean(key, true).commit();
            // Posting to the main looper runs setManager on the UI thread, whatever thread the
            // callback came on.
            new Handler(getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // 家长主界面以 "Pmain" 登记，同样刷新
                    for (String k : new String[]{key, "Pmain"}) {
                        UMManager manager = map.get(k);
                        if (manager != null) {
                            manager.setManager();
                        }
                    }
                }
            });
        }
    };

    /** 点击通知：应用有界面在运行（主界面在最底下）时发广播给本角色的主界面，否则带着 tiaozhuan、keyid 打开启动页 */
    private UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {
        @Override
        public void launchApp(Context context, UMessage msg) {
            Intent intent = new Intent();
            // With no extras, the broadcast or launch carries no tiaozhuan or keyid.
            if (msg.extra != null) {
                intent.putExtra("tiaozhuan", msg.extra.get("tiaozhuan"));
                intent.putExtra("keyid", msg.extra.get("keyid"));
            }
            if (KJActivityStack.create().getCount() > 0) {
                // An identity matching none of the three cases leaves the intent without an
                // action, and it is broadcast that way.
                switch (getUser_2().getUserIdentity()) {
                    case UserManager.STUDENT:
                        intent.setAction("StudentMainActivity");
                        break;
                    case UserManager.TEACHER:
                        intent.setAction("TeacherMainActivity");
                        break;
                    case UserManager.PARENT:
                        intent.setAction("PatriarchMainActivity");
                        break;
                }
                sendBroadcast(intent);
            } else {
                intent.setClass(APP.this, StartAppActivity.class);
                // NEW_TASK is needed because the start comes from the Application context, not
                // from an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        }
    };

    /**
     * Never returns null. The empty user it creates is not saved until saveUser runs.
     */
    public UserManager getUser_2() {
        if (user == null) {
            user = new UserManager();
        }
        return user;
    }

    /**
     * Persists at once. Passing null makes saveUser store a fresh empty UserManager instead,
     * because it goes through getUser_2.
     */
    public void setUser(UserManager user) {
        this.user = user;
        saveUser();
    }

    /** 当前用户写入 SharedPreferences，重启后由 onCreate 读回 */
    public void saveUser() {
        // Stores the whole serialized object under "user" and also the identity as plain text
        // under "userIdentity", so the identity can be read without deserializing. If
        // serialization throws, the trace is printed and the previously saved value stays.
        UserManager u = getUser_2();
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(u);
            out.close();
            getSharedPreferences(USER_FILE, Context.MODE_PRIVATE).edit()
                    .putString(USER_KEY, Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT))
                    .putString("userIdentity", String.valueOf(u.getUserIdentity()))
                    .commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a fresh UserManager when nothing is saved or the saved text cannot be decoded or
     * cast, so it never returns null.
     */
    private UserManager loadUser() {
        String saved = getSharedPreferences(USER_FILE, Context.MODE_PRIVATE).getString(USER_KEY, null);
        if (saved == null) {
            return new UserManager();
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(saved, Base64.DEFAULT)));
            UserManager u = (UserManager) in.readObject();
            in.close();
            return u;
        } catch (Exception e) {
            e.printStackTrace();
            return new UserManager();
        }
    }

    /**
     * An existing key is overwritten; null values are stored like any other.
     */
    public void putData(String key, Object value) {
        data.put(key, value);
    }

    public Object getData(String key) {
        return data.get(key);
    }

    /**
     * Returns the value while removing it, so a receiving screen can take a handoff once and leave
     * nothing behind.
     */
    public Object removeData(String key) {
        return data.remove(key);
    }

    /** 该键是否有未查看的推送 */
    public boolean getumRecordHint(String key) {
        // A key that was never set, or was cleared by cleanSharedPreference, gives false.
        return getSharedPreferences(UM_RECORD_FILE, Context.MODE_PRIVATE).getBoolean(key, false);
    }

    public void cleanSharedPreference(String key) {
        getSharedPreferences(UM_RECORD_FILE, Context.MODE_PRIVATE).edit().remove(key).commit();
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    /** 关闭 addActivity 登记过的界面 */
    public void exit() {
        // Activities already finishing are skipped so finish is not called on them again.
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }

    /**
     * Pixel sizes for the current configuration; they change with rotation.
     */
    public int getScreenWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    public int getScreenHeight() {
        return getResources().getDisplayMetrics().heightPixels;
    }
}
