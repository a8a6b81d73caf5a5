/*
 * Collects a user's real name, ID type, ID number and two ID photos, and posts them to the server
 * for real-name verification. realNameData, from the constructor or the fragment arguments, fills
 * the form and seeds photolist with server image URLs. Tapping a photo slot flags one photolist
 * entry and caches its old path and URI. The pick then runs through the menu dialog, the camera
 * (901) or album (900), and the crop (902), and onActivityResult either moves it on or rolls the
 * slot back. setPicToView redraws both slots from photolist, and commitphoto validates the form,
 * Base64-encodes local photos and sends the server URLs the user removed.
 */
package com.fenvitra.jingzhieducation.Student.My.realname;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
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
import com.fenvitra.jingzhieducation.util.StringUtil;
import com.fenvitra.jingzhieducation.util.toolsJB.TJB_InternetPhoto;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.ParseException;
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

public class SetUserNameFragment extends BaseBackfragment {
    private EditText edt_realName;
    private TextView tv_idType;

    private EditText edt_idTypeNum;
    private View layout_photo2;
    private ImageView iv_photo1;
    private ImageView iv_photo2;
    private ImageView ivDelete1;
    private ImageView ivDelete2;

    /**
     * Each entry is one slot, in order: index 0 is drawn in iv_photo1 and index 1 in iv_photo2.
     * Entries loaded from realNameData carry only an internet URL, while picked images get a local
     * path and file URI. The entry whose isSetting flag is true is the one the running camera,
     * album or crop step writes to.
     */
    private List<TJB_InternetPhoto> photolist=new ArrayList<TJB_InternetPhoto>();
    /**
     * Together with cacheUri, this holds the path the slot had before setphotoloaction replaced
     * it, so a cancelled pick can restore it. A null cacheUri with an empty URL marks a newly
     * added slot that a cancel removes.
     */
    private String cachePath="";
    private Uri cacheUri=null;
    private String[] idTypes;
    private PhotoMenuDialogFragment dialogFragment;
    /**
     * 0 means no type chosen. Otherwise it is the 1-based position in idType_array or the server's
     * leixing value: 1 gets ID card validation, and 2 to 4 need at least five characters.
     */
    private int typsId;
    private JB_RealName realNameData;
    /**
     * 1-based slot number that the delete confirmation acts on; it stays -1 until a delete icon is
     * tapped.
     */
    int deleteImg=-1;
    /**
     * Server URLs of images the user removed or replaced by a crop, sent as shanchutupian on
     * commit.
     */
    private List<String> deleteimglist=new ArrayList<>();

    /**
     * realNameData must not be null, because setview reads it as soon as the widgets are built.
     * It is also kept in the arguments (as JSON, the form it came from the server in), which
     * onCreate copies back when Android builds the fragment anew through the empty constructor.
     */
    public SetUserNameFragment(JB_RealName userName){
        this.realNameData=userName;
        Bundle args = new Bundle();
        args.putString("realNameData", new Gson().toJson(userName));
        setArguments(args);
    }

    public SetUserNameFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // Replaces the field set by the constructor with a copy decoded from the stored JSON,
            // so both ways of building the fragment end with the same data.
            realNameData = new Gson().fromJson(args.getString("realNameData"), JB_RealName.class);
        }
    }

    /**
     * 初始化布局
     */
    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_setusername, null);
    }

    /**
     * 赋值
     */
    @Override
    protected void initWidget(View parentView) {
        super.initWidget(parentView);
        TextView mTitle = (TextView) parentView.findViewById(R.id.tvTitle);
        mTitle.setText(R.string.realName);
        parentView.findViewById(R.id.titleLeft).setOnClickListener(this);

        edt_realName=(EditText)parentView.findViewById(R.id.SetUserNameFragment_edt_realName);
        tv_idType=(TextView)parentView.findViewById(R.id.SetUserNameFragment_tv_idType);
        edt_idTypeNum=(EditText)parentView.findViewById(R.id.SetUserNameFragment_edt_idTypeNum);
        layout_photo2=parentView.findViewById(R.id.SetUserNameFragment_Rlayout_idCard_2);
        iv_photo1=(ImageView)parentView.findViewById(R.id.SetUserNameFragment_iv_idCard_1);
        iv_photo2=(ImageView)parentView.findViewById(R.id.SetUserNameFragment_iv_idCard_2);
        ivDelete1=(ImageView)parentView.findViewById(R.id.ivDelete1);
        ivDelete2=(ImageView)parentView.findViewById(R.id.ivDelete2);

        iv_photo1.setOnClickListener(this);
        iv_photo2.setOnClickListener(this);
        ivDelete1.setOnClickListener(this);
        ivDelete2.setOnClickListener(this);
        tv_idType.setOnClickListener(this);
        parentView.findViewById(R.id.SetUserNameFragment_btn_commit).setOnClickListener(this);
        // Must run after every view is looked up, since setview writes into the fields and calls
        // setPicToView.
        setview();
    }

    private void setview() {
        // An ID of 0 means nothing was submitted before, so the form stays empty and only the
        // empty photo slots are drawn.
        if (realNameData.getID()!=0){
            // Status 2 shows an under-review notice, and status 3 a rejection notice with the
            // remark filled in. Both use isDelete false, so their button only closes the dialog.
            if (realNameData.getStatus()==2){
                ShowDialog(getString(R.string.hint_shenHe_zhengzaishenhe),false);
            }else if (realNameData.getStatus()==3){
                ShowDialog(getString(R.string.hint_shenHe_weitongguo,realNameData.getBezhu()),false);
            }
            edt_realName.setText(realNameData.getXingming());
            tv_idType.setText(realNameData.getLeixingMingcheng());
            edt_idTypeNum.setText(realNameData.getHaoma());
            typsId=realNameData.getLeixing();
            // The empty-list check keeps server images from being added a second time if the view
            // is built again while photolist, a field, still holds them.
            if (realNameData.getTupianList().size()!=0&&photolist.size()==0){
                for (String str:realNameData.getTupianList()){
                    TJB_InternetPhoto photo=new TJB_InternetPhoto();
                    photo.setInternetUrl(str);
                    photolist.add(photo);
                    KJLoger.debug("----onResume--"+photo.getInternetUrl());
                }
            }
        }


        KJLoger.debug("------onResume--"+photolist.size());
        setPicToView();
    }

    /**
     * 点击事件
     */
    @Override
    protected void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()){
            case R.id.titleLeft:
                getActivity().onBackPressed();
                break;
            case R.id.ivDelete1:
                deleteImg=1;
                ShowDialog(getString(R.string.hint_delete_pic),true);

                break;
            case R.id.ivDelete2:
                deleteImg=2;
                ShowDialog(getString(R.string.hint_delete_pic),true);
                break;
            case R.id.SetUserNameFragment_tv_idType:
                //选择证件类型
                selectFirendType(tv_idType);
                break;
            case R.id.SetUserNameFragment_iv_idCard_1:
                setphotoloaction(0);
                break;
            case R.id.SetUserNameFragment_iv_idCard_2:
                setphotoloaction(1);
                break;
            case R.id.SetUserNameFragment_btn_commit:
                commitphoto();
                break;
        }
    }

    /**
     * 选择证件类型
     * @param v
     */
    private void selectFirendType(View v) {

        // The type names are read from resources once and reused on later taps.
        if (idTypes == null || idTypes.length == 0) {
            idTypes = getResources().getStringArray(R.array.idType_array);
        }
        View contentView = getActivity().getLayoutInflater().inflate(R.layout.popup_listview, null);
        // The popup is as wide as tv_idType so the list lines up under it; the last argument makes
        // it focusable.
        final PopupWindow pop = new PopupWindow(contentView, tv_idType.getWidth(),
                ViewGroup.LayoutParams.WRAP_CONTENT, true);

        ListView lv = (ListView) contentView.findViewById(R.id.Popup_listview_lv);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                tv_idType.setText(idTypes[position]);
                // Stores a 1-based type, so the first list entry gives 1, which commitphoto
                // validates as an ID card, and 0 keeps meaning nothing chosen.
                typsId=position+1;
                pop.dismiss();
            }
        });
        lv.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.item_tv, idTypes));

        pop.setFocusable(true);

        // With a background drawable set, touches outside the popup and the back key can close it
        // on older platform versions.
        ColorDrawable dw = new ColorDrawable();
        pop.setBackgroundDrawable(dw);

        pop.showAsDropDown(v);
    }

    /**
     * 设置当前点击的图片
     * @param photoindex
     */
    public void setphotoloaction(int photoindex){
        KJLoger.debug("------setphotoloaction--"+photolist.size());

        // Clears every flag first so only the tapped slot is marked, which getsetphotoindex and
        // the result callbacks rely on.
        for (TJB_InternetPhoto photo:photolist){
            photo.setIsSetting(false);
        }

        // For an existing slot, its current path and URI are saved, then it is pointed at a fresh
        // file so the camera or crop writes a new image. For example, tapping slot 2 builds a name
        // of "/zhengshuimg_2" directly followed by the current milliseconds and ".png".
        if (photolist.size()!=0&&photolist.size()>photoindex){
            cachePath=photolist.get(photoindex).getPath();
            cacheUri=photolist.get(photoindex).getSDUri();

            String path= NetConfig.setURL(NetConfig.SD_ImgPath,"/zhengshuimg_"+(photoindex+1)+System.currentTimeMillis()+".png");
            photolist.get(photoindex).setPath(path);
            File file=new File(photolist.get(photoindex).getPath());
            // Creates the image folder before the camera or crop tries to write into it.
            file.getParentFile().mkdirs();
            photolist.get(photoindex).setSDUri(Uri.fromFile(file));
        }else {
            cachePath="";
            cacheUri=null;
            TJB_InternetPhoto photo=new TJB_InternetPhoto();
            String path=NetConfig.setURL(NetConfig.SD_ImgPath,"/zhengshuimg_"+(photoindex+1)+System.currentTimeMillis()+".png");
            File file=new File(path);
            file.getParentFile().mkdirs();
            photo.setPath(path);
            photo.setSDUri(Uri.fromFile(file));
            photolist.add(photo);
        }
        photolist.get(photoindex).setIsSetting(true);
        showphotodialog();
    }

    /**
     * 选择图片来源
     */
    public void showphotodialog(){
        // The menu dialog is built once and reused. Its result starts the camera or the album for
        // whichever slot is marked at that time, or, when the menu closes without a choice, puts
        // that slot back as a cancelled pick does.
        if (dialogFragment == null)
            dialogFragment = PhotoMenuDialogFragment
                    .newInstance(new BaseDialogFragment.OnDialogResultListener<MediaType>() {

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
        KJLoger.debug("------showphotodialog--"+photolist.size());
        dialogFragment.show(getActivity().getFragmentManager(), null);
    }

    /**
     * 浏览相册
     */
    protected void browseAlbum() {

        if (FileUtils.checkSDcard()) {
            Intent innerIntent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            innerIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            // Request code 900 tells onActivityResult to pass the chosen image on to cropping.
            startActivityForResult(innerIntent,900);
            dialogFragment.dismiss();
        } else {
            ViewInject.toast("没有SD卡");
        }

        KJLoger.debug("------browseAlbum--"+photolist.size());
    }

    /**
     * 启动相机
     */
    protected void startCamera() {

        if (FileUtils.checkSDcard()) {
            Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Only the flagged slot's file URI is given as EXTRA_OUTPUT, so the camera writes its
            // full image there.
            for (TJB_InternetPhoto photo:photolist){
                if(photo.isIsSetting()){
                    intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, photo.getSDUri());
                }
            }
            // The 901 result carries no image; onActivityResult finds the photo at the slot's URI
            // instead.
            startActivityForResult(intentCamera, 901);
            dialogFragment.dismiss();
        } else {
            ViewInject.toast("没有SD卡");
        }

        KJLoger.debug("------startCamera--"+photolist.size());
    }

    /**
     * 从相机或相册回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result other than RESULT_OK, at any of the three stages, restores the path and URI
        // cached in setphotoloaction, or removes the entry if the slot was newly added.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 900:
                    if (resultCode == Activity.RESULT_OK && null != data) {
                        // The album returns a content URI for the chosen image. This URI is the
                        // crop input, while the crop writes into the slot's own file.
                        if (data.getData() != null) {
                            startPhotoZoom(data.getData());
                        }
                    }
                    break;
                case 901:
                    // After the camera, the crop reads and writes the same slot URI.
                    startPhotoZoom(photolist.get(getsetphotoindex()).getSDUri());
                    break;
                case 902:
                    // The slot now holds a cropped local file, so any server URL it had is queued
                    // for deletion and cleared. commitphoto then reports that image as removed.
                    if (data != null){
                        if (!"".equals(photolist.get(getsetphotoindex()).getInternetUrl())){
                            deleteimglist.add(photolist.get(getsetphotoindex()).getInternetUrl());
                        }
                        photolist.get(getsetphotoindex()).setInternetUrl("");
                        setPicToView();
                    }
                    break;
            }
        }else {
            //点击取消
            if (cacheUri==null&&"".equals(photolist.get(getsetphotoindex()).getInternetUrl())){
                photolist.remove(getsetphotoindex());
            }else {
                photolist.get(getsetphotoindex()).setPath(cachePath);
                photolist.get(getsetphotoindex()).setSDUri(cacheUri);
            }
            // Clearing the cache here, as setPicToView also does, keeps values from an earlier
            // pick out of the next cancel decision.
            cachePath="";
            cacheUri=null;
        }

        KJLoger.debug("------onActivityResult--"+photolist.size());
    }

    /**
     * 调用系统的裁剪工具
     * @param uri
     */
    public void startPhotoZoom(Uri uri) {
        KJLoger.debug("------startPhotoZoom--"+photolist.size());
        KJLoger.debug("裁剪图片");
        // This is an implicit crop action handled by a crop app on the device. It reads the given
        // URI, saves to the flagged slot's EXTRA_OUTPUT, and the result returns as 902.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");

        intent.putExtra("crop", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photolist.get(getsetphotoindex()).getSDUri());
        startActivityForResult(intent, 902);
    }

    /**
     * Shows a one-button confirm dialog. With isDelete true the button removes slot deleteImg;
     * otherwise it only closes the dialog.
     */
    public void ShowDialog(String content, final boolean isDelete){
        KJLoger.debug("------setphotoloaction--"+photolist.size());

        View view= LayoutInflater.from(getActivity()).inflate(R.layout.student_dialog_publishok, null);
        TextView dialog_tv_content=(TextView) view.findViewById(R.id.StudentDialog_publishok_tv_content);
        dialog_tv_content.setText(content);

        final AffirmDialog dialog=new AffirmDialog(view);
        dialog.setListener(new ViewClick() {
            @Override
            public void setclick(View view) {

                view.findViewById(R.id.StudentDialog_publishok_btn_true).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (isDelete){

                            // A server image is queued for the server to drop, while a local image
                            // has its file deleted from the device instead.
                            if (!"".equals(photolist.get(deleteImg-1).getInternetUrl())){
                                deleteimglist.add(photolist.get(deleteImg-1).getInternetUrl());
                            }else {
                                FileTools.deleteFile(photolist.get(deleteImg-1).getPath());
                            }
                            // Removing slot 1 while two photos exist shifts the second photo to
                            // index 0. setPicToView then shows it in the first view and offers the
                            // second slot empty again.
                            photolist.remove(deleteImg-1);
                            setPicToView();
                            dialog.dismiss();
                        }else {
                            dialog.dismiss();
                        }
                    }
                });
            }
        });
        dialog.show(getActivity().getFragmentManager(), "Reservation");

    }


    private void setPicToView(){

        cachePath="";
        cacheUri=null;
        KJLoger.debug("显示图片");
        KJLoger.debug("图片数量--"+photolist.size());
        // The layout depends only on the count. With 0, slot one shows the camera placeholder and
        // slot two is hidden. With 1, the first photo is shown with a placeholder in slot two.
        // With 2, both photos and both delete icons are shown.
        switch (photolist.size()){
            case 0:
                iv_photo1.setVisibility(View.VISIBLE);
                iv_photo1.setImageResource(R.drawable.picture_student_camera);
                layout_photo2.setVisibility(View.GONE);

                ivDelete1.setVisibility(View.GONE);
                ivDelete2.setVisibility(View.GONE);

                break;
            case 1:
                KJLoger.debug("显示图片1，2显示默认图片，3隐藏");
                xianshitupian(0);
                layout_photo2.setVisibility(View.VISIBLE);
                iv_photo2.setImageResource(R.drawable.picture_student_camera);

                ivDelete1.setVisibility(View.VISIBLE);
                ivDelete2.setVisibility(View.GONE);

                break;
            case 2:
                KJLoger.debug("显示图片1.2，3显示默认图片");
                xianshitupian(0);
                xianshitupian(1);
                iv_photo1.setVisibility(View.VISIBLE);
                layout_photo2.setVisibility(View.VISIBLE);

                ivDelete1.setVisibility(View.VISIBLE);
                ivDelete2.setVisibility(View.VISIBLE);
                break;
        }
    }

    public void xianshitupian(int index){
        // An empty local path means the slot still holds a server image, loaded by URL through
        // ViewFactory; otherwise the local file is decoded to a bitmap.
        if ("".equals(photolist.get(index).getPath())) {
            //网络地址
            switch (index+1) {
                case 1:
                    KJLoger.debug("----网络地址-1-" + photolist.get(index).getInternetUrl());
                    ViewFactory.getImageView(getActivity(), iv_photo1,photolist.get(index).getInternetUrl());
                    break;
                case 2:
                    KJLoger.debug("----网络地址-2-" + photolist.get(index).getInternetUrl());
                    ViewFactory.getImageView(getActivity(), iv_photo2,photolist.get(index).getInternetUrl());
                    break;
            }
        }else {
            //本地地址
            KJLoger.debug("----本地地址-index-" + photolist.get(index).getPath());
            Bitmap bitmap = null;
            try {
                bitmap = FileTools.UriToBitmap(photolist.get(index).getPath());
                switch (index+1) {
                    case 1:
                        iv_photo1.setImageBitmap(bitmap);
                        break;
                    case 2:
                        iv_photo2.setImageBitmap(bitmap);
                        break;
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the first flagged entry's index, or -1 when no entry is flagged; setphotoloaction
     * leaves exactly one flagged.
     */
    public int getsetphotoindex(){
        int i=-1;
        for (i=0;i<photolist.size();i++){
            if (photolist.get(i).isIsSetting()){
                return i;
            }
        }
        return -1;
    }

    public void commitphoto(){

        // Checks run in order and stop at the first failure with a toast: name, then type, then
        // number, then photos.
        if ("".equals(edt_realName.getText().toString())){
            ToastUtil.showToast(R.string.hint_input_realName);
            return;
        }
        if (typsId==0){
            ToastUtil.showToast(R.string.hint_select_idType);
            return;
        }
        switch (typsId){
            case 1:
                //判断身份证正确性
                try {
                    // An empty result means the number passed; any other text is shown to the user
                    // as is, and a ParseException counts as an invalid number.
                    String str=StringUtil.IDCardValidate(edt_idTypeNum.getText().toString());
                    if (!"".equals(str)){
                        ToastUtil.showToast(str);
                        return;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                    ToastUtil.showToast(R.string.hint_error_idTypeNum);
                    return;

                }
                break;
            case 2:
            case 3:
            case 4:
                // For example, "A1234" passes and "A123" is rejected.
                if (edt_idTypeNum.getText().toString().length()<5){
                    ToastUtil.showToast(R.string.hint_error_idTypeNum);
                    return;
                }
                break;
            default:
                break;
        }
        KJLoger.debug("------commitphoto-"+photolist.size()+"-----"+judgephoto());
        // Both slots must be filled, and each needs its file on disk or a server URL.
        if (2==photolist.size()&&judgephoto()){
            shoWaitDialog();
            Map<String,Object> map=new HashMap<String, Object>();
            String ticket= APP.context.getUser_2().getTicket();
            // Only entries with a local path are encoded, so kept server images are not sent
            // again.
            JSONArray bw=getphotojson();

            JSONArray delimg=new JSONArray();
            for (String str:deleteimglist){
                KJLoger.debug("----delimg-"+str);
                delimg.put(str);
            }

            String url= NetConfig.BaocunShimingRenzheng;
            // Sends the record's id, which is 0 when nothing was submitted before.
            map.put("id",realNameData.getID());
            map.put("xingming",edt_realName.getText().toString());
            map.put("leixing",typsId);
            map.put("haoma",edt_idTypeNum.getText().toString());

            map.put("tupian",bw);
            map.put("shanchutupian",delimg);

            HttpTools.jsonRequestPost(url, map, ticket, false, new HttpCallBack() {
                @Override
                public void onSuccess(String t) {
                    super.onSuccess(t);
                    dismissDialog();
                    KJLoger.debug("------"+t);
                    Gson gson=new Gson();
                    BaseJavaBean baseJavaBean=gson.fromJson(t,BaseJavaBean.class);
                    // On success the cached user's name is updated and the screen closes; when
                    // BOOL is false only the wait dialog closes.
                    if (baseJavaBean.isBOOL()){
                        ToastUtil.showToast(R.string.hint_work_success);
                        APP.context.getUser_2().setXingming(edt_realName.getText().toString());
                        getActivity().onBackPressed();
                    }
                }

                @Override
                public void onFailure(int errorNo, String strMsg) {
                    super.onFailure(errorNo, strMsg);
                    dismissDialog();
                    KJLoger.debug("------errorNo-"+errorNo+"------strMsg-"+strMsg);
                    ToastUtil.showToast(R.string.hint_net_error);
                }
            });
        }else {
            ToastUtil.showToast(R.string.hint_set_idCardPhoto);
        }

    }

    private boolean judgephoto(){
        boolean isOK=true;
        KJLoger.debug("------judgephoto-"+photolist.size());
        for (TJB_InternetPhoto str:photolist){
            // A server image's entry has an empty path, whose file does not exist, so its
            // non-empty URL must carry it instead.
            File file=new File(str.getPath());
            KJLoger.debug("------photo-"+file.exists());
            // Failing for one entry makes the whole check false; the loop does not stop early.
            if (!file.exists()&&"".equals(str.getInternetUrl())){
                isOK=false;
            }
        }
        return isOK;
    }


    private JSONArray getphotojson(){
        JSONArray list=new JSONArray();
        for (int i=0;i<photolist.size();i++){
            Bitmap bitmap = null;
            try {
                // Each local image becomes an object with Base64Str and Kuozhanming "png". One new
                // photo plus one kept server image therefore yields an array of one object.
                if (!"".equals(photolist.get(i).getPath())) {
                    bitmap = FileTools.UriToBitmap(photolist.get(i).getPath());
                    String str = Base64Tools.bitmapToBase64(bitmap);
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("Base64Str", str);
                    map.put("Kuozhanming", "png");
                    JSONObject object = new JSONObject(map);
                    list.put(object);
                }
            } catch (FileNotFoundException e) {
                Dialog_Wait.dismiss();
                e.printStackTrace();
            }
        }
        return list;
    }

    @Override
    public boolean onBackPressed() {
        // Hands the image folder, where every photo file of this screen is created, to
        // FileTools.deleteFile when leaving.
        FileTools.deleteFile(NetConfig.SD_ImgPath);
        return false;
    }
}
