/*
 * Shows the detail screen of one class, whose id arrives in the intent extra set by start.
 * onCreate calls getData, which fetches the class over HTTP, parses the JSON with Gson into a
 * BanjiDetail and, on success, stores it in detail and calls refresh to fill the header, photo
 * carousel and member grids. Every click handler reads classId, title or detail, and detail and
 * title stay null until the first successful response. Saving the photo wall triggers
 * onPhotoSetSuccess, which runs the same load-and-refresh path again. The QR code dialog is kept
 * in dialog so that onClick and onDestroy can dismiss it.
 */
package com.zenbeto.edu.banji.detail;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.zenbeto.edu.banji.member.BanjiMember;
import com.zenbeto.edu.banji.member.BanjiMemberActivity;
import com.zenbeto.edu.banji.teacher.AddBanjiActivity;
import com.zenbeto.edu.banji.topic.School_TopicActivity;
import com.zenbeto.edu.banji.topic.TeacherClassHomeWorkListActivity;
import com.zenbeto.edu.base.BaseActivity;
import com.zenbeto.edu.base.BaseDialogFragment;
import com.zenbeto.edu.base.adapter.BaseHolderAdapter;
import com.zenbeto.edu.bean.http.BaseHttpResult;
import com.zenbeto.edu.config.NetConfig;
import com.zenbeto.edu.live.LoopImage;
import com.zenbeto.edu.loop.ImageLoopFragment;
import com.zenbeto.edu.loop.OnImageClickListener;
import com.zenbeto.edu.util.HttpTool;
import com.zenbeto.edu.util.XHttpCallBack;
import com.fenvitra.jingzhieducation.Base.SupportBaseActivity;
import com.fenvitra.jingzhieducation.InitApp.APP;
import com.fenvitra.jingzhieducation.InitApp.UserManager;
import com.fenvitra.jingzhieducation.Patriarch.PatriarchMainActivity;
import com.fenvitra.jingzhieducation.R;
import com.fenvitra.jingzhieducation.datacard.Call_the_rollActivity;
import com.fenvitra.jingzhieducation.datacard.School_PhotosActivity;
import com.fenvitra.jingzhieducation.homework.TeacherHomeworkFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

import org.kymjs.kjframe.KJBitmap;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 班级详情
 */
@ContentView(R.layout.activity_school_banji_detail)
public class School_BanjiDetailActivity extends BaseActivity implements OnImageClickListener, OnPhotoSetListener,View.OnClickListener{

	/**
	 * Intent extra key shared by start and onCreate.
	 */
	private static final String EXTRA_CLASS_ID = "EXTRA_CLASS_ID";

	/**
	 * Per instance, so each open screen keeps its own class id and detail.
	 */
	private BanjiDetail detail;
	/**
	 * Read from the intent in onCreate. It is 0 when the extra is missing and is sent as-is in
	 * every request and launched screen.
	 */
	private int classId;
	/**
	 * Graduation, grade name and class name joined together. It is set only in refresh and passed
	 * to the topic and photo screens.
	 */
	private String title;

	@ViewInject(R.id.tvBanjiNo)
	private TextView tvBanjiNo;//班级号

	@ViewInject(R.id.tvJieNianjiBanji)
	private TextView tvJieNianjiBanji;//界，年级，班级
	@ViewInject(R.id.tvSchoolName)
	private TextView tvSchoolName;//学校名称

	@ViewInject(R.id.tvTeacherNum)
	private TextView tvTeacherNum;//教师人数
	@ViewInject(R.id.gvTeacher)
	private GridView gvTeacher;
	@ViewInject(R.id.tvStudentNum)
	private TextView tvStudentNum;//学生人数
	@ViewInject(R.id.gvStudent)
	private GridView gvStudent;
	@ViewInject(R.id.tvParentNum)
	private TextView tvParentNum;//家长人数
	@ViewInject(R.id.gvParent)
	private GridView gvParent;
	@ViewInject(R.id.ivBanjiHead)
	private ImageView ivBanjiHead;//班级头像

	@ViewInject(R.id.teacherBody)
	private View teacherBody;
	@ViewInject(R.id.studentBody)
	private View studentBody;
	@ViewInject(R.id.parentBody)
	private View parentBody;

	@ViewInject(R.id.dianming)
	private LinearLayout dianming;

	@ViewInject(R.id.caozuoBody)
	private View caozuoBody;
	@ViewInject(R.id.tvApplyJoinBanji)
	private TextView tvApplyJoinBanji;

	private Dialog dialog;
	/**
	 * Pixel size of the generated QR bitmap. It also fixes the pixel buffer length at 200 × 200 =
	 * 40000.
	 */
	private final int QR_WIDTH = 200, QR_HEIGHT = 200;
	
	@Override
	protected void onDestroy() {
		// Dismissing here keeps a dialog that is still showing from outliving the activity window.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		classId = getIntent().getIntExtra(EXTRA_CLASS_ID, 0);
		// The content view and views are injected by the base class from the ContentView
		// annotation. The screen stays empty until the request returns.
		getData();
	}

	/**
	 * Runs after each successful load, including reloads, so every view it touches must be set
	 * from the current detail again.
	 */
	private void refresh() {
		title = detail.getGraduation()+detail.getGradeName()+detail.getClassName();
		setActivityTitle(title);
		initLoopImage();
		x.image().bind(ivBanjiHead, detail.getImgPath());
		// Only teachers get a click listener on the class avatar. onClick then also checks that
		// the user is the class owner.
		if(mApplication.getUser_2().getUserIdentity() == UserManager.TEACHER){
			ivBanjiHead.setOnClickListener(this);
		}
		tvJieNianjiBanji.setText(title);
		tvSchoolName.setText(detail.getSchoolName());
		tvBanjiNo.setText(detail.getClassNO());
		// The three member sections share one routine. A section whose list is null or empty is
		// left untouched.
		setMemberBody(teacherBody, tvTeacherNum, gvTeacher, detail.getTeacherNum(), detail.getTeacherList());
		setMemberBody(studentBody, tvStudentNum, gvStudent, detail.getStudentNum(), detail.getStudentList());
		setMemberBody(parentBody, tvParentNum, gvParent, detail.getFamilyNum(), detail.getFamilyList());

		// 点名入口只对本班老师显示
		dianming.setVisibility(View.GONE);
		if(detail.getTeacherNum()>0 && detail.getTeacherList()!=null){
			for (int i = 0; i < detail.getTeacherList().size(); i++) {
				if(APP.context.getUser_2().getYonghuId()==detail.getTeacherList().get(i).getCustomerID()){
					dianming.setVisibility(View.VISIBLE);
				}
			}
		}



		// Statuses 0 and 3 show only the join button, 1 shows only the action area, and any other
		// value hides both.
		switch (detail.getAuditStatus()) {
		case 0:
		case 3:
			caozuoBody.setVisibility(View.GONE);
			tvApplyJoinBanji.setVisibility(View.VISIBLE);
			break;
		case 1://已经是班级成员
			caozuoBody.setVisibility(View.VISIBLE);
			tvApplyJoinBanji.setVisibility(View.GONE);
			break;
		default:
			caozuoBody.setVisibility(View.GONE);
			tvApplyJoinBanji.setVisibility(View.GONE);
			break;
		}
	}

	
	/**
	 * Rebuilds the carousel on every refresh by replacing whatever fragment sits in loopBody. With
	 * no photos, an empty ImageLoopFragment is used.
	 */
	private void initLoopImage(){
		List<LoopImage> imgList = detail.getPhotoList();
		ImageLoopFragment fragment = null;
		if(null!=imgList&&imgList.size()>0){
			ArrayList<String> urls = new ArrayList<>();
			for(LoopImage img:imgList){
				urls.add(img.getImgPath());
			}
			fragment = new ImageLoopFragment(urls);
		}else{
			fragment = new ImageLoopFragment();
		}
		fragment.setOnImageClickListener(this);
		// commitAllowingStateLoss lets the transaction run from the HTTP callback even after the
		// activity state has been saved.
		getFragmentManager().beginTransaction().replace(R.id.loopBody, fragment).commitAllowingStateLoss();
	}
	
	/**
	 * The count label shows num from the server, not list.size(). The body is made visible only
	 * after its grid has an adapter.
	 */
	private void setMemberBody(View body,TextView tvNum,GridView gv,int num,List<BanjiMember> list){
		if(null==list||list.size()==0){
			return;
		}
		tvNum.setText(getString(R.string.person_count,num));
		gv.setAdapter(new BaseHolderAdapter<>(School_BanjiDetailActivity.this,MemberViewHolder.class, list));
		body.setVisibility(View.VISIBLE);
	}

	private void getData() {
		HashMap<String, Integer> map = new HashMap<>();
		map.put("classid", classId);
		// XHttpCallBack is built with this activity. Only onSuccess is overridden, so other
		// outcomes are left to that class.
		HttpTool.get(NetConfig.GetClassDetail, map, new XHttpCallBack(this) {

			@Override
			public void onSuccess(String result) {
				System.out.println("班级详细-->" + result);
				BaseHttpResult<BanjiDetail> httpResult = new Gson().fromJson(result, new TypeToken<BaseHttpResult<BanjiDetail>>() {
				}.getType());
				// A false BOOL keeps the previous detail and shows the server's info text as a
				// toast.
				if (httpResult.isBOOL()) {
					detail = httpResult.getResult();
					refresh();
				} else {
					showToast(httpResult.getInfo());
				}
			}
		});
	}

	// 生成班级二维码并弹窗显示
	@Event(value = R.id.titleRight)
	private void qrcode(View v) {
		// The title button can be tapped before the first load finishes, so nothing happens until
		// detail exists.
		if (detail == null) {
			return;
		}
		// The encoded text is a fixed prefix followed by the class id.
		String CODE_MESSAGE = "http://m.school.example/Class/ClassDetail/" + detail.getClassID();
		try {
			Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
			hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
			BitMatrix bitMatrix = new QRCodeWriter().encode(CODE_MESSAGE, BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT, hints);
			// Row-major ARGB buffer: module (x, y) goes to index y*200+x. For example, x=5, y=2
			// gives 405. Set modules become opaque black and unset ones opaque white.
			int[] pixels = new int[QR_WIDTH * QR_HEIGHT];
			for (int y = 0; y < QR_HEIGHT; y++) {
				for (int x = 0; x < QR_WIDTH; x++) {
					if (bitMatrix.get(x, y)) {
						pixels[y * QR_WIDTH + x] = 0xff000000;
					} else {
						pixels[y * QR_WIDTH + x] = 0xffffffff;
					}
				}
			}
			Bitmap bitmap = Bitmap.createBitmap(QR_WIDTH, QR_HEIGHT, Bitmap.Config.ARGB_8888);
			bitmap.setPixels(pixels, 0, QR_WIDTH, 0, 0, QR_WIDTH, QR_HEIGHT);
			// An encoding failure only prints the stack trace and shows no dialog.
			setQRCodeDiaog(bitmap);
		} catch (WriterException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Fills the dialog layout with the class name plus the class suffix, the school, the class
	 * photo loaded through KJBitmap and the QR bitmap. Its back arrow routes to onClick, which
	 * dismisses the stored dialog.
	 */
	private void setQRCodeDiaog(Bitmap bm) {
		View view = LayoutInflater.from(this).inflate(R.layout.qrcode_dialog_img, null);
		ImageView titleLeft = (ImageView) view.findViewById(R.id.titleLeft);
		TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
		ImageView classPhoto = (ImageView) view.findViewById(R.id.class_photo);
		ImageView qrcode = (ImageView) view.findViewById(R.id.qrcode_show);
		TextView className = (TextView) view.findViewById(R.id.class_name);
		TextView schoolName = (TextView) view.findViewById(R.id.school_name);
		tvTitle.setText(detail.getGraduation()+detail.getGradeName()+detail.getClassName()+"班");
		
		KJBitmap kjb = new KJBitmap();
		kjb.display(classPhoto, detail.getImgPath());
		qrcode.setImageBitmap(bm);
		className.setText(detail.getGraduation()+detail.getGradeName()+detail.getClassName()+"班");
		schoolName.setText(detail.getSchoolName());
		titleLeft.setOnClickListener(this);
		// A new Dialog replaces the field on each tap, so only the latest one is tracked for
		// dismissal.
		dialog = new Dialog(this, R.style.Dialog_FS);
		dialog.setContentView(view);
		dialog.show();

	}

	// 老师／学生／家长
	@Event(value = { R.id.teacherBody, R.id.studentBody, R.id.parentBody,R.id.dianming })
	private void banjiMember(View v) {
		// Each member section opens the member list with its own numeric type code and the same
		// classId.
		switch (v.getId()) {
		case R.id.teacherBody:
			BanjiMemberActivity.start(School_BanjiDetailActivity.this, classId, 3);
			break;
		case R.id.studentBody:
			BanjiMemberActivity.start(School_BanjiDetailActivity.this, classId, 2);
			break;
		case R.id.parentBody:
			BanjiMemberActivity.start(School_BanjiDetailActivity.this, classId, 4);
			break;
			//点名
		case R.id.dianming:
			// The roll-call screen receives the students through a static setter before it is
			// started. A missing list is replaced by an empty one.
			List<BanjiMember> students = detail.getStudentList();
			if(students == null) students = new ArrayList<BanjiMember>();
			Log.d("--","listcount"+students.size());
			Call_the_rollActivity.setStudents(students);
			Call_the_rollActivity.start(this,classId);
			break;
		default:
			break;
		}
	}
	/**
	 * Returning true consumes every touch on the grids, so their own item clicks never fire.
	 */
	@Event(value={R.id.gvTeacher,R.id.gvStudent,R.id.gvParent},type=View.OnTouchListener.class)
	private boolean onGridViewTouch(View v, MotionEvent event){
		switch(event.getAction()){
		case MotionEvent.ACTION_UP:
			// On finger-up, the grid's parent view is passed on. It only opens a screen if that
			// parent's id is one of the three body ids handled in banjiMember.
			banjiMember((View) v.getParent());
			break;
		default:
			break;
		}
		return true;
	}
	

	// 话题
	@Event(value = { R.id.huati })
	private void topic(View v) {
		Intent intent=new Intent(this,School_TopicActivity.class);
		intent.putExtra("classid", classId);
		intent.putExtra("title", title);
		startActivity(intent);
		
	}

	// 作业
	@Event(value = { R.id.zuoye })
	private void homework(View v) {
		// The target depends on the user's role. Students get a homework fragment and teachers get
		// the class homework list filtered by class name. Parents go back to their main screen on
		// tab index 1, reusing an existing instance through CLEAR_TOP and SINGLE_TOP.
		switch (mApplication.getUser_2().getUserIdentity()) {
		case UserManager.STUDENT:
			SupportBaseActivity.start(this, new TeacherHomeworkFragment(mApplication.getUser_2().getUserIdentity()));
			break;
		case UserManager.TEACHER:
			Intent intt=new Intent(this,TeacherClassHomeWorkListActivity.class);
			intt.putExtra("sousuo", detail.getClassName()+"");
			intt.putExtra("classid", classId);
			startActivity(intt);
			break;
		case UserManager.PARENT:
			Intent intent = new Intent(this,PatriarchMainActivity.class);
			intent.putExtra("EXTRA_TAB_INDEX", 1);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	// 相册
	@Event(value = { R.id.xiangce })
	private void xiangce(View v) {
		Intent intent = new Intent(this,School_PhotosActivity.class);
		intent.putExtra("classId", classId);
		intent.putExtra("title", title);
		startActivity(intent);
	}

	// 申请加入班级
	@Event(value = R.id.tvApplyJoinBanji)
	private void applyEnterBanji(View v) {
		// Teachers must pick a subject in a dialog before applying, and the choice arrives through
		// onDialogResult. Everyone else applies directly with -1.
		if (mApplication.getUser_2().isTeacher()) {// 老师需要选择所属学科
			ApplyBanjiCourseDialogFragment fragment = new ApplyBanjiCourseDialogFragment();
			fragment.setOnDialogResultListener(new BaseDialogFragment.OnDialogResultListener<Integer>() {
				@Override
				public void onDialogResult(Integer result) {
					doApply(result);
				}
			});
			fragment.show(getFragmentManager(), null);
		} else {
			doApply(-1);
		}
	}

	/**
	 * The value -1 means no subject, and then subjectid is left out of the request.
	 */
	private void doApply(int grade) {
		HashMap<String, Object> map = new HashMap<>();
		map.put("classid", classId);
		if (grade != -1) {
			map.put("subjectid", grade);
		}
		HttpTool.get(NetConfig.ApplyJoinClass, map, new XHttpCallBack(this) {
			@Override
			public void onSuccess(String result) {
				System.out.println("申请加入结果-->" + result);
				BaseHttpResult<String> httpResult = new Gson().fromJson(result, new TypeToken<BaseHttpResult<String>>() {
				}.getType());
				if (httpResult.isBOOL()) {
					showToast(R.string.hint_apply_success);
					// The join button is hidden on success so the same user cannot send the
					// request twice from this screen.
					tvApplyJoinBanji.setVisibility(View.GONE);
				} else {
					showToast(httpResult.getInfo());
				}
			}
		});
	}

	public static void start(Context context, int classId) {
		context.startActivity(new Intent(context, School_BanjiDetailActivity.class).putExtra(EXTRA_CLASS_ID, classId));
	}

	@Override
	public void onImageClick(int position, String url) {
		System.out.println("userid--》"+mApplication.getUser_2().getYonghuId());
		System.out.println("customerid--》"+detail.getCustomerID());
		// Only the user whose id matches the class's CustomerID can open the photo-wall editor.
		// This activity is passed in as the OnPhotoSetListener.
		if(mApplication.getUser_2().getYonghuId()==detail.getCustomerID()){
			SetPhotoWallFragment fragment = new SetPhotoWallFragment();
			fragment.setData(detail.getClassID(), detail.getPhotoList(), this);
			SupportBaseActivity.start(this, fragment);
		}
	}

	@Override
	public void onPhotoSetSuccess() {
		// Reloading replaces detail and runs refresh again, which also rebuilds the photo carousel
		// with the new photos.
		getData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// This is the back arrow inside the QR dialog.
			case R.id.titleLeft:
				dialog.dismiss();
				break;
			case R.id.ivBanjiHead:
				// The owner check repeats the one in onImageClick. The listener itself is attached
				// only for teachers in refresh.
				if(mApplication.getUser_2().getYonghuId()==detail.getCustomerID()){
				Intent intd = new Intent(this,AddBanjiActivity.class);
				intd.putExtra("beans", detail);
				startActivity(intd);
				}
				break;
			default:
				break;
		}

	}


}
