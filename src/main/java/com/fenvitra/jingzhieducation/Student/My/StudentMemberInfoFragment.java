/*
 * Shows and edits the signed-in student's profile, reading it from and writing it back to the user
 * object held by APP.context. onResume fills the fields and head image from that object, and each
 * row wired in initWidget leads onClick to another fragment in the student main frame, a popup or
 * dialog, or a server request. When the server accepts a change to gender, head image, school or
 * real name, the value is written into the user object and persisted with saveUser. The head photo
 * goes from camera or album, to crop, to setPicToView, to the upload in setMyHead. Camera and crop
 * both write to touxiang_Uri, which the head-photo row click sets before the photo menu is shown.
 */
package com.fenvitra.jingzhieducation.Student.My;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenbeto.edu.base.BaseDialogFragment;
import com.zenbeto.edu.bean.http.BaseHttpResult;
import com.zenbeto.edu.config.NetConfig;
import com.zenbeto.edu.me.settings.ExitDialogFragment;
import com.zenbeto.edu.media.MediaType;
import com.zenbeto.edu.media.PhotoMenuDialogFragment;
import com.zenbeto.edu.school.OnSchoolSelectedListener;
import com.zenbeto.edu.school.School;
import com.zenbeto.edu.school.SelectSchoolActivity;
import com.zenbeto.edu.util.ToastUtil;
import com.fenvitra.jingzhieducation.Base.BaseActivity;
import com.fenvitra.jingzhieducation.Base.BaseBackfragment;
import com.fenvitra.jingzhieducation.Config.JavaBean.BaseJavaBean;
import com.fenvitra.jingzhieducation.InitApp.APP;
import com.fenvitra.jingzhieducation.InitApp.UserManager;
import com.fenvitra.jingzhieducation.R;
import com.fenvitra.jingzhieducation.Student.My.realname.JB_RealName;
import com.fenvitra.jingzhieducation.Student.My.realname.RealNameActivity;
import com.fenvitra.jingzhieducation.Student.My.realname.SetUserNameFragment;
import com.fenvitra.jingzhieducation.Student.homepage.PopupListviewSexAdapter;
import com.fenvitra.jingzhieducation.setphonenumber.VerifyPhoneNumberFragmnet;
import com.fenvitra.jingzhieducation.util.Base64Tools;
import com.fenvitra.jingzhieducation.util.FileTools;
import com.fenvitra.jingzhieducation.util.HttpTools;
import com.fenvitra.jingzhieducation.util.StringUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Map;

import org.zenbeto.android.tools.JZBitmap;
import org.kymjs.kjframe.KJBitmap;
import org.kymjs.kjframe.bitmap.BitmapCallBack;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;
import org.kymjs.kjframe.utils.FileUtils;
import org.kymjs.kjframe.utils.KJLoger;
import org.kymjs.kjframe.utils.StringUtils;
import org.xutils.common.util.DensityUtil;

/**
 * 修改成员信息
 */
public class StudentMemberInfoFragment extends BaseBackfragment implements
		OnSchoolSelectedListener {

	// 拍照、相册、裁剪的请求码
	private static final int CAMERA_REQUEST_CODE = 100;
	/**
	 * onActivityResult uses these codes to tell which step of the head-photo flow has returned, so
	 * the three values must stay distinct.
	 */
	private static final int PHOTO_REQUEST_CODE = 101;
	private static final int PHOTO_REQUEST_CUT = 102;

	private TextView tv_nicheng, tv_realName, tv_shengri, tv_shoujihao,
			tv_Banji, tv_xuexiao, tv_nianji;
	private TextView title;
	private TextView sexPop;
	private PhotoMenuDialogFragment dialogFragment;
	/**
	 * Gender labels. The server's gender value is an index plus 1 into this array, so a stored "1"
	 * shows sex[0].
	 */
	private String[] sex;
	/**
	 * Fixed file that the camera writes to and the crop output replaces.
	 */
	private static final String HEAD_IMAGE_FILE_LOCATION =
			NetConfig.setURL(NetConfig.SD_ImgPath, "/touxiang.jpg");// 头像的保存路径
	/**
	 * Shared by startCamera, startPhotoZoom and onActivityResult. It stays null until the
	 * head-photo row is tapped while external storage is available.
	 */
	private Uri touxiang_Uri;
	private ImageView iv_head;
	/**
	 * Built on first use and then reused, which lets onBackPressed check whether it is showing.
	 */
	private ListPopupWindow popupWindow;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Loaded here so the labels exist before onResume uses the stored gender to index into
		// them.
		sex = getResources().getStringArray(R.array.gender_array);
	}

	@Override
	protected View inflaterView(LayoutInflater inflater, ViewGroup container,
			Bundle bundle) {
		return inflater.inflate(R.layout.student_memberinfo_fragment,
				container, false);
	}

	@Override
	protected void initWidget(View parentView) {
		super.initWidget(parentView);
		tv_nicheng = (TextView) parentView
				.findViewById(R.id.student_memberinfo_tv_nicheng);
		tv_shengri = (TextView) parentView
				.findViewById(R.id.student_memberinfo_tv_shengri);
		tv_shoujihao = (TextView) parentView
				.findViewById(R.id.student_memberinfo_tv_shoujihao);
		tv_Banji = (TextView) parentView
				.findViewById(R.id.student_memberinfo_tv_Banji);
		tv_xuexiao = (TextView) parentView
				.findViewById(R.id.student_memberinfo_tv_xuexiao);
		tv_nianji = (TextView) parentView
				.findViewById(R.id.student_memberinfo_tv_nianji);
		tv_realName = (TextView) parentView
				.findViewById(R.id.student_memberinfo_tv_username);
		// Every clickable row reports to this fragment, and onClick dispatches on the view id.
		parentView.findViewById(R.id.layout_student_memberinfo_headphoto)
				.setOnClickListener(this);
		parentView.findViewById(R.id.layout_student_memberinfo_nickname)
				.setOnClickListener(this);
		parentView.findViewById(R.id.layout_student_memberinfo_username)
				.setOnClickListener(this);
		parentView.findViewById(R.id.layout_student_memberinfo_birthday)
				.setOnClickListener(this);
		parentView.findViewById(R.id.layout_student_memberinfo_class)
				.setOnClickListener(this);
		parentView.findViewById(R.id.layout_student_memberinfo_modifipsd)
				.setOnClickListener(this);
		parentView.findViewById(R.id.layout_student_memberinfo_telephonenum)
				.setOnClickListener(this);
		parentView.findViewById(R.id.layout_student_memberinfo_grade)
				.setOnClickListener(this);
		parentView.findViewById(R.id.layout_student_memberinfo_exit)
				.setOnClickListener(this);
		sexPop = (TextView) parentView
				.findViewById(R.id.student_textview_sex);
		sexPop.setOnClickListener(this);
		parentView.findViewById(R.id.titleLeft).setOnClickListener(this);
		parentView.findViewById(R.id.layout_student_memberinfo_school)
				.setOnClickListener(this);
		iv_head = (ImageView) parentView
				.findViewById(R.id.student_memberinfo_headphoto);
		title = (TextView) parentView.findViewById(R.id.tvTitle);
		title.setText(R.string.user_profile);

	}

	// 获得SD卡根目录的文件绝对路径
	public String getSDPath() {
		File sdDir = null;
		boolean sdCardExist =
				Environment.getExternalStorageState().equals(
						android.os.Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
		if (sdCardExist) {
			sdDir = Environment.getExternalStorageDirectory();// 获取根目录
		}
		return sdDir.toString();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.titleLeft:
			getActivity().onBackPressed();
			break;

		case R.id.layout_student_memberinfo_username:
			getRealNameInfo();

			break;

		case R.id.layout_student_memberinfo_headphoto:
			// The head-image file's folders are created and its Uri recorded before the menu
			// appears, because both capture and crop later write to that Uri.
			if (FileUtils.checkSDcard()) {
				File file = new File(HEAD_IMAGE_FILE_LOCATION);
				file.getParentFile().mkdirs();
				touxiang_Uri = Uri.fromFile(file);
				ShowChackPhotoPop(iv_head);
			}
			break;

		case R.id.layout_student_memberinfo_nickname:

			((BaseActivity) getActivity()).changeBackHandledFragment(
					R.id.StudentMainActivity_FrameLayout,
					new StudentMyNickNameFragment());
			break;

		case R.id.student_textview_sex:

			ShowChackPop(sexPop, sex);

			break;

		case R.id.layout_student_memberinfo_birthday:

			((BaseActivity) getActivity()).changeBackHandledFragment(
					R.id.StudentMainActivity_FrameLayout,
					new StudentMyBirthdayFragment());
			break;
		case R.id.layout_student_memberinfo_telephonenum:
			((BaseActivity) getActivity()).changeBackHandledFragment(
					R.id.StudentMainActivity_FrameLayout,
					new VerifyPhoneNumberFragmnet());
			break;
		case R.id.layout_student_memberinfo_school:
			// The chosen school comes back through onSchoolSelected, since this fragment is passed
			// as the listener.
			SelectSchoolActivity.start(getActivity(), this);
			break;
		case R.id.layout_student_memberinfo_grade:
			((BaseActivity) getActivity()).changeBackHandledFragment(
					R.id.StudentMainActivity_FrameLayout,
					new StudentMyChooseClassFragment());
			break;
		case R.id.layout_student_memberinfo_class:
			((BaseActivity) getActivity()).changeBackHandledFragment(
					R.id.StudentMainActivity_FrameLayout,
					new StudentMyClassFragment());
			break;
		case R.id.layout_student_memberinfo_modifipsd:
			((BaseActivity) getActivity()).changeBackHandledFragment(
					R.id.StudentMainActivity_FrameLayout,
					new StudentMyPasswordFragment());
			break;
		case R.id.layout_student_memberinfo_exit:
			ExitDialogFragment dialog = new ExitDialogFragment();
			dialog.show(getFragmentManager(), null);

			break;

		}
	}
	
	/**
	 * Fetches the real-name verification record with the user's ticket. Status 1 means verified:
	 * the name is shown, cached in the user and saved, the record is stored with putData under
	 * "RealName", and RealNameActivity is started. Any other status opens SetUserNameFragment with
	 * the record.
	 */
	private void getRealNameInfo(){
		shoWaitDialog();
		String url = NetConfig.HuoquShimingRenzhengXinxi;
		HttpParams params = new HttpParams();
		HttpTools.jsonRequestGet(url, params,
				APP.context.getUser_2().getTicket(), false, new HttpCallBack() {

					@Override
					public void onSuccess(String t) {
						super.onSuccess(t);
						dismissDialog();
						KJLoger.debug("-----实名认证:---" + t);
						// A TypeToken is used because the generic parameter is erased at runtime,
						// and Gson needs the full type to build the JB_RealName result.
						BaseHttpResult<JB_RealName> httpResult =
								new Gson().fromJson(t,
										new TypeToken<BaseHttpResult<JB_RealName>>() {
										}.getType());
						if (httpResult.isBOOL()) {
							if (1 == httpResult.getResult().getStatus()) {
								tv_realName.setText(httpResult.getResult()
										.getXingming());
								APP.context.getUser_2().setXingming(httpResult.getResult().getXingming());
								// Persisting here lets later onResume calls show the verified name
								// from the saved user.
								APP.context.saveUser();
								APP.context.putData("RealName",
										httpResult.getResult());
								startActivity(new Intent(getActivity(),
										RealNameActivity.class));
							}else {
								SetUserNameFragment setUserNameFragment = new SetUserNameFragment(httpResult.getResult());
								changefragment(setUserNameFragment);
							}

						} else {
							ToastUtil.showToast(httpResult.getInfo());
						}
					}

					@Override
					public void onFailure(int errorNo, String strMsg) {
						super.onFailure(errorNo, strMsg);
						// A failed request only closes the wait dialog; the user sees no message.
						dismissDialog();
						KJLoger.debug("-----实名认证error-errorNo:" + errorNo
								+ "-----strMsg:" + strMsg);
					}
				});
	}
	
	

	// 弹出选择性别的弹窗
	public void ShowChackPop(TextView tv, final String[] s) {
		if (popupWindow == null) {
			popupWindow = new ListPopupWindow(getActivity());
		}
		// A new adapter is built on every call from the labels passed in, while the popup window
		// itself is reused.
		PopupListviewSexAdapter adapter = new PopupListviewSexAdapter(
				getActivity(), s);
		popupWindow.setAdapter(adapter);
		popupWindow.setAnchorView(tv);
		// 90 dp converted to pixels for the current screen density.
		popupWindow.setWidth(DensityUtil.dip2px(90));
		popupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				tv.setText(s[position]);
				// A list position maps to the server value by adding 1, so position 0 sends 1. The
				// label changes before the server answers.
				setMySex(position + 1);
				popupWindow.dismiss();
			}
		});
		popupWindow.show();
	}

	// 设置性别
	public void setMySex(final int index) {
		String url = NetConfig.Xingbie;
		Map<String, Object> map = new HashMap<String, Object>();
		// Sent as a string under the key "na".
		map.put("na", Integer.toString(index));
		HttpTools.jsonRequestPost(url, map,
				APP.context.getUser_2().getTicket(), false, new HttpCallBack() {

					@Override
					public void onSuccess(String t) {
						super.onSuccess(t);
						// The wait dialog opened in onPreStart is closed on both success and
						// failure.
						Dialog_Wait.dismiss();
						Gson gson = new Gson();
						BaseJavaBean JB = gson.fromJson(t, BaseJavaBean.class);
						if (JB.isBOOL()) {
							// Turns the 1-based value back into its label, so index 2 stores
							// sex[1].
							APP.context.getUser_2().setXingbieMingcheng(sex[index - 1]);
							APP.context.getUser_2().setXingbie(Integer.toString(index));
							APP.context.saveUser();
						} else {
							ToastUtil.showToast(JB.getInfo());
						}
					}

					@Override
					public void onFailure(int errorNo, String strMsg) {
						super.onFailure(errorNo, strMsg);
						Dialog_Wait.dismiss();
					}

					@Override
					public void onPreStart() {
						super.onPreStart();
						shoWaitDialog();
					}

				});
	}

	@Override
	public void onResume() {
		super.onResume();

		((BaseActivity) getActivity()).hideTab();
		tv_nicheng.setText(APP.context.getUser_2().getNicheng());
		if (null != APP.context.getUser_2().getXingbie()
				&& !APP.context.getUser_2().getXingbie().equals("")) {
			// Only a positive value indexes the array: "2" shows sex[1], while empty or null
			// leaves the label unchanged.
			if (StringUtils.toInt(APP.context.getUser_2().getXingbie()) > 0) {
				sexPop.setText(sex[StringUtils.toInt(APP.context.getUser_2()
						.getXingbie()) - 1]);
			}
		}

		tv_shengri.setText(APP.context.getUser_2().getShengri());
		// Only an 11-character number is passed to hintPhoneNumber. For any other length the field
		// keeps its current text.
		if(APP.context.getUser_2().getShoujihao().length()==11){
			
			tv_shoujihao.setText(StringUtil.hintPhoneNumber(APP.context.getUser_2()
					.getShoujihao()));
		}
		
		// If the user has a head image URL it is loaded from the network. Otherwise the bundled
		// placeholder is drawn as a circle.
		if (null != APP.context.getUser_2().getTouxiang()
				&& !APP.context.getUser_2().getTouxiang().equals("")) {
			getInternetMyHead();
		} else {
			Bitmap bitmap00 =
					BitmapFactory.decodeResource(getActivity().getResources(),
							R.drawable.headphoto_example);
			JZBitmap.getCircleBitmap(bitmap00, iv_head);

		}
		// The real name is shown only when the user's verification flag equals
		// UserManager.ShimingRenzheng.
		if (UserManager.ShimingRenzheng == APP.context.getUser_2().getShifouShimingRenzheng()) {
			tv_realName.setText(APP.context.getUser_2().getXingming());
		}
		tv_Banji.setText(APP.context.getUser_2().getBanjiMingcheng());
		tv_xuexiao.setText(APP.context.getUser_2().getXuexiao());
		tv_nianji.setText(APP.context.getUser_2().getNianjiMingcheng());
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// 拍照修改图片
		case CAMERA_REQUEST_CODE:
			if (resultCode == Activity.RESULT_OK) {
				// The camera wrote its full image to touxiang_Uri through EXTRA_OUTPUT, so that
				// file is what gets cropped.
				startPhotoZoom(touxiang_Uri); // 开始对图片进行裁剪处理
			}
			break;
		// 从相册选取图片
		case PHOTO_REQUEST_CODE:
			// A cancelled pick or an empty result ends the flow without cropping.
			if (resultCode != Activity.RESULT_OK || data == null
					|| data.getData() == null) {
				break;
			}
			startPhotoZoom(data.getData()); // 开始对图片进行裁剪处理
			break;
		// 裁剪图片后进入
		case PHOTO_REQUEST_CUT:
			if (data != null) {
				// The crop writes its output to touxiang_Uri through the "output" extra, so the
				// image is read from there rather than from data. A null data is treated as a
				// cancelled crop.
				setPicToView(touxiang_Uri);
			}
			break;
		default:
			break;
		}
	}

	// 弹出选择图片的PopupWindow
	public void ShowChackPhotoPop(ImageView iv) {
		// Built once. Its listener turns the menu choice into startCamera or browseAlbum, and the
		// dialog is shown again on each tap.
		if (dialogFragment == null) {
			dialogFragment =
					PhotoMenuDialogFragment.newInstance(
							new BaseDialogFragment.OnDialogResultListener<MediaType>() {

								@Override
								public void onDialogResult(MediaType result) {
									switch (result) {
									case TAKE_PHOTO:// 拍照
										startCamera();
										break;
									case BROWSE_ALBUM:// 相册浏览
										browseAlbum();
										break;
									default:
										break;
									}
								}
							}, MediaType.TAKE_PHOTO, MediaType.BROWSE_ALBUM);
		}
		dialogFragment.show(getFragmentManager(), null);
	}

	private void startCamera() {
		if (FileUtils.checkSDcard()) {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// EXTRA_OUTPUT makes the camera app save the full-size picture to the fixed file
			// instead of returning a thumbnail.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, touxiang_Uri);
			startActivityForResult(intent, CAMERA_REQUEST_CODE);
		} else {
			ToastUtil.showToast(R.string.hint_no_sdcard);
		}
	}

	private void browseAlbum() {
		if (FileUtils.checkSDcard()) {
			Intent intent =
					new Intent(Intent.ACTION_PICK,
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					"image/*");
			startActivityForResult(intent, PHOTO_REQUEST_CODE);
		} else {
			ToastUtil.showToast(R.string.hint_no_sdcard);
		}
	}

	public void startPhotoZoom(Uri uri) {
		// Asks a crop activity for a 1:1 crop of uri written to touxiang_Uri, so camera and album
		// images end up in the same file.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", true);
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("output", touxiang_Uri);
		startActivityForResult(intent, PHOTO_REQUEST_CUT);
	}

	// 将进行剪裁后的图片显示到UI界面上
	private void setPicToView(Uri uri) {
		// The crop Uri is resolved to a file path and decoded. The bitmap is shown at once and
		// then uploaded, and a missing file is only logged.
		String path = FileTools.getRealFilePath(getActivity(), uri);

		try {
			Bitmap bitmap = FileTools.UriToBitmap(path);
			iv_head.setImageBitmap(bitmap);
			setMyHead(bitmap);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}

	// 设置头像
	public void setMyHead(Bitmap bm) {
		// The image is uploaded as Base64 text together with the extension "jpg".
		String base64 = Base64Tools.bitmapToBase64(bm);
		String url = NetConfig.XiugaiTouxiang;
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("base64", base64);
		map.put("kuozhanming", "jpg");
		HttpTools.jsonRequestPost(url, map,
									APP.context.getUser_2().getTicket(), false,
				new HttpCallBack() {

					@Override
					public void onSuccess(String t) {
						super.onSuccess(t);
						((BaseActivity) getActivity()).Dialog_Wait.dismiss();
						KJLoger.debug("--------" + t);
						Gson gson = new Gson();
						BaseJavaBean JB = gson.fromJson(t, BaseJavaBean.class);
						if (JB.isBOOL()) {
							// The server's result holds the new head image URL. It is saved into
							// the user and then loaded back into iv_head by getInternetMyHead.
							APP.context.getUser_2().setTouxiang(JB.getResult());
							APP.context.saveUser();
							getInternetMyHead();
						} else {
							ToastUtil.showToast(JB.getInfo());
						}
					}

					@Override
					public void onFailure(int errorNo, String strMsg) {
						super.onFailure(errorNo, strMsg);
						((BaseActivity) getActivity()).Dialog_Wait.dismiss();
						ToastUtil.showToast(R.string.hint_net_error);
					}

					@Override
					public void onPreStart() {
						super.onPreStart();
						((BaseActivity) getActivity()).shoWaitDialog();
					}

				});
	}

	public void getInternetMyHead() {
		// KJBitmap loads the URL into iv_head, and the callback adds no handling of its own.
		KJBitmap bitmap = new KJBitmap();
		APP.context.getUser_2().getTouxiang();
		bitmap.display(iv_head, APP.context.getUser_2().getTouxiang(),

		new BitmapCallBack() {
			});
	}

	@Override
	public boolean onBackPressed() {
		// Returns true to consume the back press while the gender popup is showing, so only the
		// popup closes.
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
			return true;
		}
		return false;
	}

	@Override
	public void onSchoolSelected(final School school) {
		// As the teacher's profile does: the school is saved in the user once the server accepts it.
		Map<String, Object> map = new HashMap<String, Object>();
		// The school's value is sent as "sid". The user fields and the label change only when
		// JB.isBOOL is true; otherwise the server's info is shown as a toast.
		map.put("sid", school.getValue());
		HttpTools.jsonRequestPost(NetConfig.UpdateSchool, map,
				APP.context.getUser_2().getTicket(), false, new HttpCallBack() {

					@Override
					public void onSuccess(String t) {
						super.onSuccess(t);
						BaseJavaBean JB = new Gson().fromJson(t, BaseJavaBean.class);
						if (JB.isBOOL()) {
							// The id is stored as a string, matching the other user fields.
							APP.context.getUser_2().setXuexiaoId("" + school.getValue());
							APP.context.getUser_2().setXuexiao(school.getName());
							APP.context.saveUser();
							tv_xuexiao.setText(school.getName());
						} else {
							ToastUtil.showToast(JB.getInfo());
						}
					}
				});
	}
}
