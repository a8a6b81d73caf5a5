package com.fenvitra.jingzhieducation.InitApp;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Fragment;
import android.view.View;

import com.fenvitra.jingzhieducation.R;
import com.fenvitra.jingzhieducation.Screens;
import com.fenvitra.jingzhieducation.buke.MyBukeFragment;
import com.fenvitra.jingzhieducation.ceping.TestResultfragment;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import apiserver.Store;

/** A push handed to APP's handlers as the push SDK does: the red dot lights, and the tap opens the linked screen. */
@RunWith(RobolectricTestRunner.class)
public class PushJobsTest {

    /**
     * With the role's main screen on its My tab (myTab; 0: it opens on My), a push for tiaozhuan lights
     * the dot (dot, in the My page or on the main screen), then its tap opens the linked page; returns
     * the activity holding that page.
     */
    private static Activity push(Activity main, int myTab, int dot, String tiaozhuan) throws Exception {
        if (myTab != 0) {
            main.findViewById(myTab).performClick();
            Screens.idle();
        }
        UMessage msg = new UMessage();
        msg.extra = new HashMap<>();
        msg.extra.put("tiaozhuan", tiaozhuan);
        msg.extra.put("keyid", "K1");
        PushAgent agent = PushAgent.getInstance(APP.context);
        ((UmengMessageHandler) ReflectionHelpers.getField(agent, "messageHandler")).dealWithNotificationMessage(APP.context, msg);
        Screens.idle();
        assertTrue(main.findViewById(dot).getVisibility() == View.VISIBLE);
        ((UmengNotificationClickHandler) ReflectionHelpers.getField(agent, "notificationClickHandler")).launchApp(APP.context, msg);
        Screens.idle();
        return myTab == 0 ? main : Screens.next(main);
    }

    private static Fragment page(Activity activity, int container) {
        return activity.getFragmentManager().findFragmentById(container);
    }

    @Test
    public void studentPush() throws Exception {
        Activity main = Screens.login(Store.STUDENT, "13900000291", "push9291");
        Activity opened = push(main, R.id.StudentMainActivity_RadioButton_My, R.id.new_message_tips_miss, "xuesheng/wodebukeliebiao");
        assertTrue(page(opened, 1) instanceof MyBukeFragment);
    }

    @Test
    public void teacherPush() throws Exception {
        Activity main = Screens.login(Store.TEACHER, "13900000292", "push9292");
        push(main, 0, R.id.new_message_tips, "laoshi/bukeliebiao");
        assertTrue(page(main, R.id.TeacherMainActivity_FrameLayout) instanceof MyBukeFragment);
    }

    @Test
    public void parentPush() throws Exception {
        Activity main = Screens.login(Store.PARENT, "13900000293", "push9293");
        Activity opened = push(main, R.id.PatriarchMainActivity_RadioButton_My, R.id.new_message_tips_ceping, "jiazhang/cepingjieguo");
        assertTrue(page(opened, 1) instanceof TestResultfragment);
    }
}
