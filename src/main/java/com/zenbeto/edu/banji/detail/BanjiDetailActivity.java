/*
 * Shows one class fetched from the server by ID and routes the user to its members, topics,
 * homework, album, roll call and QR code. onCreate reads the class ID and calls getData. On
 * success, getData stores detail and calls refresh to fill the views. Most click handlers then
 * read detail, so they assume that first request has succeeded. Changes to the photo wall report
 * back through onPhotoSetSuccess, which fetches and refreshes again. The dialog field holds the QR
 * dialog, so onDestroy and the dialog's close button can dismiss it.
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
 * 班级(详情)
 * */
@ContentView(R.layout.activity_school_banji_detail)
public class BanjiDetailActivity extends BaseActivity implements OnImageClickListener,OnPhotoSetListener,View.OnClickListener{
	/**
	 * Intent key written by start and read in onCreate; both must use this constant.
	 */
	private static final String EXTRA_CLASS_ID = "EXTRA_CLASS_ID";
	/**
	 * These belong to this screen and hold the class it was opened for. classId is 0
	 * when the extra is missing.
	 */
	private int classId;
	private BanjiDetail detail;
	@ViewInject(R.id.tvTeacherNum) private TextView tvTeacherNum;//老师人数;
	@ViewInject(R.id.tvStudentNum) private TextView tvStudentNum;//学生人数
	@ViewInject(R.id.tvParentNum) private TextView tvParentNum;//家长人数
	@ViewInject(R.id.tvSchoolName) private TextView tvSchoolName;//校名
	@ViewInject(R.id.tvBanjiNo) private TextView tvBanjiNo;//班级NO
	@ViewInject(R.id.tvApplyJoinBanji) private TextView tvApplyJoinBanji;//申请加入班级
	@ViewInject(R.id.tvJieNianjiBanji) private TextView tvJieNianjiBanji;//xxx届xx年级xx班
	@ViewInject(R.id.gvTeacher) private GridView gvTeacher;
	@ViewInject(R.id.gvStudent) private GridView gvStudent;
	@ViewInject(R.id.gvParent) private GridView gvParent;
	@ViewInject(R.id.teacherBody) private View teacherBody;//老师成员根
	@ViewInject(R.id.studentBody) private View studentBody;//学生成员根
	@ViewInject(R.id.parentBody) private View parentBody;//家长成员根
	@ViewInject(R.id.caozuoBody) private View caozuoBody;//操作根
	@ViewInject(R.id.ivBanjiHead) private ImageView ivBanjiHead;//班级头像
	private String title;
	/**
	 * Side length in pixels of the generated QR bitmap, and also the row stride of its pixel
	 * array.
	 */
	private final int QR_WIDTH = 200,QR_HEIGHT = 200;
	private Dialog dialog;
	@ViewInject(R.id.dianming) private LinearLayout dianming; //点名
	
	@Override
	protected void onDestroy() {
		// A still-showing dialog is dismissed before the activity goes away so its window is not
		// leaked.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Defaults to 0 when no extra was passed, and that 0 is then sent as the classid.
		classId = getIntent().getIntExtra(EXTRA_CLASS_ID,0);
		getData();
	}
	
	private void refresh(){
		// The same three-part concatenation, with an added suffix, labels the QR dialog.
		title = detail.getGraduation() + detail.getGradeName() + detail.getClassName();
		setActivityTitle(title);
		initLoopImage();
		x.image().bind(ivBanjiHead, detail.getImgPath());
		// Only teachers get a click listener on the head image, and onClick further limits editing
		// to the class creator.
		if(mApplication.getUser_2().getUserIdentity()==UserManager.TEACHER){
			ivBanjiHead.setOnClickListener(this);
		}
		tvJieNianjiBanji.setText(title);
		tvSchoolName.setText(detail.getSchoolName());
		tvBanjiNo.setText(detail.getClassNO());
		setMemberBody(teacherBody,tvTeacherNum,gvTeacher,detail.getTeacherNum(),detail.getTeacherList());
		setMemberBody(studentBody,tvStudentNum,gvStudent,detail.getStudentNum(),detail.getStudentList());
		setMemberBody(parentBody,tvParentNum,gvParent,detail.getFamilyNum(),detail.getFamilyList());
		//班级老师里有我，才显示点名
		dianming.setVisibility(View.GONE);
		if(detail.getTeacherNum()>0 && detail.getTeacherList()!=null){
			for(int i = 0 ; i<detail.getTeacherList().size();i++){
				if(APP.context.getUser_2().getYonghuId() == detail.getTeacherList().get(i).getCustomerID()){
					dianming.setVisibility(View.VISIBLE);
				}
			}
		}
		//审核成功的才能显示caozuoBody
		switch (detail.getAuditStatus()) {
		// Status 0 and status 3 fall through to the same branch: the actions are hidden and the
		// apply button is shown.
		case BanjiDetail.STATUS_NOT_JOIN://未申请
		case BanjiDetail.STATUS_EXIT://被踢出班级
			caozuoBody.setVisibility(View.GONE);
			tvApplyJoinBanji.setVisibility(View.VISIBLE);
			break;
		case BanjiDetail.STATUS_AUDITED://已通过
			caozuoBody.setVisibility(View.VISIBLE);
			tvApplyJoinBanji.setVisibility(View.GONE);
			break;
		case BanjiDetail.STATUS_AUDITING://申请中
		// Pending status 2 and any unknown value hide both the actions and the apply button.
		default:
			caozuoBody.setVisibility(View.GONE);
			tvApplyJoinBanji.setVisibility(View.GONE);
			break;
		}
	}
	
	/**
	 * Builds the carousel from the photo URLs, or an empty ImageLoopFragment when there are none,
	 * and registers this activity for image taps.
	 */
	private void initLoopImage(){
		ImageLoopFragment fragment;
		List<LoopImage> imgList = detail.getPhotoList();
		if(imgList != null && imgList.size() > 0){
			ArrayList<String> urls = new ArrayList<String>();
			for(LoopImage img:imgList){
				urls.add(img.getImgPath());
			}
			fragment = new ImageLoopFragment(urls);
		} else {
			fragment = new ImageLoopFragment();
		}
		fragment.setOnImageClickListener(this);
		// commitAllowingStateLoss lets the replace run from the network callback even after the
		// activity state has been saved. Because this is a replace, each refresh swaps out the
		// previous carousel.
		getFragmentManager().beginTransaction().replace(R.id.loopBody, fragment).commitAllowingStateLoss();
	}
	
	private void setMemberBody(View body,TextView tvNum,GridView gv,int num,List<BanjiMember> list){
		// Only a non-empty list fills the grid and reveals the section. Otherwise the body keeps
		// its current visibility, so this method never hides a section shown by an earlier
		// refresh.
		if(list != null && list.size() != 0){
			// The count comes from the server's number, not from list.size(), so the grid may show
			// fewer members than the label states.
			tvNum.setText(getString(R.string.person_count,num));
			gv.setAdapter(new BaseHolderAdapter<BanjiMember>(this, MemberViewHolder.class, list));
			body.setVisibility(View.VISIBLE);
		}
	}
	
	private void getData(){
		HashMap<String,Integer> map = new HashMap<String,Integer>();
		// Sent as the classid query parameter; for example, start(context, 42) leads to
		// classid=42.
		map.put("classid", classId);
		HttpTool.get(NetConfig.GetClassDetail, map, new XHttpCallBack(this) {
			@Override
			public void onSuccess(String result) {
				System.out.println("班级详细-->"+result);
				BaseHttpResult<BanjiDetail> httpResult = new Gson().fromJson(
						result, new TypeToken<BaseHttpResult<BanjiDetail>>() {}.getType());
				// Only a true BOOL result replaces detail. On failure the old detail stays (null
				// on the first load) and the server's Info text is toasted.
				if(httpResult.isBOOL()){
					detail = httpResult.getResult();
					refresh();
				} else {
					BanjiDetailActivity.this.showToast(httpResult.getInfo());
				}
			}
		});
	}
	/**
	 * 班级二维码
	 */
	@Event(R.id.qrcodeBanBody)
	private void qrcode(View v){
		// detail is null until the first successful load, so a tap before then does nothing.
		if (detail == null) {
			return;
		}
		// The encoded text is a fixed address followed by the class ID.
		String CODE_MESSAGE ="http://m.classroom.example/Class/ClassDetail/"+detail.getClassID();
		try {
			Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
			hints.put(EncodeHintType.CHARACTER_SET, "utf-8");// 设置中文编码
			// The UTF-8 hint sets the character set used to encode the text. Encoding failures
			// land in the WriterException catch, and no dialog appears.
			BitMatrix bitMatrix = new QRCodeWriter().encode(CODE_MESSAGE, BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT, hints);
			// Row-major ARGB array. For example, the module at x=3, y=2 goes to index 2*200+3 =
			// 403. It is set to opaque black when the matrix bit is on and to opaque white
			// otherwise.
			int[] pixels = new int[QR_WIDTH*QR_HEIGHT];
			for (int y = 0; y < QR_HEIGHT; y++){
				for (int x = 0; x < QR_WIDTH; x++){
					if(bitMatrix.get(x, y)){
						pixels[y * QR_WIDTH + x] = 0xff000000;
					} else{
						pixels[y * QR_WIDTH + x] = 0xffffffff;
					}
				}
			}
			Bitmap bitmap = Bitmap.createBitmap(QR_WIDTH, QR_HEIGHT, Bitmap.Config.ARGB_8888);
			bitmap.setPixels(pixels, 0, QR_WIDTH, 0, 0, QR_WIDTH, QR_HEIGHT);
			setQRCodeDiaog(bitmap);
		} catch (WriterException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Inflates the QR layout, fills the title, class photo, QR bitmap and names from detail, and
	 * keeps the new Dialog in the dialog field. The close button routes to onClick, which
	 * dismisses the dialog.
	 */
	private void setQRCodeDiaog(Bitmap bm){
		
		View view  = LayoutInflater.from(this).inflate(R.layout.qrcode_dialog_img, null);
		 ImageView titleLeft = (ImageView) view.findViewById(R.id.titleLeft);
		 TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
		 ImageView classPhoto =(ImageView) view.findViewById(R.id.class_photo);
		 ImageView qrcode = (ImageView) view.findViewById(R.id.qrcode_show);
		 TextView className = (TextView) view.findViewById(R.id.class_name);
		 TextView schoolName = (TextView) view.findViewById(R.id.school_name);
		 tvTitle.setText(detail.getGraduation()+detail.getGradeName()+detail.getClassName()+"班");
		 new KJBitmap().display(classPhoto, detail.getImgPath());
		 qrcode.setImageBitmap(bm);
		 className.setText(detail.getGraduation()+detail.getGradeName()+detail.getClassName()+"班");
		 schoolName.setText(detail.getSchoolName());
		 titleLeft.setOnClickListener(this);
		dialog = new Dialog(this,R.style.Dialog_FS);
		dialog.setContentView(view);
		dialog.show();
	}
	
	/**班级成员body*/
	@Event({R.id.teacherBody,R.id.studentBody,R.id.parentBody,R.id.dianming})
	private void banjiMember(View v){
		// Passes 3, 2 or 4 to BanjiMemberActivity depending on which body was tapped, or opens the
		// roll-call screen for the dianming view.
		switch (v.getId()) {
		case R.id.teacherBody:
			BanjiMemberActivity.start(this,classId,3);
			break;
		case R.id.studentBody:
			BanjiMemberActivity.start(this,classId,2);
			break;
		case R.id.parentBody:
			BanjiMemberActivity.start(this,classId,4);
			break;
			case R.id.dianming:
				// The student list is handed over through a static setter before the screen
				// starts, with an empty list used when it is null so the roll-call screen never
				// receives null.
				List<BanjiMember> students = detail.getStudentList();
				if(students == null) students = new ArrayList<BanjiMember>();
				Log.d("--","listcount"+students.size());
				Call_the_rollActivity.setStudents(students);
				Call_the_rollActivity.start(this,classId);
				break;
		}
		
	}
	/**
	 * Each grid consumes every touch by returning true, so its items never receive clicks. On
	 * ACTION_UP the tap is forwarded as a click on the grid's parent. This relies on that parent
	 * being the matching body view, because banjiMember dispatches on its id.
	 */
	@Event(value={R.id.gvTeacher,R.id.gvStudent,R.id.gvParent},type=View.OnTouchListener.class)
	private boolean onGridViewTouch(View v,MotionEvent event){
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			banjiMember((View) v.getParent());
			break;
		}
		return true;
	}
	@Event(R.id.rlTopic)
	private void topic(View v){
		Intent intent = new Intent(this, School_TopicActivity.class);
		intent.putExtra("classid", classId);
		intent.putExtra("title", title);
		startActivity(intent);
	}
	@Event(R.id.communication)
	private void homework(View v){
		//判断角色进入作业
		switch (mApplication.getUser_2().getUserIdentity()) {
			case UserManager.STUDENT://教师分配作业列表
				SupportBaseActivity.start(this, new TeacherHomeworkFragment(2));
				break;
			// Teachers open the class homework list, filtered by class name through the sousuo
			// extra and by class ID.
			case UserManager.TEACHER://教师进入班级作业列表
				Intent intt = new Intent(BanjiDetailActivity.this,
						TeacherClassHomeWorkListActivity.class);
				intt.putExtra("sousuo", detail.getClassName()+"");
				intt.putExtra("classid", classId);
				startActivity(intt);
				break;
			// Parents go to the parent main screen on tab index 1, and CLEAR_TOP with SINGLE_TOP
			// reuses an existing instance instead of stacking a new one. Any other identity
			// matches no case, and nothing opens.
			case UserManager.PARENT:
				startActivity(new Intent(this, PatriarchMainActivity.class).putExtra("EXTRA_TAB_INDEX", 1)
						.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
				break;
		}
	}
	@Event(R.id.lloongphoto)
	private void xiangce(View v){
		Intent intent = new Intent(this, School_PhotosActivity.class);
		intent.putExtra("classId", classId);
		intent.putExtra("title", title);
		startActivity(intent);
	}
	
	/**申请加入*/
	@Event(R.id.tvApplyJoinBanji)
	private void applyEnterBanji(View v){
		// Teachers must first choose a subject in ApplyBanjiCourseDialogFragment, whose confirmed
		// value arrives in the listener. Everyone else applies at once with -1, meaning no
		// subject.
		if(mApplication.getUser_2().isTeacher()){
			//教师申请加入班级的科目
			ApplyBanjiCourseDialogFragment fragment = new ApplyBanjiCourseDialogFragment();
			fragment.setOnDialogResultListener(new BaseDialogFragment.OnDialogResultListener<Integer>() {
				@Override
				public void onDialogResult(Integer result) {
					doApply(result);
				}
			});
			fragment.show(getFragmentManager(), null);
		} else {
			//其他身份直接申请加入
			doApply(-1);
		}
	}
	
	/**
	 * grade carries a subject ID or -1, and -1 omits the subjectid parameter. For example,
	 * doApply(5) sends classid and subjectid=5, while doApply(-1) sends only classid.
	 */
	private void doApply(int grade){
		HashMap<String,Object> map = new HashMap<String,Object>();
		map.put("classid", classId);
		//只有老师申请加入才需要提交科目
		if(grade != -1){
			map.put("subjectid", grade);
		}
		HttpTool.get(NetConfig.ApplyJoinClass, map, new XHttpCallBack(this){
			@Override
			public void onSuccess(String result) {
				System.out.println("申请加入结果-->"+result);
				BaseHttpResult<String> httpResult = new Gson().fromJson(
						result, new TypeToken<BaseHttpResult<String>>() {}.getType());
				if(httpResult.isBOOL()){
					BanjiDetailActivity.this.showToast(R.string.hint_apply_success);
					// On success only the apply button is hidden. detail is not reloaded, so the
					// audit status stays as loaded until the next getData.
					tvApplyJoinBanji.setVisibility(View.GONE);
				} else {
					BanjiDetailActivity.this.showToast(httpResult.getInfo());
				}
			}
		});
	}

	/**
	 * Entry point that other screens use; the class ID travels under EXTRA_CLASS_ID.
	 */
	public static void start(Context context,int classId){
		context.startActivity(new Intent(context, BanjiDetailActivity.class).putExtra(EXTRA_CLASS_ID, classId));
	}

	@Override
	public void onImageClick(int position, String url) {
		System.out.println("userid--》"+mApplication.getUser_2().getYonghuId());
		System.out.println("customerid--》"+detail.getCustomerID());
		// Only the class creator, whose id matches CustomerID, can open the photo-wall editor;
		// taps by other users do nothing.
		if(mApplication.getUser_2().getYonghuId() == detail.getCustomerID()){
			SetPhotoWallFragment fragment = new SetPhotoWallFragment();
			fragment.setData(detail.getClassID(), detail.getPhotoList(), this);
			SupportBaseActivity.start(this, fragment);
		}
	}
	
	@Override
	public void onPhotoSetSuccess() {
		getData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Close button of the QR dialog, whose listener is set by setQRCodeDiaog just before it
		// creates dialog.
		case R.id.titleLeft:
			dialog.dismiss();
			
			break;
		case R.id.ivBanjiHead://修改班级
			// Opens AddBanjiActivity with the whole detail as the Serializable beans extra, again
			// only for the creator.
			if(mApplication.getUser_2().getYonghuId() == detail.getCustomerID()){
				Intent intd = new Intent(BanjiDetailActivity.this,AddBanjiActivity.class);
				intd.putExtra("beans", detail);
				startActivity(intd);
			}
			break;
		}
	}  	
}
