/*
 * Shows all grades in three grids (primary, junior high and senior high) and saves the grade the
 * student taps. initWidget binds each grid to an adapter over its own list, then calls
 * getNianJiData. That method fetches the full grade list, splits it by position into the three
 * lists, and sends an empty message whose handler refreshes the adapters. Tapping any item stores
 * that grade's numeric value and name in fields and immediately calls setNianJiData, which posts
 * them. On success the user object is updated and saved, and the screen closes.
 */
package com.fenvitra.jingzhieducation.Student.My;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenbeto.edu.config.NetConfig;
import com.zenbeto.edu.util.ToastUtil;
import com.fenvitra.jingzhieducation.Base.BaseBackfragment;
import com.fenvitra.jingzhieducation.Config.JavaBean.BaseJavaBean;
import com.fenvitra.jingzhieducation.Config.JavaBean.JB_PublicData;
import com.fenvitra.jingzhieducation.InitApp.APP;
import com.fenvitra.jingzhieducation.R;
import com.fenvitra.jingzhieducation.Widget.GridViewForScrollView;
import com.fenvitra.jingzhieducation.util.HttpTools;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;
import org.kymjs.kjframe.ui.ViewInject;
import org.kymjs.kjframe.utils.StringUtils;

/**
 * 
 * @Description: 个人中心-选择年级Fragment
 * 类名：StudentMyChooseClassFragment
 * 
 */
public class StudentMyChooseClassFragment extends BaseBackfragment implements AdapterView.OnItemClickListener {

	/**
	 * Grid x holds primary school, xx junior high and xxx senior high; onItemClick tells them
	 * apart by view ID.
	 */
	private GridViewForScrollView gv_class_x ,
			 gv_class_xx ,
			 gv_class_xxx ;

	/** 几年级 */
	int nianji;
	/** 年级名称 */
	private String nianjiname;

	/**
	 * Holds the full list parsed from the most recent grade response and is replaced on every
	 * successful fetch.
	 */
	private List<JB_PublicData> classdata = new ArrayList<JB_PublicData>();

	/**
	 * These three lists are the same instances given to the adapters, so a grid position passed to
	 * onItemClick indexes the matching list directly.
	 */
	private List<JB_PublicData> PrimarySchoolData = new ArrayList<JB_PublicData>();
	private List<JB_PublicData> JuniorHighSchoolData = new ArrayList<JB_PublicData>();
	private List<JB_PublicData> SeniorHighSchoolData = new ArrayList<JB_PublicData>();

	private ChooseClassGVAdapter class_x,class_xx,class_xxx;

	@Override
	protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
		View contentview = inflater.inflate(R.layout.fragment_student_my_nianji, null);
		return contentview;
	}
	
	@Override
	protected void initWidget(View parentView) {
		super.initWidget(parentView);
		((TextView) parentView.findViewById(R.id.tvTitle)).setText(R.string.select_grade);
		parentView.findViewById(R.id.titleLeft).setOnClickListener(this);
		

		gv_class_x = (GridViewForScrollView) parentView.findViewById(R.id.Student_My_nianji_GridView_Class_X);
		gv_class_xx = (GridViewForScrollView) parentView.findViewById(R.id.Student_My_nianji_GridView_Class_XX);
		gv_class_xxx = (GridViewForScrollView) parentView.findViewById(R.id.Student_My_nianji_GridView_Class_XXX);
		class_x = new ChooseClassGVAdapter(getActivity(), PrimarySchoolData);
		class_xx = new ChooseClassGVAdapter(getActivity(), JuniorHighSchoolData);
		class_xxx = new ChooseClassGVAdapter(getActivity(), SeniorHighSchoolData);

		gv_class_x.setOnItemClickListener(this);
		gv_class_xx.setOnItemClickListener(this);
		gv_class_xxx.setOnItemClickListener(this);

		gv_class_x.setAdapter(class_x);
		gv_class_xx.setAdapter(class_xx);
		gv_class_xxx.setAdapter(class_xxx);

		// The fetch starts only after the adapters exist, because the handler calls setSchoolData
		// on them when the reply arrives.
		getNianJiData();
		
	}

	@Override
	protected void widgetClick(View v) {
		super.widgetClick(v);
		switch (v.getId()) {

		case R.id.titleLeft:
			getActivity().onBackPressed();
			break;
		}

	}

	/**
	 * Runs on the looper of the thread that created the fragment. The wait dialog is dismissed
	 * only if it is still showing, then each adapter gets its list again.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (Dialog_Wait.isShowing()){
				Dialog_Wait.dismiss();
			}

			class_x.setSchoolData(PrimarySchoolData);
			class_xx.setSchoolData(JuniorHighSchoolData);
			class_xxx.setSchoolData(SeniorHighSchoolData);

			// Setting the adapters again makes each grid rebuild its items from the lists filled
			// in onSuccess.
			gv_class_x.setAdapter(class_x);
			gv_class_xx.setAdapter(class_xx);
			gv_class_xxx.setAdapter(class_xxx);

		}
	};



	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// arg0 is the grid that was tapped and arg2 the position within it, so the grid's ID picks
		// which list to read.
		switch (arg0.getId()) {
		case R.id.Student_My_nianji_GridView_Class_X:
			nianji = StringUtils.toInt(PrimarySchoolData.get(arg2)
					.getValue());
			nianjiname = PrimarySchoolData.get(arg2).getName();
			break;

		case R.id.Student_My_nianji_GridView_Class_XX:
			nianji = StringUtils.toInt(JuniorHighSchoolData.get(arg2)
					.getValue());
			nianjiname = JuniorHighSchoolData.get(arg2).getName();
			break;

		case R.id.Student_My_nianji_GridView_Class_XXX:
			nianji = StringUtils.toInt(SeniorHighSchoolData.get(arg2)
					.getValue());
			nianjiname = SeniorHighSchoolData.get(arg2).getName();
			break;
		}
		// There is no confirmation step: every tap sends an update request at once with the fields
		// just set.
		setNianJiData();
	}


	/**
	 * @Description:获取年级列表
	 */
	public void getNianJiData() {
		// The query string carries the parameters while the HttpParams object stays empty.
		String url = NetConfig.HuoquNianji +"?all=false&lang=zh_cn";
		HttpParams map = new HttpParams();
		String ticket = APP.context.getUser_2().getTicket();

		HttpTools.jsonRequestGet(url, map,ticket,new HttpCallBack() {

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				Type type = new TypeToken<List<JB_PublicData>>() {}.getType();
				Gson gson = new Gson();
				classdata = gson.fromJson(t, type);

				// The split runs only while the primary list is empty, so a second successful
				// fetch adds no duplicates. With 12 entries, indices 0–5 go to primary, 6–8 to
				// junior high and 9–11 to senior high. The loops need at least nine entries,
				// because classdata.get throws for a shorter list.
				if (PrimarySchoolData.size()==0){
					for (int j = 0; j < 6; j++) {
						PrimarySchoolData.add(j, classdata.get(j));
					}
					for (int j = 6; j < 9; j++) {
						JuniorHighSchoolData.add(j-6,classdata.get(j));
					}
					for (int j = 9; j < classdata.size(); j++) {
						SeniorHighSchoolData.add(j-9,classdata.get(j));
					}
				}

				// The message carries no data; the handler reads the three list fields directly.
				Message message = new Message();
				handler.sendMessage(message);
			}

			@Override
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
				Dialog_Wait.dismiss();
				ToastUtil.showToast(R.string.hint_net_error);
			}

			@Override
			public void onPreStart() {
				super.onPreStart();
				shoWaitDialog();
			}
		});
	}
	
	
	/**
	 * Posts whatever nianji and nianjiname currently hold, so onItemClick must set both before
	 * calling it.
	 */
	public void setNianJiData(){
		String url = NetConfig.UpdateGrade;
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("nianji",nianji);
		map.put("nianjiname", nianjiname);
		String ticket = APP.context.getUser_2().getTicket();
		HttpTools.jsonRequestPost(url,map,ticket,new HttpCallBack() {
			
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				Gson gson = new Gson();
				BaseJavaBean baseJavaBean = new BaseJavaBean();
				baseJavaBean = gson.fromJson(t, BaseJavaBean.class);
				boolean isBool = baseJavaBean.isBOOL();
				if (isBool) {
					// The grade number is stored as text, for example 7 becomes "7". saveUser is
					// called after both fields are set, so the stored user is written with both
					// new values.
					APP.context.getUser_2().setNianji("" + nianji);
					APP.context.getUser_2().setNianjiMingcheng(nianjiname);
					APP.context.saveUser();
					Dialog_Wait.dismiss();
					getActivity().onBackPressed();
				}else {
					Dialog_Wait.dismiss();
					ViewInject.toast(baseJavaBean.getInfo());
				}
			}

			@Override
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
				Dialog_Wait.dismiss();
				ToastUtil.showToast(R.string.hint_net_error);
			}

			@Override
			public void onPreStart() {
				shoWaitDialog();
			}
		});
		
	}
}
