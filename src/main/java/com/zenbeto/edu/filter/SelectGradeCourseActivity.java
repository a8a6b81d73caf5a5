package com.zenbeto.edu.filter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zenbeto.edu.base.BaseActivity;
import com.zenbeto.edu.bean.basic.ZidianSplit;
import com.fenvitra.jingzhieducation.InitApp.APP;
import com.fenvitra.jingzhieducation.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_select_grade_course)
public class SelectGradeCourseActivity extends BaseActivity {
    public static final String DATA_TITLE = "DATA_TITLE";
    public static final String DATA_LISTENER = "DATA_LISTENER";

    @ViewInject(R.id.Title_right_tv)
    private TextView tvRight;


    private OnGradeCourseSelectedListener mListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title, listener and fragment inputs travel through the application data store
        // instead of Intent extras. This is why the listener does not need to be Parcelable.
        // They are read, not removed, so a recreated screen (rotation) reads them again.
        setActivityTitle((String) APP.context.getData(DATA_TITLE));
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(R.string.confirm);

        mListener = (OnGradeCourseSelectedListener) mApplication.getData(DATA_LISTENER);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listener holds the caller's screen: dropped once this screen closes for good.
        if (isFinishing()) {
            mApplication.removeData(DATA_LISTENER);
        }
    }


    @Event(R.id.Title_right_tv)
    private void confirm(View v) {
        // The cast is to the abstract base, so either the En or the Zh layout fragment is
        // accepted.
        SelectGradeCourseFragment fragment = (SelectGradeCourseFragment) getFragmentManager().findFragmentById(R.id.fragment);
        // finish() only schedules closing, so the fragment is still readable when the listener
        // runs below.
        finish();
        if (mListener != null) {
            // Either argument may be null if the user picked nothing in that row.
            mListener.onGradeCourseSelected(fragment.getGrade(), fragment.getCourse());
        }
    }

    public static void start(Context context, String title, ZidianSplit split, OnGradeCourseSelectedListener listener) {
        // Passes 0 for both values. This selects nothing unless some entry's value is 0.
        start(context, title, split, 0, 0, listener);
    }

    /**
     * 跳转此Activity
     *
     * @param context
     * @param title         该页面的标题
     * @param split         年级和科目数据
     * @param gradeValue    选择好的年级
     * @param courseValue   选择好的科目
     * @param gradeListener 选择年级和科目后的监听
     */
    public static void start(Context context, String title, ZidianSplit split, int gradeValue, int courseValue,
                             OnGradeCourseSelectedListener gradeListener) {
        // All five values must be stored before startActivity, because the activity and the
        // fragment read them in their onCreate.
        APP.context.putData(DATA_TITLE, title);
        APP.context.putData(DATA_LISTENER, gradeListener);
        APP.context.putData(SelectGradeCourseFragment.DATA_ZIDIAN_SPLIT, split);
        APP.context.putData(SelectGradeCourseFragment.DATA_SELECTED_GRADE_VALUE, gradeValue);
        APP.context.putData(SelectGradeCourseFragment.DATA_SELECTED_COURSE_VALUE, courseValue);
        context.startActivity(new Intent(context, SelectGradeCourseActivity.class));
    }
}
