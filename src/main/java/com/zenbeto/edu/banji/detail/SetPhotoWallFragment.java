/*
 * Lets the user edit a class's photo wall of up to three images and send the result to the server.
 * Entries in photolist mirror the three slots in order. onResume seeds them from the server image
 * URLs given to setData. A slot tap flags one entry as the one being set and gives it a fresh
 * local PNG file, and the camera or album result goes through the crop activity, which writes into
 * that file. setPicToView redraws the slots from photolist after every change, and confirming
 * uploads each locally produced image as Base64 along with the server URLs that were replaced or
 * deleted.
 */
package com.zenbeto.edu.banji.detail;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zenbeto.edu.base.BaseDialogFragment;
import com.zenbeto.edu.config.NetConfig;
import com.zenbeto.edu.live.LoopImage;
import com.zenbeto.edu.media.MediaType;
import com.zenbeto.edu.media.PhotoMenuDialogFragment;
import com.zenbeto.edu.util.ToastUtil;
import com.fenvitra.jingzhieducation.Base.BaseBackfragment;
import com.fenvitra.jingzhieducation.Config.JavaBean.BaseJavaBean;
import com.fenvitra.jingzhieducation.InitApp.APP;
import com.fenvitra.jingzhieducation.R;
import com.fenvitra.jingzhieducation.Student.homepage.ViewFactory;
import com.fenvitra.jingzhieducation.Widget.AffirmDialog;
import com.fenvitra.jingzhieducation.Widget.ViewClick;
import com.fenvitra.jingzhieducation.util.Base64Tools;
import com.fenvitra.jingzhieducation.util.FileTools;
import com.fenvitra.jingzhieducation.util.HttpTools;
import com.fenvitra.jingzhieducation.util.toolsJB.TJB_InternetPhoto;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.ui.ViewInject;
import org.kymjs.kjframe.utils.FileUtils;
import org.kymjs.kjframe.utils.KJLoger;

public class SetPhotoWallFragment extends BaseBackfragment {

	/**
	 * Sent as classid when the wall is committed.
	 */
	private int classId;
	/**
	 * Created lazily by showphotodialog and reused; startCamera and browseAlbum dismiss it after
	 * launching their activity.
	 */
	private PhotoMenuDialogFragment dialogFragment;
	/**
	 * Slot image views and their delete icons; slot N shows photolist entry N-1.
	 */
	private ImageView iv_photo1 ,iv_photo2, iv_photo3, 
	                        ivDelete1,ivDelete2,ivDelete3;
	/**
	 * Index of the slot last tapped. A cancelled picker or crop restores or removes the entry at this index.
	 */
	private int ids;
	/**
	 * Told after the server accepts a commit; may be null.
	 */
	private OnPhotoSetListener listener;
	/**
	 * Server images the wall starts with, as given to setData; onResume copies their small paths
	 * into photolist.
	 */
	private List<LoopImage> imageList = new ArrayList<LoopImage>() ;
	/**
	 * Set once any slot is replaced or deleted; the title-bar button commits only when it is true.
	 */
	private boolean Isset = false;
	/**
	 * One entry per filled slot, in slot order, at most three in practice since only the next
	 * empty slot is shown. An entry with an empty path is drawn from its server URL; one with a
	 * path is drawn from that local file.
	 */
	private  List<TJB_InternetPhoto> photolist=new ArrayList<>();
	/**
	 * Path and URI the slot had before setphotoloaction gave it a new file, kept so a cancelled
	 * pick can restore them; empty and null when the slot was newly added.
	 */
	private String cachePath="";
	private Uri cacheUri=null;
	/**
	 * Must be called before the fragment resumes, as onResume seeds the slots from imageList;
	 * without it imageList stays empty and nothing is seeded.
	 */
	public void setData(int classId, List<LoopImage> imageList,
			OnPhotoSetListener listener) {
		this.classId = classId;
		this.imageList = imageList;
		this.listener = listener;
	}

	@Override
	protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
		View contentview = inflater.inflate(
				R.layout.fragment_setteacherinfo_photo, null);
		return contentview;
	}

	@Override
	protected void initWidget(View parentView) {
		super.initWidget(parentView);
		((TextView) parentView.findViewById(R.id.tvTitle))
				.setText(R.string.photo_wall);
		TextView titleRight = (TextView) parentView
				.findViewById(R.id.Title_right_tv);
		titleRight.setText(R.string.use);
		titleRight.setVisibility(View.VISIBLE);
		parentView.findViewById(R.id.titleLeft).setOnClickListener(this);
		titleRight.setOnClickListener(this);

		iv_photo1 = (ImageView) parentView
				.findViewById(R.id.add_teacherinfo_iv_photo1);
		iv_photo2 = (ImageView) parentView
				.findViewById(R.id.add_teacherinfo_iv_photo2);
		iv_photo3 = (ImageView) parentView
				.findViewById(R.id.add_teacherinfo_iv_photo3);
		
		ivDelete1=(ImageView)parentView.findViewById(R.id.ivDelete1);
		ivDelete2=(ImageView)parentView.findViewById(R.id.ivDelete2);
		ivDelete3=(ImageView)parentView.findViewById(R.id.ivDelete3);

		iv_photo1.setOnClickListener(this);
		iv_photo2.setOnClickListener(this);
		iv_photo3.setOnClickListener(this);
		
		ivDelete1.setOnClickListener(this);
		ivDelete2.setOnClickListener(this);
		ivDelete3.setOnClickListener(this);
	}
	/**
	 * 1-based slot number whose delete icon was tapped; the confirm handler removes entry
	 * deleteImg-1.
	 */
	int deleteImg =-1;
	@Override
	protected void widgetClick(View v) {
		super.widgetClick(v);
		switch (v.getId()) {
		case R.id.titleLeft:
			getActivity().onBackPressed();
			break;
		case R.id.ivDelete1:
			deleteImg=1;
			ShowDialog(getString(R.string.hint_delete_pic));
			break;
		case R.id.ivDelete2:
			deleteImg=2;
			ShowDialog(getString(R.string.hint_delete_pic));
			break;
		case R.id.ivDelete3:
			deleteImg=3;
			ShowDialog(getString(R.string.hint_delete_pic));
			break;
		case R.id.Title_right_tv:
			// When nothing has changed since the slots were seeded, no request is made.
			if(Isset){
				commitphoto();
			}else{
				ToastUtil.showToast("没有设置新的图片");
			}
			break;
		// ids is recorded before the permission check, so when camera permission is missing only
		// the permission request happens and no entry changes.
		case R.id.add_teacherinfo_iv_photo1:
			ids=0;
			setphotoloaction(0);
			break;
		case R.id.add_teacherinfo_iv_photo2:
			ids=1;
			setphotoloaction(1);
			break;
		case R.id.add_teacherinfo_iv_photo3:
			ids=2;
			setphotoloaction(2);
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Seeds slots only while photolist is empty and nothing is queued for deletion, so returning
		// from the camera, album or crop keeps the edits made here. Seeded entries carry only a server URL.
		if(imageList.size()!=0&&photolist.size()==0&&deleteimglist.isEmpty()){
			for(LoopImage item:imageList){
				TJB_InternetPhoto newphoto=new TJB_InternetPhoto();
				newphoto.setInternetUrl(item.getSmallPath());
				photolist.add(newphoto);
				KJLoger.debug("----onResume--"+newphoto.getInternetUrl());
			}
		}
		KJLoger.debug("------onResume--"+photolist.size());
		// Redrawn on every resume since slot entries may have changed while another activity was
		// in front.
		setPicToView();
	}

	/**
	 * Prepares the tapped slot's entry, then shows the source menu. Example: tapping slot 0 of a
	 * two-entry list caches entry 0's path and URI and gives it a new file named zhengshuimg_1
	 * followed by the current milliseconds and .png; tapping the placeholder slot 2 appends a new
	 * entry instead.
	 */
	public void setphotoloaction(final int photoindex) {
		if (ContextCompat.checkSelfPermission(this.getActivity(),
				Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(this.getActivity(),
					new String[] { Manifest.permission.CAMERA }, 1);
		} else {
			// Only one entry may be flagged, because getsetphotoindex returns the first flagged
			// one.
			for(TJB_InternetPhoto item:photolist){
				item.setIsSetting(false);
			}
			if(photolist.size()!=0&&photolist.size()>photoindex){
				cachePath=photolist.get(photoindex).getPath();
				cacheUri=photolist.get(photoindex).getSDUri();
				photolist.get(photoindex).setPath(NetConfig.setURL(NetConfig.SD_ImgPath, 
						"/zhengshuimg_"+(photoindex+1)+System.currentTimeMillis()+".png"));
				File file = new File(photolist.get(photoindex).getPath());
				// The parent folder is created so the camera and crop activities can write the
				// file.
				file.getParentFile().mkdirs();
				photolist.get(photoindex).setSDUri(Uri.fromFile(file));
				
			}else{
				TJB_InternetPhoto photo=new TJB_InternetPhoto();
				String paths= NetConfig.setURL(NetConfig.SD_ImgPath,
						"/zhengshuimg_"+(photoindex+1)+System.currentTimeMillis()+".png");
				File file = new File(paths);
				file.getParentFile().mkdirs();
				photo.setPath(paths);
				photo.setSDUri(Uri.fromFile(file));
				cachePath="";
				cacheUri=null;
				photolist.add(photo);
			}
			// Marks the entry that the camera, album and crop results will fill.
			photolist.get(photoindex).setIsSetting(true);
			showphotodialog();
		}
	}
	/**
	 * Returns the index of the flagged entry, or -1 when none is flagged; the result handlers
	 * index photolist with it directly.
	 */
	public int getsetphotoindex(){
		int i = -1;
		for (int j = 0; j < photolist.size(); j++) {
			if(photolist.get(j).isIsSetting()==true){
				i = j;
				break;
			}
		}
		return i;
	}

	public void showphotodialog() {
		// Built once and reused. Its listener routes the menu choice to the camera or the album;
		// a menu closed without a choice puts the slot back as a cancelled pick does.
		if (dialogFragment == null) {
			dialogFragment = PhotoMenuDialogFragment
					.newInstance(
							new BaseDialogFragment.OnDialogResultListener<MediaType>() {
								@Override
								public void onDialogResult(MediaType result) {
									switch (result) {
									case TAKE_PHOTO:
										startCamera();
										break;
									case BROWSE_ALBUM:
										browseAlbum();
										break;
									case CANCEL:
										onActivityResult(0, Activity.RESULT_CANCELED, null);
										break;
									}
								}
							}, MediaType.TAKE_PHOTO, MediaType.BROWSE_ALBUM);
		}
		dialogFragment.show(getActivity().getFragmentManager(), null);
	}

	/**
	 * Picks an image from the shared gallery; the chosen content URI comes back under request 900
	 * and goes to the crop step rather than straight into the slot.
	 */
	protected void browseAlbum() {
		if (FileUtils.checkSDcard()) {
			Intent album = new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			album.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					"image/*");
			startActivityForResult(album, 900);
			dialogFragment.dismiss();
		} else {
			ViewInject.toast("没有SD卡");
		}
	}

	/**
	 * The flagged entry's file URI is passed as EXTRA_OUTPUT, so the camera writes its picture
	 * there and the 901 result is handled without reading the returned intent.
	 */
	protected void startCamera() {
		if (FileUtils.checkSDcard()) {
			Intent imageCaptureIntent = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			for(TJB_InternetPhoto item:photolist){
				if(item.isIsSetting()){
					 imageCaptureIntent.putExtra(
								MediaStore.EXTRA_OUTPUT, item.getSDUri());
				}
			}
			startActivityForResult(imageCaptureIntent, 901);
			dialogFragment.dismiss();
		} else {
			ViewInject.toast("没有SD卡");
		}
	}

	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result other than RESULT_OK restores a replaced slot's cached path and URI, or drops
		// a newly added entry at ids.
		if (resultCode == Activity.RESULT_OK) {
		
		switch (requestCode) {
		// Album result: the picked image is cropped into the flagged entry's file.
		case 900:
			KJLoger.debug("相册返回--");
			// 从相册返回
			if (resultCode == Activity.RESULT_OK) {
				if (data != null && data.getData()!=null) {
					startPhotoZoom(data.getData());
				}
			}
			break;
		case 901:// 拍照后返回
			KJLoger.debug("相机返回--");
			// The camera wrote into this URI, so the crop step reads and writes the same file.
			startPhotoZoom(photolist.get(getsetphotoindex()).getSDUri());
			break;
		case 902:
			KJLoger.debug("裁图后--");
			if (data != null) {
				// A replaced server image is queued for deletion and its URL cleared, so from now
				// on the slot is drawn from its local file and uploaded on commit.
				if(!"".equals(photolist.get(getsetphotoindex()).getInternetUrl())){
					deleteimglist.add(photolist.get(getsetphotoindex()).getInternetUrl());
				}
				photolist.get(getsetphotoindex()).setInternetUrl("");
				Isset=true;
				setPicToView();
			}
			break;
		}
		}else{
			KJLoger.debug("！RESULT_OK--");
			// Deciding by cachePath or the URL means a seeded server entry, whose cached path is
			// empty, is kept rather than removed; clearing both caches afterwards lets the next
			// tap start fresh.
			if(!"".equals(cachePath)||!"".equals(photolist.get(ids).getInternetUrl())){
				photolist.get(ids).setPath(cachePath);
				photolist.get(ids).setSDUri(cacheUri);
			}else{
				photolist.remove(ids);
			}
			cachePath="";
			cacheUri=null;
		}}

	/**
	 * 裁剪 这里开启图片裁剪功能
	 * 
	 * @param cameraUri
	 */
	public void startPhotoZoom(Uri cameraUri) {
		// Uses the crop intent action understood by many gallery apps; its output goes to the
		// flagged entry's file and the result returns under 902.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(cameraUri, "image/*");
		intent.putExtra("crop", true);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, photolist.get(getsetphotoindex()).getSDUri());
		startActivityForResult(intent, 902);
	}
	
	/**
	 * Shows a confirm dialog for the slot in deleteImg, and confirming removes that entry. A
	 * server image is only queued in deleteimglist, to be removed on commit, while a local-only
	 * image has its file deleted at once.
	 */
	public void ShowDialog(String content){
		View view=LayoutInflater.from(getActivity()).inflate(R.layout.student_dialog_publishok, null);
				TextView   dialog_tv_content=(TextView)view.findViewById(R.id.StudentDialog_publishok_tv_content);
				dialog_tv_content.setText(content);
				final AffirmDialog dialog=new AffirmDialog(view);
				dialog.setListener(new ViewClick() {
					
					@Override
					public void setclick(View v) {
						v.findViewById(R.id.StudentDialog_publishok_btn_true).setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View button) {
								if(!"".equals(photolist.get(deleteImg-1).getInternetUrl())){
									deleteimglist.add(photolist.get(deleteImg-1).getInternetUrl());
								}else{
									FileTools.deleteFile(photolist.get(deleteImg-1).getPath());
								}
								// Later entries shift down one slot, so the wall stays packed from
								// slot 1.
								photolist.remove(deleteImg-1);
								Isset=true;
								setPicToView();
								dialog.dismiss();
							}
						});
					}
				});
				dialog.show(getActivity().getFragmentManager(), "Reservation");
	}
	/**
	 * Lays out the slots from the entry count: filled slots show their image and delete icon, the
	 * next slot shows the camera placeholder, and later slots are hidden. Example: two entries
	 * show images in slots 1 and 2, the placeholder in slot 3, and delete icons on slots 1 and 2
	 * only.
	 */
	private void setPicToView() {
		KJLoger.debug("图片数量--"+photolist.size());
		switch (photolist.size()) {
		case 0:
			iv_photo1.setVisibility(View.VISIBLE);
			iv_photo1.setImageResource(R.drawable.picture_student_camera);
			iv_photo2.setVisibility(View.GONE);
			iv_photo3.setVisibility(View.GONE);
			
			ivDelete1.setVisibility(View.GONE);
			ivDelete2.setVisibility(View.GONE);
			ivDelete3.setVisibility(View.GONE);
			break;
		case 1:
			KJLoger.debug("显示图片1，2显示默认图片，3隐藏");
			xianshitupian(0);
			iv_photo2.setVisibility(View.VISIBLE);
			iv_photo2.setImageResource(R.drawable.picture_student_camera);
			
			iv_photo3.setImageResource(R.drawable.picture_student_camera);
			iv_photo3.setVisibility(View.GONE);
			
			ivDelete1.setVisibility(View.VISIBLE);
			ivDelete2.setVisibility(View.GONE);
			ivDelete3.setVisibility(View.GONE);
			break;
		case 2:
			KJLoger.debug("显示图片1.2，3显示默认图片");
			xianshitupian(0);
			xianshitupian(1);
			
			iv_photo1.setVisibility(View.VISIBLE);
			iv_photo2.setVisibility(View.VISIBLE);
			iv_photo3.setVisibility(View.VISIBLE);
			
			iv_photo3.setImageResource(R.drawable.picture_student_camera);
			
			ivDelete1.setVisibility(View.VISIBLE);
			ivDelete2.setVisibility(View.VISIBLE);
			ivDelete3.setVisibility(View.GONE);
			break;
		case 3:
			xianshitupian(0);
			xianshitupian(1);
			xianshitupian(2);
			iv_photo1.setVisibility(View.VISIBLE);
			iv_photo2.setVisibility(View.VISIBLE);
			iv_photo3.setVisibility(View.VISIBLE);
			
			ivDelete1.setVisibility(View.VISIBLE);
			ivDelete2.setVisibility(View.VISIBLE);
			ivDelete3.setVisibility(View.VISIBLE);
			break;
		}
	}

	/**
	 * Draws entry index into slot index+1, from its server URL through ViewFactory when the path
	 * is empty, otherwise by decoding the local file. A missing file is only logged and leaves the
	 * view's previous image.
	 */
	public void xianshitupian(int index) {
		if("".equals(photolist.get(index).getPath())){
			switch (index+1) {
			case 1:
				ViewFactory.getImageView(getActivity(), iv_photo1, photolist.get(index).getInternetUrl());
				break;
			case 2:
				ViewFactory.getImageView(getActivity(), iv_photo2, photolist.get(index).getInternetUrl());
				break;
			case 3:
				ViewFactory.getImageView(getActivity(), iv_photo3, photolist.get(index).getInternetUrl());
				break;
			}
		}else{
		try {
			  Bitmap b = FileTools.UriToBitmap(photolist.get(index).getPath());
			switch (index+1) {
			case 1:
				iv_photo1.setImageBitmap(b);
				break;
			case 2:
				iv_photo2.setImageBitmap(b);
				break;
			case 3:
				iv_photo3.setImageBitmap(b);
				break;
			}} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Posts the edited wall with the user's ticket: bw holds the new local images, delimg the
	 * server URLs to remove and classid the class. On success with BOOL true the fragment closes
	 * and the listener is told; otherwise the server's info or a network error is shown.
	 */
	public void commitphoto(){
		shoWaitDialog();
		Map<String, Object> map = new HashMap<String, Object>();
		String ticket = APP.context.getUser_2().getTicket();
			JSONArray bw=getphotojson();
		// getphotojson already dismissed the wait dialog before returning null.
		if(bw==null){
			ToastUtil.showToast("图片读取失败");
			return;
		}
		JSONArray delimg=new JSONArray();
		for(String item:deleteimglist){
			delimg.put(item);
		}

		String url = NetConfig.BanjiUpdatePhotoWall;
		map.put("bw", bw);
		map.put("delimg", delimg);
		map.put("classid", classId);

		HttpTools.jsonRequestPost(url, map, ticket, false, new HttpCallBack() {

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				dismissDialog();
				Gson gson = new Gson();
				BaseJavaBean baseJavaBean = gson.fromJson(t,
						BaseJavaBean.class);
				if(baseJavaBean.isBOOL()){
					ToastUtil.showToast(R.string.hint_work_success);
					getActivity().onBackPressed();
					if(listener!=null){
						listener.onPhotoSetSuccess();
					}
				}else{
					ToastUtil.showToast(baseJavaBean.getInfo());
				}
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
	 * Server URLs of images deleted or replaced in this session, sent as delimg; onResume does not
	 * reseed while it is non-empty.
	 */
	private List<String> deleteimglist=new ArrayList<>();
	/**
	 * Only entries with a local path are encoded, each as an object with Base64Str and Kuozhanming
	 * png; server-backed entries are left out, so the server keeps them unless they are listed in
	 * delimg.
	 */
	private JSONArray getphotojson() {
		JSONArray list=new JSONArray();
		for(int i =0;i<photolist.size();i++){
			try {
				// An unreadable file fails the whole request, so null is returned.
				if(!"".equals(photolist.get(i).getPath())){
			Bitmap bitmap=FileTools.UriToBitmap(photolist.get(i).getPath());
					String ss=Base64Tools.bitmapToBase64(bitmap);
					Map<String,String> map=new HashMap<>();
					map.put("Base64Str", ss);
					map.put("Kuozhanming", "png");
					JSONObject oo=new JSONObject(map);
					list.put(oo);}
			} catch (FileNotFoundException e) {
				Dialog_Wait.dismiss();
				e.printStackTrace();
				return null;
			}
		}
		return list;	
	}
	/**
	 * Deletes the SD_ImgPath location under which every picked image file was created, then
	 * returns false.
	 */
	@Override
	public boolean onBackPressed() {
		FileTools.deleteFile(NetConfig.SD_ImgPath);
		return false;
	}
}
