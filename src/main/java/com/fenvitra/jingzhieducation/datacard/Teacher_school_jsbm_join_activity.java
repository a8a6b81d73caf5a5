/*
 * Collects one competition registration (name, ID number, phone, sex and health) and posts it to
 * the server. The competition id comes from the launching intent, and sex and health start as 男
 * and 是 and are switched by paired image toggles. sendIt checks the three text fields in order and
 * stops at the first empty one, then getData posts the form. A true BOOL in the reply opens the
 * finish screen, and a handler message closes the progress dialog after each successful callback.
 */
package com.fenvitra.jingzhieducation.datacard;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbeto.edu.banji.topic.FileDetail;
import com.zenbeto.edu.banji.topic.School_xsrxBean;
import com.zenbeto.edu.base.BaseActivity;
import com.zenbeto.edu.base.adapter.SimpleTextAdapter;
import com.zenbeto.edu.bean.basic.Zidian;
import com.zenbeto.edu.config.NetConfig;
import com.zenbeto.edu.pop.MyListPopupWindow;
import com.zenbeto.edu.util.ToastUtil;
import com.fenvitra.jingzhieducation.InitApp.APP;
import com.fenvitra.jingzhieducation.R;
import com.fenvitra.jingzhieducation.Widget.ListViewForScrollView;
import com.fenvitra.jingzhieducation.util.HttpTools;
import com.fenvitra.jingzhieducation.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.utils.KJLoger;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_teacher_school_jsbm_join)
public class Teacher_school_jsbm_join_activity extends BaseActivity   {
public static Teacher_school_jsbm_join_activity intence = null;
    private int       pageIndex = 1;
    private int id;
    private String title;
    private int classId;
    private String classTopic = "";
    private List<School_xsrxBean> list;
    /**
     * Defaults to 0 when the "schoolcompetitionid" extra is absent. It is sent unchanged with the
     * entry.
     */
    private int       schoolcompetitionid;
    @ViewInject(R.id.ClassTopic)
    private ListViewForScrollView lvClassTopic;
    
    //右侧加号图片
    @ViewInject(R.id.Title_right_Iv)
	private ImageView ivRight;
    @ViewInject(R.id.send)
	private TextView send;
    @ViewInject(R.id.etBanjiName)
    private EditText etBanjiName;
    @ViewInject(R.id.tv_mingzhu)
   	private EditText tv_mingzhu;
    @ViewInject(R.id.tv_time)
   	private EditText tv_time;
    @ViewInject(R.id.img_sex_nan)
	private ImageView img_sex_nan;
    @ViewInject(R.id.img_sex_nv)
	private ImageView img_sex_nv;
    @ViewInject(R.id.img_yes)
	private ImageView img_yes;
    @ViewInject(R.id.img_no)
	private ImageView img_no;
    private View view;
    private ImageView pic1;
    private ImageView pic2;
    private LinearLayout imgLayout;
    private ImageView mView;
    List<FileDetail> imgList;
    private SimpleTextAdapter<Zidian> gradeAdapter;
	private MyListPopupWindow popupWindow;
	private String name_get;
	/**
	 * sex and jiankang hold the literal values sent to the server: sex is 男 or 女, and jiankang is
	 * 是 or 否. Each is set together with the selected state of its paired images.
	 */
	private String sex;
	private String numbers;
	private String jiankang;
	private String phonumber;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        APP.context.addActivity(this);
        intence = this;
        schoolcompetitionid = this.getIntent().getIntExtra("schoolcompetitionid", 0);
        setActivityTitle(R.string.school_newborn_matriculation_join);
        KJLoger.debug("schoolid-------t"+schoolcompetitionid);
        ivRight.setImageResource(R.drawable.ic_add);
        ivRight.setVisibility(View.GONE);
        send.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			sendIt();
			
		}
	});
        // These defaults match one image of each pair being selected, so a form sent without any
        // tap carries 男 and 是.
        img_sex_nan.setSelected(true);
        img_yes.setSelected(true);
        sex = "男" ;
        jiankang = "是";
        img_sex_nan.setOnClickListener(listener);
        img_sex_nv.setOnClickListener(listener);
        img_yes.setOnClickListener(listener);
        img_no.setOnClickListener(listener);
    }
    /**
     * Each tap selects one image of its pair, deselects the other and sets the matching string,
     * keeping image and value in step. Example: tapping img_sex_nv sets sex to 女 and deselects
     * img_sex_nan.
     */
    View.OnClickListener listener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.img_sex_nan:
				img_sex_nan.setSelected(true);
		        img_sex_nv.setSelected(false);
		        sex = "男";
				break;
			case R.id.img_sex_nv:
				img_sex_nan.setSelected(false);
		        img_sex_nv.setSelected(true);
		        sex = "女";
				break;
			case R.id.img_yes:
				img_yes.setSelected(true);
		        img_no.setSelected(false);
		        jiankang = "是";
				break;
			case R.id.img_no:
				img_yes.setSelected(false);
		        img_no.setSelected(true);
		        jiankang = "否";
				break;

			default:
				break;
			}
		}	
	};
	private void sendIt(){
		 // Fields are read into members that getData later sends. The order is name, then the ID
		 // number from tv_time, then the phone from tv_mingzhu, and only the first empty one is
		 // reported. Example: a filled name with a blank tv_time shows "请输入证件号码" and sends
		 // nothing.
		 name_get = etBanjiName.getText().toString().trim();
		    if (StringUtil.isTrimEmpty(name_get)) {
		        showToast("请输入姓名");
		        return;
		    }
		     numbers = tv_time.getText().toString().trim();
		    if (StringUtil.isTrimEmpty(numbers)) {
		        showToast("请输入证件号码");
		        return;
		    }
		     phonumber = tv_mingzhu.getText().toString().trim();
		    if (StringUtil.isTrimEmpty(phonumber)) {
		        showToast("请输入联系电话");
		        return;
		    }
		    getData();
	}
    /**
     * 提交比赛报名信息
     */
    private void getData() {
        String url = NetConfig.CompetitionEntry;
        // Every value comes from members filled by sendIt and the toggle listener, so getData runs
        // only after sendIt has checked the text fields.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("certificatesno", numbers);
        map.put("health",jiankang );
        map.put("name", name_get);
        map.put("sex",sex );
        map.put("telephone",phonumber);
        map.put("schoolcompetitionid", schoolcompetitionid);
        // The logged-in user's ticket is sent as the token. A null user from getUser_2 would throw
        // here.
        String token = APP.context.getUser_2().getTicket();
        HttpTools.jsonRequestPost(url, map, token, false,
                new HttpCallBack() {
                    @Override
                    public void onPreStart() {
                        showProgressDialog();
                    }

                    @Override
                    public void onSuccess(String t) {
                        super.onSuccess(t);
                        KJLoger.debug("-------t"+t.toString());
                        try{
                        	// The reply is parsed with org.json, and only its BOOL field is read.
                        	JSONObject Json_School_xsrxBean = new JSONObject(t);
                        	// getBoolean throws if BOOL is missing or not a boolean. The catch
                        	// below reports that, and message 1 is still sent.
                        	boolean flag = Json_School_xsrxBean.getBoolean("BOOL");
                        	if(flag){
                        		ToastUtil.showToast("提交成功");
                        		dismissProgressDialog();
                        		// The finish activity is started without extras, so its "type"
                        		// field stays null.
                        		startActivity(new Intent(Teacher_school_jsbm_join_activity.this,Teacher_school_finish_activity.class));
                        	}
                        	else{
                        		ToastUtil.showToast("暂无数据");
                        		if (mView != null) {
                        			mView.setVisibility(View.VISIBLE);
                        		}
                        		
                        		}
                        }catch(Exception E){
                        	E.printStackTrace();
                        	ToastUtil.showToast("暂无数据");
                        	}
                        Message msg =new Message();
						msg.what= 1;
						handle.sendMessage(msg);
                    }

                    @Override
                    public void onFailure(int errorNo, String strMsg) {
                        // No handler message is sent on failure, so the dialog is dismissed
                        // directly here.
                        dismissProgressDialog();
                       
                        ToastUtil.showToast("暂无数据");
                    }

                });
    }

    /**
     * Built with the no-argument constructor, so message 1 is handled on the looper of the thread
     * that creates the activity, after onSuccess returns.
     */
    private Handler handle = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what==1){
				dismissProgressDialog();
	
	
			}
			if(msg.what==2){
				dismissProgressDialog();
				ToastUtil.showToast("暂无数据");	
			}
}
	};
	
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

    @Override
    protected void onDestroy() {
        // The static handle is cleared only if it still points at this instance, so a newer
        // instance's handle survives an older one's destruction.
        if (intence == this) {
            intence = null;
        }
        super.onDestroy();
    }
}
