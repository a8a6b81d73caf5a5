/*
 * Takes a school name typed by the user and posts it, with the province, city and zone ids
 * received in the Intent, to the AddSchool endpoint. On a true reply it stores the returned id and
 * name on the app's saved user, returns them to the caller in a RESULT_OK Intent and finishes;
 * otherwise it shows the reply's message. startForResult is the entry used when the caller wants
 * the result back, start when it does not.
 */
package com.zenbeto.edu.school;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.zenbeto.edu.base.BaseActivity;
import com.zenbeto.edu.config.NetConfig;
import com.zenbeto.edu.util.HttpTool;
import com.fenvitra.jingzhieducation.Config.JavaBean.BaseJavaBean;
import com.fenvitra.jingzhieducation.InitApp.APP;
import com.fenvitra.jingzhieducation.R;
import com.fenvitra.jingzhieducation.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 输入学校
 */
@ContentView(R.layout.activity_add_school)
public class AddSchoolActivity extends BaseActivity {
    @ViewInject(R.id.etSchool)
    private EditText etSchool;
    public static final String EXTRA_PID="EXTRA_PID";
    public static final String EXTRA_CID="EXTRA_CID";
    public static final String EXTRA_CZID="EXTRA_CZID";
    public static final String EXTRA_SCHOOL_ID="EXTRA_SCHOOL_ID";
    public static final String EXTRA_SCHOOL_NAME="EXTRA_SCHOOL_NAME";
    /**
     * Ids from the Intent, 0 when absent, sent unchanged as provinceid, cityid and cityZoneid.
     */
    private int pid;
    private int cid;
    private int czid;

    /**
     * Kept in a field because onSuccess, which runs after the request, needs the name that was
     * sent.
     */
    private String schoolName;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActivityTitle(R.string.input_school);
        Intent intent=getIntent();
        pid=intent.getIntExtra(EXTRA_PID,0);
        cid=intent.getIntExtra(EXTRA_CID,0);
        czid=intent.getIntExtra(EXTRA_CZID,0);
    }

    @Event(R.id.btnSet)
    private void setSchool(View v){
        // Trimmed, so surrounding spaces are neither checked nor sent nor stored.
        schoolName =etSchool.getText().toString().trim();
        if(StringUtil.isEmpty(schoolName)){
            showToast(R.string.hint_input_school);
        }else{
            Map<String,Object> map=new HashMap<>();
            map.put("schoolname", schoolName);
            map.put("provinceid",pid);
            map.put("cityid",cid);
            map.put("cityZoneid",czid);
            HttpTool.post(NetConfig.AddSchool, map, this);
        }
    }

    @Override
    public void onSuccess(String result) {
        BaseJavaBean baseJavaBean=new Gson().fromJson(result,BaseJavaBean.class);
        if(baseJavaBean.isBOOL()){
            showToast(R.string.hint_set_success);
            // The user is updated and saved before the result is returned, so the profile holds
            // the new school even when the caller was started through start and gets no result.
            APP.context.getUser_2().setXuexiaoId(baseJavaBean.getResult());
            APP.context.getUser_2().setXuexiao(schoolName);
            APP.context.saveUser();
            Intent intent=new Intent();
            intent.putExtra(EXTRA_SCHOOL_ID, baseJavaBean.getResult());
            intent.putExtra(EXTRA_SCHOOL_NAME, schoolName);
            // The caller reads EXTRA_SCHOOL_ID and EXTRA_SCHOOL_NAME from this Intent in its
            // onActivityResult.
            setResult(RESULT_OK, intent);
            finish();
        }else{
            showToast(baseJavaBean.getInfo());
        }
    }

    /**
     * Holds the caller of startForResult. The caller closes itself once it has handed the new
     * school on, in its onActivityResult.
     */
    private static SelectSchoolActivity selectActivity;
    public static void startForResult(Activity activity,int requestCode,int pid,int cid,int czid){
        activity.startActivityForResult(new Intent(activity,AddSchoolActivity.class)
                .putExtra(EXTRA_PID,pid)
                .putExtra(EXTRA_CID,cid)
                .putExtra(EXTRA_CZID,czid), requestCode);
        // The cast requires the caller to be a SelectSchoolActivity; it is stored only after the
        // activity has been started.
        selectActivity= (SelectSchoolActivity)activity;
    }

    /**
     * Same extras as startForResult, but nothing is delivered back to the caller.
     */
    public static void start(Activity activity,int pid,int cid,int czid) {
        activity.startActivity(new Intent(activity,AddSchoolActivity.class)
                .putExtra(EXTRA_PID,pid)
                .putExtra(EXTRA_CID,cid)
                .putExtra(EXTRA_CZID,czid));
    }
}
