package com.zenbeto.edu.banji.topic;

import static com.zenbeto.edu.banji.BanjiJobsTest.awaitRow;
import static com.zenbeto.edu.banji.BanjiJobsTest.join;
import static com.zenbeto.edu.banji.BanjiJobsTest.pickFromPopup;
import static com.zenbeto.edu.banji.BanjiJobsTest.row;
import static com.zenbeto.edu.banji.BanjiJobsTest.rowText;
import static com.zenbeto.edu.banji.BanjiJobsTest.seedClass;
import static com.zenbeto.edu.banji.BanjiJobsTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvitra.jingzhieducation.R;
import com.fenvitra.jingzhieducation.Screens;
import com.zenbeto.edu.banji.detail.BanjiDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import apiserver.Store;

/** Class topics: the list, posting one, reading and answering one (jobs 74-76). */
@RunWith(RobolectricTestRunner.class)
public class TopicJobsTest {

    /** A topic by {@code author} in the class, set up in the server's store. */
    private static Store.Topic seedTopic(Store.Banji c, Store.User author, String title) {
        synchronized (Screens.store()) {
            Store.Topic t = new Store.Topic();
            t.ID = Screens.store().newId();
            t.ClassID = c.ClassID;
            t.CustomerID = author.YonghuId;
            t.Title = title;
            t.Content = title + "的内容";
            t.CreateTime = "2024-09-03 09:00:00";
            Screens.store().topics.put(t.ID, t);
            return t;
        }
    }

    /** The class topics, reached from the class detail. */
    private static Activity topics(int role, String phone, Store.Banji c) throws Exception {
        Activity main = Screens.login(role, phone, "pw123456");
        BanjiDetailActivity.start(main, c.ClassID);
        Activity detail = Screens.next(main);
        final View ops = detail.findViewById(R.id.caozuoBody);
        Screens.waitFor(new Screens.Condition() {
            public boolean met() {
                return ops.getVisibility() == View.VISIBLE;
            }
        });
        Screens.click(detail.findViewById(R.id.rlTopic));
        return Screens.next(detail);
    }

    @Test
    public void memberBrowsesTopicsAndPostsOne() throws Exception {
        Store.User owner = user(Store.TEACHER, "13700000740"), me = user(Store.STUDENT, "13700000741");
        Store.Banji c = seedClass(owner, "话题班");
        join(c, me, 1);
        seedTopic(c, owner, "开学通知");
        Activity list = topics(Store.STUDENT, "13700000741", c);
        assertTrue(list instanceof School_TopicActivity);
        ListView lv = (ListView) list.findViewById(R.id.ClassTopic);
        awaitRow(lv, 0, "开学通知|开学通知的内容|" + owner.Nicheng);

        Screens.click(list.findViewById(R.id.Title_right_Iv));
        Activity add = Screens.next(list);
        assertTrue(add instanceof AddTopicActivity);
        Screens.click(add.findViewById(R.id.Title_right_tv));
        Screens.awaitToast("话题内容不能为空");

        Screens.type(add, R.id.addtopic_addtitle, "春游");
        Screens.type(add, R.id.addtopic_addcontent, "周五去植物园");
        // A normal permission the manifest asks for: granted at install.
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .grantPermissions(android.Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS);
        Screens.click(add.findViewById(R.id.addtopic_rightiv_loction));
        Activity where = Screens.next(add);
        assertTrue(where instanceof TopicLocation);
        where.finish();
        Screens.click(add.findViewById(R.id.tv_types));
        pickFromPopup(3); // 旅游
        assertEquals("旅游", ((TextView) add.findViewById(R.id.tv_types)).getText().toString());
        Screens.click(add.findViewById(R.id.Title_right_tv));
        Screens.waitFor(new Screens.Condition() {
            public boolean met() {
                return ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing();
            }
        });
        Store.Topic posted = null;
        for (Store.Topic t : Screens.store().topics.values())
            if (t.Title.equals("春游")) posted = t;
        assertEquals(c.ClassID, posted.ClassID);
        assertEquals(me.YonghuId, posted.CustomerID);
        assertEquals(4, posted.GambitType);
        assertEquals("周五去植物园", posted.Content);

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Screens.idle();
        Activity fresh = Screens.next(add);
        assertTrue(fresh instanceof TopicActivity);
        assertTrue(list.isFinishing());
        awaitRow((ListView) fresh.findViewById(R.id.ClassTopic), 0, "春游|周五去植物园|" + me.Nicheng);
    }

    @Test
    public void memberReadsATopicRepliesAndShares() throws Exception {
        Store.User owner = user(Store.TEACHER, "13700000750"), pupil = user(Store.STUDENT, "13700000751");
        Store.Banji c = seedClass(owner, "回复班");
        join(c, pupil, 1);
        Store.Topic t = seedTopic(c, pupil, "数学题");
        Activity list = topics(Store.TEACHER, "13700000750", c);
        ListView lv = (ListView) list.findViewById(R.id.ClassTopic);
        awaitRow(lv, 0, "数学题");
        Screens.clickItem(lv, lv.getHeaderViewsCount());
        final Activity detail = Screens.next(list);
        assertTrue(detail instanceof TopicDetailActivity);
        final TextView content = (TextView) detail.findViewById(R.id.classtopic_detail_content);
        Screens.waitFor(new Screens.Condition() {
            public boolean met() {
                return content.getText().toString().equals("数学题的内容");
            }
        });
        assertEquals(pupil.Nicheng, ((TextView) detail.findViewById(R.id.classtopic_detail_nikename)).getText().toString());

        Screens.click(detail.findViewById(R.id.classtopic_item_send));
        Screens.awaitToast("回复内容不能为空");
        Screens.type(detail, R.id.classtopic_item_answer, "第二题再想想");
        Screens.click(detail.findViewById(R.id.classtopic_item_send));
        final ListView comments = (ListView) detail.findViewById(R.id.classtopic_detail_commentlist);
        awaitRow(comments, 0, owner.Nicheng + "|");
        assertEquals(1, t.replies.size());
        assertEquals("第二题再想想", t.replies.get(0).Content);
        assertEquals("1", ((TextView) detail.findViewById(R.id.classtopic_detail_replynum)).getText().toString());

        // The pupil's answer, then the teacher answers the pupil by name.
        synchronized (Screens.store()) {
            Store.Reply p = new Store.Reply();
            p.Id = Screens.store().newId();
            p.CustomerID = pupil.YonghuId;
            p.Content = "我会了";
            p.CreateTime = "2024-09-03 10:00:00";
            t.replies.add(0, p);
        }
        Screens.click(detail.findViewById(R.id.titleLeft));
        Screens.clickItem(lv, lv.getHeaderViewsCount());
        final Activity again = Screens.next(list);
        final ListView comments2 = (ListView) again.findViewById(R.id.classtopic_detail_commentlist);
        awaitRow(comments2, 0, "我会了");
        Screens.click(row(comments2, 0).findViewById(R.id.classtopic_comment_replynum));
        assertEquals("@ " + pupil.Nicheng, ((EditText) again.findViewById(R.id.classtopic_item_answer)).getHint().toString());
        Screens.type(again, R.id.classtopic_item_answer, "很好");
        Screens.click(again.findViewById(R.id.classtopic_item_send));
        awaitRow(comments2, 0, "很好");
        assertEquals(pupil.YonghuId, t.replies.get(0).BCustomerID);
        assertTrue(rowText(comments2, 0).contains(pupil.Nicheng));

        Screens.click(again.findViewById(R.id.titleAdd));
        Screens.awaitToast("分享取消啦");
    }
}
