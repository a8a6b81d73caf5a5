/*
 * Drives the class-topic screens end to end under Robolectric, checking each step both on screen
 * and in the store behind the test server. Helpers seed topics under the store's lock and open the
 * topic list from a logged-in class detail. They answer the screens' started activities with files
 * written to the paths the screens chose, and they poll until the store or the screen reaches the
 * expected state. The first test pages the list, posts topics with location, picture, type and
 * visibility, and reopens the list; the second reads a topic, plays its video, replies plainly and
 * by name with a video, then cancels a share.
 */
package com.zenbeto.edu.banji.topic;

import static com.zenbeto.edu.banji.BanjiJobsTest.awaitRow;
import static com.zenbeto.edu.banji.BanjiJobsTest.join;
import static com.zenbeto.edu.banji.BanjiJobsTest.pickFromPopup;
import static com.zenbeto.edu.banji.BanjiJobsTest.row;
import static com.zenbeto.edu.banji.BanjiJobsTest.rowText;
import static com.zenbeto.edu.banji.BanjiJobsTest.seedClass;
import static com.zenbeto.edu.banji.BanjiJobsTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvitra.jingzhieducation.InitApp.TestAPP;
import com.fenvitra.jingzhieducation.R;
import com.fenvitra.jingzhieducation.Screens;
import com.zenbeto.edu.banji.detail.BanjiDetailActivity;
import com.zenbeto.edu.media.PhotoMenuDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import apiserver.Store;

/** Class topics: the list, posting one with a picture, reading one and answering it with a video. */
@RunWith(RobolectricTestRunner.class)
public class TopicJobsTest {

    /** A topic by {@code author} in the class, set up in the server's store. */
    private static Store.Topic seedTopic(Store.Banji c, Store.User author, String title) {
        // The store is locked for the whole build so the new id is taken and the topic put as one
        // step; every other helper takes the same lock when it reads the store.
        synchronized (Screens.store()) {
            Store.Topic t = new Store.Topic();
            t.ID = Screens.store().newId();
            t.ClassID = c.ClassID;
            t.CustomerID = author.YonghuId;
            t.Title = title;
            // Content is derived from the title, so "开学通知" gets "开学通知的内容", which is the text the
            // row checks expect.
            t.Content = title + "的内容";
            t.CreateTime = "2024-09-03 09:00:00";
            Screens.store().topics.put(t.ID, t);
            return t;
        }
    }

    /** The class topics, reached from the class detail. */
    private static Activity topics(int role, String phone, Store.Banji c) throws Exception {
        // Every account in these tests uses the same password, so only role and phone vary.
        Activity main = Screens.login(role, phone, "pw123456");
        BanjiDetailActivity.start(main, c.ClassID);
        Activity detail = Screens.next(main);
        // The topic entry is tapped only once the detail's operations body is visible, which is
        // polled rather than assumed right after the screen opens.
        final View ops = detail.findViewById(R.id.caozuoBody);
        Screens.waitFor(new Screens.Condition() {
            public boolean met() {
                return ops.getVisibility() == View.VISIBLE;
            }
        });
        Screens.click(detail.findViewById(R.id.rlTopic));
        return Screens.next(detail);
    }

    /** Scrolls to the list's end, taps its 查看更多 footer (shown only while more pages may follow) and waits for row {@code last}. */
    private static void more(ListView lv, int last, String text) throws Exception {
        // Scrolls half a screen at a time, at most 50 times, until the last adapter position is
        // visible, so the footer row is laid out before it is inspected.
        for (int i = 0; i < 50 && lv.getLastVisiblePosition() < lv.getCount() - 1; i++) lv.scrollListBy(lv.getHeight() / 2);
        // The footer is the adapter's last item and its first child is the tappable hint;
        // asserting it is shown also proves the list still offers another page.
        View hint = ((ViewGroup) lv.getAdapter().getView(lv.getAdapter().getCount() - 1, null, lv)).getChildAt(0);
        assertTrue(hint.isShown());
        Screens.click(hint);
        awaitRow(lv, last, text);
    }

    /** A picture from the album, cropped, through the screen's photo menu (camera permission granted). */
    private static void attachPicture(Activity a, int button) throws Exception {
        // Each getNextStartedActivityForResult call takes the next started intent, so the pick
        // must be answered before the crop request can be read.
        Screens.click(a.findViewById(button));
        Screens.fragment(a, PhotoMenuDialogFragment.class).getDialog().findViewById(R.id.btnBrowseAlbum).performClick();
        ShadowActivity sa = shadowOf(a);
        ShadowActivity.IntentForResult pick = sa.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The album answer is just a content URI; the screen reacts by starting a crop whose
        // EXTRA_OUTPUT names the file it will read back.
        sa.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/3")));
        ShadowActivity.IntentForResult crop = sa.getNextStartedActivityForResult();
        // A 2×2 PNG written to the crop's output path stands in for the cropped picture before the
        // crop result is delivered.
        Bitmap b = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.PNG, 100, png);
        write((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT), png.toByteArray());
        sa.receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
    }

    /** A clip from the camera. */
    private static void attachVideo(Activity a, int button) throws Exception {
        Screens.click(a.findViewById(button));
        ShadowActivity sa = shadowOf(a);
        ShadowActivity.IntentForResult video = sa.getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, video.intent.getAction());
        // The capture's output path gets plain text bytes, and only then is the result returned,
        // so the screen finds a non-empty file.
        write((Uri) video.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT), "a short clip".getBytes("UTF-8"));
        sa.receiveResult(video.intent, Activity.RESULT_OK, new Intent());
    }

    /**
     * Uses only the URI's path, so it works for file-style URIs; missing parent directories are
     * created and an existing file is overwritten.
     */
    private static void write(Uri file, byte[] data) throws Exception {
        File f = new File(file.getPath());
        f.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(f);
        out.write(data);
        out.close();
    }

    /** Waits until the uploads recorded for owner reach count, and returns them. */
    private static List<Store.FileDetail> awaitFiles(final String owner, final int count) throws Exception {
        // Polls until the upload list for the key holds exactly count entries; a missing list
        // counts as none yet.
        Screens.waitFor(new Screens.Condition() {
            public boolean met() {
                synchronized (Screens.store()) {
                    List<Store.FileDetail> l = Screens.store().upFiles.get(owner);
                    return l != null && l.size() == count;
                }
            }
        });
        // The list is read again outside the lock once the condition has held.
        return Screens.store().upFiles.get(owner);
    }

    /** Waits until the topic titled {@code title} is stored and the screen says it is published. */
    private static Store.Topic awaitPosted(final String title) throws Exception {
        // One-slot array so the anonymous condition can hand back the match; if several topics
        // share the title, the last one iterated wins.
        final Store.Topic[] found = new Store.Topic[1];
        Screens.waitFor(new Screens.Condition() {
            public boolean met() {
                synchronized (Screens.store()) {
                    for (Store.Topic t : Screens.store().topics.values())
                        if (t.Title.equals(title)) found[0] = t;
                }
                android.app.Dialog d = ShadowDialog.getLatestDialog();
                // ProgressDialog is itself an AlertDialog, so it is excluded to wait for the
                // result dialog, not the sending spinner.
                return found[0] != null && d instanceof AlertDialog && !(d instanceof android.app.ProgressDialog) && d.isShowing();
            }
        });
        return found[0];
    }

    /** A finished screen goes as Android takes it away: paused, stopped and destroyed. */
    private static void gone(Activity a) {
        // The activity's controller is read from the shadow's controller field and driven through
        // pause, stop and destroy; idle then runs any work those steps posted.
        org.robolectric.android.controller.ActivityController<?> c = org.robolectric.util.ReflectionHelpers
                .getField(org.robolectric.shadow.api.Shadow.extract(a), "controller");
        c.pause().stop().destroy();
        Screens.idle();
    }

    @Test
    public void memberBrowsesTopicsAndPostsOne() throws Exception {
        // Eleven old topics plus 开学通知 make twelve rows; the last seeded is expected at row 0 and
        // the first seeded, 旧话题1, at row 11 after one more page.
        Store.User owner = user(Store.TEACHER, "13700000740"), me = user(Store.STUDENT, "13700000741");
        Store.Banji c = seedClass(owner, "话题班");
        join(c, me, 1);
        for (int i = 1; i <= 11; i++) seedTopic(c, owner, "旧话题" + i);
        seedTopic(c, owner, "开学通知");
        Activity list = topics(Store.STUDENT, "13700000741", c);
        assertTrue(list instanceof School_TopicActivity);
        ListView lv = (ListView) list.findViewById(R.id.ClassTopic);
        awaitRow(lv, 0, "开学通知|开学通知的内容|" + owner.Nicheng);
        more(lv, 11, "旧话题1|");

        Screens.click(list.findViewById(R.id.Title_right_Iv));
        Activity add = Screens.next(list);
        assertTrue(add instanceof AddTopicActivity);
        // Sending with nothing typed must only raise the empty-content toast.
        Screens.click(add.findViewById(R.id.Title_right_tv));
        Screens.awaitToast("话题内容不能为空");

        Screens.type(add, R.id.addtopic_addtitle, "春游");
        Screens.type(add, R.id.addtopic_addcontent, "周五去植物园");
        Screens.click(add.findViewById(R.id.addtopic_rightiv_loction));
        Activity where = Screens.next(add);
        assertTrue(where instanceof TopicLocation);
        // Location not yet allowed: the arrow asks for it again and reads no location.
        LocationManager phone = (LocationManager) where.getSystemService(Context.LOCATION_SERVICE);
        // The last request is kept so the next check can prove the arrow made a new one, not that
        // an old one is still recorded.
        ShadowActivity.PermissionsRequest asked = shadowOf(where).getLastRequestedPermission();
        View arrow = where.findViewById(R.id.addtopic_down_loction);
        assertTrue(arrow.isShown());
        Screens.click(arrow);
        assertTrue(asked != shadowOf(where).getLastRequestedPermission());
        assertTrue(Arrays.asList(shadowOf(where).getLastRequestedPermission().requestedPermissions)
                .contains(android.Manifest.permission.ACCESS_FINE_LOCATION));
        // Without the grant no listener may be registered with the location service.
        assertFalse(shadowOf(phone).getLocationUpdateListeners().contains(((TopicLocation) where).locationListener));
        // Allowed by the user: the arrow asks the phone for its location.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        Screens.click(arrow);
        // Once fine and coarse location are granted, the same arrow registers the screen's
        // listener.
        assertTrue(shadowOf(phone).getLocationUpdateListeners().contains(((TopicLocation) where).locationListener));
        where.finish();
        // Closed: the phone stops sending it locations.
        ((org.robolectric.android.controller.ActivityController<?>) org.robolectric.util.ReflectionHelpers.getField(
                org.robolectric.shadow.api.Shadow.extract(where), "controller")).pause().stop().destroy();
        // After the lifecycle is run through destroy, the listener must be gone.
        assertFalse(shadowOf(phone).getLocationUpdateListeners().contains(((TopicLocation) where).locationListener));
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .grantPermissions(android.Manifest.permission.CAMERA);
        attachPicture(add, R.id.addtopic_photo);
        Screens.awaitUsable();
        Screens.click(add.findViewById(R.id.tv_types));
        pickFromPopup(3); // 旅游
        // The label must show the picked 旅游 before sending.
        assertEquals("旅游", ((TextView) add.findViewById(R.id.tv_types)).getText().toString());
        Screens.click(add.findViewById(R.id.addtopic_rightiv_public));
        Screens.click(add.findViewById(R.id.layout_topic_public));
        Screens.click(add.findViewById(R.id.Title_right_tv));
        Store.Topic posted = awaitPosted("春游");
        assertEquals(c.ClassID, posted.ClassID);
        assertEquals(me.YonghuId, posted.CustomerID);
        // The 旅游 picked at popup position 3 is expected stored as GambitType 4, one above the
        // position.
        assertEquals(4, posted.GambitType);
        assertTrue(posted.IsPublic);
        assertEquals("周五去植物园", posted.Content);
        // The picture is stored as a single upload under "topic:<id>" with Type 7.
        assertEquals(7, awaitFiles("topic:" + posted.ID, 1).get(0).Type);

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The result dialog's negative button leads to a new list screen of another class, and the
        // old list must be finishing.
        Screens.idle();
        Activity fresh = Screens.next(add);
        assertTrue(fresh instanceof TopicActivity);
        assertTrue(list.isFinishing());
        // The old list is taken down fully so it no longer takes part in the rest of the test.
        gone(list);
        ListView topics = (ListView) fresh.findViewById(R.id.ClassTopic);
        // The new topic is at row 0 with its picture views visible, and the extra topic moves 旧话题1
        // to row 12.
        awaitRow(topics, 0, "春游|周五去植物园|" + me.Nicheng);
        assertEquals(View.VISIBLE, row(topics, 0).findViewById(R.id.item_teacher_classtopic_picture).getVisibility());
        assertEquals(View.VISIBLE, row(topics, 0).findViewById(R.id.item_teacher_classtopic_pic1).getVisibility());
        more(topics, 12, "旧话题1|");

        // A second topic: 私密 picked, the options closed and opened again show 公开, and so it is sent.
        Screens.click(fresh.findViewById(R.id.Title_right_Iv));
        Activity second = Screens.next(fresh);
        Screens.type(second, R.id.addtopic_addtitle, "秋游");
        Screens.type(second, R.id.addtopic_addcontent, "周六去香山");
        View options = second.findViewById(R.id.addtopic_rightiv_public);
        assertTrue(options.isShown());
        Screens.click(options);
        assertTrue(second.findViewById(R.id.layout_topic_private).isShown());
        Screens.click(second.findViewById(R.id.layout_topic_private));
        Screens.click(options);
        Screens.click(options);
        // After closing and reopening the options, the label reads 公开 although 私密 was picked
        // before.
        assertEquals("公开", ((TextView) second.findViewById(R.id.addtopic_public_content)).getText().toString());
        Screens.click(second.findViewById(R.id.Title_right_tv));
        assertTrue(awaitPosted("秋游").IsPublic);
        // The result dialog's negative button is checked shown before it is clicked.
        assertTrue(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).isShown());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Screens.idle();
        assertTrue(second.isFinishing());
        // Leaving the result dialog finishes the add screen and opens a list again.
        assertTrue(Screens.next(second) instanceof TopicActivity);
    }

    @Test
    public void memberReadsATopicRepliesAndShares() throws Exception {
        Store.User owner = user(Store.TEACHER, "13700000750"), pupil = user(Store.STUDENT, "13700000751");
        Store.Banji c = seedClass(owner, "回复班");
        join(c, pupil, 1);
        // The topic's author is the pupil, while the teacher logs in and reads it.
        Store.Topic t = seedTopic(c, pupil, "数学题");
        synchronized (Screens.store()) { // the topic's own video
            Screens.store().files.put("t76-clip.mp4", "a clip".getBytes("UTF-8"));
            Store.FileDetail clip = new Store.FileDetail();
            clip.Type = 8;
            clip.Key = "t76-clip.mp4";
            // The link swaps /Services/ in the server's base URL for /files/ and the key, so the
            // detail fetches the clip from the same server; Type 8 marks the topic's own video.
            clip.Lianjie = TestAPP.server.getBaseUrl().replace("/Services/", "/files/t76-clip.mp4");
            Screens.store().upFiles.put("topic:" + t.ID, new ArrayList<>(Arrays.asList(clip)));
        }
        Activity list = topics(Store.TEACHER, "13700000750", c);
        ListView lv = (ListView) list.findViewById(R.id.ClassTopic);
        awaitRow(lv, 0, "数学题");
        // Position is the header count, so the first data row is clicked whatever headers the list
        // has.
        Screens.clickItem(lv, lv.getHeaderViewsCount());
        final Activity detail = Screens.next(list);
        assertTrue(detail instanceof TopicDetailActivity);
        final TextView content = (TextView) detail.findViewById(R.id.classtopic_detail_content);
        // The content loads after the screen opens, so its text is polled.
        Screens.waitFor(new Screens.Condition() {
            public boolean met() {
                return content.getText().toString().equals("数学题的内容");
            }
        });
        assertEquals(pupil.Nicheng, ((TextView) detail.findViewById(R.id.classtopic_detail_nikename)).getText().toString());
        View video = detail.findViewById(R.id.topic_respons_video);
        assertTrue(video.isShown());
        Screens.click(video);
        final Intent[] play = new Intent[1];
        // Polled because the player is started only after the tap has been handled; the started
        // intent must carry video/mp4.
        Screens.waitFor(new Screens.Condition() {
            public boolean met() {
                return (play[0] = shadowOf(detail).getNextStartedActivity()) != null;
            }
        });
        assertEquals("video/mp4", play[0].getType());

        Screens.click(detail.findViewById(R.id.classtopic_item_send));
        // An empty answer must only raise a toast.
        Screens.awaitToast("回复内容不能为空");
        Screens.type(detail, R.id.classtopic_item_answer, "第二题再想想");
        Screens.click(detail.findViewById(R.id.classtopic_item_send));
        final ListView comments = (ListView) detail.findViewById(R.id.classtopic_detail_commentlist);
        // The teacher's reply shows at row 0, with the store and the reply count both at one.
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
            // Inserted at index 0 so it is the newest reply and is expected at row 0 once the
            // detail is opened again.
            t.replies.add(0, p);
        }
        // Leaves the detail and opens the topic again from the same list, so the new detail loads
        // the added reply.
        Screens.click(detail.findViewById(R.id.titleLeft));
        Screens.clickItem(lv, lv.getHeaderViewsCount());
        final Activity again = Screens.next(list);
        final ListView comments2 = (ListView) again.findViewById(R.id.classtopic_detail_commentlist);
        awaitRow(comments2, 0, "我会了");
        Screens.click(row(comments2, 0).findViewById(R.id.classtopic_comment_replynum));
        // Tapping a reply's count aims the answer at its author, shown as "@ " and the nickname in
        // the hint.
        assertEquals("@ " + pupil.Nicheng, ((EditText) again.findViewById(R.id.classtopic_item_answer)).getHint().toString());
        Screens.type(again, R.id.classtopic_item_answer, "很好");
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .grantPermissions(android.Manifest.permission.CAMERA);
        // Opens the attachment options so the video button is present before the capture is
        // answered.
        Screens.click(again.findViewById(R.id.classtopic_item_add));
        attachVideo(again, R.id.classtopic_item_video);
        Screens.click(again.findViewById(R.id.classtopic_item_send));
        awaitRow(comments2, 0, "很好");
        // The sent reply names the pupil as its target, and its clip is one upload under
        // "reply:<id>" with Type 11.
        assertEquals(pupil.YonghuId, t.replies.get(0).BCustomerID);
        assertEquals(11, awaitFiles("reply:" + t.replies.get(0).Id, 1).get(0).Type);
        assertEquals(View.VISIBLE, row(comments2, 0).findViewById(R.id.classtopic_comment_video).getVisibility());
        assertTrue(rowText(comments2, 0).contains(pupil.Nicheng));
        // The next plain reply answers nobody.
        Screens.type(again, R.id.classtopic_item_answer, "大家加油");
        Screens.click(again.findViewById(R.id.classtopic_item_send));
        awaitRow(comments2, 0, "大家加油");
        // A target of 0 shows the @ choice was cleared after the previous send.
        assertEquals(0, t.replies.get(0).BCustomerID);

        Screens.click(again.findViewById(R.id.titleAdd));
        // Tapping the share button with no share finished must report it as cancelled.
        Screens.awaitToast("分享取消啦");
    }
}
