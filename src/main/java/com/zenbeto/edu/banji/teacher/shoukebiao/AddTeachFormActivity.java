/*
 * Lets a teacher add a row to the teaching schedule by picking one of their classes and one
 * course, then saving the pair to the server. On create, two dialog fragments run: one fills the
 * class popup from the teacher's class list, and one returns the course dictionary, which fills
 * the course grid. The class choice is kept in selectedBanji and the course choice in the grid
 * adapter. save() reads both and sends them. onSuccess() returns to the schedule list if the
 * server accepts, or shows the server's message if not.
 */
package com.zenbeto.edu.banji.teacher.shoukebiao;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenbeto.edu.banji.Banji;
import com.zenbeto.edu.banji.BanjiSearchActivity;
import com.zenbeto.edu.banji.my.GetMyBanjiFragment;
import com.zenbeto.edu.banji.my.MyBanji;
import com.zenbeto.edu.base.BaseActivity;
import com.zenbeto.edu.base.BaseDialogFragment;
import com.zenbeto.edu.base.adapter.SelectedListAdapter;
import com.zenbeto.edu.base.adapter.SimpleTextAdapter;
import com.zenbeto.edu.basic.GetZidianFragment;
import com.zenbeto.edu.bean.basic.Zidian;
import com.zenbeto.edu.bean.basic.ZidianSplit;
import com.zenbeto.edu.bean.http.BaseHttpResult;
import com.zenbeto.edu.config.NetConfig;
import com.zenbeto.edu.filter.SelectCourseViewHolder;
import com.zenbeto.edu.pop.MyListPopupWindow;
import com.zenbeto.edu.util.HttpTool;
import com.fenvitra.jingzhieducation.R;

import java.util.HashMap;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 添加授课表
 */
@ContentView(R.layout.activity_add_teach_form)
public class AddTeachFormActivity extends BaseActivity implements BaseDialogFragment.OnDialogResultListener<ZidianSplit>, AdapterView.OnItemClickListener {
    @ViewInject(R.id.Title_right_tv)
    private TextView tvRight;
    @ViewInject(R.id.gvCourse)
    private GridView gvCourse;
    @ViewInject(R.id.tvSelectBanji)
    private TextView tvSelectBanji;
    private Banji selectedBanji;


    /**
     * Single-choice adapter for the course grid; its selected item is the subject that save()
     * sends.
     */
    private SelectedListAdapter<Zidian> courseAdapter;
    /**
     * Backs the class drop-down popup; it stays empty until GetMyBanjiFragment delivers its
     * result.
     */
    private SimpleTextAdapter<Banji> banjiAdapter;
    private MyListPopupWindow popupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActivityTitle(R.string.add_teach_form);
        tvRight.setText(R.string.save);
        tvRight.setVisibility(View.VISIBLE);

        initMyBanji();

        courseAdapter = new SelectedListAdapter<>(this, SelectCourseViewHolder.class);
        gvCourse.setAdapter(courseAdapter);

        // Asks for dictionary group 7; the list comes back through onDialogResult(ZidianSplit),
        // which reads the same key.
        GetZidianFragment.newInstance(this, 7).show(getFragmentManager(), null);
    }

    private void initMyBanji() {
        popupWindow = new MyListPopupWindow(this);
        banjiAdapter = new SimpleTextAdapter<>(this, R.layout.item_tv, new SimpleTextAdapter.TextOffer<Banji>() {
            @Override
            public CharSequence getText(Banji item) {
                // Label format "ClassName(GradeName)", matching what onItemClick writes into
                // tvSelectBanji.
                return item.getClassName() + "(" + item.getGradeName() + ")";
            }
        });
        popupWindow.setAdapter(banjiAdapter);
        popupWindow.setOnItemClickListener(this);

        GetMyBanjiFragment fragment = new GetMyBanjiFragment();
        fragment.setOnDialogResultListener(new BaseDialogFragment.OnDialogResultListener<MyBanji>() {
            @Override
            public void onDialogResult(MyBanji result) {
                // Replaces the popup data with the classes from the result; until this runs,
                // getCount() is 0.
                banjiAdapter.setData(result.getClassList());
            }
        });
        fragment.show(getFragmentManager(), null);
    }

    @Event(R.id.tvSelectBanji)
    private void selectBanji(View v) {
        // Zero entries means no classes have arrived (not loaded yet, or none joined), so a hint
        // is shown instead of an empty drop-down.
        if (banjiAdapter.getCount() == 0) {
            showToast(R.string.hint_not_join_banji);
        } else {
            popupWindow.showAsDropDown(v);
        }
    }

    @Override
    public void onDialogResult(ZidianSplit result) {
        List<Zidian> courses = result.get(7);
        // Drops the first dictionary entry so it is never offered as a course; this expects a
        // non-empty list, since remove(0) on an empty one throws.
        courses.remove(0);
        courseAdapter.notifyDataSetChanged(courses);
    }

    @Event(type = AdapterView.OnItemClickListener.class, value = R.id.gvCourse)
    private void onCourseItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Marks the tapped course as the single selection, replacing any earlier one.
        courseAdapter.setSelectedItem(courseAdapter.getItem(position));
    }

    @Event(R.id.leftLL)
    private void searchBanji(View v) {
        startActivity(new Intent(this, BanjiSearchActivity.class));
    }


    @Event(R.id.rightLL)
    private void save(View v) {
        // Both checks must pass before any request is sent: first a class, then a course; each
        // missing one stops with its own hint.
        if (selectedBanji == null) {
            showToast(R.string.please_select_banji);
            return;
        }

        Zidian zidian = courseAdapter.getSelectedItem();
        if (zidian == null) {
            showToast(R.string.hint_select_course);
            return;
        }

        HashMap<String, Object> map = new HashMap<>();
        map.put("classid", selectedBanji.getClassID());
        map.put("subjectid", zidian.getValue());
        // Sends classid and subjectid as a GET; this activity is the callback, so the reply lands
        // in onSuccess().
        HttpTool.get(NetConfig.AddTeach, map, this);
    }

    @Override
    public void onSuccess(String result) {
        BaseHttpResult<Void> httpResult = new Gson().fromJson(result, new TypeToken<BaseHttpResult<Void>>() {
        }.getType());
        if (httpResult.isBOOL()) {
            // CLEAR_TOP brings back an existing TeachFormActivity in the task and finishes the
            // activities above it, this one included, instead of stacking a second list.
            startActivity(new Intent(this, TeachFormActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        } else {
            showToast(httpResult.getInfo());
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Stores the tapped class for save() and shows it in the same "ClassName(GradeName)"
        // format.
        selectedBanji = banjiAdapter.getItem(position);
        tvSelectBanji.setText(selectedBanji.getClassName() + "(" + selectedBanji.getGradeName() + ")");
    }
}
