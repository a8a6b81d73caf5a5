/*
 * Loads a paged list of homework items from a URL given by its parent, parses each JSON response
 * into JB_TeacherWorkItem rows and opens a detail view when a row is tapped. onCreate restores the
 * URL and type from the arguments, hands the URL to the SearchPagerFragment base and registers
 * this pager as the row click listener. Each request also carries class and subject ids held in
 * two static fields. A value set through setClassInfo or setSubjectInfo therefore applies to every
 * pager until it is changed. The type decides whether a tap replaces the parent fragment or starts
 * a separate web activity.
 */
package com.fenvitra.jingzhieducation.homework;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenbeto.edu.base.WebActivity;
import com.zenbeto.edu.config.NetConfig;
import com.zenbeto.edu.pager.SearchPagerFragment;
import com.fenvitra.jingzhieducation.Base.BaseBackfragment;
import com.fenvitra.jingzhieducation.Config.JavaBean.teacher.JB_TeacherWorkItem;
import com.fenvitra.jingzhieducation.Patriarch.PatriarchTask.PatriarchTaskDetailsFragment_WebView;
import com.fenvitra.jingzhieducation.Student.My.StudentMyTaskDetailsFragment_WebView;

import java.util.List;
import java.util.Map;

import org.kymjs.kjframe.utils.KJLoger;
import org.kymjs.kjframe.utils.StringUtils;

/**
 * 老师端作业界面
 */
public class TeacherHomeworkPagerFragment extends SearchPagerFragment<JB_TeacherWorkItem> implements AdapterView.OnItemClickListener {
    /**
     * 表示作业类型 目前有3种类型
     */
    private int type;
    private String url;
    /**
     * Shared by all pagers; it is 0 until setClassInfo is called and is sent as classid in every
     * request.
     */
    private static int classId = 0;
    private static int subjectId = 0;
    private BaseBackfragment superfragment;

    /**
     * url is the list endpoint and classWorkType picks the row click behaviour. superfragment is
     * used to open detail pages in its place. url and classWorkType are also kept in the
     * arguments, which onCreate copies back when Android builds the pager anew through the empty
     * constructor; superfragment and the adapter are not, so such a pager shows no rows and its
     * parent builds a new pager.
     */
    public TeacherHomeworkPagerFragment(String url, int classWorkType, BaseBackfragment superfragment) {
        this.type = classWorkType;
        this.url = url;
        this.superfragment = superfragment;
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putInt("type", classWorkType);
        setArguments(args);
    }

    public TeacherHomeworkPagerFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            url = args.getString("url");
            type = args.getInt("type");
        }
        // Runs after the argument restore, so a recreated pager still gets its endpoint.
        setUrl(url);
        setOnItemClickListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // The cast assumes the list sits directly in a FrameLayout. The value 90 is a raw pixel
        // margin and is not scaled by screen density.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getListView().getLayoutParams();
        layoutParams.topMargin = (int) 90f;
        return v;
    }

    @Override
    public List<JB_TeacherWorkItem> onHttpSuccess(String result) {
        KJLoger.debug("---------------" + result);
        // The anonymous TypeToken subclass keeps the List element type that erasure would drop, so
        // Gson builds JB_TeacherWorkItem objects; malformed JSON makes Gson throw.
        return new Gson().fromJson(result, new TypeToken<List<JB_TeacherWorkItem>>() {
        }.getType());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Every branch reads the item at position - 1, one before the clicked row position. A type
        // outside the three constants does nothing.
        switch (type) {
            case TeacherHomeworkFragment.homerworkType_Student://学生端
                int zhuangtai = StringUtils.toInt(getData().get(position - 1).getZuoyeZhuangtai());//作业状态
                if (zhuangtai != 2) {//状态为2时不打开详情
                    StudentMyTaskDetailsFragment_WebView fragment_WebView = new StudentMyTaskDetailsFragment_WebView();
                    fragment_WebView.KeyId = getData().get(position - 1).getKeyID();
                    superfragment.changefragment(fragment_WebView);
                }
                break;
            case TeacherHomeworkFragment.homerworkType_Teacher://老师端
                // Teacher rows skip the status check. They open the H5 detail page, built from the
                // item key and path, in a separate WebActivity rather than in place of the parent.
                String url = NetConfig.getH5URL(getData().get(position - 1).getKeyID(), "/Evaluation/TeacherHomeworkDetial");
                WebActivity.start(getActivity(), url);
                break;
            case TeacherHomeworkFragment.homerworkType_Patriarch://家长端
                int zhuangtaii = StringUtils.toInt(getData().get(position - 1).getZuoyeZhuangtai());//作业状态
                if (zhuangtaii != 2) {//状态为2时不打开详情
                    PatriarchTaskDetailsFragment_WebView patriarchWebView = new PatriarchTaskDetailsFragment_WebView();
                    patriarchWebView.KeyId = getData().get(position - 1).getKeyID();
                    // Unlike the student page, the parent detail page also needs the student's
                    // key.
                    patriarchWebView.StudentCustomerKeyID = getData().get(position - 1).getStudentCustomerKeyID();
                    superfragment.changefragment(patriarchWebView);
                }
                break;
        }
    }

    @Override
    protected void onParamsPrepared(Map<String, Object> params) {
        // Base parameters go in first; the two ids are added after them and replace any keys with
        // the same names.
        super.onParamsPrepared(params);
        params.put("classid", classId);//班级id
        params.put("subjectid", subjectId);//subject id
    }

    public static void setClassInfo(int classId) {
        TeacherHomeworkPagerFragment.classId = classId;
    }

    public static void setSubjectInfo(int subjectId) {
        TeacherHomeworkPagerFragment.subjectId = subjectId;
    }

}
