/*
 * Robolectric tests that drive the app's data-card screens end to end against the in-memory Store
 * reached through Screens. Each test seeds users, operations, questions or comments directly into
 * Screens.store() and logs in with Screens.login. It then clicks through the real views and checks
 * texts, list contents and started intents. Screens.next follows each newly started activity, and
 * Screens.waitFor polls a condition, because the cards fill their views asynchronously; awaitText
 * and awaitFriendList wrap that polling. The friend tests read the newest Store.Friend back to
 * check what the add-friend flows wrote, and the test that empties the friend groups restores them
 * in a finally block so later steps see the dictionary groups again.
 */
package com.fenvitra.jingzhieducation.datacard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenvitra.jingzhieducation.Patriarch.PatriarchHomePage.PatriarchCollectionDetailFragment;
import com.fenvitra.jingzhieducation.Patriarch.PatriarchMainActivity;
import com.fenvitra.jingzhieducation.R;
import com.fenvitra.jingzhieducation.Screens;
import com.fenvitra.jingzhieducation.ceping.CepingTabFragment;
import com.fenvitra.jingzhieducation.course.CourseFragment;
import com.fenvitra.jingzhieducation.qa.QuestionFragment;
import com.zenbeto.edu.base.WebActivity;
import com.zenbeto.edu.config.NetConfig;
import com.zenbeto.edu.live.parent.ParentLiveListActivity;
import com.zenbeto.edu.me.sns.AddFriendActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import apiserver.Store;

/** Data cards: student / parent cards, teacher card sections, friends. */
@RunWith(RobolectricTestRunner.class)
public class DataCardJobsTest {

    /**
     * One password for every seeded user: user() registers it as Store.md5(PASSWORD), while each
     * test passes the plain value to Screens.login.
     */
    private static final String PASSWORD = "card01";

    @Test
    public void studentCardShowsCountersAndActivityByDayWithLoadMore() throws Exception {
        Store.User student = user(Store.STUDENT, "13800000001", "小明");
        student.Xuexiao = "朝阳实验中学";
        student.XuexiaoId = "5";
        // Four operations on four dates, plus the question dated 03-02, make four distinct days.
        // The assertions expect the three newest on the first page and 2025-03-01 only after
        // "more". The only counter expected to read 2 is Tab_3, and OP_STUDY is the only kind
        // seeded twice.
        String[][] ops = {{"2025-03-01", Store.OP_TEST, "完成了测评"}, {"2025-03-02", Store.OP_STUDY, "学习了课程"},
                {"2025-03-03", Store.OP_NOTE, "记了笔记"}, {"2025-03-04", Store.OP_STUDY, "学习了课程"}};
        for (String[] op : ops) {
            student.operations.add(new Store.Operation(op[0], op[1], op[2]));
        }
        // The question is put straight into Store.questions, not into the operations list, yet it
        // is expected under 2025-03-02 with the "提问：" prefix.
        Store.Wenti question = new Store.Wenti();
        question.WentiId = Screens.store().newId();
        question.askerId = student.YonghuId;
        question.Biaoti = "二次函数怎么画图";
        question.CreatedTime = "2025-03-02 10:00:00";
        Screens.store().questions.put(question.WentiId, question);
        Activity main = Screens.login(Store.STUDENT, "13800000001", PASSWORD);
        main.findViewById(R.id.StudentMainActivity_RadioButton_My).performClick();
        // Lets the tab switch finish before the head photo of the My page is looked up and
        // clicked.
        Screens.idle();
        main.findViewById(R.id.student_Myfragmrent_headphoto).performClick();
        final Activity card = Screens.next(main);
        assertNotNull(Screens.fragment(card, UserInfoCardFragment.class));
        // The card loads its data after it opens, so the name is polled first; once it matches,
        // the other fields are read directly.
        awaitText(card, R.id.fragment_userinfo_tv_name, "小明");
        assertEquals("朝阳实验中学", text(card, R.id.fragment_userinfo_tv_xuexiao));
        assertEquals("1", text(card, R.id.fragment_userinfo_bottom_layout_Tab_0_Num));
        assertEquals("1", text(card, R.id.fragment_userinfo_bottom_layout_Tab_1_Num));
        assertEquals("2", text(card, R.id.fragment_userinfo_bottom_layout_Tab_3_Num));
        assertEquals("1", text(card, R.id.fragment_userinfo_bottom_layout_Tab_4_Num));
        final ListView days = (ListView) card.findViewById(R.id.fragment_userinfo_lv);
        assertEquals(3, days.getAdapter().getCount());
        // Days come newest first: item 0 is 2025-03-04 and item 2 is 2025-03-02, whose first entry
        // is the question rather than that day's study operation.
        assertEquals("2025-03-04", ((JB_OperationsOfDay) days.getAdapter().getItem(0)).getOperationDate());
        JB_OperationsOfDay second = (JB_OperationsOfDay) days.getAdapter().getItem(2);
        assertEquals("2025-03-02", second.getOperationDate());
        assertEquals("提问：二次函数怎么画图", second.getOperationList().get(0).getContent());
        assertEquals(View.VISIBLE, card.findViewById(R.id.fragment_userinfo_tv_more).getVisibility());

        // Back on the card, page 1 is shown again, not added to the rows already there.
        Screens.backTo(card);
        Screens.awaitUsable();
        // If the reload appended page 1 to the rows already there, this would read 6 (3 + 3)
        // instead of 3.
        assertEquals(3, days.getAdapter().getCount());

        // Loading the next page is asynchronous, so the test waits for the fourth day instead of
        // asserting right after the click.
        card.findViewById(R.id.fragment_userinfo_tv_more).performClick();
        Screens.waitFor(new Screens.Condition() {
            public boolean met() {
                return days.getAdapter().getCount() == 4;
            }
        });
        assertEquals("2025-03-01", ((JB_OperationsOfDay) days.getAdapter().getItem(3)).getOperationDate());
        // After the last day has been loaded, the "more" link is expected to disappear.
        assertEquals(View.GONE, card.findViewById(R.id.fragment_userinfo_tv_more).getVisibility());
    }

    @Test
    public void parentCardShowsProfessionAndItsTabs() throws Exception {
        Store.User parent = user(Store.PARENT, "13800000002", "王妈妈");
        parent.HangYeMiaoShu = "教育";
        parent.ZhiYe = "小学老师";
        // The parent collects the first dictionary article, which is the single row expected in
        // the list below.
        parent.collected.add(Screens.store().dict.articles.get(0).ID);
        Activity main = Screens.login(Store.PARENT, "13800000002", PASSWORD);
        main.findViewById(R.id.PatriarchMainActivity_RadioButton_My).performClick();
        Screens.idle();
        main.findViewById(R.id.patriarch_imageview_head).performClick();
        Activity card = Screens.next(main);
        awaitText(card, R.id.fragment_userinfo_tv_name, "王妈妈");
        assertEquals("王妈妈", text(card, R.id.tvTitle));
        // The profession line joins HangYeMiaoShu and ZhiYe with a single space.
        assertEquals("教育 小学老师", text(card, R.id.fragment_userinfo_tv_xuexiao));
        // On a parent card, Tab_3 and the load-more link are expected to be hidden, since the list
        // holds collected articles instead of activity days.
        assertEquals(View.GONE, card.findViewById(R.id.fragment_userinfo_bottom_layout_Tab_3).getVisibility());
        assertEquals(View.GONE, card.findViewById(R.id.fragment_userinfo_tv_more).getVisibility());
        // The articles the parent collected.
        ListView articles = (ListView) card.findViewById(R.id.fragment_userinfo_lv);
        assertEquals(1, articles.getAdapter().getCount());
        // getView with a null convertView inflates a standalone row, so its text and click
        // listener can be checked without laying out the list.
        View article = articles.getAdapter().getView(0, null, articles);
        assertEquals(Screens.store().dict.articles.get(0).Title,
                ((TextView) article.findViewById(R.id.item_collection_textview_bottom)).getText().toString());
        article.performClick();
        assertNotNull(Screens.fragment(Screens.next(card), PatriarchCollectionDetailFragment.class));

        card.findViewById(R.id.fragment_userinfo_bottom_layout_Tab_1).performClick();
        // getNextStartedActivity removes the intent it returns, so each tab click below is checked
        // against its own intent.
        assertEquals(WebActivity.class.getName(), shadowOf(card).getNextStartedActivity().getComponent().getClassName());
        card.findViewById(R.id.fragment_userinfo_bottom_layout_Tab_0).performClick();
        Intent lives = shadowOf(card).getNextStartedActivity();
        assertEquals(ParentLiveListActivity.class.getName(), lives.getComponent().getClassName());
        // The extra key is not named here: the first key the bundle iterates is taken. The check
        // therefore holds only while the parent's id is that first value.
        assertEquals(parent.YonghuId, lives.getExtras().get(lives.getExtras().keySet().iterator().next()));
        card.findViewById(R.id.fragment_userinfo_bottom_layout_Tab_2).performClick();
        Intent my = shadowOf(card).getNextStartedActivity();
        assertEquals(PatriarchMainActivity.class.getName(), my.getComponent().getClassName());
        // Tab_2 reopens the parent main activity with the boolean extra "My" set to true.
        assertTrue(my.getBooleanExtra("My", false));
    }

    @Test
    public void teacherCardShowsRatingCommentsAndOpensItsSections() throws Exception {
        Store.User teacher = user(Store.TEACHER, "13800000003", "张老师");
        teacher.XuexiaoId = "5";
        teacher.Xuexiao = "朝阳实验中学";
        teacher.GerenJianjie = "十年初中数学教学经验";
        Store.User student = user(Store.STUDENT, "13800000004", "小红");
        // Scores 5, 4 and 4. Types are 3, 3 and 5, so two comments are for tutoring and one is for
        // a live class.
        comment(student, teacher, 3, 5, "讲解清晰", "讲解清晰,耐心细致");
        comment(student, teacher, 3, 4, "很耐心", "");
        comment(student, teacher, 5, 4, "直播很精彩", "内容精彩");
        Activity main = Screens.login(Store.TEACHER, "13800000003", PASSWORD);
        main.findViewById(R.id.TeacherMyFragment_Iv_HeadPortrait).performClick();
        Activity card = Screens.next(main);
        awaitText(card, R.id.fragment_teacherinfo_tv_name, "张老师");
        assertEquals("张老师", text(card, R.id.tvTitle));
        assertEquals("朝阳实验中学", text(card, R.id.fragment_teacherinfo_tv_xuexiao));
        assertEquals("共3次评价", text(card, R.id.fragment_teacherinfo_tv_pingjiacishu));
        // The mean of the three scores is 13 / 3 = 4.33, which is expected to show with one
        // decimal as "4.3分".
        assertEquals("4.3分", text(card, R.id.fragment_teacherinfo_tv_fenshu));
        ListView comments = (ListView) card.findViewById(R.id.fragment_teacherinfo_lv);
        assertEquals(3, comments.getAdapter().getCount());
        // comment() inserts at index 0 of Store.comments, so "直播很精彩", the last one added, is
        // expected first.
        assertEquals("直播很精彩", ((JB_Pingjia) comments.getAdapter().getItem(0)).getContent());

        // The author's avatar on a comment opens the author's (student) card.
        comments.getAdapter().getView(0, null, comments).findViewById(R.id.item_teacherinfo_iv_touxiang).performClick();
        Activity author = Screens.next(card);
        assertNotNull(Screens.fragment(author, UserInfoCardFragment.class));
        awaitText(author, R.id.fragment_userinfo_tv_name, "小红");

        card.findViewById(R.id.fragment_teacherinfo_tv_about_teacher).performClick();
        Activity about = Screens.next(card);
        assertNotNull(Screens.fragment(about, AboutTeacherInfoFragment.class));
        assertEquals("张老师", text(about, R.id.tvTitle));
        assertEquals("十年初中数学教学经验", text(about, R.id.fragment_teacherinfo_tv_content));

        // All comments: the tutoring tab, then the live tab.
        card.findViewById(R.id.fragment_teacherinfo_tv_more).performClick();
        Activity more = Screens.next(card);
        assertTrue(more instanceof MorePingLunActivity);
        final MorePinglunFragment tutoring = Screens.fragment(more, MorePinglunFragment.class);
        // Only the two type-3 comments count on the tutoring tab, giving "共2次评价".
        assertEquals("共2次评价", ((TextView) tutoring.getView().findViewById(R.id.fragment_teacherinfo_tv_pingjiacishu))
                .getText().toString());
        final ListView tutoringList = list(tutoring.getView());
        // The wait requires position 1 to hold a non-null item, not just the count, because the
        // assertion below casts and reads that item directly.
        Screens.waitFor(new Screens.Condition() {
            public boolean met() {
                return tutoringList.getAdapter() != null && tutoringList.getAdapter().getCount() >= 2
                        && tutoringList.getAdapter().getItem(1) != null;
            }
        });
        assertEquals("很耐心", ((JB_Pingjia) tutoringList.getAdapter().getItem(1)).getContent());

        // The course, test and Q&A sections open on the teacher's lists.
        int[] sections = {R.id.fragment_teacherinfo_bottom_layout_course, R.id.fragment_teacherinfo_bottom_layout_evaluation,
                R.id.fragment_teacherinfo_bottom_layout_wenda};
        Class<?>[] pages = {CourseFragment.class, CepingTabFragment.class, QuestionFragment.class};
        // sections[i] and pages[i] are paired by index. asSubclass throws if a listed page class
        // is not a Fragment.
        for (int i = 0; i < sections.length; i++) {
            card.findViewById(sections[i]).performClick();
            Activity section = Screens.next(card);
            assertNotNull(Screens.fragment(section, pages[i].asSubclass(Fragment.class)));
        }
    }

    @Test
    public void addFriendsByPhoneThenOpenThemFromTheFriendList() throws Exception {
        Store.User student = user(Store.STUDENT, "13800000011", "小刚");
        Store.User teacher = user(Store.TEACHER, "13800000012", "李老师");
        Activity main = Screens.login(Store.STUDENT, "13800000011", PASSWORD);
        main.findViewById(R.id.StudentMainActivity_RadioButton_My).performClick();
        Screens.idle();
        main.findViewById(R.id.layout_student_StudentMyFragment_classbook).performClick();
        Activity zoon = Screens.next(main);
        ExpandableListView friends = awaitFriendList(zoon, R.id.studentzoon_contacts_list);
        // One group is expected per dictionary friend group, and group 1 is expected to be empty
        // before any friend is added.
        assertEquals(Screens.store().dict.friendGroups.size(), friends.getExpandableListAdapter().getGroupCount());
        assertEquals(0, friends.getExpandableListAdapter().getChildrenCount(1));

        zoon.findViewById(R.id.Title_right_Iv).performClick();
        popup().getContentView().findViewById(R.id.layout_popup_addfriend_tele).performClick();
        Activity add = Screens.next(zoon);
        assertTrue(add instanceof AddFriendActivity);
        // A seven-digit number is rejected with the format toast before the friend type is
        // checked.
        Screens.type(add, R.id.etPhone, "1380000");
        Screens.tap(add.findViewById(R.id.btAdd));
        Screens.awaitToast("请输入正确的手机号");
        // A registered, well-formed number still fails while no friend type is chosen.
        Screens.type(add, R.id.etPhone, "13800000012");
        Screens.tap(add.findViewById(R.id.btAdd));
        Screens.awaitToast("请选择好友类型");
        // Turned (recreated), the screen still offers the friend types.
        add = Screens.recreate(add);
        assertTrue(add.findViewById(R.id.tvSelectFriendType).isShown());
        Screens.tap(add.findViewById(R.id.tvSelectFriendType));
        ListView groups = (ListView) popup().getContentView().findViewById(R.id.Popup_listview_lv);
        // Position 1 selects "老师" and stores group 2. In the QR test, position 0 selects "同学" and
        // stores group 1, so in both cases the stored group is position + 1.
        groups.performItemClick(null, 1, 1);
        assertEquals("老师", text(add, R.id.tvSelectFriendType));
        Screens.tap(add.findViewById(R.id.btAdd));
        Screens.awaitToast("操作成功");
        // New friends are expected at the end of Store.friends, so the last entry is the one just
        // added.
        Store.Friend friend = Screens.store().friends.get(Screens.store().friends.size() - 1);
        assertEquals(student.YonghuId, friend.owner);
        assertEquals(teacher.YonghuId, friend.friend);
        assertEquals(2, friend.group);
        // No test seeds 13800000019 through user(), so this number is not registered.
        Screens.type(add, R.id.etPhone, "13800000019");
        Screens.tap(add.findViewById(R.id.btAdd));
        Screens.awaitToast("该手机号尚未注册");

        // The friend list, opened again, shows the teacher in the chosen group; a tap opens the card.
        main.findViewById(R.id.layout_student_StudentMyFragment_classbook).performClick();
        zoon = Screens.next(main);
        friends = awaitFriendList(zoon, R.id.studentzoon_contacts_list);
        assertEquals(1, friends.getExpandableListAdapter().getChildrenCount(1));
        friends.expandGroup(1);
        View child = friends.getExpandableListAdapter().getChildView(1, 0, true, null, friends);
        assertEquals("李老师", ((TextView) child.findViewById(R.id.studentzoon_textview_studentname)).getText().toString());
        // Flat position 2 counts group 0's header as 0, group 1's header as 1, then the first
        // child of the expanded group 1.
        friends.performItemClick(child, 2, 0);
        Activity card = Screens.next(zoon);
        assertNotNull(Screens.fragment(card, TeacherInfoFragment.class));
        awaitText(card, R.id.fragment_teacherinfo_tv_name, "李老师");
    }

    @Test
    public void scanAQrCodeThenAddTheFriendFromTheirCard() throws Exception {
        Store.User teacher = user(Store.TEACHER, "13800000021", "赵老师");
        Store.User student = user(Store.STUDENT, "13800000022", "小丽");
        Activity main = Screens.login(Store.TEACHER, "13800000021", PASSWORD);

        // With no friend groups, the circle opens empty.
        List<Store.Group> groups = Screens.store().dict.friendGroups;
        // The original list is kept in groups and swapped back in the finally block, even if an
        // assertion fails, so the steps below open a circle with the normal groups.
        Screens.store().dict.friendGroups = new ArrayList<Store.Group>();
        try {
            assertTrue(main.findViewById(R.id.TeacherMyFragment_linearlayout_circle).isShown());
            main.findViewById(R.id.TeacherMyFragment_linearlayout_circle).performClick();
            Activity empty = Screens.next(main);
            assertEquals(0, awaitFriendList(empty, R.id.teacherzoon_contacts_list).getExpandableListAdapter().getGroupCount());
            // The empty circle is expected to stay open rather than finish itself.
            assertTrue(!empty.isFinishing());
        } finally {
            Screens.store().dict.friendGroups = groups;
        }

        main.findViewById(R.id.TeacherMyFragment_linearlayout_circle).performClick();
        Activity zoon = Screens.next(main);
        awaitFriendList(zoon, R.id.teacherzoon_contacts_list);

        // The scanner stand-in returns no scan: the circle stays as it is.
        zoon.findViewById(R.id.Title_right_Iv).performClick();
        popup().getContentView().findViewById(R.id.layout_popup_addfriend_qcode).performClick();
        Intent scan = shadowOf(zoon).getNextStartedActivity();
        // The scan intent is started by hand and its result is forwarded with receiveResult,
        // because Robolectric does not hand results between activities on its own.
        Activity scanner = Screens.start(scan);
        assertTrue(scanner.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(scanner).getResultCode());
        shadowOf(zoon).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        Screens.idle();
        // A cancelled scan must start nothing further from the circle screen.
        assertNull(shadowOf(zoon).getNextStartedActivity());

        // A scan of something that is no data card.
        shadowOf(zoon).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", "http://example.com/?a=1"));
        Screens.awaitToast("无法识别该用户信息");

        // A scan of the student's card code opens the student's card.
        String code = NetConfig.H5_DataCard + student.YonghuKey + "&role=2&dev=scan";
        shadowOf(zoon).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", code));
        Activity card = Screens.next(zoon);
        awaitText(card, R.id.fragment_userinfo_tv_name, "小丽");

        card.findViewById(R.id.Title_right_Iv).performClick();
        popup().getContentView().findViewById(R.id.layout_popup_teacherinfo_add_friend).performClick();
        final Activity cardActivity = card;
        // The add-friend dialog is a DialogFragment tagged "Reservation" that appears only after
        // its fragment transaction runs, so its lookup is polled.
        Screens.waitFor(new Screens.Condition() {
            public boolean met() {
                return cardActivity.getFragmentManager().findFragmentByTag("Reservation") != null;
            }
        });
        View dialog = ((DialogFragment) card.getFragmentManager().findFragmentByTag("Reservation")).getView();
        dialog.findViewById(R.id.pop_addfrienfs_tv_confirm).performClick();
        // As on the phone screen, confirming without a friend type shows the type toast and adds
        // nothing.
        Screens.awaitToast("请选择好友类型");
        dialog.findViewById(R.id.pop_addfrienfs_tv_xuanzeleibie).performClick();
        ((ListView) popup().getContentView().findViewById(R.id.Popup_listview_lv)).performItemClick(null, 0, 0);
        assertEquals("同学", ((TextView) dialog.findViewById(R.id.pop_addfrienfs_tv_xuanzeleibie)).getText().toString());
        dialog.findViewById(R.id.pop_addfrienfs_tv_confirm).performClick();
        Screens.awaitToast("添加好友成功");
        Store.Friend friend = Screens.store().friends.get(Screens.store().friends.size() - 1);
        assertEquals(teacher.YonghuId, friend.owner);
        assertEquals(student.YonghuId, friend.friend);
        // Here the teacher is the owner and the scanned student is the friend, stored in group 1
        // after "同学" was picked.
        assertEquals(1, friend.group);
    }

    /** Waits until the friend list of the circle screen is filled, group by group. */
    private static ExpandableListView awaitFriendList(Activity zoon, int id) throws Exception {
        // Only waits for an adapter to be set; it does not wait for any particular rows or
        // children.
        final ExpandableListView list = (ExpandableListView) zoon.findViewById(id);
        Screens.waitFor(new Screens.Condition() {
            public boolean met() {
                return list.getExpandableListAdapter() != null;
            }
        });
        return list;
    }

    private static PopupWindow popup() {
        // Returns the popup most recently shown anywhere in the application. Call it right after
        // the click that opens the wanted popup, or an older one comes back.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** A registered user of this role with this nickname. */
    private static Store.User user(int role, String phone, String nick) {
        // An already registered phone is reused instead of added twice. Only the nickname is
        // reset, so earlier fields set on that user stay in place.
        Store.User u = Screens.store().user(role, phone);
        if (u == null) {
            u = Screens.store().addUser(role, phone, Store.md5(PASSWORD));
        }
        u.Nicheng = nick;
        return u;
    }

    /** A comment the author gave the teacher (by tutoring, 3, or in a live class, 5). */
    private static void comment(Store.User author, Store.User teacher, int type, int score, String content, String words) {
        Store.Comment c = new Store.Comment();
        c.Id = Screens.store().newId();
        c.CustomerID = author.YonghuId;
        c.BCustomerID = teacher.YonghuId;
        c.Type = type;
        c.CommentScore = score;
        c.Content = content;
        c.KeyWords = words;
        // The day comes from the last digit of the id. For example, Id 27 gives "2025-03-07", so
        // dates follow id order only within ten consecutive ids.
        c.CreateTime = "2025-03-0" + c.Id % 10;
        // Inserting at the front keeps the newest comment first in Store.comments.
        Screens.store().comments.add(0, c);
    }

    /** The first ListView inside a view. */
    private static ListView list(View view) {
        // Depth-first search that returns the first ListView in child order, checking the view
        // itself before its children, or null when there is none.
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView l = list(group.getChildAt(i));
                if (l != null) {
                    return l;
                }
            }
        }
        return null;
    }

    private static String text(Activity activity, int id) {
        // Throws ClassCastException if the id is not a TextView and NullPointerException if the
        // activity has no such view.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void awaitText(final Activity activity, final int id, final String text) throws Exception {
        Screens.waitFor(new Screens.Condition() {
            public boolean met() {
                // Polls until the text matches exactly, with no trimming, so a label with extra
                // characters never satisfies the wait.
                return text.equals(text(activity, id));
            }
        });
    }
}
