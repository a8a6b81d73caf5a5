/*
 * Creates a class or, when started with a BanjiDetail under the extra "beans", edits an existing
 * one. Grade and course choices come from dictionary types 2 and 7, loaded by GetZidianFragment
 * into two adapters that share one popup; each chosen value is kept as an Integer tag on the
 * matching TextView. Dates are picked into tags as text, and the school arrives through
 * onSchoolSelected. A cropped head image comes from MediaFragment as a file path. kaiban validates
 * these values, posts them to AddClass or EditClassInfo with the image as Base64, and on success
 * returns to an earlier screen.
 */
package com.zenbeto.edu.banji.teacher;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenbeto.edu.banji.detail.BanjiDetail;
import com.zenbeto.edu.banji.teacher.shoukebiao.AddTeachFormActivity;
import com.zenbeto.edu.base.ActivityStack;
import com.zenbeto.edu.base.BaseActivity;
import com.zenbeto.edu.base.BaseDialogFragment;
import com.zenbeto.edu.base.adapter.SimpleTextAdapter;
import com.zenbeto.edu.basic.GetZidianFragment;
import com.zenbeto.edu.bean.basic.Zidian;
import com.zenbeto.edu.bean.basic.ZidianSplit;
import com.zenbeto.edu.bean.http.BaseHttpResult;
import com.zenbeto.edu.config.NetConfig;
import com.zenbeto.edu.media.MediaFragment;
import com.zenbeto.edu.media.MediaType;
import com.zenbeto.edu.media.PhotoMenuDialogFragment;
import com.zenbeto.edu.pop.MyListPopupWindow;
import com.zenbeto.edu.school.OnSchoolSelectedListener;
import com.zenbeto.edu.school.School;
import com.zenbeto.edu.school.SelectSchoolActivity;
import com.zenbeto.edu.util.Base64Util;
import com.zenbeto.edu.util.HttpTool;
import com.zenbeto.edu.util.XHttpCallBack;
import com.fenvitra.jingzhieducation.R;
import com.fenvitra.jingzhieducation.util.StringUtil;

import java.io.File;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 新建班级
 */
@ContentView(R.layout.activity_add_banji)
public class AddBanjiActivity extends BaseActivity implements OnSchoolSelectedListener,
        MediaFragment.OnMediaResultListener, BaseDialogFragment.OnDialogResultListener<MediaType>,
        AdapterView.OnItemClickListener {

    @ViewInject(R.id.etBanjiName)
    private EditText etBanjiName;
    @ViewInject(R.id.tvSelectGrade)
    private TextView tvSelectGrade;
    @ViewInject(R.id.tvSelectCourse)
    private TextView tvSelectCourse;
    @ViewInject(R.id.tvSelectEnterSchoolDate)
    private TextView tvSelectEnterSchoolDate;
    @ViewInject(R.id.tvSelectLeaveSchoolDate)
    private TextView tvSelectLeaveSchoolDate;
    @ViewInject(R.id.tvSelectSchool)
    private TextView tvSelectSchool;
    @ViewInject(R.id.Title_right_tv)
    private TextView tvRight;
    /**
     * Null until a school is chosen; in create mode kaiban refuses to submit while it is null.
     */
    private School school;
    @ViewInject(R.id.ivHead)
    private ImageView ivHead;
    /**
     * Both stay null until the dictionary reply arrives in initZidian.
     */
    private SimpleTextAdapter<Zidian> gradeAdapter, courseAdapter;
    /**
     * One popup serves both grade and course; selectGradeCourse swaps in the matching adapter
     * before each show.
     */
    private MyListPopupWindow popupWindow;
    private PhotoMenuDialogFragment photoMenuDialogFragment;
    private MediaFragment mediaFragment;
    /**
     * Taken once in onCreate, so the date picker always opens on the day the screen was created.
     */
    private Calendar calendar;
    /**
     * Non-null only in edit mode; it switches onCreate, selectSchool and kaiban to their edit
     * behaviour.
     */
    private BanjiDetail date;
    /**
     * Path of the latest image from MediaFragment, or null; the file at this path is deleted when
     * the path is replaced or the activity is destroyed.
     */
    private String path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActivityTitle(R.string.add_banji);
        tvRight.setText(R.string.save);
        tvRight.setVisibility(View.VISIBLE);
        // A present "beans" extra means edit mode: the fields are filled from it, and the dates
        // and school are locked because the edit request sends none of them.
        date = (BanjiDetail) getIntent().getSerializableExtra("beans");
        if (date != null) {
            setActivityTitle(R.string.change_banji);
            etBanjiName.setText(date.getClassName());
            tvSelectGrade.setText(date.getGradeName());
            tvSelectCourse.setText(date.getSubjectName());
            tvSelectEnterSchoolDate.setText(date.getAttendsTime());
            tvSelectLeaveSchoolDate.setText(date.getGraduationTime());
            tvSelectSchool.setText(date.getSchoolName());
            x.image().bind(ivHead, date.getImgPath());
            tvSelectEnterSchoolDate.setEnabled(false);
            tvSelectLeaveSchoolDate.setEnabled(false);
            tvSelectSchool.setEnabled(false);
        }
        calendar = Calendar.getInstance();
        // Runs here so the photo menu and the media fragment exist before any tap on ivHead.
        initMedia();
        initPopupWindow();
        initZidian();
    }

    private void initPopupWindow() {
        popupWindow = new MyListPopupWindow(this);
        popupWindow.setOnItemClickListener(this);
    }

    private void initZidian() {
        // 2: grade, 7: course
        GetZidianFragment getZidianFragment = GetZidianFragment.newInstance(new BaseDialogFragment.OnDialogResultListener<ZidianSplit>() {
            @Override
            public void onDialogResult(ZidianSplit result) {
                // The first entry of each list is removed before the list reaches its adapter, so
                // it is never offered; remove(0) throws on an empty list, so each list must hold
                // at least one entry.
                List<Zidian> grades = result.get(2);
                grades.remove(0);
                gradeAdapter = getZidianAdapter(grades);
                List<Zidian> courses = result.get(7);
                courses.remove(0);
                courseAdapter = getZidianAdapter(courses);
            }
        }, 2, 7);
        getZidianFragment.show(getFragmentManager(), null);
    }

    /**
     * Each row shows a Zidian's name through the item_tv layout.
     */
    private SimpleTextAdapter<Zidian> getZidianAdapter(List<Zidian> data) {
        return new SimpleTextAdapter<>(this, R.layout.item_tv, new SimpleTextAdapter.TextOffer<Zidian>() {
            @Override
            public CharSequence getText(Zidian item) {
                return item.getName();
            }
        }, data);
    }

    @Event({R.id.tvSelectGrade, R.id.tvSelectCourse})
    private void selectGradeCourse(View view) {
        // Picks the adapter for the tapped field; the popup's click then lands in onItemClick,
        // which tells the two apart by Zidian type rather than by the view.
        switch (view.getId()) {
            case R.id.tvSelectGrade:
                popupWindow.setAdapter(gradeAdapter);
                break;
            case R.id.tvSelectCourse:
                popupWindow.setAdapter(courseAdapter);
                break;
        }
        // Hides the soft keyboard, which may be open from the name field, before the dropdown
        // appears under the tapped view.
        closeKeyboard();
        popupWindow.showAsDropDown(view);
    }


    @Event(R.id.rlSelectSchool)
    private void selectSchool(View view) {
        // Edit mode never changes the school; this guard covers clicks on the surrounding row even
        // though the text view itself is disabled.
        if (date != null) return;
        SelectSchoolActivity.start(this, this);
    }

    @Event({R.id.tvSelectEnterSchoolDate, R.id.tvSelectLeaveSchoolDate})
    private void selectData(final View v) {
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                TextView tv = (TextView) v;
                // monthOfYear is zero-based, so one is added, and month and day are padded to two
                // digits: monthOfYear 2 and dayOfMonth 7 give "-03-07" after the year.
                String data = year + "-" + ((monthOfYear + 1 < 10) ? "0" + (monthOfYear + 1) : "" + (monthOfYear + 1)) + "-" + (dayOfMonth < 10 ? "0" + dayOfMonth : "" + dayOfMonth);
                tv.setText(data);
                // kaiban submits the tag, not the shown text, so only picked dates count; the text
                // filled in edit mode sets no tag.
                tv.setTag(data);
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    @Override
    public void onSchoolSelected(School school) {
        this.school = school;
        tvSelectSchool.setText(this.school.getName());
    }

    @Event(R.id.ivHead)
    private void getHead(View view) {
        photoMenuDialogFragment.show(getFragmentManager(), null);
    }

    private void initMedia() {
        // This activity is passed in and handles the chosen MediaType in onDialogResult; the menu
        // offers camera and album.
        photoMenuDialogFragment = PhotoMenuDialogFragment.newInstance(this, MediaType.TAKE_PHOTO, MediaType.BROWSE_ALBUM);
        mediaFragment = MediaFragment.newInstance(this);
        mediaFragment.setCrop(true, 1, 1);
        // Added with no container and a null tag, so it shows no view but stays attached to this
        // activity for its camera and album calls.
        getFragmentManager().beginTransaction()
                .add(mediaFragment, null)
                .commit();
    }

    @Override
    public void onDialogResult(MediaType result) {
        // Forwards the menu choice to the media fragment; other MediaType values do nothing.
        switch (result) {
            case TAKE_PHOTO:
                mediaFragment.startCamera();
                break;
            case BROWSE_ALBUM:
                mediaFragment.browseAlbum();
                break;
        }
    }

    @Override
    public void onMediaResult(MediaType mediaType, String path) {
        // The previous image file is deleted before the new path replaces it, so only the latest
        // pick stays on disk.
        clearCache();
        this.path = path;
        x.image().bind(ivHead, this.path);
    }

    private void clearCache() {
        // With no image picked yet, path is null and nothing is deleted; the result of delete is
        // ignored.
        if (path != null)
            new File(path).delete();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        clearCache();
    }

    @Event(R.id.kaiban)
    private void kaiban(View view) {
        // The name is checked first in both modes; a name that StringUtil.isTrimEmpty rejects
        // stops here.
        String banjiName = etBanjiName.getText().toString();
        if (StringUtil.isTrimEmpty(banjiName)) {
            showToast(R.string.hint_input_banji_name);
        } else if (date != null) {
            // Only onItemClick sets these tags, so a null tag means the field was not changed, and
            // the IDs of the existing class are sent instead.
            Integer grade = (Integer) tvSelectGrade.getTag();
            Integer course = (Integer) tvSelectCourse.getTag();

            HashMap<String, Object> map = new HashMap<>();
            map.put("classid", date.getClassID());
            if (grade == null) map.put("gradeid", date.getGradeID());
            else map.put("gradeid", grade);
            if (course == null) map.put("subjectid", date.getSubjectID());
            else map.put("subjectid", course);
            map.put("classname", banjiName);
            if (path != null) {
                // The extension keeps its dot: a path ending in "head.jpg" yields ".jpg", which is
                // sent alongside the file's Base64 text.
                map.put("extension", path.substring(path.lastIndexOf('.')));
                map.put("base64str", Base64Util.file2Base64(path));
            }
            HttpTool.post(NetConfig.EditClassInfo, map, new XHttpCallBack() {
                @Override
                public void onSuccess(String result) {
                    System.out.println("修改班级-->" + result);
                    BaseHttpResult<Void> httpResult = new Gson().fromJson(result, new TypeToken<BaseHttpResult<Void>>() {
                    }.getType());
                    if (httpResult.isBOOL()) {
                        // If no AddTeachFormActivity is on the ActivityStack, the target becomes
                        // TeacherMyBanjiActivity. Otherwise an open TeacherMyBanjiActivity is
                        // recreated so it reloads, and the flow returns to AddTeachFormActivity.
                        Class<?> cls = AddTeachFormActivity.class;
                        if (ActivityStack.getInstance().findLastInstance(cls) == null) {
                            cls = TeacherMyBanjiActivity.class;
                        } else {
                            Activity teacherMyBanjiActivity = ActivityStack.getInstance().findLastInstance(TeacherMyBanjiActivity.class);
                            if (teacherMyBanjiActivity != null) {
                                teacherMyBanjiActivity.recreate();
                            }
                        }
                        // FLAG_ACTIVITY_CLEAR_TOP finishes the activities above an existing
                        // instance of the target, this screen included, instead of stacking a new
                        // copy on top.
                        startActivity(new Intent(AddBanjiActivity.this, cls).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    } else {
                        showToast(httpResult.getInfo());
                    }
                }
            });
        } else {
            // Create mode checks grade, course, entry date, leave date and school in that order,
            // and reports only the first one missing.
            Integer grade = (Integer) tvSelectGrade.getTag();
            if (grade == null) {
                showToast(R.string.select_current_grade);
            } else {
                Integer course = (Integer) tvSelectCourse.getTag();
                if (course == null) {
                    showToast(R.string.select_your_course);
                } else {
                    String attendstime = (String) tvSelectEnterSchoolDate.getTag();
                    if (StringUtil.isTrimEmpty(attendstime)) {
                        showToast(R.string.hint_enter_school_date);
                    } else {
                        String graduationtime = (String) tvSelectLeaveSchoolDate.getTag();
                        if (StringUtil.isTrimEmpty(graduationtime)) {
                            showToast(R.string.hint_leave_school_date);
                        } else if (school == null) {
                            showToast(R.string.hint_select_school);
                        } else {
                            HashMap<String, Object> map = new HashMap<>();
                            map.put("classname", banjiName);
                            map.put("gradeid", grade);
                            map.put("subjectid", course);
                            map.put("attendstime", attendstime);
                            map.put("graduationtime", graduationtime);
                            map.put("schoolid", school.getValue());
                            if (path != null) {
                                map.put("extension", path.substring(path.lastIndexOf('.')));
                                map.put("base64str", Base64Util.file2Base64(path));
                            }
                            // On success this follows the same navigation as the edit branch.
                            HttpTool.post(NetConfig.AddClass, map, new XHttpCallBack() {
                                @Override
                                public void onSuccess(String result) {
                                    System.out.println("新增班级-->" + result);
                                    BaseHttpResult<Void> httpResult = new Gson().fromJson(result, new TypeToken<BaseHttpResult<Void>>() {
                                    }.getType());
                                    if (httpResult.isBOOL()) {
                                        Class<?> cls = AddTeachFormActivity.class;
                                        if (ActivityStack.getInstance().findLastInstance(cls) == null) {
                                            cls = TeacherMyBanjiActivity.class;
                                        } else {
                                            Activity teacherMyBanjiActivity = ActivityStack.getInstance().findLastInstance(TeacherMyBanjiActivity.class);
                                            if (teacherMyBanjiActivity != null) {
                                                teacherMyBanjiActivity.recreate();
                                            }
                                        }
                                        startActivity(new Intent(AddBanjiActivity.this, cls).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                                    } else {
                                        showToast(httpResult.getInfo());
                                    }
                                }
                            });
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Both adapters feed this listener; the Zidian type picks the field, 2 for grade or 7 for
        // course, and any other type is ignored.
        Zidian zidian = (Zidian) parent.getItemAtPosition(position);
        switch (zidian.getType()) {
            case 2:
                tvSelectGrade.setText(zidian.getName());
                // Stored as an Integer tag, the form kaiban casts back when it builds the request.
                tvSelectGrade.setTag(Integer.valueOf(zidian.getValue()));
                break;
            case 7:
                tvSelectCourse.setText(zidian.getName());
                tvSelectCourse.setTag(Integer.valueOf(zidian.getValue()));
                break;
        }
    }
}
