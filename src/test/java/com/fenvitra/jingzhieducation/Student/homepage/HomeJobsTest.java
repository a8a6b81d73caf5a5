/*
 * Robolectric tests that drive the student and parent home screens against the fake server's
 * `Store`, which each test seeds or logs into through `Screens`. Each test clicks real views and
 * waits with `Screens.waitFor` polling until asynchronous loading shows up. It then checks list
 * adapters, the URLs the WebViews were told to load, toasts and the records kept in `Store`. The
 * helpers `awaitBanners`, `parentHome` and `articles` hide the waiting, and they look views up
 * afresh because some screens are rebuilt while a test runs.
 */
package com.fenvitra.jingzhieducation.Student.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.fenvitra.jingzhieducation.Config.JavaBean.student.JB_WenDaData;
import com.fenvitra.jingzhieducation.Patriarch.PatriarchHomePage.PatriarchCollectionDetailFragment;
import com.fenvitra.jingzhieducation.Patriarch.PatriarchHomePage.PatriarchHomePageFragment;
import com.fenvitra.jingzhieducation.R;
import com.fenvitra.jingzhieducation.Screens;
import com.fenvitra.jingzhieducation.datacard.TeacherInfoFragment;
import com.fenvitra.jingzhieducation.qa.QADetailsActivity;
import com.fenvitra.jingzhieducation.qa.QuestionFragment;

import com.fenvitra.jingzhieducation.Config.JavaBean.student.JB_HuoquKecheng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import apiserver.Store;

/** Home pages: the student's dashboard, the parent's articles, international courses. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    /**
     * Waits until the banner indicator container has at least one child dot, which callers treat
     * as the sign that the home page finished loading its banners; the container is looked up
     * once, so it must already exist when this is called.
     */
    private static void awaitBanners(Activity main, int id) throws Exception {
        final ViewGroup dots = (ViewGroup) main.findViewById(id);
        Screens.waitFor(new Screens.Condition() {
            public boolean met() {
                return dots.getChildCount() > 0;
            }
        });
    }

    @Test
    public void guestStudentHomeShowsBannersAndNewestQuestions() throws Exception {
        Store s = Screens.store();
        Store.User asker = s.addUser(Store.STUDENT, "13300001001", Store.md5("pw1234"));
        // The question is put straight into the store's map so the newest-questions list has a
        // known first row; the test later expects its grade 9 and subject 4 to be shown as 初三 and
        // 物理.
        Store.Wenti q = new Store.Wenti();
        q.WentiId = s.newId();
        q.KeyID = Store.newKey();
        q.askerId = asker.YonghuId;
        q.Nianji = 9;
        q.Kemu = 4;
        q.status = 3;
        q.Biaoti = "";
        q.Neirong = "串联和并联电路怎么区分";
        q.CreatedTime = "2024-06-01 08:00:00";
        s.questions.put(q.WentiId, q);
        // A course by a separately added teacher gives the lessons list a row whose title can be
        // checked.
        Store.Course c = new Store.Course();
        c.ID = s.newId();
        c.KeyID = Store.newKey();
        c.teacherId = s.addUser(Store.TEACHER, "13300001002", Store.md5("pw1234")).YonghuId;
        c.Title = "电路基础";
        c.Content = c.Keywords = c.GradeName = c.SubjectName = c.CreatedTime = "";
        s.courses.put(c.ID, c);

        // Launching with null and tapping the student entry reaches the main screen without
        // logging in.
        Activity start = Screens.launch(null);
        start.findViewById(R.id.StartAppActivity_LinearLayout_student).performClick();
        Activity main = Screens.next(start);
        awaitBanners(main, R.id.StudentHomepage_viewpager_indicator);
        // The home page is expected to add one indicator dot per banner in the store's dictionary.
        assertEquals(s.dict.banners.size(),
                ((ViewGroup) main.findViewById(R.id.StudentHomepage_viewpager_indicator)).getChildCount());
        ListView newest = (ListView) main.findViewById(R.id.StudentHomePage_Lv_NewDialogist);
        // Reads the adapter's data item rather than a row view, so the check does not depend on
        // layout.
        JB_WenDaData first = (JB_WenDaData) newest.getAdapter().getItem(0);
        assertEquals(q.Neirong, first.getWentiNeirong());
        assertEquals("初三", first.getNianjiMingcheng());
        assertEquals("物理", first.getKemuMingcheng());
        ListView lessons = (ListView) main.findViewById(R.id.StudentHomePage_Lv_Lessons);
        assertEquals(c.Title, ((JB_HuoquKecheng) lessons.getAdapter().getItem(0)).getTitle());

        // Clicks position 0 with a null view; the list's item listener is expected to open
        // `QADetailsActivity`.
        newest.performItemClick(null, 0, 0);
        Activity detail = Screens.next(main);
        assertTrue(detail instanceof QADetailsActivity);

        // Back on the home page the banners are loaded again and start on the first one again.
        final ViewPager banners = (ViewPager) main.findViewById(R.id.StudentHomepage_viewPager);
        // The adapter is captured before leaving, because the wait below detects the reload only
        // by a different adapter instance being set.
        final PagerAdapter before = banners.getAdapter();
        // Pager position 1, not 0, is the first banner, and the same position is expected again
        // after the reload.
        assertEquals(1, banners.getCurrentItem());
        Screens.backTo(main);
        Screens.waitFor(new Screens.Condition() {
            public boolean met() {
                return banners.getAdapter() != before;
            }
        });
        assertEquals(1, banners.getCurrentItem());

        main.findViewById(R.id.StudentHomePage_tv_MoreNewDialogist).performClick();
        // Lets the tab switch and fragment transaction run before the Q&A radio button and
        // `QuestionFragment` are checked.
        Screens.idle();
        assertTrue(((RadioButton) main.findViewById(R.id.StudentMainActivity_RadioButton_Dialogist)).isChecked());
        assertTrue(Screens.fragment(main, QuestionFragment.class).isVisible());
    }

    @Test
    public void internationalCoursesPageAndItsBackCall() throws Exception {
        Activity main = Screens.login(Store.STUDENT, "13300001101", "pw1234");
        awaitBanners(main, R.id.StudentHomepage_viewpager_indicator);
        main.findViewById(R.id.StudentHomePage_international).performClick();
        Activity page = Screens.next(main);
        InternationalFragment f = Screens.fragment(page, InternationalFragment.class);
        // The shadow reports the last URL the `WebView` was asked to load; no page is fetched.
        String url = shadowOf((WebView) f.getView().findViewById(R.id.WebView)).getLastLoadedUrl();
        // The user's key is read back from the store and must appear as a path segment of the
        // course list URL.
        String key = Screens.store().user(Store.STUDENT, "13300001101").YonghuKey;
        assertTrue(url, url.startsWith("http://m.learnhub.example/InternationalCourse/CourseList?customerkey="));
        assertTrue(url, url.contains("/" + key + "/stu/"));
        // The page's back button calls window.JZSoft.Jzmobile("pageback").
        f.Jzmobile("pageback");
        assertTrue(page.isFinishing());
    }

    /** The parent home fragment now shown (favouriting builds a new one). */
    private static PatriarchHomePageFragment parentHome(Activity main) {
        // Keeps the last visible `PatriarchHomePageFragment` found, because favouriting adds a new
        // one while older ones may remain hidden; returns null if none is visible.
        PatriarchHomePageFragment shown = null;
        for (Fragment f : main.getFragmentManager().getFragments()) {
            if (f instanceof PatriarchHomePageFragment && !f.isHidden()) {
                shown = (PatriarchHomePageFragment) f;
            }
        }
        return shown;
    }

    /**
     * Waits until the visible parent home has a view and a non-empty article list, then looks it
     * up again. Callers must call this again after each rebuild rather than reuse an old list.
     */
    private static ListView articles(final Activity main) throws Exception {
        Screens.waitFor(new Screens.Condition() {
            public boolean met() {
                PatriarchHomePageFragment home = parentHome(main);
                return home != null && home.getView() != null
                        && ((ListView) home.getView().findViewById(R.id.Patriarch_HomePage_collection_Lv)).getCount() > 0;
            }
        });
        return (ListView) parentHome(main).getView().findViewById(R.id.Patriarch_HomePage_collection_Lv);
    }

    @Test
    public void parentReadsSharesAndCollectsAnArticle() throws Exception {
        // The author's key is passed to the article page's bridge at the end to open that
        // teacher's data card.
        Store.User author = Screens.store().addUser(Store.TEACHER, "13300001201", Store.md5("pw1234"));
        Activity main = Screens.login(Store.PARENT, "13300001202", "pw1234");
        Store.User parent = Screens.store().user(Store.PARENT, "13300001202");
        ListView list = articles(main);
        // The carousel opens on the first ad (page 0 is a copy of the last one).
        assertEquals(1, ((ViewPager) parentHome(main).getView().findViewById(R.id.PatriarchHomepage_viewPager)).getCurrentItem());
        Store.Zixun article = Screens.store().dict.articles.get(0);
        assertEquals(Screens.store().dict.articles.size(), list.getCount());
        // Builds row 0 straight from the adapter with no recycled view, so clicks on its children
        // reach the adapter's listeners.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(article.Title, ((TextView) row.findViewById(R.id.item_collection_textview_bottom)).getText().toString());

        // Favourite: the server keeps it, the home is rebuilt with the new count.
        row.findViewById(R.id.layout_patriarch_item_collection).performClick();
        Screens.awaitToast("收藏成功!");
        // The store's record of the parent's favourites must now hold the article's ID.
        assertTrue(parent.collected.contains(article.ID));
        // Each poll calls `articles` again, since the home fragment is rebuilt after favouriting;
        // the first row's count should become "1".
        Screens.waitFor(new Screens.Condition() {
            public boolean met() throws Exception {
                ListView l = articles(main);
                View r = l.getAdapter().getView(0, null, l);
                return "1".equals(((TextView) r.findViewById(R.id.tv_collection_count)).getText().toString());
            }
        });

        // Read: the article page (H5) with its key, shared, and a name in it opening a data card.
        list = articles(main);
        // The list was fetched again just above, because the earlier one may belong to a replaced
        // fragment.
        list.performItemClick(null, 0, 0);
        Activity page = Screens.next(main);
        PatriarchCollectionDetailFragment detail = Screens.fragment(page, PatriarchCollectionDetailFragment.class);
        String url = shadowOf((WebView) page.findViewById(R.id.patriarchCollectionDetailFragment_webview)).getLastLoadedUrl();
        assertTrue(url, url.startsWith("http://m.learnhub.example/WebSite/ArticleDetial?keyid=" + article.KeyID + "&customerkey="));
        assertTrue(url, url.contains("/" + parent.YonghuKey + "/par/"));
        // Taps the title's right icon to start sharing; the test expects the cancel toast.
        page.findViewById(R.id.Title_right_Iv).performClick();
        Screens.awaitToast("分享取消啦");
        // Calls the bridge with the author's key, as the page would; the next activity must host
        // `TeacherInfoFragment`.
        detail.Jzmobile(author.YonghuKey, "3");
        Screens.idle();
        Activity card = Screens.next(page);
        assertTrue(Screens.fragment(card, TeacherInfoFragment.class) != null);
    }
}
