/*
 * Walks the user through three levels of region choices and then a school list, and hands the
 * chosen school to the listener given to start. Each region level is loaded by GetDiquFragment
 * with the previous choice as its remark and shown through mDiquAdapter. After the third choice
 * getSchool fetches the schools and swaps in mSchoolAdapter, so later taps pick a school. If the
 * school is missing, the title button opens AddSchoolActivity and the school it returns is passed
 * on the same way. setSchool notifies the listener and finishes the activity.
 */
package com.zenbeto.edu.school;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenbeto.edu.base.BaseActivity;
import com.zenbeto.edu.base.BaseDialogFragment;
import com.zenbeto.edu.base.adapter.SimpleTextAdapter;
import com.zenbeto.edu.basic.GetDiquFragment;
import com.zenbeto.edu.bean.basic.Diqu;
import com.zenbeto.edu.config.NetConfig;
import com.zenbeto.edu.util.HttpTool;
import com.zenbeto.edu.util.XHttpCallBack;
import com.fenvitra.jingzhieducation.InitApp.APP;
import com.fenvitra.jingzhieducation.R;

import java.util.HashMap;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 选择学校
 */
@ContentView(R.layout.activity_select_school)
public class SelectSchoolActivity extends BaseActivity {
    public static final String DATA_LISTENER="DATA_LISTENER";
    /**
     * The listener cannot travel in an Intent. start() stores it under DATA_LISTENER, and onCreate
     * reads it from there (again when the screen is recreated).
     */
    private static OnSchoolSelectedListener listener;
    private static final int REQUEST_ADD_SCHOOL=1;
    /**
     * -1 means not chosen yet; the three ids fill in order, and the first one still at -1 decides
     * what the next tap sets.
     */
    private int pid=-1;
    private int cid=-1;
    private int czid=-1;
    @ViewInject(R.id.lv)
    private ListView lv;
    @ViewInject(R.id.Title_right_tv)
    private TextView tvRight;
    private GetDiquFragment mFragment;
    private SimpleTextAdapter<Diqu>mDiquAdapter;
    /**
     * Null until the school list arrives; once it is set, list taps count as school choices rather
     * than region choices.
     */
    private SimpleTextAdapter<School>mSchoolAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActivityTitle(R.string.select_school);
        listener=(OnSchoolSelectedListener)mApplication.getData(DATA_LISTENER);
        mDiquAdapter=new SimpleTextAdapter<>(this, R.layout.item_select_diqu_school, new SimpleTextAdapter.TextOffer<Diqu>() {
            @Override
            public CharSequence getText(Diqu item) {
                return item.getName();
            }
        });
        lv.setAdapter(mDiquAdapter);
        // The fragment is created once and reused: getDiqu changes its remark and shows it again,
        // and each result replaces the adapter's data.
        mFragment=GetDiquFragment.newInstance(new BaseDialogFragment.OnDialogResultListener<List<Diqu>>() {
            @Override
            public void onDialogResult(List<Diqu> result) {
                mDiquAdapter.notifyDataSetChanged(result);
            }
        },0);
        // Remark 0 loads the first level, whose choice becomes pid.
        getDiqu(0);
    }

    private void getDiqu(int remark){
        mFragment.setRemark(remark);
        mFragment.show(getFragmentManager(),null);
    }

    @Event(type = AdapterView.OnItemClickListener.class,value = R.id.lv)
    private void onItemClick(AdapterView<?> parent, View view, int position, long id){
        if(mSchoolAdapter!=null){
            setSchool(mSchoolAdapter.getItem(position));
        }else {
            int value = mDiquAdapter.getItem(position).getValue();
            // Example: the first tap sets pid and loads its children, the second sets cid the same
            // way, the third sets czid and requests schools; taps made before the schools arrive
            // change nothing.
            if (pid == -1) {
                pid = value;
                getDiqu(value);
            } else if (cid == -1) {
                cid = value;
                getDiqu(value);
            } else if (czid == -1) {
                czid = value;
                // Made visible here, once all three ids are set, so the add-school screen receives
                // a full set of ids.
                tvRight.setText(R.string.not_found);
                tvRight.setVisibility(View.VISIBLE);
                getSchool();
            }
        }
    }

    @Event(R.id.Title_right_tv)
    private void schoolNotFound(View v){
        // Passes the three chosen ids. On success onActivityResult hands the new school on and
        // finishes this activity.
        AddSchoolActivity.startForResult(this,REQUEST_ADD_SCHOOL,pid,cid,czid);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful add-school result is handled; if the user backs out, this screen stays
        // on the school list.
        if(requestCode==REQUEST_ADD_SCHOOL&&resultCode==RESULT_OK){
            School school=new School();
            school.setValue(Integer.parseInt(data.getStringExtra(AddSchoolActivity.EXTRA_SCHOOL_ID)));
            school.setName(data.getStringExtra(AddSchoolActivity.EXTRA_SCHOOL_NAME));
            setSchool(school);
        }
    }

    private void getSchool(){
        HashMap<String,Object> map=new HashMap<>();
        map.put("pid",pid);
        map.put("cid",cid);
        map.put("czid",czid);
        // The reply body is parsed as a plain JSON array of School, and a new adapter replaces the
        // region adapter rather than updating it.
        HttpTool.get(NetConfig.GetSchoolList, map, new XHttpCallBack(this) {
            @Override
            public void onSuccess(String result) {
                List<School> list=new Gson().fromJson(result,new TypeToken<List<School>>(){}.getType());
                mSchoolAdapter=new SimpleTextAdapter<>(SelectSchoolActivity.this, R.layout.item_select_diqu_school, new SimpleTextAdapter.TextOffer<School>() {
                    @Override
                    public CharSequence getText(School item) {
                        return item.getName();
                    }
                },list);
                lv.setAdapter(mSchoolAdapter);
            }
        });
    }

    private void setSchool(School school){
        // listener is the static one read in onCreate; after notifying it, the screen closes
        // whether the school came from the list or from AddSchoolActivity.
        listener.onSchoolSelected(school);
        finish();
    }

    public static void start(Context context, OnSchoolSelectedListener listener){
        // Stored before startActivity so that onCreate of the new instance finds it.
        APP.context.putData(DATA_LISTENER,listener);
        context.startActivity(new Intent(context,SelectSchoolActivity.class));
    }
}
