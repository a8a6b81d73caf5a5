/*
 * Lets a teacher manage up to three attachment files for one course. Each file is a JB_UpLoadFile
 * in listfile, which the list adapter, the empty-state toggle and every action share. Entries
 * built from the course data have isUpload false and live on the server; files picked through the
 * system chooser get isUpload true until a Qiniu upload succeeds. An upload first requests a token
 * for the course, then sends the file to Qiniu and shows progress through a Handler. A delete of a
 * server entry goes through a server request before the row is dropped, and both requests need the
 * course set by setKeChengData.
 */
package com.fenvitra.jingzhieducation.Teacher.Course;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zenbeto.edu.config.NetConfig;
import com.zenbeto.edu.config.UploadConfig;
import com.zenbeto.edu.util.ToastUtil;
import com.fenvitra.jingzhieducation.Base.BaseActivity;
import com.fenvitra.jingzhieducation.Base.BaseBackfragment;
import com.fenvitra.jingzhieducation.Config.JavaBean.BaseJavaBean;
import com.fenvitra.jingzhieducation.Config.JavaBean.student.JB_HuoquKecheng;
import com.fenvitra.jingzhieducation.InitApp.APP;
import com.fenvitra.jingzhieducation.R;
import com.fenvitra.jingzhieducation.Widget.AffirmDialog;
import com.fenvitra.jingzhieducation.Widget.ScrollListView;
import com.fenvitra.jingzhieducation.util.FileTools;
import com.fenvitra.jingzhieducation.util.HttpTools;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;
import org.kymjs.kjframe.ui.ViewInject;
import org.kymjs.kjframe.utils.KJLoger;
import org.kymjs.kjframe.utils.StringUtils;

public class TeacherUpLoadFileFragment extends BaseBackfragment implements TeacherUpLoadFileAdapter.SetUpLoadFile, AdapterView.OnItemClickListener {
	private TeacherUpLoadFileAdapter adapter;
	private JB_HuoquKecheng data;
	private List<JB_UpLoadFile> listfile = new ArrayList<JB_UpLoadFile>();
	private LinearLayout uplodfileLayout;
	private ScrollListView lv_file;
	private ImageView iv_nodata;

	/**
	 * Builds one server-side entry per attachment from parallel arrays indexed by the name array,
	 * so the path and key arrays must be at least as long. The extension starts after the first
	 * '.', so "notes.v2.pdf" gives "v2.pdf", and a name with no dot is kept whole because indexOf
	 * returns -1.
	 */
	public void setKeChengData(JB_HuoquKecheng data) {
		this.data = data;
		for (int i = 0; i < data.getFujianName().length; i++) {
			JB_UpLoadFile upLoadFile = new JB_UpLoadFile();
			upLoadFile.setIsUpload(false);
			upLoadFile.setFilePath(data.getFujianPath()[i]);
			upLoadFile.setFujianKey(data.getFujianKey()[i]);
			upLoadFile.setFileName(data.getFujianName()[i]);
			upLoadFile.setKuozhanming(data.getFujianName()[i].substring(data.getFujianName()[i].indexOf(".") + 1, data.getFujianName()[i].length()));
			listfile.add(upLoadFile);
		}
	}

	@Override
	protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
		View contentview = inflater.inflate(R.layout.fragment_teacher_uplode, null);
		return contentview;
	}

	@Override
	protected void initWidget(View parentView) {
		super.initWidget(parentView);
		parentView.findViewById(R.id.titleLeft).setOnClickListener(this);
		TextView titlename = (TextView) parentView.findViewById(R.id.tvTitle);
		titlename.setText(getString(R.string.upload_course_file));
		TextView titleRight = (TextView) parentView.findViewById(R.id.Title_right_tv);
		titleRight.setVisibility(View.VISIBLE);
		titleRight.setText(getString(R.string.add_course_file));
		titleRight.setOnClickListener(this);
		parentView.findViewById(R.id.Title_right_tv).setOnClickListener(this);
		iv_nodata = (ImageView) parentView.findViewById(R.id.iv_nodata);
		LinearLayout Teacher_Uplode_LinearLayout_Video = (LinearLayout) parentView.findViewById(R.id.Teacher_Uplode_LinearLayout_Video);
		Teacher_Uplode_LinearLayout_Video.setVisibility(View.GONE);
		uplodfileLayout = (LinearLayout) parentView.findViewById(R.id.Teacher_Uplode_LinearLayout_file);
		uplodfileLayout.setVisibility(View.VISIBLE);
		adapter = new TeacherUpLoadFileAdapter(getActivity(), listfile, this);
		lv_file = (ScrollListView) parentView.findViewById(R.id.Teacher_Uplode_LinearLayout_lv_file);
		lv_file.setAdapter(adapter);
		lv_file.setOnItemClickListener(this);
		sethint();
	}

	/**
	 * Shows the no-data image when listfile is empty and the list otherwise; every add or remove
	 * calls it so the two views stay in step.
	 */
	private void sethint() {
		if (listfile.size() == 0) {
			iv_nodata.setVisibility(View.VISIBLE);
			uplodfileLayout.setVisibility(View.GONE);
		} else {
			iv_nodata.setVisibility(View.GONE);
			uplodfileLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void widgetClick(View v) {
		super.widgetClick(v);
		switch (v.getId()) {
		case R.id.titleLeft:
			getActivity().onBackPressed();
			break;
		case R.id.Title_right_tv:
			// The limit counts both server attachments and picked files not yet uploaded, so a
			// fourth entry of either kind is refused.
			if (listfile.size() < 3) {
				showFileChooser(200);
			} else {
				ToastUtil.showToast(R.string.hint_upload_count);
			}
			break;
		}
	}

	/**
	 * 弹出文件待选框 Dialog中EditText可以修改文件的名称
	 * 
	 * @param requestCode
	 */
	private void showFileChooser(int requestCode) {
		// Any MIME type is offered but only openable content is accepted. The picked item comes
		// back in onActivityResult under request code 200.
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("*/*");
		intent.addCategory(Intent.CATEGORY_OPENABLE);

		try {
			startActivityForResult(Intent.createChooser(intent, getString(R.string.hint_upload_file)), requestCode);
		} catch (ActivityNotFoundException ex) {
			ToastUtil.showToast(R.string.hint_install_filemanager);
		}
	}

	/**
	 * 格式匹配成功后，弹出dialog输入名称以及关键字
	 * 
	 * @param path
	 */
	public void setlessonfile(String path) {
		// Files whose format is not in FileTools.fileformat are rejected here, before any entry is
		// created.
		if (FileTools.judgefileFormat(path, FileTools.fileformat)) {
			ShowSeetNameDialog(path);
		} else {
			ToastUtil.showToast(R.string.hint_not_classfile);
		}
	}

	/**
	 * 名称以及关键字的dialog
	 * 
	 * @param path
	 */
	public void ShowSeetNameDialog(final String path) {
		View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_uploadfile_layout_setfielname, null);
		final EditText edt_fileName = (EditText) dialogView.findViewById(R.id.dialog_upload_edt_setname);
		final EditText edt_keywords = (EditText) dialogView.findViewById(R.id.dialog_upload_edt_keywords);
		// The name field starts with the name FileTools derives from the path, and the user may
		// edit it before confirming.
		edt_fileName.setText(FileTools.getFileName(path));
		final AffirmDialog dialog = new AffirmDialog(dialogView);
		dialogView.findViewById(R.id.dialog_upload_tv_confirm).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only confirming creates the entry. It is marked isUpload true, so a tap opens
				// the local path and a remove drops it without a server call.
				JB_UpLoadFile upLoadFile = new JB_UpLoadFile();
				upLoadFile.setIsUpload(true);
				upLoadFile.setFilePath(path);
				upLoadFile.setKeywords(edt_keywords.getText().toString().trim());
				upLoadFile.setFileName(edt_fileName.getText().toString().trim());
				// The extension follows the last '.' of the path.
				upLoadFile.setKuozhanming(path.substring(path.lastIndexOf(".") + 1, path.length()));
				listfile.add(upLoadFile);
				// The adapter gets the list again and is reattached to the ScrollListView to
				// redraw the rows.
				adapter.setAdapterdata(listfile);
				lv_file.setAdapter(adapter);
				sethint();
				dialog.dismiss();
			}
		});
		dialog.show(getActivity().getFragmentManager(), "Reservation");
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK is handled, so a cancelled pick changes nothing.
		switch (resultCode) {

		case Activity.RESULT_OK:
			if (null != data) {
				// The content URI is resolved to a file path; if that fails, the user is told and
				// nothing is added.
				String path = FileTools.getRealFilePath(getActivity(), data.getData());
				if (path == null) {
					ToastUtil.showToast(R.string.hint_filepath_error);
					return;
				}
				KJLoger.debug("------uri-" + data.getData());
				KJLoger.debug("------path-" + path);
				switch (requestCode) {
				case 200:
					setlessonfile(path);
					break;
				}
				sethint();
			}

			break;

		}
	}

	@Override
	public void onResume() {
		super.onResume();
		((BaseActivity) getActivity()).hideTab();
	}

	@Override
	public boolean onBackPressed() {
		return false;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
		// Pending entries open their local file directly. Server entries show images in a popup,
		// and other types open from a local copy named by key plus file name.
		if (listfile.get(position).isIsUpload()) {
			Intent intent = FileTools.openFile(listfile.get(position).getFilePath());
			if (intent != null) {
				getActivity().startActivity(intent);
			} else {
				ToastUtil.showToast("手机内没有支持打开该文件的应用");
			}
		} else {
			String[] fileformat = { "jpg", "jpeg", "gif", "png", "bmp" };
			if (FileTools.judgefileFormat(listfile.get(position).getFilePath(), fileformat)) {
				KJLoger.debug("-----filename:-----" + listfile.get(position).getFileName());
				getActivity().runOnUiThread(new Runnable() {

					@Override
					public void run() {
						showpopupwindow(listfile.get(position).getFilePath());
					}
				});

			} else {
				final String url = listfile.get(position).getFilePath();
				String kuozhanming = url.substring(url.indexOf(".") + 1, url.length());
				final String path = NetConfig.SD_FilePath + "/" + listfile.get(position).getFujianKey() + listfile.get(position).getFileName();
				KJLoger.debug("-----filename:-----" + path);
				// The copy path is joined from server-supplied key and name, so it is
				// canonicalised and must fall inside SD_FilePath before anything is read or
				// downloaded.
				if (!isInsideFolder(NetConfig.SD_FilePath, path)) {
					ToastUtil.showToast(R.string.hint_filepath_error);
					return;
				}
				// A file uploaded from this phone is still here: it opens from its local path.
				openfile(new File(url).exists() ? url : path, url);
			}

		}

	}

	/**
	 * Both paths are canonicalised, which resolves ".." segments, and the base gets a trailing
	 * separator. This way "/files2/x" is not counted as inside "/files", and the folder itself,
	 * not strictly longer, is rejected. An IOException counts as outside.
	 */
	private static boolean isInsideFolder(String folder, String path) {
		try {
			String base = new File(folder + "/").getCanonicalPath();
			String target = new File(path).getCanonicalPath();
			if (!base.endsWith(File.separator)) {
				base += File.separator;
			}
			return target.startsWith(base) && target.length() > base.length();
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * If the file is missing it is downloaded from url into path, and on success the method calls
	 * itself again to open the now-present file. A failed download only closes the wait dialog and
	 * logs the error.
	 */
	public void openfile(final String path, final String url) {
		File file = new File(path);
		if (file.exists()) {
			Intent intent = FileTools.openFile(path);
			if (intent != null) {
				getActivity().startActivity(intent);
			} else {
				ToastUtil.showToast("手机内没有支持打开该文件的应用");
			}
		} else {
			shoWaitDialog();
			FileTools.downloadFile(path, url, new HttpCallBack() {
				public void onSuccess(byte[] t) {
					super.onSuccess(t);
					dismissDialog();
					openfile(path, url);
				};

				public void onFailure(int errorNo, String strMsg) {
					super.onFailure(errorNo, strMsg);
					dismissDialog();
					KJLoger.debug("----errorNo:" + errorNo + "-----strMsg" + strMsg);
				};
			});
		}
	}

	@Override
	public void removefile(int position) {
		// Pending entries are dropped locally. Server entries are removed only after the delete
		// request succeeds.
		if (listfile.get(position).isIsUpload()) {
			listfile.remove(position);
			adapter.setAdapterdata(listfile);
			lv_file.setAdapter(adapter);
			sethint();
		} else {
			deleteQNfile(position);
		}

	}

	/**
	 * Sends the attachment key and course id with the user's ticket. The captured position is
	 * removed only when the response's BOOL is true; otherwise the server's info text is shown and
	 * the list stays as is.
	 */
	public void deleteQNfile(final int position) {
		shoWaitDialog();
		final String url = NetConfig.DeleteFujian;
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("fujiankey", listfile.get(position).getFujianKey());
		map.put("courseid", data.getID());
		String ticket = APP.context.getUser_2().getTicket();
		HttpTools.jsonRequestPost(url, map, ticket, false, new HttpCallBack() {

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				Dialog_Wait.dismiss();
				KJLoger.debug("------" + t);
				Gson gson = new Gson();
				BaseJavaBean baseJavaBean = gson.fromJson(t, BaseJavaBean.class);

				if (baseJavaBean.isBOOL()) {
					listfile.remove(position);
					adapter.setAdapterdata(listfile);
					lv_file.setAdapter(adapter);
					ToastUtil.showToast(R.string.hint_deleted_classfile);
				} else {
					ViewInject.toast(baseJavaBean.getInfo());
				}
				sethint();

			}

			@Override
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
				Dialog_Wait.dismiss();

				ToastUtil.showToast(R.string.hint_net_error);
			}
		});
	}

	@Override
	public void uploadfile(final int position) {
		if (listfile.get(position) == null || listfile.get(position).equals("")) {
			ToastUtil.showToast(R.string.hint_set_uploadfile);
			return;
		}
		getQiNiuToken(position);
	}

	/**
	 * 网络请求获取token 存放文件
	 * 
	 * @param position
	 */
	public void getQiNiuToken(final int position) {
		int oid = StringUtils.toInt(data.getID());
		String url = NetConfig.GetQiniuToken;
		HttpParams params = new HttpParams();
		params.put("key", "");
		// The file name is URL-encoded and joined to the stored extension, so name "week 1" with
		// extension "pdf" gives "week+1.pdf".
		params.put("fn", URLEncoder.encode(listfile.get(position).getFileName()) + "." + listfile.get(position).getKuozhanming());
		params.put("type", 2);
		params.put("oid", oid);
		String ticket = APP.context.getUser_2().getTicket();
		HttpTools.jsonRequestGet(url, params, ticket, false, new HttpCallBack() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				Gson gson = new Gson();
				BaseJavaBean baseJavaBean = gson.fromJson(t, BaseJavaBean.class);
				// The token is read from the result field and handed straight to the Qiniu upload
				// of the same entry.
				String token = baseJavaBean.getResult();
				uploadfile(listfile.get(position).getFilePath(), token, position);

			}

			@Override
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
				ToastUtil.showToast(R.string.hint_net_error);

			}
		});

	}

	/**
	 * 上传七牛
	 * 
	 * @param filepath
	 * @param token
	 * @param position
	 */
	public void uploadfile(String filepath, String token, final int position) {
		// The flag is reset before each upload so a cancel from an earlier upload does not stop
		// this one. The dialog's cancel button runs listener, which sets it again.
		isCancelled = false;
		shoUpLoadWaitDialog(listener);
		UploadManager uploadManager = new UploadManager(UploadConfig.CONFIG);
		// The key argument is null, and the key actually stored is read back from the response on
		// success.
		uploadManager.put(filepath, null, token, new UpCompletionHandler() {

			@Override
			public void complete(String key, ResponseInfo info, JSONObject res) {
				// res 包含hash、key等信息，具体字段取决于上传策略的设置
				if (info.isOK()) {
					Dialog_Wait.dismiss();
					ToastUtil.showToast(R.string.hint_upload_success);
					// Success turns the entry into a server entry and saves its new key, so later
					// taps and removes treat it like an attachment loaded from the course.
					listfile.get(position).setIsUpload(false);
					listfile.get(position).setFujianKey(res.optString("key"));
					adapter.setAdapterdata(listfile);
					lv_file.setAdapter(adapter);
				} else {
					Dialog_Wait.dismiss();
					ToastUtil.showToast(R.string.hint_upload_failure);
				}
			}

		}, new UploadOptions(null, null, false, new UpProgressHandler() {
			public void progress(String key, double percent) {
				KJLoger.debug("" + percent);
				Message message = new Message();
				// Qiniu reports progress as a fraction, scaled here to a whole percent; 0.375
				// becomes 37. The value travels in message.what to the Handler, which owns the
				// dialog update.
				message.what = (int) (100 * percent);
				handlers.sendMessage(message);
			}
		}, new UpCancellationSignal() {
			// The upload manager polls this signal, and a true value stops the transfer.
			public boolean isCancelled() {
				return isCancelled;
			}
		}));
	}

	/**
	 * Shared by the cancel button listener, which sets it, and the upload's cancellation signal,
	 * which reads it.
	 */
	private boolean isCancelled = false;
	/**
	 * 通过Handler来更新进度条的数值
	 */
	private Handler handlers = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (Dialog_Wait.isShowing()) {
				Dialog_Wait.setProgress(msg.what);
			}
		}
	};

	/**
	 * Cancelling both flags the running upload to stop and closes the progress dialog at once,
	 * without waiting for Qiniu's completion callback.
	 */
	private DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			isCancelled = true;
			Dialog_Wait.dismiss();
		}
	};
}
