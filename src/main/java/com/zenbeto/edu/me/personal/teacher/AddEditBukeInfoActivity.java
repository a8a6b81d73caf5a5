/*
 * Lets a teacher create or change one extra-lesson fee entry, made of a grade, a course and an
 * amount, and post it to the server. The static start methods put the record or null, the
 * dictionary split and the selected grade and course values into the app-wide store before
 * launching, and onCreate reads the record back to pick the mode. save checks the grade and course
 * held by the embedded SelectGradeCourseFragment and the typed amount. sendHttpRequest then posts
 * to the add or edit endpoint and closes the screen on success.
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
 * Add/edit screen for one BukeInfo. It is in edit mode only when startForEdit stored a record
 * under DATA_BUKE_INFO (startForAdd stores null there). It returns RESULT_OK only after the server
 * reports success.
 */
@ContentView(R.layout.activity_add_edit_buke_info)
public class AddEditBukeInfoActivity extends BaseActivity {

    /**
     * Store key written by startForAdd and startForEdit and read back in onCreate.
     */
    public static final String DATA_BUKE_INFO = "DATA_BUKE_INFO";

    @ViewInject(R.id.Title_right_tv)
    private TextView tvRight;

    @ViewInject(R.id.etMoney)
    private EditText etMoney;

    /**
     * The entry being edited, or null when adding; sendHttpRequest branches on it to choose the
     * endpoint and parameters.
     */
    private BukeInfo bukeInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null here means add mode. startForAdd stores null, so a launch through it shows the add
        // title and an empty field. Read, not removed, so a recreated screen (rotation) keeps its
        // mode.
        bukeInfo = (BukeInfo) mApplication.getData(DATA_BUKE_INFO);
        if (bukeInfo == null)
            setActivityTitle(R.string.add_class_info);
        else {
            setActivityTitle(R.string.edit_class_info);
            // A float plus an empty string gives Java's float text, so an amount of 50 shows as
            // "50.0".
            etMoney.setText(bukeInfo.getKemuDanjia() + "");
        }
        tvRight.setText(R.string.save);
        tvRight.setVisibility(View.VISIBLE);
    }

    @Event(R.id.Title_right_tv)
    private void save(View view) {
        // Grade and course come from the picker fragment declared in the layout, not from fields
        // of this activity.
        final SelectGradeCourseFragment fragment =
                (SelectGradeCourseFragment) getFragmentManager().findFragmentById(R.id.fragment);
        final Zidian grade = fragment.getGrade();
        // Checks stop at the first missing value, each with its own hint: grade, then course, then
        // amount; a request is sent only when all three are present.
        if (grade == null)
            showToast(R.string.hint_select_grade);
        else {
            final Zidian course = fragment.getCourse();
            if (course == null)
                showToast(R.string.hint_select_course);
            else {
                // Trimmed, so an amount of only spaces counts as empty; the text is sent as typed,
                // with no number parsing here.
                final String name = etMoney.getText().toString().trim();
                if (StringUtil.isEmpty(name))
                    showToast(R.string.hint_input_money);
                else
                    sendHttpRequest(grade, course, name);
            }
        }
    }

    private void sendHttpRequest(final Zidian grade, final Zidian course, String name) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("nianji", grade.getValue());
        map.put("jine", name);
        String url;
        // Both modes send grade, course and amount; edit mode also sends the entry's ID so the
        // server changes that entry.
        if (bukeInfo == null) {
            url = NetConfig.JiaoshiTianjiaBukeKemu;
            map.put("kemu", course.getValue());
        } else {
            url = NetConfig.JiaoshiXiugaiBukeKemu;
            map.put("kemu", course.getValue());
            map.put("bukekemuid", bukeInfo.getID());
        }
        HttpTool.post(url, map, new XHttpCallBack(this) {
            @Override
            public void onSuccess(String result) {
                final BaseJavaBean bean = new Gson().fromJson(result, BaseJavaBean.class);
                // On a false flag the server's message is shown and the screen stays open.
                if (bean.isBOOL()) {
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
        APP.context.putData(DATA_BUKE_INFO, null);
        startForResult(activity, requestCode, split, -1, -1);
    }

    public static void startForEdit(Activity activity, int requestCode, ZidianSplit split, BukeInfo bukeInfo) {
        APP.context.putData(DATA_BUKE_INFO, bukeInfo);
        // Passes the entry's grade and course ids as the selected values, where add mode passes -1
        // for both.
        startForResult(activity, requestCode, split, bukeInfo.getNianjiId(), bukeInfo.getKemuId());
    }

    public static void startForResult(Activity activity, int requestCode,
                                      ZidianSplit split, int selectedGradeValue, int selectedCourseValue) {
        // All values are stored before startActivityForResult so they are in place before the new
        // screen is created.
        APP.context.putData("DATA_ZIDIAN_SPLIT", split);
        APP.context.putData("DATA_SELECTED_GRADE_VALUE", selectedGradeValue);
        APP.context.putData("DATA_SELECTED_COURSE_VALUE", selectedCourseValue);
        activity.startActivityForResult(new Intent(activity, AddEditBukeInfoActivity.class), requestCode);
    }
}
