/*
 * Drives a class's roll call, its history and its photo album through the real screens, with a
 * test server's Store holding the data. Each test seeds users and a class with the static helpers
 * of BanjiJobsTest, opens the class detail through detail(), then follows taps from screen to
 * screen with Screens.next and checks both the views and the Store records the screens wrote.
 * Writes to the Store are made while holding its lock, because the server reads it from another
 * thread. The paging test swaps the class's roll calls out and back in to make one load fail.
 */
package com.fenvitra.jingzhieducation.datacard;

import static com.zenbeto.edu.banji.BanjiJobsTest.awaitRow;
import static com.zenbeto.edu.banji.BanjiJobsTest.join;
import static com.zenbeto.edu.banji.BanjiJobsTest.rowText;
import static com.zenbeto.edu.banji.BanjiJobsTest.seedClass;
import static com.zenbeto.edu.banji.BanjiJobsTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvitra.jingzhieducation.R;
import com.fenvitra.jingzhieducation.Screens;
import com.zenbeto.edu.banji.detail.BanjiDetailActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import apiserver.Store;

/** A class's roll call with its history, and the class album. */
@RunWith(RobolectricTestRunner.class)
public class RollCallAlbumTest {

    /** The class detail, opened by a logged-in user the way the class list does. */
    private static Activity detail(int role, String phone, Store.Banji c) throws Exception {
        // Each call logs in afresh with the fixed test password, so the user must already exist in
        // the Store with that phone and role.
        Activity main = Screens.login(role, phone, "pw123456");
        BanjiDetailActivity.start(main, c.ClassID);
        Activity detail = Screens.next(main);
        // The body only turns visible once the class has loaded, so waiting on it keeps the caller
        // from reading a half-filled screen.
        final View topic = detail.findViewById(R.id.caozuoBody);
        Screens.waitFor(new Screens.Condition() {
            public boolean met() {
                return topic.getVisibility() == View.VISIBLE;
            }
        });
        return detail;
    }

    private static TextView name(GridView grid, int position) {
        // A new row is built from the adapter with no recycled view, so the result reflects the
        // adapter's current marks, such as isSelected, rather than the state of a row on screen.
        return (TextView) grid.getAdapter().getView(position, null, grid).findViewById(R.id.texts);
    }

    @Test
    public void teacherCallsTheRollAndReadsItBack() throws Exception {
        Store.User me = user(Store.TEACHER, "13700000720");
        final Store.Banji c = seedClass(me, "点名班");
        Store.User a = user(Store.STUDENT, "13700000721"), b = user(Store.STUDENT, "13700000722");
        // Both students join with status 1; the roll call grid shows these two, in join order, so
        // position 1 is b.
        join(c, a, 1);
        join(c, b, 1);
        Activity detail = detail(Store.TEACHER, "13700000720", c);
        Screens.click(detail.findViewById(R.id.dianming));
        Activity roll = Screens.next(detail);
        GridView grid = (GridView) roll.findViewById(R.id.product_list);
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals(b.Nicheng, name(grid, 1).getText().toString());
        // A tap on a member's name marks that member; here it sets one absent, which later reads
        // back as NotToNum 1.
        Screens.click(name(grid, 1)); // absent
        // The screen turns: built anew, it still lists the members with the mark made.
        roll = Screens.recreate(roll);
        grid = (GridView) roll.findViewById(R.id.product_list);
        assertEquals(2, grid.getAdapter().getCount());
        assertTrue(name(grid, 1).isSelected());
        Screens.click(roll.findViewById(R.id.send));
        Screens.awaitToast("保存成功!");
        // The first roll call of the class is the one just saved; its absent count and its caller
        // are checked against the single mark and the logged-in teacher.
        Store.RollCall saved = c.rollCalls.get(0);
        assertEquals(1, saved.NotToNum);
        assertEquals(me.YonghuId, saved.CustomerID);

        Screens.click(roll.findViewById(R.id.Title_right_Iv));
        Activity history = Screens.next(roll);
        ListView lv = (ListView) history.findViewById(R.id.ClassTopic);
        awaitRow(lv, 0, "未到1人");
        // Position getHeaderViewsCount() is the first data row, the roll call saved above.
        Screens.clickItem(lv, lv.getHeaderViewsCount());
        Activity look = Screens.next(history);
        assertEquals(saved.CreateTime, ((TextView) look.findViewById(R.id.tvTitle)).getText().toString());
        GridView names = (GridView) look.findViewById(R.id.product_list);
        assertEquals(2, names.getAdapter().getCount());
        // Of the two members, only the one marked absent shows as selected in the saved view.
        assertTrue(!name(names, 0).isSelected());
        assertTrue(name(names, 1).isSelected());
        look.finish();

        // Back twice (out of the saved view, then off the screen), and a second roll call starts unmarked.
        Screens.click(roll.findViewById(R.id.titleLeft));
        Screens.click(roll.findViewById(R.id.titleLeft));
        assertTrue(roll.isFinishing());
        // The activity is only finishing; driving its controller through pause, stop and destroy
        // ends it before a new roll call screen is opened from the detail.
        ReflectionHelpers.<ActivityController<?>>getField(Shadow.extract(roll), "controller").pause().stop().destroy();
        Screens.click(detail.findViewById(R.id.dianming));
        roll = Screens.next(detail);
        grid = (GridView) roll.findViewById(R.id.product_list);
        Screens.click(name(grid, 0));
        Screens.click(roll.findViewById(R.id.send));
        Screens.waitFor(new Screens.Condition() {
            public boolean met() {
                // The second save appends a record; the check below shows that the first record
                // keeps its count of 1.
                return c.rollCalls.size() == 2;
            }
        });
        assertEquals(1, c.rollCalls.get(0).NotToNum);
        roll.finish();
    }

    @Test
    public void aFailedLoadMoreIsAskedAgain() throws Exception {
        Store.User me = user(Store.TEACHER, "13700000740");
        Store.Banji c = seedClass(me, "点名记录班");
        // Twenty-five calls are seeded, one per day with the day number zero-padded, so the list's
        // order can be read from the dates it shows.
        synchronized (Screens.store()) {
            for (int i = 1; i <= 25; i++) {
                Store.RollCall call = new Store.RollCall();
                call.ClassID = c.ClassID;
                call.CreateTime = String.format("2024-10-%02d 08:00:00", i);
                call.Member = "[]";
                c.rollCalls.add(call);
            }
        }
        Activity main = Screens.login(Store.TEACHER, "13700000740", "pw123456");
        Activity history = Screens.start(new Intent(main, Roll_listActivity.class).putExtra("classId", c.ClassID));
        final ListView lv = (ListView) history.findViewById(R.id.ClassTopic);
        // A first page of ten rows: position 9 shows the tenth seeded call.
        awaitRow(lv, 9, "2024-10-10");
        // The list keeps its load-more label in a field named footerHint; being visible means more
        // pages may follow.
        TextView more = ReflectionHelpers.getField(lv, "footerHint");
        assertEquals(View.VISIBLE, more.getVisibility());

        // The server fails on page 2 (HTTP 500), then answers again.
        List<Store.RollCall> calls;
        synchronized (Screens.store()) {
            calls = c.rollCalls;
            // A null list makes the server fail the next page request.
            c.rollCalls = null;
        }
        Screens.click(more);
        Screens.awaitUsable();
        synchronized (Screens.store()) {
            c.rollCalls = calls;
        }
        // After the failure the label goes back to its idle text, so it can be tapped again.
        assertEquals("查看更多", more.getText().toString());
        Screens.click(more);
        awaitRow(lv, 10, "2024-10-");
        assertTrue(rowText(lv, 10), rowText(lv, 10).contains("2024-10-11"));
        // Two pages of ten rows: 20 data rows once header and footer are taken away, leaving five
        // calls unloaded.
        assertEquals(20, lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount());
    }

    @Test
    public void memberBrowsesTheClassAlbum() throws Exception {
        Store.User owner = user(Store.TEACHER, "13700000730");
        Store.Banji c = seedClass(owner, "相册班");
        Store.User me = user(Store.PARENT, "13700000731");
        join(c, me, 1);
        Activity detail = detail(Store.PARENT, "13700000731", c);
        Screens.click(detail.findViewById(R.id.lloongphoto));
        Activity albums = Screens.next(detail);
        // With no photos yet, the album screen reports that it has no data.
        Screens.awaitToast("暂无数据");

        synchronized (Screens.store()) {
            c.photoWall.add(new Store.Photo("http://127.0.0.1/files/wall1.png"));
            c.photoWall.add(new Store.Photo("http://127.0.0.1/files/wall2.png"));
            c.PhotoTime = "2024-09-02 10:00:00";
        }
        // The detail screen is still open, so the album is opened a second time and now loads the
        // two photos just added.
        Screens.click(detail.findViewById(R.id.lloongphoto));
        albums = Screens.next(detail);
        GridView grid = (GridView) albums.findViewById(R.id.product_list);
        awaitRow(grid, 0, "照片墙");
        Screens.clickItem(grid, 0);
        Activity photos = Screens.next(albums);
        ListView lv = (ListView) photos.findViewById(R.id.ClassTopic);
        // The album's first entry names how many pictures were uploaded, here the two added above.
        awaitRow(lv, 0, "上传  2  张图片到相册");
        // The row text holds the owner's nickname and the PhotoTime with a | between them.
        assertTrue(com.zenbeto.edu.banji.BanjiJobsTest.rowText(lv, 0).contains(owner.Nicheng + "|2024-09-02 10:00:00"));
    }
}
