package com.fenvitra.jingzhieducation.qa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvitra.jingzhieducation.R;
import com.zenbeto.edu.media.PhotoMenuDialogFragment;
import com.fenvitra.jingzhieducation.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import apiserver.Store;

/** Questions and answers (jobs 24-31): browse, ask, view, answer, adopt, close / edit / pay, my lists, buy. */
@RunWith(RobolectricTestRunner.class)
public class QuestionJobsTest {

    /** A question another user asked, as the server keeps it. */
    private static Store.Wenti asked(String phone, double reward, int status, String text) {
        Store s = Screens.store();
        Store.User u = s.user(Store.STUDENT, phone);
        if (u == null) {
            u = s.addUser(Store.STUDENT, phone, Store.md5("pw1234"));
        }
        Store.Wenti q = new Store.Wenti();
        q.WentiId = s.newId();
        q.KeyID = Store.newKey();
        q.askerId = u.YonghuId;
        q.Nianji = 8;
        q.Kemu = 2;
        q.Shangjin = reward;
        q.status = status;
        q.Biaoti = "";
        q.Neirong = text;
        q.CreatedTime = "2024-05-01 10:00:00";
        s.questions.put(q.WentiId, q);
        return q;
    }

    /** The latest-questions list of the Q&A tab, once it shows this text; opens that question. */
    private static Activity openFromList(Activity main, final String text) throws Exception {
        final QuestionPagerFragment[] page = new QuestionPagerFragment[1];
        Screens.waitFor(new Screens.Condition() {
            public boolean met() {
                page[0] = Screens.fragment(main, QuestionPagerFragment.class);
                if (page[0] == null || page[0].getData() == null) {
                    return false;
                }
                for (int i = 0; i < page[0].getData().size(); i++) {
                    if (text.equals(page[0].getData().get(i).getWentiNeirong())) {
                        return true;
                    }
                }
                return false;
            }
        });
        ListView list = page[0].getListView();
        for (int i = 0; i < page[0].getData().size(); i++) {
            if (text.equals(page[0].getData().get(i).getWentiNeirong())) {
                list.performItemClick(null, i + 1, 0);
            }
        }
        Activity detail = Screens.next(main);
        assertTrue(detail instanceof QADetailsActivity);
        return detail;
    }

    private static QADetailAdapter details(Activity detail) {
        ListView lv = (ListView) detail.findViewById(R.id.lvDetails);
        return (QADetailAdapter) ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
    }

    /** Waits until the detail shows this many answers. */
    private static void awaitAnswers(final Activity detail, final int n) throws Exception {
        Screens.waitFor(new Screens.Condition() {
            public boolean met() {
                return details(detail).getCount() == n + 1; // the question header, then the answers
            }
        });
    }

    private static View answerRow(Activity detail, int i) {
        return details(detail).getView(i + 1, null, (ListView) detail.findViewById(R.id.lvDetails));
    }

    @Test
    public void teacherAnswersWithTextPictureAndVideo() throws Exception {
        Store.Wenti q = asked("13300000101", 0, 3, "三角形内角和为什么是180度");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO);
        Activity main = Screens.login(Store.TEACHER, "13300000102", "pw1234");
        main.findViewById(R.id.TeacherMainActivity_RadioButton_Questions).performClick();
        Screens.idle();
        Activity detail = openFromList(main, q.Neirong);
        awaitAnswers(detail, 0);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.sendBody).getVisibility());

        // Nothing typed, nothing attached: the app's own message.
        detail.findViewById(R.id.btnSend).performClick();
        Screens.awaitToast(detail.getString(R.string.hint_answer_not_null));

        // Voice input: the iFlytek stand-in reports an error and the text stays as typed.
        Screens.type(detail, R.id.etSpeechText, "内角和等于一个平角");
        detail.findViewById(R.id.ivSpeech).performClick();
        Screens.idle();
        assertEquals("内角和等于一个平角", ((TextView) detail.findViewById(R.id.etSpeechText)).getText().toString());

        // A picture from the album, cropped.
        detail.findViewById(R.id.ivImg).performClick();
        Screens.idle();
        Screens.fragment(detail, PhotoMenuDialogFragment.class).getDialog().findViewById(R.id.btnBrowseAlbum).performClick();
        ShadowActivity sa = shadowOf(detail);
        ShadowActivity.IntentForResult pick = sa.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        sa.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        ShadowActivity.IntentForResult crop = sa.getNextStartedActivityForResult();
        Uri out = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        write(new File(out.getPath()), png());
        sa.receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        // A video from the camera.
        detail.findViewById(R.id.ivVideo).performClick();
        ShadowActivity.IntentForResult video = sa.getNextStartedActivityForResult();
        Uri videoFile = video.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        write(new File(videoFile.getPath()), "a short clip".getBytes("UTF-8"));
        sa.receiveResult(video.intent, Activity.RESULT_OK, new Intent());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rl0).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rl1).getVisibility());

        detail.findViewById(R.id.btnSend).performClick();
        awaitAnswers(detail, 1);
        Store.Huida h = q.answers.get(0);
        assertEquals("内角和等于一个平角", h.Neirong);
        java.util.List<Store.FileDetail> files = Screens.store().upFiles.get("answer:" + h.HuidaID);
        assertEquals(2, files.size());
        View row = answerRow(detail, 0);
        assertEquals("内角和等于一个平角", ((TextView) row.findViewById(R.id.tvAnswerContent)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.ivPic0).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.btnVideo).getVisibility());
        assertEquals("", ((TextView) detail.findViewById(R.id.etSpeechText)).getText().toString());
    }

    private static void write(File f, byte[] data) throws Exception {
        f.getParentFile().mkdirs();
        FileOutputStream o = new FileOutputStream(f);
        o.write(data);
        o.close();
    }

    /** A 1x1 PNG. */
    private static byte[] png() {
        android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(1, 1, android.graphics.Bitmap.Config.ARGB_8888);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        b.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
