/*
 * Shows a four-page swipeable intro whose current page highlights one of three role panels, and
 * either lets the user pick a role or, when a ticket is already stored, jumps straight to that
 * role's home screen. initData builds the page images into pageview, which the adapter Myadpter
 * serves to the ViewPager wired up in initWidget, so pageview must be filled before the pager asks
 * the adapter for pages. Page selection drives setLayoutAlpha, widgetClick sets the shared user's
 * identity from the clicked panel id, and JumpActivity reads that identity plus any forwarded
 * extras to choose the target screen.
 */
package com.fenvitra.jingzhieducation.InitApp;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenbeto.edu.me.settings.version.VersionManager;
import com.fenvitra.jingzhieducation.Base.BaseActivity;
import com.fenvitra.jingzhieducation.InitApp.Login.LoginActivity;
import com.fenvitra.jingzhieducation.Patriarch.PatriarchMainActivity;
import com.fenvitra.jingzhieducation.R;
import com.fenvitra.jingzhieducation.Student.StudentMainActivity;
import com.fenvitra.jingzhieducation.Teacher.TeacherMainActivity;

import java.util.ArrayList;

public class StartAppActivity extends BaseActivity {

    private ViewPager viewPager;
    /**
     * The four intro ImageViews, built once and reused: the adapter adds and removes these same
     * instances instead of creating new views per position.
     */
    private ArrayList<View> pageview;
    /**
     * Indicator dots paired with the teacher, student and parents panels; each is dimmed to 0.3
     * alpha when its page is not selected.
     */
    private ImageView pointT, pointS, pointP;
    private LinearLayout LinearLayout_teacher, LinearLayout_student, LinearLayout_Parents;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_startapp);
    }

    @Override
    public void initData() {
        super.initData();
        pageview = new ArrayList<>();

        // Builds exactly four pages, and the index picks both image and background, so pages 0 and
        // 2 share App_HomePage while 1 and 3 use App_Student and App_Patriarch.
        for (int i = 0; i < 4; i++) {
            ImageView imageView = new ImageView(this);
            switch (i) {
                case 0:
                    imageView.setImageResource(R.drawable.i_1);
                    imageView.setBackgroundResource(R.color.App_HomePage);
                    break;
                case 1:
                    imageView.setImageResource(R.drawable.i_2);
                    imageView.setBackgroundResource(R.color.App_Student);

                    break;
                case 2:
                    imageView.setImageResource(R.drawable.i_3);
                    imageView.setBackgroundResource(R.color.App_HomePage);
                    break;
                case 3:
                    imageView.setImageResource(R.drawable.i_4);
                    imageView.setBackgroundResource(R.color.App_Patriarch);
                    break;
            }
            pageview.add(imageView);
        }
    }

    @Override
    public void initWidget() {
        super.initWidget();
        //容器的初始化
        viewPager = (ViewPager) findViewById(R.id.StartAppActivity_viewPager);
        pointT = (ImageView) findViewById(R.id.StartAppActivity_Iv_pointsT);
        pointS = (ImageView) findViewById(R.id.StartAppActivity_Iv_pointsS);
        pointP = (ImageView) findViewById(R.id.StartAppActivity_Iv_pointsP);

        LinearLayout_teacher = (LinearLayout) findViewById(R.id.StartAppActivity_LinearLayout_teacher);
        LinearLayout_student = (LinearLayout) findViewById(R.id.StartAppActivity_LinearLayout_student);
        LinearLayout_Parents = (LinearLayout) findViewById(R.id.StartAppActivity_LinearLayout_parents);

        // The activity itself is the listener for all three panels, so the clicked view's id is
        // the only thing widgetClick can use to tell them apart.
        LinearLayout_teacher.setOnClickListener(this);
        LinearLayout_student.setOnClickListener(this);
        LinearLayout_Parents.setOnClickListener(this);

        viewPager.setAdapter(Myadpter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only selection changes highlighting; scroll progress and scroll state are
                // ignored, so alpha jumps rather than fading between pages.
                setLayoutAlpha(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // A stored ticket that is not the empty string, null included since "".equals(null) is
        // false, sends the user straight on through JumpActivity and the version dialog is not
        // shown; an empty ticket keeps the intro visible and runs the version check instead.
        if (!"".equals(APP.context.getUser_2().getTicket()))
        {
            JumpActivity();
        }else {
            VersionManager.showVersionDialogAllowJudge(this);
        }


    }

    /**
     * Maps a page index to highlighting: 0 highlights nothing, 1 the student panel, 2 the teacher
     * panel, 3 the parents panel; the chosen panel and dot get alpha 1, the rest 0.5 for panels
     * and 0.3 for dots, and any other index leaves alphas unchanged.
     */
    public void setLayoutAlpha(int index) {
        switch (index) {
            case 0:
                LinearLayout_teacher.setAlpha(0.5f);
                LinearLayout_student.setAlpha(0.5f);
                LinearLayout_Parents.setAlpha(0.5f);
                pointT.setAlpha(0.3f);
                pointS.setAlpha(0.3f);
                pointP.setAlpha(0.3f);
                break;
            case 1:
                LinearLayout_student.setAlpha(1f);
                LinearLayout_teacher.setAlpha(0.5f);
                LinearLayout_Parents.setAlpha(0.5f);
                pointS.setAlpha(1f);
                pointT.setAlpha(0.3f);
                pointP.setAlpha(0.3f);
                break;
            case 2:
                LinearLayout_student.setAlpha(0.5f);
                LinearLayout_teacher.setAlpha(1f);
                LinearLayout_Parents.setAlpha(0.5f);
                pointS.setAlpha(0.3f);
                pointT.setAlpha(1f);
                pointP.setAlpha(0.3f);
                break;
            case 3:
                LinearLayout_teacher.setAlpha(0.5f);
                LinearLayout_student.setAlpha(0.5f);
                LinearLayout_Parents.setAlpha(1f);
                pointT.setAlpha(0.3f);
                pointS.setAlpha(0.3f);
                pointP.setAlpha(1f);
                break;
        }
    }

    PagerAdapter Myadpter = new PagerAdapter() {
        @Override
        public int getCount() {
            return pageview.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are the views themselves, so a reference comparison matches the object
            // returned by instantiateItem.
            return view == object;
        }

        // Removes the cached view for that position without discarding it, so a later
        // instantiateItem can add the same instance back.
        @Override
        public void destroyItem(View container, int position, Object object) {//销毁某条目
            ((ViewPager) container).removeView(pageview.get(position));
        }

        @Override
        public Object instantiateItem(View container, int position) {//初始化某条目
            ((ViewPager) container).addView(pageview.get(position));
            // Returning the view that was just added is what lets isViewFromObject match by
            // reference.
            return pageview.get(position);
        }

    };

    @Override
    public void widgetClick(View v) {

        // The login intent is built on every click but used only by the teacher branch and the
        // default branch.
        Intent intent = new Intent(this, LoginActivity.class);


        switch (v.getId()) {
            // Teacher goes through login, while student and parents below open their main screens
            // directly; each branch stores the identity before navigating.
            case R.id.StartAppActivity_LinearLayout_teacher:
                APP.context.getUser_2().setUserIdentity(UserManager.TEACHER);
                showActivity(aty, intent);
                break;
            case R.id.StartAppActivity_LinearLayout_student:
                APP.context.getUser_2().setUserIdentity(UserManager.STUDENT);
                showActivity(aty, StudentMainActivity.class);
                break;
            case R.id.StartAppActivity_LinearLayout_parents:
                APP.context.getUser_2().setUserIdentity(UserManager.PARENT);
                showActivity(aty, PatriarchMainActivity.class);
                break;
            // Ids other than the three panels open login without changing the stored identity.
            default:
                showActivity(aty, intent);
                break;
        }

    }



    /**
     * Copies an incoming tiaozhuan/keyid pair into the outgoing intent, then picks the target
     * screen from the stored identity.
     */
    public void JumpActivity(){
        Intent Jzintent = getIntent();
        String tiaozhuan = null;
        String keyid = null;
        Intent intent = new Intent();

        if(Jzintent!=null)
        {
            tiaozhuan = Jzintent.getStringExtra("tiaozhuan");
            keyid = Jzintent.getStringExtra("keyid");

            // keyid is forwarded only together with a non-empty tiaozhuan, and may itself be null.
            if(tiaozhuan!=null&&!"".equals(tiaozhuan))
            {

                intent.putExtra("tiaozhuan",tiaozhuan);
                intent.putExtra("keyid",keyid);

            }
        }

        // Routing follows the UserManager codes: 4 opens PatriarchMainActivity, 3
        // TeacherMainActivity, 2 StudentMainActivity.
        switch (APP.context.getUser_2()
                .getUserIdentity()) {
            case UserManager.PARENT:
                intent.setClass(this, PatriarchMainActivity.class);
                break;
            case UserManager.TEACHER:
                intent.setClass(this, TeacherMainActivity.class);

                break;
            case UserManager.STUDENT:
                intent.setClass(this, StudentMainActivity.class);
                break;
        }

        skipActivity(aty,intent);
    }
}
