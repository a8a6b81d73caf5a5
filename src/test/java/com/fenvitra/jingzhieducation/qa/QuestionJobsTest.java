/*
 * Drives the question-and-answer screens under Robolectric against a store shared with the app.
 * Helpers put questions (Wenti) and answers (Huida) straight into Screens.store(). Tests then act
 * as a guest, student, teacher or parent and assert both what the screens show and how the store
 * changed. Status numbers are plain ints here. A seeded status-4 question, whose reward is unpaid,
 * stays off the latest list. Closing a question sets 1, and adopting an answer sets the question
 * to 5 and the answer to 1. Orders are read back from the store with lastOrder after each
 * checkout, with their type, target id and amount.
 */
package com.fenvitra.jingzhieducation.qa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HeaderViewListAdapter;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvitra.jingzhieducation.Base.BaseActivity;
import com.fenvitra.jingzhieducation.Config.JavaBean.student.JB_WenDaData;
import com.fenvitra.jingzhieducation.Pay.PayFargment;
import com.fenvitra.jingzhieducation.Pay.PayResultActivity;
import com.fenvitra.jingzhieducation.R;
import com.fenvitra.jingzhieducation.Widget.AffirmDialog;
import com.zenbeto.edu.filter.bar.FilterBarFragment;
import com.zenbeto.edu.filter.bar.ZidianListFragment;
import com.zenbeto.edu.pager.SearchPagerFragment;
import com.zenbeto.edu.media.PhotoMenuDialogFragment;
import com.fenvitra.jingzhieducation.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import apiserver.Store;

/** Questions and answers: browse, ask, view, answer, adopt, close / edit / pay, my lists, buy. */
@RunWith(RobolectricTestRunner.class)
public class QuestionJobsTest {

    /** A question another user asked, as the server keeps it. */
    private static Store.Wenti asked(String phone, double reward, int status, String text) {
        // Finds the student asker by phone or creates one. It then stores a question with a fixed
        // grade 8 and subject 2, an empty title and a fixed time; callers change fields on the
        // returned object where a test needs it.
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
        // A one-slot array lets the anonymous condition hand the fragment it found back to this
        // method, since a local variable captured by it cannot be reassigned.
        final QuestionPagerFragment[] page = new QuestionPagerFragment[1];
        Screens.waitFor(new Screens.Condition() {
            public boolean met() {
                // The fragment is looked up again on every poll, because it may not be attached or
                // loaded yet when the wait starts.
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
                // The click position is the data index plus one, matching one row the list view
                // holds ahead of the data.
                list.performItemClick(null, i + 1, 0);
            }
        }
        // The activity the click started must be a question detail screen.
        Activity detail = Screens.next(main);
        assertTrue(detail instanceof QADetailsActivity);
        return detail;
    }

    private static QADetailAdapter details(Activity detail) {
        ListView lv = (ListView) detail.findViewById(R.id.lvDetails);
        // The detail list wraps its adapter for header rows, so the QADetailAdapter is taken out
        // of the HeaderViewListAdapter.
        return (QADetailAdapter) ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
    }

    /** Waits until the detail has loaded and shows this many answers. */
    private static void awaitAnswers(final Activity detail, final int n) throws Exception {
        Screens.waitFor(new Screens.Condition() {
            public boolean met() {
                return details(detail).getCount() == n + 1; // the question header, then the answers
            }
        });
        // The header shows the list's summary at once; the detail itself comes under a wait dialog.
        Screens.awaitUsable();
    }

    private static View answerRow(Activity detail, int i) {
        // Builds answer i's row fresh from the adapter, with no view to reuse, so it always
        // reflects the adapter's current data. Index 0 is the question header, so answer i is at i
        // + 1.
        return details(detail).getView(i + 1, null, (ListView) detail.findViewById(R.id.lvDetails));
    }

    @Test
    public void teacherAnswersWithTextPictureAndVideo() throws Exception {
        // The question is open (status 3) and carries no reward.
        Store.Wenti q = asked("13300000101", 0, 3, "三角形内角和为什么是180度");
        // Granting camera and audio permission up front lets the video and voice paths run without
        // a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO);
        Activity main = Screens.login(Store.TEACHER, "13300000102", "pw1234");
        main.findViewById(R.id.TeacherMainActivity_RadioButton_Questions).performClick();
        Screens.idle();
        Activity detail = openFromList(main, q.Neirong);
        awaitAnswers(detail, 0);
        // The answer box is visible for a teacher. A guest gets GONE in guestViewsDetailAndShares.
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
        // The album pick must be an ACTION_PICK intent. It is answered with a content URI, after
        // which the app starts a crop whose output file the test writes before answering.
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        sa.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        ShadowActivity.IntentForResult crop = sa.getNextStartedActivityForResult();
        Uri out = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // A real PNG is written at the crop's output path, so the app finds an image file when the
        // crop result arrives.
        write(new File(out.getPath()), png());
        sa.receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        // A video from the camera.
        detail.findViewById(R.id.ivVideo).performClick();
        ShadowActivity.IntentForResult video = sa.getNextStartedActivityForResult();
        // The camera intent names its output file. Some bytes are written there before the result
        // is delivered, so the video attachment exists.
        Uri videoFile = video.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        write(new File(videoFile.getPath()), "a short clip".getBytes("UTF-8"));
        sa.receiveResult(video.intent, Activity.RESULT_OK, new Intent());
        // Both attachment slots show: one for the picture and one for the video.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rl0).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rl1).getVisibility());

        detail.findViewById(R.id.btnSend).performClick();
        awaitAnswers(detail, 1);
        Store.Huida h = q.answers.get(0);
        assertEquals("内角和等于一个平角", h.Neirong);
        // The uploads are kept under "answer:" plus the answer id. Two files means both the
        // picture and the video went up with the answer.
        java.util.List<Store.FileDetail> files = Screens.store().upFiles.get("answer:" + h.HuidaID);
        assertEquals(2, files.size());
        View row = answerRow(detail, 0);
        assertEquals("内角和等于一个平角", ((TextView) row.findViewById(R.id.tvAnswerContent)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.ivPic0).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.btnVideo).getVisibility());
        // After a successful send, the input is cleared.
        assertEquals("", ((TextView) detail.findViewById(R.id.etSpeechText)).getText().toString());

        // Meanwhile the asker closes the question: a further answer is refused, and the screen is usable again.
        q.status = 1;
        Screens.type(detail, R.id.etSpeechText, "补充：可以剪下三个角拼一拼");
        assertTrue(detail.findViewById(R.id.btnSend).isShown());
        Screens.tap(detail.findViewById(R.id.btnSend));
        Screens.awaitToast("该问题不能回答");
        // The refusal must also take down the modal wait dialog, or the screen would stay blocked.
        assertFalse("wait dialog still up", waiting(detail));
    }

    /** Whether the screen's wait dialog (modal, not cancelable) is up. */
    private static boolean waiting(Activity a) {
        // Casts to BaseActivity to reach its wait dialog. A dialog never created counts as not
        // waiting.
        ProgressDialog wait = ((BaseActivity) a).Dialog_Wait;
        return wait != null && wait.isShowing();
    }

    /** An answer by a teacher, as the server keeps it. */
    private static Store.Huida answered(Store.Wenti q, String phone, String text) {
        // Finds the teacher by phone or creates one, then appends an answer with a fixed time to
        // the question's list.
        Store s = Screens.store();
        Store.User u = s.user(Store.TEACHER, phone);
        if (u == null) {
            u = s.addUser(Store.TEACHER, phone, Store.md5("pw1234"));
        }
        Store.Huida h = new Store.Huida();
        h.HuidaID = s.newId();
        h.userId = u.YonghuId;
        h.Neirong = text;
        h.CreatedTime = "2024-05-02 10:00:00";
        q.answers.add(h);
        return h;
    }

    /**
     * No data yet counts as not shown, so waits built on this keep polling instead of failing.
     */
    private static boolean shows(SearchPagerFragment<JB_WenDaData> page, String text) {
        if (page.getData() == null) {
            return false;
        }
        for (JB_WenDaData d : page.getData()) {
            if (text.equals(d.getWentiNeirong())) {
                return true;
            }
        }
        return false;
    }

    /** Waits until the list page holds `in` (and not `out`). */
    private static void awaitList(final SearchPagerFragment<JB_WenDaData> page, final String in, final String out)
            throws Exception {
        // Both must hold in the same poll. This catches a list that has loaded the wanted question
        // but not yet dropped the other.
        Screens.waitFor(new Screens.Condition() {
            public boolean met() {
                return shows(page, in) && !shows(page, out);
            }
        });
    }

    /** The list page of the Q&A screen that loads from this endpoint. */
    private static QuestionPagerFragment pageOf(Activity a, String endpoint) {
        // The Q&A screen holds more than one question list page, and each is told apart by the end
        // of its load URL. This returns null when none matches.
        for (android.app.Fragment f : a.getFragmentManager().getFragments()) {
            if (f instanceof QuestionPagerFragment && ((QuestionPagerFragment) f).getUrl().endsWith(endpoint)) {
                return (QuestionPagerFragment) f;
            }
        }
        return null;
    }

    /** Picks the first real entry of the form's grade or subject list (a popup list). */
    private static String pick(Activity a, int id) throws Exception {
        a.findViewById(id).performClick();
        Screens.waitFor(new Screens.Condition() {
            public boolean met() {
                // The grade and subject choices open in a popup window, so the test waits until
                // the latest one is showing before reaching into its list.
                PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
                return p != null && p.isShowing();
            }
        });
        ListView lv = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.Popup_listview_lv);
        // Picks row 0 of the popup. The returned label is what the form field shows afterwards,
        // and the caller checks it.
        shadowOf(lv).performItemClick(0);
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** On the checkout, pays by Alipay: the stand-in answers unpaid, and the result screen says so. */
    private static void payByAlipay(Activity checkout) throws Exception {
        // Takes the payment option on the checkout. The next screen must be PayResultActivity
        // showing the pay_failure text, so no order is marked paid.
        checkout.findViewById(R.id.PayFragment_LinearLayout_zhifubao).performClick();
        Activity result = Screens.awaitNext(checkout);
        assertTrue(result instanceof PayResultActivity);
        assertEquals(result.getString(R.string.pay_failure),
                ((TextView) result.findViewById(R.id.result_tv_pay_result)).getText().toString());
    }

    /**
     * Returns the last order in the map's iteration order, or null when there are none. The tests
     * treat it as the order the checkout just made.
     */
    private static Store.Order lastOrder() {
        Store.Order last = null;
        for (Store.Order o : Screens.store().orders.values()) {
            last = o;
        }
        return last;
    }

    @Test
    public void guestBrowsesFiltersAndSearchesQuestions() throws Exception {
        // Three questions: subject 2 with no reward, subject 3 with a reward of 8, and an unpaid
        // one with status 4.
        asked("13300000201", 0, 3, "分数怎么约分");
        asked("13300000201", 8, 3, "过去完成时怎么用").Kemu = 3;
        asked("13300000201", 6, 4, "还没付悬赏的问题");
        Activity main = studentQA(null);
        // The latest list must show the open questions and not the status-4 one.
        awaitList(pageOf(main, "HuoquZuixinWenti"), "分数怎么约分", "还没付悬赏的问题");
        assertTrue(shows(pageOf(main, "HuoquZuixinWenti"), "过去完成时怎么用"));

        ((RadioButton) main.findViewById(R.id.titleRadioRight)).setChecked(true);
        // The right radio switches to the reward list, which holds the rewarded question but not
        // the one with reward 0.
        awaitList(pageOf(main, "HouquXuanshangWenti"), "过去完成时怎么用", "分数怎么约分");

        // Filter bar, subject tab: English.
        ((RadioButton) main.findViewById(R.id.titleRadioLeft)).setChecked(true);
        FilterBarFragment bar = Screens.fragment(main, FilterBarFragment.class);
        final ViewGroup tabs = (ViewGroup) bar.getView().findViewById(R.id.tabBody);
        // The filter bar builds its tabs after loading, so the test waits for a second tab before
        // clicking it.
        Screens.waitFor(new Screens.Condition() {
            public boolean met() {
                return tabs.getChildCount() > 1;
            }
        });
        tabs.getChildAt(1).performClick();
        Screens.idle();
        ListView subjects = (ListView) Screens.fragment(main, ZidianListFragment.class).getView();
        // Row 3 of the subject list must select the subject of the second question: after it, only
        // that question is listed.
        shadowOf(subjects).performItemClick(3);
        awaitList(pageOf(main, "HuoquZuixinWenti"), "过去完成时怎么用", "分数怎么约分");

        // Search.
        main.findViewById(R.id.titleSearch).performClick();
        Activity search = Screens.next(main);
        // The search for this text must find the first question and not the second.
        Screens.type(search, R.id.etSearch, "约分");
        search.findViewById(R.id.btSearch).performClick();
        Screens.idle();
        awaitList(Screens.fragment(search, QuestionPagerFragment.class), "分数怎么约分", "过去完成时怎么用");
    }

    @Test
    public void studentAsksWithRewardAndReachesTheCheckout() throws Exception {
        Activity main = studentQA("13300000301");
        main.findViewById(R.id.titleAdd).performClick();
        Activity form = Screens.next(main);
        // The add button opens the question form.
        assertTrue(Screens.fragment(form, StudentDialogistPublishFragment.class) != null);

        // No text: the app's own message.
        form.findViewById(R.id.Title_right_tv).performClick();
        Screens.awaitToast(form.getString(R.string.hint_input_detailed_question));

        Screens.type(form, R.id.StudentDialogistPublishFragment_edt_NeiRong, "这道几何题怎么添辅助线");
        // Two photos of the problem from the album (on the SD card), cropped, one in each slot.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowActivity sa = shadowOf(form);
        for (int slot : new int[]{R.id.StudentDialogistPublishFragment_iv_TiMuTuPian_1,
                R.id.StudentDialogistPublishFragment_iv_TiMuTuPian_2}) {
            assertTrue(form.findViewById(slot).isShown());
            // The menu first closed with its Cancel: the slot stays empty and opens the menu again.
            form.findViewById(slot).performClick();
            Screens.idle();
            View cancel = Screens.fragment(form, PhotoMenuDialogFragment.class).getDialog().findViewById(R.id.btnCancel);
            assertTrue(cancel.isShown());
            Screens.click(cancel);
            form.findViewById(slot).performClick();
            Screens.idle();
            Screens.fragment(form, PhotoMenuDialogFragment.class).getDialog().findViewById(R.id.btnBrowseAlbum).performClick();
            ShadowActivity.IntentForResult pick = sa.getNextStartedActivityForResult();
            sa.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/9")));
            ShadowActivity.IntentForResult crop = sa.getNextStartedActivityForResult();
            Uri out = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            write(new File(out.getPath()), png());
            sa.receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
            Screens.idle();
        }
        // Each filled slot shows its delete icon.
        assertEquals(View.VISIBLE, form.findViewById(R.id.ivDelete1).getVisibility());
        assertEquals(View.VISIBLE, form.findViewById(R.id.ivDelete2).getVisibility());
        // Drains the record of started activities, so only screens started after this point are
        // left for the checks that follow.
        while (sa.getNextStartedActivity() != null) {
            // the album and crop screens were answered above
        }
        Screens.type(form, R.id.StudentDialogistPublishFragment_edt_ShangJin, "5");
        // With text and a reward but no grade, submitting asks for a grade.
        form.findViewById(R.id.Title_right_tv).performClick();
        Screens.awaitToast(form.getString(R.string.hint_select_grade));
        assertEquals("一年级", pick(form, R.id.StudentDialogistPublishFragment_tv_NianJi));
        assertEquals("语文", pick(form, R.id.StudentDialogistPublishFragment_tv_KeMu));
        // A reward of just "." is not a number: the reward hint, and the form stays.
        Screens.type(form, R.id.StudentDialogistPublishFragment_edt_ShangJin, ".");
        assertTrue(form.findViewById(R.id.Title_right_tv).isShown());
        Screens.tap(form.findViewById(R.id.Title_right_tv));
        Screens.awaitToast(form.getString(R.string.hint_input_more_reward_money));
        Screens.type(form, R.id.StudentDialogistPublishFragment_edt_ShangJin, "5");
        form.findViewById(R.id.Title_right_tv).performClick();
        Screens.waitFor(new Screens.Condition() {
            public boolean met() {
                return Screens.fragment(form, AffirmDialog.class) != null;
            }
        });
        // The success dialog asks whether to pay now.
        View dialog = Screens.fragment(form, AffirmDialog.class).getView();
        assertEquals(form.getString(R.string.hint_release_question_success_is_peynow),
                ((TextView) dialog.findViewById(R.id.StudentDialog_publishok_tv_content)).getText().toString());
        Store.Wenti q = null;
        for (Store.Wenti w : Screens.store().questions.values()) {
            if (w.Neirong.equals("这道几何题怎么添辅助线")) {
                q = w;
            }
        }
        // The saved question is unpaid (status 4) with reward 5. The first grade and subject rows
        // are stored as 1 and 1, and there are two images.
        assertEquals(4, q.status);
        assertEquals(5.0, q.Shangjin, 0);
        assertEquals(1, q.Nianji);
        assertEquals(1, q.Kemu);
        assertEquals(2, q.images.size());
        for (String url : q.images) {
            // Each image URL's last path segment must name a stored file with content, which shows
            // the upload reached the store.
            assertTrue(Screens.store().files.get(url.substring(url.lastIndexOf('/') + 1)).length > 0);
        }

        dialog.findViewById(R.id.StudentDialog_publishok_btn_true).performClick();
        Activity checkout = Screens.next(form);
        assertTrue(Screens.fragment(checkout, PayFargment.class) != null);
        payByAlipay(checkout);
        Store.Order o = lastOrder();
        // Order type 3 is a question reward: it targets the question, carries its 5.0 and stays
        // unpaid, and the question stays at status 4.
        assertEquals(3, o.ot);
        assertEquals(q.WentiId, o.id);
        assertEquals(5.0, o.amount, 0);
        assertTrue(!o.paid);
        assertEquals(4, q.status);
    }

    @Test
    public void guestViewsDetailAndShares() throws Exception {
        Store.Wenti q = asked("13300000501", 3, 3, "光合作用需要哪些条件");
        answered(q, "13300000502", "光照、二氧化碳和水");
        for (String name : new String[]{"q26a.png", "q26b.png"}) {
            Screens.store().files.put(name, png());
            q.images.add(System.getProperty("api.base").replace("Services/", "files/" + name));
        }
        Activity main = studentQA(null);
        // Turned (recreated), the detail still shows the question.
        Activity detail = Screens.recreate(openFromList(main, q.Neirong));
        awaitAnswers(detail, 1);
        View head = details(detail).getView(0, null, null);
        assertEquals(View.VISIBLE, head.findViewById(R.id.ivPic0).getVisibility());
        assertEquals(View.VISIBLE, head.findViewById(R.id.ivPic1).getVisibility());
        assertEquals(q.Neirong, ((TextView) head.findViewById(R.id.tvAnswerContent)).getText().toString());
        // A reward of 3 is shown with two decimals, as "3.00".
        assertEquals("3.00", ((TextView) head.findViewById(R.id.tvPay)).getText().toString());
        assertEquals("光照、二氧化碳和水",
                ((TextView) answerRow(detail, 0).findViewById(R.id.tvAnswerContent)).getText().toString());
        // A guest can't answer.
        assertEquals(View.GONE, detail.findViewById(R.id.sendBody).getVisibility());
        // Share: the Umeng stand-in cancels.
        detail.findViewById(R.id.Title_right_Iv).performClick();
        // Share ends in the cancel toast.
        Screens.awaitToast("分享取消啦");
    }

    /** The student main screen (guest when phone is null) on its Q&A tab, once its home page has loaded. */
    private static Activity studentQA(String phone) throws Exception {
        // A guest goes through the start screen's student entry, and anyone else logs in. Either
        // way the screen must be usable before the Q&A tab is clicked.
        Activity main;
        if (phone == null) {
            Activity start = Screens.launch(null);
            start.findViewById(R.id.StartAppActivity_LinearLayout_student).performClick();
            main = Screens.next(start);
        } else {
            main = Screens.login(Store.STUDENT, phone, "pw1234");
        }
        Screens.awaitUsable();
        main.findViewById(R.id.StudentMainActivity_RadioButton_Dialogist).performClick();
        Screens.idle();
        return main;
    }

    private static TextView headText(Activity detail, int id) {
        // Builds the header fresh each call, so a status change made after a wait is what gets
        // read.
        return (TextView) details(detail).getView(0, null, null).findViewById(id);
    }

    @Test
    public void askerAdoptsAnAnswer() throws Exception {
        Store.Wenti q = asked("13300000601", 0, 3, "怎样背单词记得牢");
        Store.Huida h = answered(q, "13300000602", "分组记忆，隔天复习");
        Activity detail = openFromList(studentQA("13300000601"), q.Neirong);
        awaitAnswers(detail, 1);
        View row = answerRow(detail, 0);
        assertEquals(View.GONE, row.findViewById(R.id.ivAccepted).getVisibility());
        // Accepting must set the loaded detail's status to 5. In the store the answer becomes
        // status 1 and the question status 5.
        row.findViewById(R.id.btnAccept).performClick();
        Screens.waitFor(new Screens.Condition() {
            public boolean met() {
                return details(detail).getDetail().getWentiZhuangtai() == 5;
            }
        });
        assertEquals(1, h.status);
        assertEquals(5, q.status);
        // The row is rebuilt to read the new state: the accepted mark shows and the accept button
        // is gone.
        row = answerRow(detail, 0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.ivAccepted).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.btnAccept).getVisibility());
        assertEquals(detail.getString(R.string.accepted), headText(detail, R.id.tvQuestionStatus).getText().toString());
    }

    @Test
    public void adoptingAnAnswerOfAnEndedQuestionIsRefused() throws Exception {
        Store.Wenti q = asked("13300000611", 0, 3, "文章中心思想怎么概括");
        answered(q, "13300000612", "先找每段的中心句");
        Activity detail = openFromList(studentQA("13300000611"), q.Neirong);
        awaitAnswers(detail, 1);
        // The question ends while the asker reads it: the adoption is refused, and the screen is usable again.
        q.status = 2;
        View accept = answerRow(detail, 0).findViewById(R.id.btnAccept);
        assertEquals(View.VISIBLE, accept.getVisibility());
        Screens.tap(accept);
        Screens.awaitToast("该问题不能采纳答案");
        assertFalse("wait dialog still up", waiting(detail));
    }

    @Test
    public void askerEditsClosesAndPaysOwnQuestions() throws Exception {
        final Store.Wenti open = asked("13300000701", 0, 3, "电流的方向怎么规定");
        Store.Wenti unpaid = asked("13300000701", 6, 4, "浮力公式怎么推导");
        Activity main = studentQA("13300000701");
        final Activity detail = openFromList(main, open.Neirong);
        awaitAnswers(detail, 0);

        // Edit: the form opens on the question, its grade and subject fixed.
        details(detail).getView(0, null, null).findViewById(R.id.btnEdit).performClick();
        Activity form = Screens.next(detail);
        assertEquals(form.getString(R.string.edit_question), ((TextView) form.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("初二", ((TextView) form.findViewById(R.id.StudentDialogistPublishFragment_tv_NianJi)).getText().toString());
        Screens.type(form, R.id.StudentDialogistPublishFragment_edt_NeiRong, "电流的方向是怎么规定的？");
        form.findViewById(R.id.Title_right_tv).performClick();
        Screens.waitFor(new Screens.Condition() {
            public boolean met() {
                return Screens.fragment(form, AffirmDialog.class) != null;
            }
        });
        assertEquals(form.getString(R.string.hint_edit_question_success), ((TextView) Screens.fragment(form, AffirmDialog.class)
                .getView().findViewById(R.id.StudentDialog_publishok_tv_content)).getText().toString());
        // Saving writes the new text into the stored question.
        assertEquals("电流的方向是怎么规定的？", open.Neirong);

        // Close.
        details(detail).getView(0, null, null).findViewById(R.id.btnClose).performClick();
        Screens.waitFor(new Screens.Condition() {
            public boolean met() {
                return open.status == 1 && details(detail).getDetail().getWentiZhuangtai() == 1;
            }
        });
        assertEquals(detail.getString(R.string.closed), headText(detail, R.id.tvQuestionStatus).getText().toString());

        // Pay the reward of the unpaid one, from its detail (reached through my questions).
        main.findViewById(R.id.StudentMainActivity_RadioButton_My).performClick();
        Screens.idle();
        // The unpaid question is reached through the My tab's questions list rather than the
        // latest list, which leaves status-4 questions out.
        main.findViewById(R.id.layout_student_StudentMyFragment_answers).performClick();
        Activity mine = Screens.next(main);
        Activity unpaidDetail = openFromList(mine, unpaid.Neirong);
        awaitAnswers(unpaidDetail, 0);
        View pay = details(unpaidDetail).getView(0, null, null).findViewById(R.id.btnPay);
        assertEquals(View.VISIBLE, pay.getVisibility());
        pay.performClick();
        Activity checkout = Screens.next(unpaidDetail);
        payByAlipay(checkout);
        Store.Order o = lastOrder();
        assertEquals(3, o.ot);
        // Paying from the detail makes a type-3 order for the reward of 6. The failed payment
        // leaves the question at status 4.
        assertEquals(6.0, o.amount, 0);
        assertEquals(4, unpaid.status);
    }

    /** Q1 asked (unpaid) by the student with this phone, who answered Q2 of someone else. */
    private static Object[] askedAndAnswered(String student, String other) {
        // The asker must be created first, because the reply's author is looked up by the same
        // phone two lines below. Both texts end with the phone, so each call's questions can be
        // told apart.
        Store.Wenti mine = asked(student, 4, 4, "文言文虚词怎么区分" + student);
        Store.Wenti theirs = asked(other, 0, 3, "化学方程式怎么配平" + student);
        Store.Huida reply = new Store.Huida();
        reply.HuidaID = Screens.store().newId();
        reply.userId = Screens.store().user(Store.STUDENT, student).YonghuId;
        reply.Neirong = "先配原子个数最多的元素";
        reply.CreatedTime = "2024-05-03 09:00:00";
        theirs.answers.add(reply);
        // Returns, in this order, the unpaid own question, the other question and the reply to it.
        // Callers cast each element back to its type.
        return new Object[]{mine, theirs, reply};
    }

    @Test
    public void myQuestionsAndMyAnswers() throws Exception {
        Object[] data = askedAndAnswered("13300000801", "13300000802");
        Activity main = studentQA("13300000801");
        main.findViewById(R.id.StudentMainActivity_RadioButton_My).performClick();
        Screens.idle();
        main.findViewById(R.id.layout_student_StudentMyFragment_answers).performClick();
        Activity list = Screens.next(main);
        checkMine(list, (Store.Wenti) data[0], (Store.Wenti) data[1], (Store.Huida) data[2], true);
    }

    @Test
    public void parentSeesTheChildsQuestionsAndAnswers() throws Exception {
        Object[] data = askedAndAnswered("13300000811", "13300000812");
        // The parent is linked to the student who wrote the reply, so the parent's Q&A tab lists
        // that child's questions and answers.
        Store.User parent = Screens.store().addUser(Store.PARENT, "13300000813", Store.md5("pw1234"));
        parent.children.add(((Store.Huida) data[2]).userId);
        Activity home = Screens.login(Store.PARENT, "13300000813", "pw1234");
        home.findViewById(R.id.PatriarchMainActivity_RadioButton_Dialogist).performClick();
        Screens.idle();
        // Passing false skips the pay-now check, which applies only on one's own list.
        checkMine(home, (Store.Wenti) data[0], (Store.Wenti) data[1], (Store.Huida) data[2], false);
    }

    /** Left: the questions (on one's own list an unpaid one offers to pay); right: the answers, a row opens its question. */
    private static void checkMine(final Activity a, Store.Wenti mine, Store.Wenti other, Store.Huida reply, boolean own)
            throws Exception {
        final QuestionPagerFragment questions = Screens.fragment(a, QuestionPagerFragment.class);
        // The question list must hold the own question and not the one merely answered.
        awaitList(questions, mine.Neirong, other.Neirong);
        if (own) {
            // Row 0 is read as the own unpaid question, and its corner text must offer to pay now.
            View row = questions.getAdapter().getView(0, null, questions.getListView());
            assertEquals(a.getString(R.string.pay_now),
                    ((TextView) row.findViewById(R.id.item_student_newdialogist_tv_RightBottm)).getText().toString());
        }
        ((RadioButton) a.findViewById(R.id.titleRadioRight)).setChecked(true);
        // The right radio brings up the answers list, which must hold exactly the one reply.
        Screens.waitFor(new Screens.Condition() {
            public boolean met() {
                AnswerPagerFragment answers = Screens.fragment(a, AnswerPagerFragment.class);
                return answers != null && answers.getData() != null && answers.getData().size() == 1;
            }
        });
        AnswerPagerFragment answers = Screens.fragment(a, AnswerPagerFragment.class);
        assertEquals(reply.Neirong, answers.getData().get(0).getContent());
        // The reply carries the key of the question it answers.
        assertEquals(other.KeyID, answers.getData().get(0).getKeyID());
        // Position 1 is the first answer, one past the data index as in openFromList. It opens
        // that answer's question, with one answer, under its header.
        answers.getListView().performItemClick(null, 1, 0);
        Activity detail = Screens.next(a);
        awaitAnswers(detail, 1);
        assertEquals(other.Neirong, headText(detail, R.id.tvAnswerContent).getText().toString());
    }

    @Test
    public void viewerBuysTheAdoptedAnswer() throws Exception {
        // The question has a reward of 10 and is at status 5, and its answer is marked adopted
        // (status 1).
        Store.Wenti q = asked("13300000901", 10, 5, "二次函数最值怎么求");
        Store.Huida h = answered(q, "13300000902", "配方后看开口方向");
        h.status = 1;
        Activity detail = openFromList(studentQA("13300000903"), q.Neirong);
        awaitAnswers(detail, 1);
        View row = answerRow(detail, 0);
        Button buy = (Button) row.findViewById(R.id.btnAnswerPay);
        assertEquals(View.VISIBLE, buy.getVisibility());
        // For a third student the adopted answer is hidden behind a buy button priced "1.00".
        assertEquals(View.GONE, row.findViewById(R.id.answerBody).getVisibility());
        assertEquals(detail.getString(R.string.pay_answer, "1.00"), buy.getText().toString());
        buy.performClick();
        Activity checkout = Screens.next(detail);
        payByAlipay(checkout);
        Store.Order o = lastOrder();
        // Order type 8 targets the answer with amount 1.0. Since the payment fails, the answer
        // gains no buyer.
        assertEquals(8, o.ot);
        assertEquals(h.HuidaID, o.id);
        assertEquals(1.0, o.amount, 0);
        assertTrue(h.buyers.isEmpty());
    }

    private static void write(File f, byte[] data) throws Exception {
        // Creates the parent directories first, because the intent's output path may point into a
        // folder that does not exist yet.
        f.getParentFile().mkdirs();
        FileOutputStream o = new FileOutputStream(f);
        o.write(data);
        o.close();
    }

    /** A 1x1 PNG. */
    private static byte[] png() {
        // A one-pixel ARGB bitmap compressed as PNG gives bytes that decode as an image. PNG is
        // lossless, so the quality argument does not change the result.
        android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(1, 1, android.graphics.Bitmap.Config.ARGB_8888);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        b.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
