/*
 * Shows the detail text of one School_xsrxBean and offers a send button that opens a join form.
 * Which form opens depends on the "type" extra read once in onCreate. "xyhd" and "jsbm" each open
 * their own join screen with schoolid passed as "schoolcompetitionid". Anything else, including no
 * type at all, opens the freshman enrollment join screen with the school id and the entry's ID.
 * The list-listener methods only move pageIndex, and a static field exposes the live instance to
 * other classes.
 */
package com.fenvitra.jingzhieducation.datacard;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbeto.edu.banji.topic.FileDetail;
import com.zenbeto.edu.banji.topic.School_xsrxBean;
import com.zenbeto.edu.base.BaseActivity;
import com.fenvitra.jingzhieducation.InitApp.APP;
import com.fenvitra.jingzhieducation.R;
import com.fenvitra.jingzhieducation.Widget.ListViewForScrollView;

import java.util.Calendar;
import java.util.List;

import org.kymjs.kjframe.utils.KJLoger;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_teacher_school_xsrx_detail)
public class Teacher_school_xsrx_detail_activity extends BaseActivity implements ListViewForScrollView.IXListViewListener, AdapterView.OnItemClickListener {
    /**
     * Holds the most recently created instance so other classes can reach it. It is cleared when
     * that instance is destroyed.
     */
    public static Teacher_school_xsrx_detail_activity intence = null;
    @ViewInject(R.id.Title_right_Iv)
    private ImageView ivRight;
    @ViewInject(R.id.layout_back)
    private TextView texts;
    @ViewInject(R.id.send)
    private TextView send;

private int schoolid;
private School_xsrxBean bean;
private String typ;
    private List<School_xsrxBean> list;
    private int id;
    private ImageView mView;
    private ImageView pic1;
    private ImageView pic2;
    private LinearLayout imgLayout;
    private int classId;
    private String title;
    private Calendar calendar;


    private View view;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        APP.context.addActivity(this);
        intence = this;
        // May be null when the caller sets no type; the constant-first equals checks below then
        // fall through to the enrollment branch.
        typ=getIntent().getStringExtra("type");
        schoolid = getIntent().getIntExtra("schoolid", 0);
        bean= (School_xsrxBean) getIntent().getSerializableExtra("bean");
        // Unlike the plain detail screen, the title here is a fixed string resource rather than
        // the entry's own title.
        setActivityTitle(R.string.school_newborn_matriculation_detail);
        KJLoger.debug("schoolid-------t" + schoolid);
        ivRight.setImageResource(R.drawable.ic_add);
        ivRight.setVisibility(View.GONE);
        texts.setText(bean.getContent());

        // The click handler reads typ, schoolid and bean at the moment of the press, so they hold
        // whatever onCreate stored from the intent.
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("xyhd".equals(typ)){
                    Intent intent=new Intent(Teacher_school_xsrx_detail_activity.this,Teacher_school_xyhd_join_activity.class);
                    intent.putExtra("schoolcompetitionid",schoolid);
                    startActivity(intent);
                }else if ("jsbm".equals(typ)){
                    Intent intent=new Intent(Teacher_school_xsrx_detail_activity.this,Teacher_school_jsbm_join_activity.class);
                    intent.putExtra("schoolcompetitionid",schoolid);
                    startActivity(intent);
                }else {
                    Intent intent=new Intent(Teacher_school_xsrx_detail_activity.this,Teacher_school_xsrx_join_activity.class);
                    intent.putExtra("schoolid",schoolid);
                    // Only this branch needs the entry itself; bean.getID() identifies which
                    // enrollment the join form is for.
                    intent.putExtra("freshmanenrollmentid",bean.getID());
                    startActivity(intent);
                }

            }
        });
      
    }

    List<FileDetail> imgList;

    @Override
    public void showProgressDialog() {
        super.showProgressDialog();
    }

    @Override
    public void dismissProgressDialog() {
        super.dismissProgressDialog();
    }


    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        super.onError(ex, isOnCallback);
    }

    private int pageIndex = 1;
    private String classTopic = "";


    @Override
    public void onRefresh() {
        // Resets paging to the first page before clearing the held list.
        pageIndex = 1;
        list.removeAll(list);

    }

    @Override
    public void onLoadMore() {
        pageIndex++;

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    protected void onDestroy() {
        // The check keeps a newer instance, which may already have overwritten intence, from being
        // cleared when an older one is destroyed.
        if (intence == this) {
            intence = null;
        }
        super.onDestroy();
    }
}
