/*
 * Lets the user edit a wall of up to three photos. It starts from server images given through
 * setdata and sends the changes back in one request. Tapping a slot points it at a fresh local PNG
 * path and opens a menu leading to the camera or the album. The chosen image then goes through a
 * 2:1 crop that writes into that path. The slot being edited is the one whose isSetting flag is
 * true: setphotoloaction sets it and getsetphotoindex finds it, so each result handler acts on
 * that slot. Replaced or deleted server URLs collect in deleteimglist, the title's right button
 * posts them with the local images, and setPicToView redraws the views after every change.
 */
package com.fenvitra.jingzhieducation.datacard;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zenbeto.edu.base.BaseDialogFragment;
import com.zenbeto.edu.config.NetConfig;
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

public class SetTeacherInfoPhotoFragment extends BaseBackfragment {
    private ImageView iv_photo1, iv_photo2, iv_photo3;
    private PhotoMenuDialogFragment dialogFragment;
    private ImageView ivDelete1, ivDelete2, ivDelete3;
    /**
     * Server photos handed in by setdata; onResume copies their small paths into photolist and
     * then swaps this field for an empty list.
     */
    private List<JB_Photo> JB_PhotoList = new ArrayList<>();
    /**
     * Becomes true after a successful crop or a confirmed delete; the title's right button only
     * submits once it is set.
     */
    private boolean Isset=false;
    /**
     * Ordered slots, where index i is drawn in iv_photo(i+1) with ivDelete(i+1). xianshitupian and
     * getphotojson treat an entry with an empty path as a server photo and one with a path as a
     * new local image.
     */
    private List<TJB_InternetPhoto> photolist=new ArrayList<>();
    /**
     * Path and Uri the selected slot had before it was pointed at a new file. They are put back if
     * the pick or crop is cancelled. A null path marks a slot that was newly added.
     */
    private String cachePath="";
    private Uri cacheUri=null;
    /**
     * 1-based slot picked by a delete icon and read later by the confirm button in ShowDialog,
     * which subtracts one to index photolist; -1 until an icon is tapped.
     */
    int deleteImg=-1;
    /**
     * Server URLs to remove, sent as "delimg" by commitphoto; filled when a server photo is
     * deleted or replaced by a crop.
     */
    private List<String> deleteimglist=new ArrayList<>();
    /**
     * Must run before onResume for the server photos to show; it keeps the passed list itself
     * rather than a copy.
     */
    public void setdata(List<JB_Photo> JB_PhotoList){
        this.JB_PhotoList=JB_PhotoList;
    }

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View contentview = inflater.inflate(R.layout.fragment_setteacherinfo_photo, null);
        return contentview;
    }

    @Override
    protected void initWidget(View parentView) {
        super.initWidget(parentView);
        ((TextView)parentView.findViewById(R.id.tvTitle)).setText(R.string.photo_wall);
        TextView titleRight =(TextView) parentView.findViewById(R.id.Title_right_tv);
        titleRight.setText(R.string.use);
        titleRight.setVisibility(View.VISIBLE);
        parentView.findViewById(R.id.titleLeft).setOnClickListener(this);
        titleRight.setOnClickListener(this);
        iv_photo1= (ImageView) parentView.findViewById(R.id.add_teacherinfo_iv_photo1);
        iv_photo2= (ImageView) parentView.findViewById(R.id.add_teacherinfo_iv_photo2);
        iv_photo3= (ImageView) parentView.findViewById(R.id.add_teacherinfo_iv_photo3);
        ivDelete1= (ImageView) parentView.findViewById(R.id.ivDelete1);
        ivDelete2= (ImageView) parentView.findViewById(R.id.ivDelete2);
        ivDelete3= (ImageView) parentView.findViewById(R.id.ivDelete3);
        iv_photo1.setOnClickListener(this);
        iv_photo2.setOnClickListener(this);
        iv_photo3.setOnClickListener(this);
        ivDelete1.setOnClickListener(this);
        ivDelete2.setOnClickListener(this);
        ivDelete3.setOnClickListener(this);
    }

    @Override
    protected void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()){
            case R.id.titleLeft:
                getActivity().onBackPressed();
                break;
            case R.id.ivDelete1:
                // Delete icons number slots 1 to 3, unlike the 0-based indexes passed to
                // setphotoloaction below.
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
                // With no new crop or deletion nothing is sent and only a toast appears.
                if(Isset)
                commitphoto();
                else
                    ToastUtil.showToast("没有设置新的图片");
                break;
            case R.id.add_teacherinfo_iv_photo1:
                // Indexes are 0-2. A tap on the camera placeholder drawn after the last photo
                // passes an index equal to photolist.size(), which makes setphotoloaction append a
                // slot: with one photo, tapping iv_photo2 passes 1 == size 1.
                setphotoloaction(0);
                break;
            case R.id.add_teacherinfo_iv_photo2:
                setphotoloaction(1);
                break;
            case R.id.add_teacherinfo_iv_photo3:
                setphotoloaction(2);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Seeds the list from JB_PhotoList once, while photolist is empty. onResume runs again
        // after the camera, album and crop screens return, and this keeps those returns from
        // adding the server photos twice.
        if(JB_PhotoList.size()!=0&&photolist.size()==0){
            for(JB_Photo item : JB_PhotoList){
                TJB_InternetPhoto photo=new TJB_InternetPhoto();
                photo.setInternetUrl(item.getSmallPath());
                photolist.add(photo);
                KJLoger.debug("----onResume--"+photo.getInternetUrl());
            }
            JB_PhotoList=new ArrayList<>();
        }
        KJLoger.debug("------onResume--"+photolist.size());
        // Runs on every resume, so the views are redrawn after each return from another screen as
        // well as on first display.
        setPicToView();
    }

    public void setphotoloaction(int photoindex) {
        KJLoger.debug("------setphotoloaction--"+photolist.size());
        // Clears every flag so the slot chosen here is the only one getsetphotoindex can find.
        for(TJB_InternetPhoto photo : photolist){
            photo.setIsSetting(false);
        }
        // An index at or past the end means the placeholder was tapped, so a new entry is
        // appended; a null cachePath then tells onActivityResult to drop it on cancel.
        if(photolist.size()==0||photolist.size()<=photoindex){
            TJB_InternetPhoto photo=new TJB_InternetPhoto();
            // The file name joins the 1-based slot number and the current millis, so each pick
            // gets a new file: slot index 1 at time T gives "/zhengshuimg_2" followed by T and
            // ".png".
            String path = NetConfig.setURL(NetConfig.SD_ImgPath, "/zhengshuimg_" + (photoindex + 1) + System.currentTimeMillis() + ".png");
            File file = new File(path);
            // The folder is created up front because the camera and the crop write straight into
            // this file.
            file.getParentFile().mkdirs();
            photo.setPath(path);
            photo.setSDUri(Uri.fromFile(file));
            cachePath=null;
            cacheUri=null;
            photolist.add(photo);
        }else{
            // An existing slot saves its current path and Uri before being pointed at a new file,
            // so a cancel can put them back.
            cachePath=photolist.get(photoindex).getPath();
            cacheUri=photolist.get(photoindex).getSDUri();
            photolist.get(photoindex).setPath(NetConfig.setURL(NetConfig.SD_ImgPath, "/zhengshuimg_" + (photoindex + 1) + System.currentTimeMillis() + ".png"));
            File file = new File(photolist.get(photoindex).getPath());
            file.getParentFile().mkdirs();
            photolist.get(photoindex).setSDUri(Uri.fromFile(file));
        }
        photolist.get(photoindex).setIsSetting(true);
        showphotodialog();
    }
    /**
     * Linear scan for the first flagged entry; returns -1 when no entry is flagged.
     */
    public int getsetphotoindex(){
        int i;
        for(i = 0 ; i < photolist.size() ; i ++){
            if (photolist.get(i).isIsSetting()) {
                return i;
            }
        }
        i=-1;
        return i;
    }

    public void showphotodialog() {
        // A menu closed without a choice puts the slot back as a cancelled pick does.
        if (null == dialogFragment)
            dialogFragment = PhotoMenuDialogFragment.newInstance(new BaseDialogFragment.OnDialogResultListener<MediaType>() {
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
                            onActivityResult(0, getActivity().RESULT_CANCELED, null);
                            break;
                    }
                }
            }, MediaType.TAKE_PHOTO, MediaType.BROWSE_ALBUM);
        KJLoger.debug("------showphotodialog--"+photolist.size());
        dialogFragment.show(getActivity().getFragmentManager(), null);
    }
    /**
     * 相册
     */
    protected void browseAlbum() {
        if (FileUtils.checkSDcard()) {
            // Result comes back as request 900 with the picked image's content Uri in the Intent
            // data.
            Intent intent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    "image/*");;
            startActivityForResult(intent, 900);
            dialogFragment.dismiss();
        } else {
            ViewInject.toast("没有SD卡");
        }
        KJLoger.debug("------browseAlbum--"+photolist.size());
    }

    /**
     * 照相
     */
    protected void startCamera() {
        if (FileUtils.checkSDcard()) {
            // 用于保存调用相机拍照后所生成的文件
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // 设置文件存放的位置
            for(TJB_InternetPhoto photo : photolist){
                if(photo.isIsSetting()){
                    // The camera writes the full picture into the flagged slot's file, so result
                    // 901 is read back from that Uri rather than from the returned Intent.
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, photo.getSDUri());
                }
            }
            startActivityForResult(intent, 901);
            dialogFragment.dismiss();
        } else {
            ViewInject.toast("没有SD卡");
        }
        KJLoger.debug("------startCamera--"+photolist.size());
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, including a back press out of the camera, album or crop, takes the
        // restore branch below.
        if (resultCode == getActivity().RESULT_OK) {
            switch (requestCode) {

                case 900: {// 相册
                    // 原图
                    if (resultCode == getActivity().RESULT_OK) {
                        if (data != null && data.getData() != null) {
                            startPhotoZoom(data.getData());
                        }
                    }
                }
                    break;
                case 901: {// 拍照
                    // The source and the crop output are the same file here, so the crop
                    // overwrites the camera picture in place.
                    startPhotoZoom(photolist.get(getsetphotoindex()).getSDUri());
                }
                    break;
                case 902:// 裁剪照片之后
                    if (data != null) {
                        // A replaced server photo queues its URL for deletion. Clearing the URL
                        // afterwards means a second replacement of the same slot does not queue it
                        // again.
                        if(!"".equals(photolist.get(getsetphotoindex()).getInternetUrl()))
                        deleteimglist.add(photolist.get(getsetphotoindex()).getInternetUrl());
                        photolist.get(getsetphotoindex()).setInternetUrl("");
                        // Only a completed crop counts as a change; the album and camera steps
                        // alone do not set this.
                        Isset=true;
                        setPicToView();
                    }
                    break;
            }
        }else{
            // The pick or crop did not return OK, so the slot goes back to the path and Uri saved
            // in setphotoloaction, or a newly added slot is removed.
            if(cachePath==null){
                photolist.remove(getsetphotoindex());
            }else{
            photolist.get(getsetphotoindex()).setPath(cachePath);
            photolist.get(getsetphotoindex()).setSDUri(cacheUri);
            }
            cachePath="";
            cacheUri=null;
        }
        KJLoger.debug("------onActivityResult--"+photolist.size());
    }
    /**
     * Sends the image to the system crop action with a 2:1 frame, and the crop writes into the
     * flagged slot's Uri. Request code 902 brings the result back to onActivityResult.
     */
    public void startPhotoZoom(Uri uri) {
        KJLoger.debug("------startPhotoZoom--"+photolist.size());
        KJLoger.debug("裁剪图片");
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", true);
        // 裁剪框比例
        intent.putExtra("aspectX", 2);
        intent.putExtra("aspectY", 1);
        // 将剪切的图片保存到目标Uri中
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photolist.get(getsetphotoindex()).getSDUri());
        startActivityForResult(intent, 902);
    }

    /**
     * AffirmDialog hands its view to setclick, and the confirm button's listener is attached
     * there, so confirm works only once that callback has run.
     */
    public void ShowDialog(String content){
        KJLoger.debug("------setphotoloaction--"+photolist.size());
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.student_dialog_publishok, null);
        TextView dialog_tv_content = (TextView) view.findViewById(R.id.StudentDialog_publishok_tv_content);
        dialog_tv_content.setText(content);
        final AffirmDialog dialog = new AffirmDialog(view);
        dialog.setListener(new ViewClick() {
            @Override
            public void setclick(View view) {
                view.findViewById(R.id.StudentDialog_publishok_btn_true).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Server photos queue their URL to be removed on commit, while a local
                        // image's file is deleted at once.
                        if(!"".equals(photolist.get(deleteImg-1).getInternetUrl())) {
                            deleteimglist.add(photolist.get(deleteImg - 1).getInternetUrl());
                        }else{
                            FileTools.deleteFile(photolist.get(deleteImg - 1).getPath());
                        }
                        // Removing shifts later slots left: deleting slot 1 of three moves slot 2
                        // into iv_photo1 when the views are redrawn.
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
     * The entry count picks the layout: filled slots are shown with delete icons, and while there
     * are fewer than three one camera placeholder follows them. With two entries, views 1 and 2
     * show photos, view 3 shows the placeholder and ivDelete3 is hidden.
     */
    private void setPicToView() {
        KJLoger.debug("显示图片");
        KJLoger.debug("图片数量--"+photolist.size());
        switch (photolist.size()){
            case 0://只显示默认图片1，2,3隐藏
                iv_photo1.setVisibility(View.VISIBLE);
                iv_photo1.setImageResource(R.drawable.picture_student_camera);
                iv_photo2.setVisibility(View.GONE);
                iv_photo3.setVisibility(View.GONE);
                ivDelete1.setVisibility(View.GONE);
                ivDelete2.setVisibility(View.GONE);
                ivDelete3.setVisibility(View.GONE);
                break;
            case 1://显示图片1，2显示默认图片，3隐藏.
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
            case 2://显示图片1.2，3显示默认图片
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
            case 3://显示全部图片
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
    //显示图片
    public void xianshitupian(int index){
        // An empty local path means a server photo, loaded from its URL through ViewFactory;
        // otherwise the local file is decoded into a Bitmap.
        if("".equals(photolist.get(index).getPath())){
            switch(index+1){
                case 1:
                    KJLoger.debug("----网络地址-1-"+photolist.get(index).getInternetUrl());
                    ViewFactory.getImageView(getActivity(),iv_photo1,photolist.get(index).getInternetUrl());
                    break;
                case 2:
                    KJLoger.debug("----网络地址-2-"+photolist.get(index).getInternetUrl());
                    ViewFactory.getImageView(getActivity(),iv_photo2,photolist.get(index).getInternetUrl());
                    break;
                case 3:
                    KJLoger.debug("----网络地址-3-"+photolist.get(index).getInternetUrl());
                    ViewFactory.getImageView(getActivity(),iv_photo3,photolist.get(index).getInternetUrl());
                    break;
            }
        }else{
            KJLoger.debug("----本地地址-index-"+photolist.get(index).getPath());
            Bitmap bitmap;
            try {
                bitmap = FileTools.UriToBitmap(photolist.get(index).getPath());
                switch(index+1){
                    case 1:
                        iv_photo1.setImageBitmap(bitmap);
                        break;
                    case 2:
                        iv_photo2.setImageBitmap(bitmap);
                        break;
                    case 3:
                        iv_photo3.setImageBitmap(bitmap);
                        break;
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Builds a body of "bw" (Base64 images) and "delimg" (server URLs to remove) and posts it to
     * UpdatePhotoWall with the user's ticket while a wait dialog shows.
     */
    public void commitphoto(){
        shoWaitDialog();
        Map<String,Object> map=new HashMap<>();
        String ticket = APP.context.getUser_2().getTicket();
        JSONArray bw=getphotojson();
        // getphotojson has already dismissed Dialog_Wait before returning null, so here only a
        // toast is shown and nothing is sent.
        if(bw==null){
            ToastUtil.showToast("图片读取失败");
            return;
        }
        JSONArray delimg=new JSONArray();
        for(String item : deleteimglist ){
            KJLoger.debug("----delimg-"+item);
            delimg.put(item);
        }
        String url= NetConfig.UpdatePhotoWall;
        map.put("bw",bw);
        map.put("delimg",delimg);
        HttpTools.jsonRequestPost(url, map, ticket, false, new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                dismissDialog();
                KJLoger.debug("------" + t);
                Gson gson = new Gson();
                BaseJavaBean baseJavaBean = gson.fromJson(t, BaseJavaBean.class);
                // On a true BOOL the screen closes; a false result just drops the wait dialog and
                // keeps the edits on screen.
                if (baseJavaBean.isBOOL()) {
                    ToastUtil.showToast(R.string.hint_work_success);
                    getActivity().onBackPressed();
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                dismissDialog();
                KJLoger.debug("------errorNo-" + errorNo + "------strMsg-" + strMsg);
                // On a network failure photolist, deleteimglist and Isset are left as they were,
                // so the user can press the button again.
                ToastUtil.showToast(R.string.hint_net_error);
            }
        });
    }
    /**
     * Only entries with a local path are encoded, and each is labelled "png". A file that cannot
     * be found fails the whole list, so null is returned.
     */
    private JSONArray getphotojson(){
        JSONArray list=new JSONArray();
        for (int i=0;i<photolist.size();i++) {
            try {
                if(!"".equals(photolist.get(i).getPath())) {
                    Bitmap bitmap = FileTools.UriToBitmap(photolist.get(i).getPath());
                    String base64 = Base64Tools.bitmapToBase64(bitmap);
                    Map<String, String> map = new HashMap<>();
                    map.put("Base64Str", base64);
                    map.put("Kuozhanming", "png");
                    // Each element is {"Base64Str": data, "Kuozhanming": "png"}, and the elements
                    // follow photolist order while server photos are skipped.
                    JSONObject object = new JSONObject(map);
                    list.put(object);
                }
            } catch (FileNotFoundException e) {
                Dialog_Wait.dismiss();
                e.printStackTrace();
                return null;
            }
        }
        return list;
    }

    @Override
    public boolean onBackPressed(){
        // Leaving the screen passes SD_ImgPath, the folder that holds the picked and cropped
        // files, to FileTools.deleteFile.
        FileTools.deleteFile(NetConfig.SD_ImgPath);
        return false;
    }
}
