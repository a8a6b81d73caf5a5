/*
 * Robolectric tests for the parent's member-info pages. my logs in and selects the My tab, and
 * profile opens the member-info screen from it. One test fills in industry and job on
 * ProfessionActivity and checks them in the Store, on the info screen and on the data card loaded
 * from the server. The other test links a student account with an SMS code and waits for the child
 * to appear in the children list. tap waits past the 300 ms click window of @Event views before
 * clicking, and text and childNames read the texts that are shown.
 */
package com.fenvitra.jingzhieducation.Patriarch.PatriarchMy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvitra.jingzhieducation.R;
import com.fenvitra.jingzhieducation.Screens;
import com.fenvitra.jingzhieducation.datacard.UserInfoCardFragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import apiserver.Store;

/** The parent's industry and job, seeing and linking children. */
@RunWith(RobolectricTestRunner.class)
public class ParentProfileJobsTest {

    /** The fragment a SupportBaseActivity shows. */
    private static Fragment shown(Activity host) {
        // Pages hosted by these screens are fragments with id 1, which is where the checks look.
        return host.getFragmentManager().findFragmentById(1);
    }

    /** The parent's My tab after logging in. */
    private static Activity my(String phone, String password) throws Exception {
        Activity main = Screens.login(Store.PARENT, phone, password);
        main.findViewById(R.id.PatriarchMainActivity_RadioButton_My).performClick();
        // Screens.idle follows the tab click so the My fragment is in place before its items are
        // clicked.
        Screens.idle();
        return main;
    }

    private static Activity profile(Activity main) throws Exception {
        main.findViewById(R.id.layout_patriarch_patriarchMyFragment_memberinfo).performClick();
        Activity host = Screens.next(main);
        assertTrue(shown(host) instanceof PatriarchMemberInfoFragment);
        return host;
    }

    /** A click on an xUtils @Event view: those drop a click within 300 ms of the last one, as a user would not. */
    private static void tap(View view) throws InterruptedException {
        // 310 ms is just past the 300 ms window, so a click right after an earlier one still
        // counts.
        Thread.sleep(310);
        view.performClick();
        Screens.idle();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The names the children list shows (its header and footer rows have none). */
    private static String childNames(ListView lv) {
        List<String> names = new ArrayList<>();
        ListAdapter rows = lv.getAdapter();
        for (int i = 0; rows != null && i < rows.getCount(); i++) {
            // A null convertView gives a freshly inflated row per position. Header and footer rows
            // lack the name view and are skipped.
            View name = rows.getView(i, null, lv).findViewById(R.id.patriarchmychild_textview_studentname);
            if (name != null) names.add(((TextView) name).getText().toString());
        }
        // The list's toString form, such as "[小明]", is what the waits compare against.
        return names.toString();
    }

    @Test
    public void industryAndJobAreSavedAndShownOnTheCard() throws Exception {
        Activity main = my("13200000017", "pass1717");
        Store.User parent = Screens.store().user(Store.PARENT, "13200000017");
        final Activity info = profile(main);
        info.findViewById(R.id.layout_student_memberinfo_profession).performClick();
        final Activity profession = Screens.next(info);
        assertTrue(profession instanceof ProfessionActivity);

        // The job is typed with surrounding spaces; the stored value is expected trimmed, as
        // checked further down.
        Screens.type(profession, R.id.ProfessionActiviy_edt_job, "  工程师 ");
        // Submitting with no industry chosen must show the toast and keep the screen open.
        tap(profession.findViewById(R.id.submittBtn));
        Screens.awaitToast("请选择行业");

        Screens.awaitUsable(); // the industries come with the dictionary, under a wait dialog
        tap(profession.findViewById(R.id.ProfessionActiviy_tv_industry));
        // The industry picker is a PopupWindow, taken as the latest one the shadow application
        // recorded.
        ListView industries = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.Popup_listview_lv);
        // -1 marks "not found". If several rows matched, the loop would keep the last one.
        int position = -1;
        for (int i = 0; i < industries.getAdapter().getCount(); i++)
            if (((TextView) industries.getAdapter().getView(i, null, industries)).getText().toString().equals("信息技术"))
                position = i;
        assertTrue(position >= 0);
        // The item click on the popup list is also held back 310 ms, keeping it clear of the click
        // window.
        Thread.sleep(310);
        industries.performItemClick(null, position, position);
        assertEquals("信息技术", text(profession, R.id.ProfessionActiviy_tv_industry));
        tap(profession.findViewById(R.id.submittBtn));
        // The screen finishes only once the save has gone through, so the Store is checked after
        // this wait.
        Screens.waitFor(new Screens.Condition() {
            public boolean met() {
                return profession.isFinishing();
            }
        });
        assertEquals("信息技术", parent.HangYeMiaoShu);
        assertEquals("工程师", parent.ZhiYe);

        Screens.backTo(info);
        // The info screen shows industry and job joined by one space.
        assertEquals("信息技术 工程师", text(info, R.id.student_memberinfo_tv_profession));
        // The own data card, loaded from the server, shows them too.
        main.findViewById(R.id.patriarch_imageview_head).performClick();
        final Activity card = Screens.next(main);
        assertTrue(shown(card) instanceof UserInfoCardFragment);
        Screens.waitFor(new Screens.Condition() {
            public boolean met() {
                return text(card, R.id.fragment_userinfo_tv_xuexiao).equals("信息技术 工程师");
            }
        });
    }

    @Test
    public void childIsLinkedWithTheCodeSentToItsPhone() throws Exception {
        // The child exists in the Store before the parent logs in, with the nickname the children
        // list is expected to show.
        Store.User child = Screens.store().addUser(Store.STUDENT, "13200000118", Store.md5("child118"));
        child.Nicheng = "小明";
        Activity main = my("13200000018", "pass1818");
        Store.User parent = Screens.store().user(Store.PARENT, "13200000018");
        Activity info = profile(main);
        info.findViewById(R.id.layout_patriarch_memberinfo_child).performClick();
        final Activity children = Screens.next(info);
        assertTrue(shown(children) instanceof PatriarchMyChildrenFragment);
        final ListView lv = (ListView) children.findViewById(R.id.Patriarch_lv_mychildren);

        children.findViewById(R.id.Title_right_Iv).performClick();
        final Activity link = Screens.next(children);
        assertTrue(shown(link) instanceof PatriarchRelatedChildrenFragment);
        Screens.type(link, R.id.patriarch_related_children_edit, "13200000118");
        link.findViewById(R.id.patriarch_related_mytelemum_button_GetQcode).performClick();
        Screens.awaitToast("验证码已发送");
        // Sent codes are kept under the phone followed by "#5". The code read here is the one the
        // server just sent.
        String code = Screens.store().smsCodes.get("13200000118#5");

        // The wrong code is chosen so it differs from the sent one: when the sent code is
        // "000000", "111111" is typed instead.
        Screens.type(link, R.id.patriarch_mytelemum_edit_GetQcode, code.equals("000000") ? "111111" : "000000");
        link.findViewById(R.id.patriarch_related_mychildren_commit_btn).performClick();
        Screens.awaitToast("验证码错误");
        // A rejected code links no child.
        assertTrue(parent.children.isEmpty());

        Screens.type(link, R.id.patriarch_mytelemum_edit_GetQcode, code);
        link.findViewById(R.id.patriarch_related_mychildren_commit_btn).performClick();
        Screens.waitFor(new Screens.Condition() {
            public boolean met() {
                return link.isFinishing();
            }
        });
        // The cast unboxes the stored Integer, so assertEquals compares two numbers rather than an
        // int and an object.
        assertEquals(child.YonghuId, (int) parent.children.get(0));

        // Returning to the children screen must reload the list. The wait then passes once the new
        // child's name is its only row.
        Screens.backTo(children);
        Screens.waitFor(new Screens.Condition() {
            public boolean met() {
                return childNames(lv).equals("[小明]");
            }
        });
    }
}
