/*
 * Lets a teacher create a class, or rename an existing one and move it under another grade and
 * course, and posts the change to the server. The static start methods load the record or null,
 * the dictionary split and the selected grade and course values into the app-wide store. onCreate
 * reads the record to pick the mode. save validates the picker's grade and course and the class
 * name, and sendHttpRequest posts to the add or edit endpoint. On success an edited record is
 * updated in place before the screen returns RESULT_OK.
 */
package com.zenbeto.edu.me.personal.teacher;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zenbeto.edu.base.BaseActivity;
import com.zenbeto.edu.bean.basic.Zidian;
import com.zenbeto.edu.bean.basic.ZidianSplit;
import com.zenbeto.edu.config.NetConfig;
import com.zenbeto.edu.filter.SelectGradeCourseFragment;
import com.zenbeto.edu.util.HttpTool;
import com.zenbeto.edu.util.XHttpCallBack;
import com.fenvitra.jingzhieducation.Config.JavaBean.BaseJavaBean;
import com.fenvitra.jingzhieducation.InitApp.APP;
import com.fenvitra.jingzhieducation.R;
import com.fenvitra.jingzhieducation.util.StringUtil;

import java.util.HashMap;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Add/edit screen for a ClassInfo. It is in edit mode only when startForEdit stored a record under
 * DATA_CLASS_INFO (startForAdd stores null there).
 */
@ContentView(R.layout.activity_add_edit_class_info)
public class AddEditClassInfoActivity extends BaseActivity {

    /**
     * Store key written by startForAdd and startForEdit and read in onCreate.
     */
    public static final String DATA_CLASS_INFO = "DATA_CLASS_INFO";

    @ViewInject(R.id.Title_right_tv)
    private TextView tvRight;

    @ViewInject(R.id.etClass)
    private EditText etClass;

    /**
     * The class being edited, or null when adding; after a successful edit its setters receive the
     * saved values.
     */
    private ClassInfo classInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null here means add mode. Read, not removed, so a recreated screen (rotation) keeps its
        // mode; each start stores this key anew.
        classInfo = (ClassInfo) mApplication.getData(DATA_CLASS_INFO);
        if (classInfo == null)
            setActivityTitle(R.string.add_class_info);
        else {
            setActivityTitle(R.string.edit_class_info);
            // Prefills only the class name; the grade and course reach the picker as the selected
            // values set in startForEdit.
            etClass.setText(classInfo.getBanjiMingcheng());
        }
        tvRight.setText(R.string.save);
        tvRight.setVisibility(View.VISIBLE);
    }

    @Event(R.id.Title_right_tv)
    private void save(View view) {
        final SelectGradeCourseFragment fragment =
                (SelectGradeCourseFragment) getFragmentManager().findFragmentById(R.id.fragment);
        // Checks stop at the first missing value with its own hint: grade, then course, then class
        // name; only then is a request sent.
        final Zidian grade = fragment.getGrade();
        if (grade == null)
            showToast(R.string.hint_select_grade);
        else {
            final Zidian course = fragment.getCourse();
            if (course == null)
                showToast(R.string.hint_select_course);
            else {
                // Trimmed, so a name of only spaces counts as empty and the saved name has no
                // outer spaces.
                final String name = etClass.getText().toString().trim();
                if (StringUtil.isEmpty(name))
                    showToast(R.string.hint_input_class);
                else
                    sendHttpRequest(grade, course, name);
            }
        }
    }

    private void sendHttpRequest(final Zidian grade, final Zidian course, final String name) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("nianji", grade.getValue());
        map.put("kemu", course.getValue());
        map.put("banji", name);
        String url;
        // Adding sends the logged-in user's school id, parsed from its string form;
        // Integer.parseInt throws NumberFormatException if that string is not a decimal integer.
        // Editing sends the record's ID as ciid instead of a school id.
        if (classInfo == null) {
            url = NetConfig.TianjiaBanji;
            map.put("xuexiaoid", Integer.parseInt(APP.context.getUser_2().getXuexiaoId()));
        } else {
            url = NetConfig.JiaoshiXiugaiBanji;
            map.put("ciid", classInfo.getID());
        }
        HttpTool.post(url, map, new XHttpCallBack(this) {
            @Override
            public void onSuccess(String result) {
                final BaseJavaBean bean = new Gson().fromJson(result, BaseJavaBean.class);
                if (bean.isBOOL()) {
                    // In edit mode the record this screen read is brought in line with what was
                    // saved: grade and course values and display names, plus the class name; the
                    // class number Banji keeps its old value.
                    if (classInfo != null) {
                        classInfo.setNianji(grade.getValue());
                        classInfo.setNianjiMingcheng(grade.getName());
                        classInfo.setXueke(course.getValue());
                        classInfo.setXuekeMingcheng(course.getName());
                        classInfo.setBanjiMingcheng(name);
                    }
                    setResult(RESULT_OK);
                    finish();
                } else
                    showToast(bean.getInfo());
            }
        });
    }

    public static void startForAdd(Activity activity, int requestCode, ZidianSplit split) {
        // Null is stored explicitly so a record left by an earlier edit launch cannot put this
        // launch in edit mode.
        APP.context.putData(DATA_CLASS_INFO, null);
        startForResult(activity, requestCode, split, -1, -1);
    }

    public static void startForEdit(Activity activity, int requestCode, ZidianSplit split, ClassInfo classInfo) {
        APP.context.putData(DATA_CLASS_INFO, classInfo);
        // Uses the record's Nianji and Xueke as the selected grade and course values; add mode
        // passes -1 for both.
        startForResult(activity, requestCode, split, classInfo.getNianji(), classInfo.getXueke());
    }

    public static void startForResult(Activity activity, int requestCode, ZidianSplit split,
                                      int selectedGradeValue, int selectedCourseValue) {
        // Stored before startActivityForResult so they are in place when the new screen is
        // created.
        APP.context.putData("DATA_ZIDIAN_SPLIT", split);
        APP.context.putData("DATA_SELECTED_GRADE_VALUE", selectedGradeValue);
        APP.context.putData("DATA_SELECTED_COURSE_VALUE", selectedCourseValue);
        activity.startActivityForResult(new Intent(activity, AddEditClassInfoActivity.class), requestCode);
    }
}
