/*
 * Shows the homework list for one of three roles (student, teacher or parent), chosen by an int
 * type kept in the fragment arguments. initWidget binds the views, then uses the type to pick the
 * list endpoint, the row view holder and which title-bar buttons to hide. It builds a
 * TeacherHomeworkPagerFragment with that adapter and adds it to one container together with a
 * FilterBarFragment. This fragment is the filter bar's listener, so each filter choice reloads the
 * pager with the bar's current selections.
 */
package com.fenvitra.jingzhieducation.homework;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbeto.edu.base.adapter.BaseHolderAdapter;
import com.zenbeto.edu.bean.basic.Zidian;
import com.zenbeto.edu.config.NetConfig;
import com.zenbeto.edu.filter.bar.FilterBarFragment;
import com.fenvitra.jingzhieducation.Base.BaseActivity;
import com.fenvitra.jingzhieducation.Base.BaseBackfragment;
import com.fenvitra.jingzhieducation.Config.JavaBean.teacher.JB_TeacherWorkItem;
import com.fenvitra.jingzhieducation.R;

import java.util.Map;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 作业列表界面，按类型区分学生、老师、家长
 */
public class TeacherHomeworkFragment extends BaseBackfragment implements FilterBarFragment.OnZidianSelectedListener {
    public static final int homerworkType_Student = 2;//学生作业的类型
    public static final int homerworkType_Teacher = 3;//老师作业的类型
    public static final int homerworkType_Patriarch = 4;//家长作业的类型
    @ViewInject(R.id.titleLeft)
    private View titleLeft;
    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;
    @ViewInject(R.id.titleAdd)
    private View titleAdd;
    private FilterBarFragment filterBarFragment;
    private TeacherHomeworkPagerFragment fragment;
    private int type;//2 是学生端 3 是老师端 4 是家长端
    private Map<String, ?> extraParams;
    /**
     * Shared with the pager through setAdapter in initWidget.
     */
    private BaseHolderAdapter<JB_TeacherWorkItem> adapter;

    /**
     * The type must be one of the three homerworkType constants. Any other value leaves fragment
     * and adapter unset when initWidget runs. It is also kept in the arguments, which onCreate
     * copies back when Android builds the fragment anew through the empty constructor.
     */
    public TeacherHomeworkFragment(int homerworkType) {
        this.type = homerworkType;
        Bundle args = new Bundle();
        args.putInt("type", homerworkType);
        setArguments(args);
    }

    public TeacherHomeworkFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            type = args.getInt("type");
        }
    }

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View rootView = inflater.inflate(R.layout.fragment_teacher_homework, null);
        return rootView;
    }

    @Override
    protected void initWidget(View parentView) {
        // Binding must come first: every title-bar field below is null until xUtils binds it from
        // parentView, and the @Event click on titleAdd is wired here as well.
        x.view().inject(this, parentView);

        tvTitle.setText(R.string.homework);
        // Student keeps the back and add buttons visible. Teacher hides both and calls
        // setHideTab(false). Parent hides only the back button and also calls setHideTab(false).
        // Each case passes its own endpoint and type to the pager.
        switch (type) {
            case homerworkType_Student://学生端界面设置
                fragment = new TeacherHomeworkPagerFragment(NetConfig.GetWorkList, homerworkType_Student, this);
                adapter = new BaseHolderAdapter<JB_TeacherWorkItem>(getActivity(), StudentHomeworkViewHodler.class);
                fragment.setAdapter(adapter);
                break;
            case homerworkType_Teacher://老师端设置
                titleLeft.setVisibility(View.GONE);
                tvTitle.setText(R.string.homework);
                titleAdd.setVisibility(View.GONE);
                setHideTab(false);
                fragment = new TeacherHomeworkPagerFragment(NetConfig.GetTeacherWorkList, homerworkType_Teacher, this);
                adapter = new BaseHolderAdapter<JB_TeacherWorkItem>(getActivity(), TeacherHomeworkViewHodler.class);
                fragment.setAdapter(adapter);
                break;
            case homerworkType_Patriarch://家长端设置
                setHideTab(false);
                titleLeft.setVisibility(View.GONE);
                fragment = new TeacherHomeworkPagerFragment(NetConfig.GetStuWorkList, homerworkType_Patriarch, this);
                adapter = new BaseHolderAdapter<JB_TeacherWorkItem>(getActivity(), PatriarchHomeworkViewHodler.class);
                fragment.setAdapter(adapter);
                break;
        }
        // Passing this as the listener routes every selection to onZidianSelected.
        filterBarFragment = FilterBarFragment.newInstance(this, 7);//设置过滤栏要显示的条件

        // Both children go into the same R.id.fragment container in one transaction, with the
        // filter bar added after the pager.
        getFragmentManager().beginTransaction().add(R.id.fragment, fragment).add(R.id.fragment, filterBarFragment).commit();
        //设置TeacherHomeworkClassFragment中的fragment
        TeacherHomeworkClassFragment.setFragment(fragment);
    }

    @Event(R.id.titleAdd)
    private void add(View v) {//布置作业
        TeacherSetWorkFragment_WebView SetWorkFragment = new TeacherSetWorkFragment_WebView();
        ((BaseActivity) getActivity()).changeBackHandledFragment(R.id.TeacherMainActivity_FrameLayout, SetWorkFragment);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The tab bar is shown again on each resume while extraParams is null; the cast also needs
        // a BaseActivity host.
        if (extraParams == null) ((BaseActivity) getActivity()).showTab();
    }

    @Override
    public void onZidianSelected(Zidian zidian) {
        //重新加载ListView数据
        fragment.reload(null, filterBarFragment.getRelativeZidians());
    }
}
