/*
 * A teacher adds a course on this screen by filling in a name, grade, subject, knowledge point,
 * fee and introduction. On setup it loads the grade list and then, inside that request's success
 * callback, the subject list. Both are parsed by Gson into JB_PublicData lists that feed the
 * drop-down popups. Choosing an item in a popup stores its integer value in nianji or xueke and
 * shows its name in the tapped field. The title-bar done button opens a confirmation dialog, and
 * confirming runs validation, which posts the fields with the user's ticket. On success it moves
 * to TeacherMainActivity on the course tab.
 */
package com.fenvitra.jingzhieducation.Teacher.Course;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenbeto.edu.config.NetConfig;
import com.zenbeto.edu.util.ToastUtil;
import com.fenvitra.jingzhieducation.Base.BaseActivity;
import com.fenvitra.jingzhieducation.Base.BaseBackfragment;
import com.fenvitra.jingzhieducation.Base.SupportBaseActivity;
import com.fenvitra.jingzhieducation.Config.JavaBean.BaseJavaBean;
import com.fenvitra.jingzhieducation.Config.JavaBean.JB_PublicData;
import com.fenvitra.jingzhieducation.InitApp.APP;
import com.fenvitra.jingzhieducation.R;
import com.fenvitra.jingzhieducation.Student.homepage.PopupListviewAdapter;
import com.fenvitra.jingzhieducation.Teacher.TeacherMainActivity;
import com.fenvitra.jingzhieducation.Widget.AffirmDialog;
import com.fenvitra.jingzhieducation.Widget.ViewClick;
import com.fenvitra.jingzhieducation.util.HttpTools;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;
import org.kymjs.kjframe.utils.KJLoger;
import org.kymjs.kjframe.utils.StringUtils;

/***
 * 教师端课程（添加课程）
 * 
 */
public class TeacherAddCourseFragment extends BaseBackfragment {
	private EditText edt_LessonName;
	private TextView tv_LessonClass;
	private TextView tv_LessonSubject;
	private EditText edt_LessonKnowledgePoint;
	private EditText edt_LessonFee;
	private EditText edt_LessonIntroduction;

	/**
	 * Grade options. The whole list is replaced by the parsed server response, so it is empty
	 * until that request succeeds, and a popup opened earlier shows no rows.
	 */
	private ArrayList<JB_PublicData> NianJiData = new ArrayList<JB_PublicData>();
	private ArrayList<JB_PublicData> KeMuData = new ArrayList<JB_PublicData>();
	/**
	 * -1 means no grade chosen yet, and validation checks for this value. A chosen item's value
	 * string is converted with StringUtils.toInt.
	 */
	private int nianji = -1;
	private int xueke = -1;
	private String kechengmingcheng;
	private String zhishidian;
	/**
	 * Parsed from the fee field at validation time. The fee is the one input that validation does
	 * not check.
	 */
	private double feiyong;
	private String jianjie;

	/**
	 * Popup width in pixels, taken from the subject field. It stays 0 until that field's first
	 * layout pass, so a popup built earlier is created with width 0.
	 */
	private int popW;

	@Override
	protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
		View view = inflater.inflate(R.layout.fragment_teacher_addcourse, null);

		return view;
	}

	@Override
	protected void initWidget(View parentView) {
		super.initWidget(parentView);
		((TextView) parentView.findViewById(R.id.tvTitle)).setText(R.string.add_course);
		parentView.findViewById(R.id.titleLeft).setOnClickListener(this);

		TextView tv_titleRight = (TextView) parentView.findViewById(R.id.Title_right_tv);
		tv_titleRight.setVisibility(View.VISIBLE);
		tv_titleRight.setText(R.string.done);
		tv_titleRight.setOnClickListener(this);

		edt_LessonName = (EditText) parentView.findViewById(R.id.TeacherAddCourse_edt_LessonName);
		tv_LessonClass = (TextView) parentView.findViewById(R.id.TeacherAddCourse_tv_LessonClass);
		tv_LessonSubject = (TextView) parentView.findViewById(R.id.TeacherAddCourse_tv_LessonSubject);
		edt_LessonKnowledgePoint = (EditText) parentView.findViewById(R.id.TeacherAddCourse_edt_LessonKnowledgePoint);
		edt_LessonFee = (EditText) parentView.findViewById(R.id.TeacherAddCourse_edt_LessonFee);
		edt_LessonIntroduction = (EditText) parentView.findViewById(R.id.TeacherAddCourse_edt_LessonIntroduction);

		tv_LessonClass.setOnClickListener(this);
		tv_LessonSubject.setOnClickListener(this);

		// 获取控件的宽并设置给PopWindow
		ViewTreeObserver vto2 = tv_LessonSubject.getViewTreeObserver();
		vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@SuppressLint("NewApi")
			@Override
			public void onGlobalLayout() {
				// The listener removes itself on its first call, so popW is captured once and
				// later layout passes do not overwrite it.
				tv_LessonSubject.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				popW = tv_LessonSubject.getWidth();
			}
		});

		// Starts the chained load: grades first, then subjects from inside the grades' success
		// callback.
		getNianJiData();
	}

	@Override
	protected void widgetClick(View v) {
		super.widgetClick(v);
		switch (v.getId()) {
		case R.id.titleLeft:
			getActivity().onBackPressed();
			break;
		case R.id.Title_right_tv:
			ShowDialog();
			break;
		case R.id.TeacherAddCourse_tv_LessonClass:
			// The field passed in decides which selection the popup stores: nianji for this field,
			// xueke for the subject field.
			ShowChackPublicDataPop(tv_LessonClass, NianJiData);
			break;
		case R.id.TeacherAddCourse_tv_LessonSubject:
			ShowChackPublicDataPop(tv_LessonSubject, KeMuData);
			break;
		default:
			break;
		}
	}

	/**
	 * Only the confirm button leads on to validation and upload; cancel just closes the dialog.
	 */
	public void ShowDialog() {
		View Dialog_layout = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_public_courses_layout, null);
		((TextView) Dialog_layout.findViewById(R.id.Dialog_tv_content)).setText(R.string.done_course);
		final AffirmDialog dialog = new AffirmDialog(Dialog_layout);
		dialog.setListener(new ViewClick() {
			@Override
			public void setclick(View view) {
				view.findViewById(R.id.Dialog_tv_cancel).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				view.findViewById(R.id.Dialog_tv_confirm).setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();

						// The dialog is already closed when validation runs, so a failed check
						// only shows a toast and leaves the form for correction.
						PanDuanFaBuShuJu();
					}
				});
			}
		});
		dialog.show(((FragmentActivity) getActivity()).getFragmentManager(), "publicCourses");
	}

	/**
	 * 获取年级数据
	 */
	public void getNianJiData() {
		// The wait dialog is dismissed in both callbacks, and getKeMuData then shows its own.
		shoWaitDialog();
		HttpParams params = new HttpParams();
		KJHttp http = new KJHttp();
		KJLoger.debug(NetConfig.HuoquNianji + "?all=false&lang=zh_cn");
		http.jsonGet(NetConfig.HuoquNianji + "?all=false&lang=zh_cn", params, new HttpCallBack() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				dismissDialog();
				Gson gson = new Gson();
				Type type = new TypeToken<ArrayList<JB_PublicData>>() {
				}.getType();
				// The field now points to a new list object, while a popup already showing keeps
				// the list it was given.
				NianJiData = gson.fromJson(t, type);
				// Subjects are requested only after grades succeed, so a grade failure leaves
				// KeMuData empty.
				getKeMuData();
			}

			@Override
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
				dismissDialog();
				ToastUtil.showToast(R.string.hint_net_error);
			}
		});
	}

	/**
	 * 获取科目数据
	 */
	public void getKeMuData() {
		shoWaitDialog();
		Map<String, Object> map = new HashMap<String, Object>();
		KJHttp http = new KJHttp();
		http.get(NetConfig.HuoquKemu + "?all=false&lang=zh_cn", new HttpCallBack() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				dismissDialog();
				Gson gson = new Gson();
				Type type = new TypeToken<ArrayList<JB_PublicData>>() {
				}.getType();
				// Replaces the subject list in the same way the grade list is replaced.
				KeMuData = gson.fromJson(t, type);
			}

			@Override
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
				dismissDialog();
				ToastUtil.showToast(R.string.hint_net_error);
			}
		});
	}

	/***
	 * 下拉列表显示
	 */

	public void ShowChackPublicDataPop(final TextView tv, final ArrayList<JB_PublicData> data) {
		View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.popup_listview, null);
		// Sized to the measured field width with height wrapping the list. It is created
		// non-focusable and made focusable just before it is shown.
		final PopupWindow pop = new PopupWindow(contentView, popW, ViewGroup.LayoutParams.WRAP_CONTENT, false);
		ListView lv = (ListView) contentView.findViewById(R.id.Popup_listview_lv);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The tapped field's id selects which choice is stored. For any other id nothing
				// is stored, but the text is still set.
				switch (tv.getId()) {
				case R.id.TeacherAddCourse_tv_LessonClass:
					// For example, an item whose value is "3" sets nianji to 3, which later passes
					// the -1 check.
					nianji = StringUtils.toInt(data.get(position).getValue());
					break;
				case R.id.TeacherAddCourse_tv_LessonSubject:
					xueke = StringUtils.toInt(data.get(position).getValue());
					break;
				default:
					break;
				}
				tv.setText(data.get(position).getName());
				pop.dismiss();
			}
		});
		PopupListviewAdapter adapter = new PopupListviewAdapter(getActivity(), data);
		lv.setAdapter(adapter);
		pop.setFocusable(true);
		ColorDrawable dw = new ColorDrawable();
		pop.setBackgroundDrawable(dw);
		pop.showAsDropDown(tv);
	}

	/**
	 * 判断要发送到服务器的数据是否合法
	 */

	public void PanDuanFaBuShuJu() {
		// Inputs are trimmed, so text made only of whitespace counts as empty.
		kechengmingcheng = edt_LessonName.getText().toString().trim();
		zhishidian = edt_LessonKnowledgePoint.getText().toString().trim();
		jianjie = edt_LessonIntroduction.getText().toString().trim();
		feiyong = StringUtils.toDouble(edt_LessonFee.getText().toString().trim());

		// Checks run in this order, and only the first one that fails shows its toast. Upload
		// starts only when every check passes.
		if (kechengmingcheng.equals("")) {
			ToastUtil.showToast(R.string.set_course_name);
		} else if (nianji == -1) {
			ToastUtil.showToast(R.string.set_grade);
		} else if (xueke == -1) {
			ToastUtil.showToast(R.string.set_course);
		} else if (zhishidian.equals("")) {
			ToastUtil.showToast(R.string.set_knowledge_point);
		} else if (jianjie.equals("")) {
			ToastUtil.showToast(R.string.set_course_intro);
		} else {
			sendKeChengData();
		}
	}

	/**
	 * 发送数据到服务器
	 */

	public void sendKeChengData() {
		shoWaitDialog();
		String url = NetConfig.FabuKecheng;
		Map<String, Object> map = new HashMap<>();
		// The map keys are the names the server request uses. Grade and subject are sent as ints
		// and the fee as a double.
		map.put("nianji", nianji);
		map.put("kemu", xueke);
		map.put("kechengmingcheng", kechengmingcheng);
		map.put("zhishidian", zhishidian);
		map.put("jianjie", jianjie);
		map.put("feiyong", feiyong);
		// The current user's ticket is passed along with the request.
		String ticket = APP.context.getUser_2().getTicket();
		HttpTools.jsonRequestPost(url, map, ticket, false, new HttpCallBack() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				KJLoger.debug("---------" + t);
				dismissDialog();
				Gson gson = new Gson();
				BaseJavaBean bean = gson.fromJson(t, BaseJavaBean.class);
				// When the request succeeds, skipActivity opens the teacher main screen, with
				// MainLayout_index selecting the course tab.
				if (bean.isBOOL()) {// true:执行成功
					Intent intent = new Intent(getActivity(), TeacherMainActivity.class);
					intent.putExtra("MainLayout_index", R.id.TeacherMainActivity_RadioButton_Course);
					((SupportBaseActivity) getActivity()).skipActivity(getActivity(), intent);
				} else {// false:执行失败
					// On failure the message from the server's info field is shown.
					ToastUtil.showToast(bean.getInfo());
				}
			}

			@Override
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
				dismissDialog();
				KJLoger.debug("---------errorNo:" + errorNo + "-------strMsg:" + strMsg);
				ToastUtil.showToast(R.string.hint_net_error);
			}
		});
	}

	@Override
	public boolean onBackPressed() {
		return false;
	}

	@Override
	public void onResume() {
		// The tab bar is hidden each time this fragment resumes.
		super.onResume();
		((BaseActivity) getActivity()).hideTab();
	}

}
