/*
 * Robolectric tests for the parent My tab's favourites list and review list. Each test seeds the
 * shared Store behind the test API server with collected article ids or reviews, then opens the
 * page through open. awaitRows then polls until the row texts match in order, article taps a row
 * and checks the loaded article URL, and delete taps a row's delete button. After each delete the
 * test checks both the screen and the Store. List positions count the header as 0, so the first
 * data row is position 1. Store changes stay visible to later tests in the run, so the paging test
 * removes its added articles and favourites in a finally block.
 */
package com.fenvitra.jingzhieducation.Patriarch.PatriarchMy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvitra.jingzhieducation.Patriarch.PatriarchHomePage.PatriarchCollectionDetailFragment;
import com.fenvitra.jingzhieducation.R;
import com.fenvitra.jingzhieducation.Screens;
import com.fenvitra.jingzhieducation.datacard.UserInfoCardFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import apiserver.Store;

/** The parent's favourite articles and article reviews, each opening its article. */
@RunWith(RobolectricTestRunner.class)
public class ParentArticlesJobsTest {

    /** A page of the parent's My tab, opened in its own screen. */
    private static Activity open(Activity main, int item, Class<?> page) throws Exception {
        // The My tab is selected first, and Screens.idle is called before the fragment is looked
        // up in the container and its view is used.
        main.findViewById(R.id.PatriarchMainActivity_RadioButton_My).performClick();
        Screens.idle();
        main.getFragmentManager().findFragmentById(R.id.PatriarchMainActivity_FrameLayout).getView().findViewById(item).performClick();
        Activity host = Screens.next(main);
        // The new screen hosts its page as the fragment with id 1, which is where the check looks.
        assertTrue(page.isInstance(host.getFragmentManager().findFragmentById(1)));
        return host;
    }

    /** The texts of this view in the list's rows (header and footer rows have none). */
    private static List<String> rows(Activity host, int id) {
        ListView lv = (ListView) host.findViewById(R.id.Patriarch_Collection_Lv);
        List<String> texts = new ArrayList<>();
        ListAdapter rows = lv.getAdapter();
        // A hidden list counts as empty, so a wait for an empty list passes while the list is
        // hidden, and a wait for rows passes only once it is shown.
        if (lv.getVisibility() != View.VISIBLE) return texts;
        for (int i = 0; rows != null && i < rows.getCount(); i++) {
            // With a null convertView each position gets a freshly inflated row, so the texts do
            // not depend on which rows are laid out. Header and footer rows lack the view id and
            // are skipped.
            View v = rows.getView(i, null, lv).findViewById(id);
            if (v != null) texts.add(((TextView) v).getText().toString());
        }
        return texts;
    }

    private static void awaitRows(final Activity host, final int id, final String... expected) throws Exception {
        Screens.waitFor(new Screens.Condition() {
            public boolean met() {
                // List equality makes order matter: expecting (A, B) fails while the screen shows
                // B then A.
                return rows(host, id).equals(Arrays.asList(expected));
            }
        });
    }

    /** Taps the row at this list position (the header is position 0): the article page opens, with its key. */
    private static Activity article(Activity host, int position, Store.Zixun expected) throws Exception {
        ListView lv = (ListView) host.findViewById(R.id.Patriarch_Collection_Lv);
        // The item click passes the raw list position, header included, as both position and id,
        // which is what the row taps of a user would pass.
        lv.performItemClick(null, position, position);
        Activity page = Screens.next(host);
        assertTrue(Screens.fragment(page, PatriarchCollectionDetailFragment.class) != null);
        // Screens.assertH5Url checks the page path, the article's KeyID and the "par" value
        // against the last URL the WebView loaded.
        Screens.assertH5Url("WebSite/ArticleDetial", expected.KeyID, "par",
                shadowOf((WebView) page.findViewById(R.id.patriarchCollectionDetailFragment_webview)).getLastLoadedUrl());
        return page;
    }

    private static void delete(Activity host, int position, int button) {
        ListView lv = (ListView) host.findViewById(R.id.Patriarch_Collection_Lv);
        // The delete button is found on a freshly built row view, and its click handler runs
        // through that view.
        lv.getAdapter().getView(position, null, lv).findViewById(button).performClick();
    }

    @Test
    public void favouriteArticlesOpenAndAreRemoved() throws Exception {
        Activity main = Screens.login(Store.PARENT, "13900000088", "fav8888");
        Screens.awaitUsable();
        Store.User parent = Screens.store().user(Store.PARENT, "13900000088");
        List<Store.Zixun> articles = Screens.store().dict.articles;
        // first is articles[2] and second is articles[1]. They are collected in that order, and
        // the list is expected to show them in that same order.
        Store.Zixun first = articles.get(2), second = articles.get(1);
        // Collected on the home page earlier, in this order.
        parent.collected.add(first.ID);
        parent.collected.add(second.ID);

        Activity host = open(main, R.id.layout_patriarch_patriarchMyFragment_collection, PatriarchCollectionFragment.class);
        awaitRows(host, R.id.patriarch_collection_item_tv_title, first.Title, second.Title);
        assertEquals(second.Content, rows(host, R.id.patriarch_collection_item_tv_content).get(1));

        // The article page; a parent's name in it opens that parent's data card.
        Store.User writer = Screens.store().addUser(Store.PARENT, "13900000188", Store.md5("fav18888"));
        // Position 2 is the second data row, so the article opened is second.
        Activity page = article(host, 2, second);
        // Screens.js passes the writer's YonghuKey and "4" to the page's script bridge, which
        // should open that user's data card.
        Screens.js((WebView) page.findViewById(R.id.patriarchCollectionDetailFragment_webview), writer.YonghuKey, "4");
        Activity card = Screens.next(page);
        assertTrue(Screens.fragment(card, UserInfoCardFragment.class) != null);

        // Position 1 is the row of first. Afterwards only second remains, both on screen and in
        // parent.collected.
        delete(host, 1, R.id.patriarch_collection_item_btn_delete);
        Screens.awaitToast("删除成功");
        awaitRows(host, R.id.patriarch_collection_item_tv_title, second.Title);
        assertEquals(Arrays.asList(second.ID), parent.collected);
    }

    /** Scrolls to the list's end and taps its 查看更多 footer. */
    private static void more(Activity host) throws Exception {
        ListView lv = (ListView) host.findViewById(R.id.Patriarch_Collection_Lv);
        // Scrolls half a list height at a time until the last position is visible, with at most 50
        // steps so that a list that never reaches its end cannot loop forever.
        for (int i = 0; i < 50 && lv.getLastVisiblePosition() < lv.getCount() - 1; i++) lv.scrollListBy(lv.getHeight() / 2);
        // The footer is the adapter's last position. Its first child is the hint, which must be
        // shown before it is clicked.
        View hint = ((ViewGroup) lv.getAdapter().getView(lv.getAdapter().getCount() - 1, null, lv)).getChildAt(0);
        assertTrue(hint.isShown());
        Screens.click(hint);
    }

    @Test
    public void deletingAFavouriteOnTheSecondPage() throws Exception {
        Activity main = Screens.login(Store.PARENT, "13900000488", "fav48888");
        Screens.awaitUsable();
        Store.User parent = Screens.store().user(Store.PARENT, "13900000488");
        // Sixteen favourites, a page of 15 and one more (new articles: other tests count the seed's).
        List<Store.Zixun> articles = Screens.store().dict.articles;
        // The seed size is recorded so the finally block cuts off only the articles this test
        // adds.
        int seeded = articles.size();
        String[] titles = new String[16];
        try {
            for (int i = 0; i < titles.length; i++) {
                Store.Zixun z = new Store.Zixun();
                z.ID = Screens.store().newId();
                z.KeyID = Store.newKey();
                // Titles are numbered from 1 to 16, one per loop pass, so titles[i] holds number i
                // + 1.
                z.Title = titles[i] = "家长课堂第" + (i + 1) + "讲";
                z.Content = z.ImgPath = "";
                z.CreatedTime = "2024-06-01 08:00:00";
                articles.add(z);
                parent.collected.add(z.ID);
            }
            Activity host = open(main, R.id.layout_patriarch_patriarchMyFragment_collection, PatriarchCollectionFragment.class);
            // The first page shows 15 rows, so only titles 1 to 15 appear until more is called.
            awaitRows(host, R.id.patriarch_collection_item_tv_title, Arrays.copyOf(titles, 15));
            more(host);
            awaitRows(host, R.id.patriarch_collection_item_tv_title, titles);

            // With the header at 0, position 16 is the 16th item, the one that came with the
            // second page. After it is deleted the list shows the first 15 again.
            delete(host, 16, R.id.patriarch_collection_item_btn_delete);
            Screens.awaitToast("删除成功");
            awaitRows(host, R.id.patriarch_collection_item_tv_title, Arrays.copyOf(titles, 15));
        } finally {
            // Clearing the subList removes the added articles from the shared list in place.
            articles.subList(seeded, articles.size()).clear();
            parent.collected.clear();
        }
    }

    @Test
    public void ownArticleReviewsOpenTheirArticleAndAreDeleted() throws Exception {
        Activity main = Screens.login(Store.PARENT, "13900000288", "rev8888");
        Screens.awaitUsable();
        Store.User parent = Screens.store().user(Store.PARENT, "13900000288");
        List<Store.Zixun> articles = Screens.store().dict.articles;
        // Reviews written on the article pages of the web site; another parent's is not listed.
        Store.Review older = Screens.store().review(parent, articles.get(0), "计划表很实用");
        Store.Review newer = Screens.store().review(parent, articles.get(1), "以后多听孩子讲思路");
        Store.User other = Screens.store().addUser(Store.PARENT, "13900000388", Store.md5("rev38888"));
        Store.Review others = Screens.store().review(other, articles.get(1), "同感");

        Activity host = open(main, R.id.layout_patriarch_patriarchMyFragment_reporter, PatriarchRemarkFragment.class);
        awaitRows(host, R.id.patriarch_remark_item_tv_content, "以后多听孩子讲思路", "计划表很实用");
        assertEquals(Arrays.asList(articles.get(1).Title, articles.get(0).Title), rows(host, R.id.patriarch_remark_item_tv_title));

        // Position 2 holds the older review, so the article it opens must be articles[0].
        article(host, 2, articles.get(0));

        // Position 1 holds the newer review. Only that one leaves the Store; the older review and
        // the other parent's stay.
        delete(host, 1, R.id.patriarch_remark_item_btn_delete);
        Screens.awaitToast("删除成功");
        awaitRows(host, R.id.patriarch_remark_item_tv_content, "计划表很实用");
        assertTrue(!Screens.store().reviews.contains(newer));
        assertTrue(Screens.store().reviews.containsAll(Arrays.asList(older, others)));
    }
}
