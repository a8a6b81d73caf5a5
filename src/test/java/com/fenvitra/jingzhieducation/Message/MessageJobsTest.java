package com.fenvitra.jingzhieducation.Message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Fragment;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvitra.jingzhieducation.InitApp.APP;
import com.fenvitra.jingzhieducation.InitApp.UserManager;
import com.fenvitra.jingzhieducation.R;
import com.fenvitra.jingzhieducation.Screens;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import apiserver.Store;

/** Reading and deleting the notices and system messages, from the My page of each role. */
@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest {

    /** The messages screen, opened with the message icon of the role's My page. */
    private static Activity messages(Activity main, int myTab, int container) throws Exception {
        main.findViewById(myTab).performClick();
        Screens.idle();
        main.getFragmentManager().findFragmentById(container).getView().findViewById(R.id.Title_right_Iv).performClick();
        Activity host = Screens.next(main);
        Fragment shown = host.getFragmentManager().findFragmentById(1);
        assertTrue(shown instanceof MyMessageFragment);
        return host;
    }

    /** The contents of the rows the list shows (header and footer rows have none). */
    private static List<String> rows(Activity host) {
        ListView lv = (ListView) host.findViewById(R.id.fragment_student_myMessage_Lv);
        List<String> texts = new ArrayList<>();
        ListAdapter rows = lv.getAdapter();
        if (lv.getVisibility() != View.VISIBLE) return texts;
        for (int i = 0; rows != null && i < rows.getCount(); i++) {
            View content = rows.getView(i, null, lv).findViewById(R.id.item_message_content);
            if (content != null) texts.add(((TextView) content).getText().toString());
        }
        return texts;
    }

    private static void awaitRows(final Activity host, final String expected) throws Exception {
        Screens.waitFor(new Screens.Condition() {
            public boolean met() {
                return rows(host).toString().equals(expected);
            }
        });
    }

    /** How many message rows the list has laid out on the screen now. */
    private static int onScreen(Activity host) {
        ListView lv = (ListView) host.findViewById(R.id.fragment_student_myMessage_Lv);
        int shown = 0;
        for (int i = 0; i < lv.getChildCount(); i++) {
            View row = lv.getChildAt(i);
            if (row.isShown() && row.findViewById(R.id.item_message_content) != null) shown++;
        }
        return shown;
    }

    private static void awaitOnScreen(final Activity host, final int count) throws Exception {
        Screens.waitFor(new Screens.Condition() {
            public boolean met() {
                return onScreen(host) == count;
            }
        });
    }

    /** Taps the delete button of the row at this list position (the header is position 0). */
    private static void delete(Activity host, int position) {
        ListView lv = (ListView) host.findViewById(R.id.fragment_student_myMessage_Lv);
        lv.getAdapter().getView(position, null, lv).findViewById(R.id.item_message_delete).performClick();
    }

    @Test
    public void studentReadsAndDeletesNoticesAndSystemMessages() throws Exception {
        Activity main = Screens.login(Store.STUDENT, "13900000087", "msg8787");
        Screens.awaitUsable();
        Store.User user = Screens.store().user(Store.STUDENT, "13900000087");
        // Two notices, as the push sender leaves them with the server.
        Screens.store().message(user, false, "补课提醒", "周六上午的补课已确认");
        Screens.store().message(user, false, "作业提醒", "数学作业已布置");

        final Activity host = messages(main, R.id.StudentMainActivity_RadioButton_My, R.id.StudentMainActivity_FrameLayout);
        awaitRows(host, "[数学作业已布置, 周六上午的补课已确认]");

        delete(host, 2);
        awaitRows(host, "[数学作业已布置]");
        assertEquals(1, user.notices.size());
        assertEquals("数学作业已布置", user.notices.get(0).Content);

        // The system tab: the welcome message the server left when the account was registered.
        // The notice leaves the screen at once, not only when the answer comes.
        awaitOnScreen(host, 1);
        View systemTab = host.findViewById(R.id.fragment_student_myMessage_layout_right);
        assertTrue(systemTab.isShown());
        systemTab.performClick();
        assertEquals(0, onScreen(host));
        awaitRows(host, "[欢迎使用，账号 13900000087 已注册成功。]");
        delete(host, 1);
        awaitRows(host, "[]");
        assertTrue(user.sysMsgs.isEmpty());
        assertEquals(View.VISIBLE, host.findViewById(R.id.iv_nodata).getVisibility());

        // Back on the notices tab, the remaining notice is listed again.
        host.findViewById(R.id.fragment_student_myMessage_layout_left).performClick();
        awaitRows(host, "[数学作业已布置]");

        // Pulled down to refresh: the row leaves the screen at once and comes back with the answer.
        awaitOnScreen(host, 1);
        ((MyMessageFragment) host.getFragmentManager().findFragmentById(1)).onRefresh();
        assertEquals(0, onScreen(host));
        awaitRows(host, "[数学作业已布置]");
    }

    @Test
    public void teacherAndParentOpenTheirMessagesFromTheMyPage() throws Exception {
        Activity main = Screens.login(Store.TEACHER, "13900000187", "msg18787");
        Screens.awaitUsable();
        Activity host = messages(main, R.id.TeacherMainActivity_RadioButton_My, R.id.TeacherMainActivity_FrameLayout);
        host.findViewById(R.id.fragment_student_myMessage_layout_right).performClick();
        awaitRows(host, "[欢迎使用，账号 13900000187 已注册成功。]");

        APP.context.setUser(new UserManager());
        main = Screens.login(Store.PARENT, "13900000287", "msg28787");
        Screens.awaitUsable();
        Screens.store().message(Screens.store().user(Store.PARENT, "13900000287"), false, "测评结果", "孩子的测评结果已出");
        host = messages(main, R.id.PatriarchMainActivity_RadioButton_My, R.id.PatriarchMainActivity_FrameLayout);
        awaitRows(host, "[孩子的测评结果已出]");
    }
}
