/*
 * Lets a teacher add a certificate record, or edit an existing one, with up to three photos, and
 * posts it to the server. setlicenseData must run before initWidget, because initWidget reads the
 * edit flag to choose the title and to prefill the form through setxiugaiView. A photo tap flows
 * through setphotoloaction, showphotodialog, the camera or album, the system crop activity and
 * onActivityResult, and ends in setPicToView, which redraws the three slots from photolist. Saving
 * runs setCommitData, which validates the fields and Base64-encodes every local photo file, then
 * sendRequestData, which posts to the add or the edit endpoint.
 */
package com.fenvitra.jingzhieducation.Teacher.My.LICENSE;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import com.fenvitra.jingzhieducation.Config.JavaBean.teacher.JB_LICENSE;
import com.fenvitra.jingzhieducation.InitApp.APP;
import com.fenvitra.jingzhieducation.R;
import com.fenvitra.jingzhieducation.Student.util.DateTimePickDialogUtil;
import com.fenvitra.jingzhieducation.Widget.AffirmDialog;
import com.fenvitra.jingzhieducation.Widget.ViewClick;
import com.fenvitra.jingzhieducation.util.Base64Tools;
import com.fenvitra.jingzhieducation.util.BitMapTools;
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

/**
 * 功能：编辑证书信息
 */
public class AddLICENSEFragment extends BaseBackfragment implements View.OnLongClickListener {
    private EditText edt_Name, edt_kind, edt_Number, edt_AwardingBody, edt_AwardingData;
    /**
     * Slots 1 to 3 on screen correspond to photolist indices 0 to 2.
     */
    private ImageView iv_photo1, iv_photo2, iv_photo3;
    private PhotoMenuDialogFragment dialogFragment;
    /**
     * Edit mode switch. setlicenseData sets it, and it selects the title, the prefill, the edit
     * endpoint and the id and delcertimgs parameters. It is reset after a successful save and on
     * back.
     */
    private boolean Is_xiugai = false;
    /**
     * Starts as an empty bean so add mode has an object; setlicenseData replaces it with the
     * record being edited.
     */
    private JB_LICENSE licenseData = new JB_LICENSE();
    /**
     * One entry per filled or pending slot, in slot order, each with its own local file path. The
     * entry whose setting flag is true receives the next camera or crop output.
     */
    private List<TJB_InternetPhoto> photolist = new ArrayList<>();
    /**
     * One-based slot number set by onLongClick, -1 until a long click happens. ShowDialog
     * subtracts 1 to index photolist.
     */
    int deleteImg = -1;

    /**
     * 功能：设置修改的证书内容
     */
    public void setlicenseData(JB_LICENSE zizhiData) {
        // Passing null here still turns on edit mode, but initWidget then skips the prefill and
        // shows the add title.
        this.licenseData = zizhiData;
        Is_xiugai = true;
    }

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View contentview = inflater.inflate(R.layout.fragment_add_license, null);
        return contentview;
    }

    @Override
    protected void initWidget(View parentView) {
        super.initWidget(parentView);
        TextView titlename = (TextView) parentView.findViewById(R.id.tvTitle);
        TextView titleright = (TextView) parentView.findViewById(R.id.Title_right_tv);
        titleright.setVisibility(View.VISIBLE);
        titleright.setText(R.string.save);
        titleright.setOnClickListener(this);
        parentView.findViewById(R.id.titleLeft).setOnClickListener(this);
        edt_Name = (EditText) parentView.findViewById(R.id.add_LICENSE_edt_Name);
        edt_kind = (EditText) parentView.findViewById(R.id.add_LICENSE_edt_kind);
        edt_Number = (EditText) parentView.findViewById(R.id.add_LICENSE_edt_Number);
        edt_AwardingBody = (EditText) parentView.findViewById(R.id.add_LICENSE_edt_AwardingBody);
        edt_AwardingData = (EditText) parentView.findViewById(R.id.add_LICENSE_edt_AwardingDate);
        iv_photo1 = (ImageView) parentView.findViewById(R.id.add_LICENSE_iv_photo1);
        iv_photo2 = (ImageView) parentView.findViewById(R.id.add_LICENSE_iv_photo2);
        iv_photo3 = (ImageView) parentView.findViewById(R.id.add_LICENSE_iv_photo3);
        // Both checks are needed: the edit title and the prefill only apply when a record was
        // actually supplied.
        if (Is_xiugai && licenseData != null) {
            titlename.setText(R.string.edit_certificate);
            setxiugaiView();
        } else {
            titlename.setText(R.string.add_certificate);
        }
        edt_AwardingData.setOnClickListener(this);
        iv_photo1.setOnClickListener(this);
        iv_photo2.setOnClickListener(this);
        iv_photo3.setOnClickListener(this);
        iv_photo1.setOnLongClickListener(this);
        iv_photo2.setOnLongClickListener(this);
        iv_photo3.setOnLongClickListener(this);
    }

    /**
     * 功能：从历史数据设置修改界面
     */
    private void setxiugaiView() {
        if (!licenseData.getZhengshuMingcheng().equals(""))
            edt_Name.setText(licenseData.getZhengshuMingcheng());
        if (!licenseData.getZigeZhonglei().equals(""))
            edt_kind.setText(licenseData.getZigeZhonglei());
        if (!licenseData.getZhengshuBianhao().equals(""))
            edt_Number.setText(licenseData.getZhengshuBianhao());
        // The authority is the only field checked for null before the empty test.
        if (licenseData.getBanfaJigou() != null && !licenseData.getBanfaJigou().equals(""))
            edt_AwardingBody.setText(licenseData.getBanfaJigou());
        if (!licenseData.getBanfaRiqi().equals(""))
            edt_AwardingData.setText(licenseData.getBanfaRiqi());
        // Each existing remote photo gets its photolist entry at once, before its download
        // finishes. Until then setTiMuTuPian can hit a missing file and refuse to submit.
        for (int i = 0; i < licenseData.getZhengshuZhaopianList().size(); i++) {
            TJB_InternetPhoto photo = new TJB_InternetPhoto();
            photo.setInternetUrl(licenseData.getZhengshuZhaopianList().get(i));
            // Time and index are joined as text, so at time t the indices 0 and 1 give
            // zhengshuimg_t0.png and zhengshuimg_t1.png, keeping paths distinct within one loop.
            String path = NetConfig.setURL(NetConfig.SD_ImgPath, "/zhengshuimg_" + System.currentTimeMillis() + i + ".png");
            photo.setPath(path);
            photo.setSDUri(Uri.fromFile(new File(path)));
            photolist.add(photo);
            BitMapTools.downloadImg(licenseData.getZhengshuZhaopianList().get(i), path, new HttpCallBack() {

                @Override
                public void onSuccess(byte[] t) {
                    super.onSuccess(t);
                    // Each finished download redraws every slot from photolist, so photos appear
                    // one by one as they arrive.
                    setPicToView();
                }
            });
        }

    }

    /**
     * 获取被选中的图片下标
     *
     * @return 选中的下标index，没有选中时为-1
     */
    public int getsetphotoindex() {
        // Returns the first flagged entry. setphotoloaction clears all other flags, so at most one
        // is flagged.
        int i;
        for (i = 0; i < photolist.size(); i++) {
            if (photolist.get(i).isIsSetting()) {
                return i;
            }
        }
        i = -1;
        return i;
    }

    @Override
    protected void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.titleLeft:
                getActivity().onBackPressed();
                break;
            case R.id.Title_right_tv:
                setCommitData();//提交数据
                break;
            case R.id.add_LICENSE_edt_AwardingDate:
                DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(getActivity(), "", 0, true);
                dateTimePicKDialog.dateTimePicKDialog(edt_AwardingData);
                break;
            case R.id.add_LICENSE_iv_photo1:
                // Slot taps pass zero-based indices matching photolist positions.
                setphotoloaction(0);
                break;
            case R.id.add_LICENSE_iv_photo2:
                setphotoloaction(1);
                break;
            case R.id.add_LICENSE_iv_photo3:
                setphotoloaction(2);
                break;
        }
    }

    /**
     * 功能：提交修改或添加的证书
     */
    public void setCommitData() {
        String zhengshumingcheng = edt_Name.getText().toString().trim();
        String zigezhonglei = edt_kind.getText().toString().trim();
        String zhengshubianhao = edt_Number.getText().toString().trim();
        String banfajigou = edt_AwardingBody.getText().toString().trim();
        String banfariqi = edt_AwardingData.getText().toString().trim();
        // Encoding runs before the field checks, so every photo file is read even when a text
        // check then fails.
        JSONArray base64TUPian = setTiMuTuPian();
        if (zhengshumingcheng.equals("")) {
            ToastUtil.showToast(R.string.hint_input_certificate_name);
        } else if (zigezhonglei.equals("")) {
            ToastUtil.showToast(R.string.hint_input_certificate_type);
        } else if (zhengshubianhao.equals("") || zhengshubianhao.length() < 5) {
            ToastUtil.showToast(R.string.hint_input_certificate_no);
        } else if (banfajigou.equals("")) {
            ToastUtil.showToast(R.string.hint_input_certificate_authority);
        } else if (banfariqi.equals("")) {
            ToastUtil.showToast(R.string.hint_input_certificate_data);
        } else if (base64TUPian == null) {
            ViewInject.toast("图片尚未加载完成");
        } else {
            shoWaitDialog();
            Map<String, Object> map = new HashMap<>();
            map.put("cname", zhengshumingcheng);
            map.put("zgtype", zigezhonglei);
            map.put("zgnum", zhengshubianhao);
            map.put("bfjg", banfajigou);
            map.put("bfdt", banfariqi);
            // certimg carries every current photo as a JSON object with the Base64 data and an
            // extension.
            map.put("certimg", base64TUPian);
            if (Is_xiugai) {
                map.put("id", licenseData.getID());//证书ID
                JSONArray jsonArray = new JSONArray();//删除掉的图片数组
                // Every original server URL is listed for deletion. The surviving photos are
                // re-uploaded from their local copies in certimg, which is why all downloads must
                // finish before saving.
                for (String str : licenseData.getZhengshuZhaopianList())
                    jsonArray.put(str);
                map.put("delcertimgs", jsonArray);
            }
            sendRequestData(map);
        }
    }

    /**
     * 功能：发送网络请求 添加新证书或修改证书
     *
     * @param map 请求参数
     */
    public void sendRequestData(Map<String, Object> map) {
        // The logged-in user's ticket goes with the request.
        String ticket = APP.context.getUser_2().getTicket();
        String url;
        if (Is_xiugai)
            url = NetConfig.JiaoshiEditTeacherCert;
        else
            url = NetConfig.JiaoshiAddTeacherCert;
        HttpTools.jsonRequestPost(url, map, ticket, false, new HttpCallBack() {

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                // The wait dialog is dismissed on both success and failure, so it never stays up
                // after a reply.
                Dialog_Wait.dismiss();
                KJLoger.debug("------" + t);
                Gson gson = new Gson();
                BaseJavaBean baseJavaBean = gson.fromJson(t, BaseJavaBean.class);
                // Only a true BOOL shows the success toast and leaves the screen. Otherwise the
                // user stays on the form with no message.
                if (baseJavaBean.isBOOL()) {
                    ToastUtil.showToast(R.string.hint_work_success);
                    // Clears edit mode before leaving, as onBackPressed also does.
                    Is_xiugai = false;
                    getActivity().onBackPressed();
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                Dialog_Wait.dismiss();
                ToastUtil.showToast(R.string.hint_net_error);
            }
        });

    }

    /**
     * 功能：将图片数组转换成Base64JsonArray数组
     *
     * @return JSON数组
     */
    private JSONArray setTiMuTuPian() {
        JSONArray list = new JSONArray();
        for (int i = 0; i < photolist.size(); i++) {
            try {
                // Each entry is decoded from its local file path, not from its Uri.
                Bitmap bitmap = FileTools.UriToBitmap(photolist.get(i).getPath());
                String base64 = Base64Tools.bitmapToBase64(bitmap);
                Map<String, String> map = new HashMap<>();
                map.put("Base64Str", base64);
                map.put("Kuozhanming", "jpg");
                JSONObject object = new JSONObject(map);
                list.put(object);
            } catch (FileNotFoundException e) {
                Dialog_Wait.dismiss();
                e.printStackTrace();
                // When editing, a missing original (not yet re-downloaded) would be dropped while all originals are deleted.
                if (Is_xiugai && photolist.get(i).getInternetUrl() != null)
                    return null;
            }
        }
        return list;
    }

    /**
     * 功能：响应点击图片事件，设置图片等待回调和显示图片选择界面
     *
     * @param photoindex 要设置的图片ID
     */
    public void setphotoloaction(int photoindex) {
        // Clearing every flag first keeps exactly one entry as the target of the coming camera or
        // crop result.
        for (TJB_InternetPhoto photo : photolist) {
            photo.setIsSetting(false);
        }
        // Tapping the first empty slot appends a new entry. For example, with two photos, tapping
        // slot 3 gives index 2 equal to size 2, so an entry is added. Tapping a filled slot reuses
        // its entry, so the new image overwrites that file.
        if (photolist.size() == photoindex) {
            TJB_InternetPhoto photo = new TJB_InternetPhoto();
            // Slot number and time are joined as text, for example slot 3 at time t gives
            // zhengshuimg_3t.png.
            String path = NetConfig.setURL(NetConfig.SD_ImgPath, "/zhengshuimg_" + (photoindex + 1) + System.currentTimeMillis() + ".png");
            photo.setPath(path);
            photo.setSDUri(Uri.fromFile(new File(path)));
            photolist.add(photo);
        }
        photolist.get(photoindex).setIsSetting(true);
        showphotodialog();
    }

    public void showphotodialog() {
        // The menu is built once and reused. Its listener starts the camera or the album depending
        // on which item was chosen.
        if (null == dialogFragment) {
            dialogFragment = PhotoMenuDialogFragment.newInstance(new BaseDialogFragment
                    .OnDialogResultListener<MediaType>() {

                @Override
                public void onDialogResult(MediaType result) {
                    switch (result) {
                        case TAKE_PHOTO:
                            startCamera();
                            break;
                        case BROWSE_ALBUM:
                            browseAlbum();
                            break;
                    }
                }
            }, MediaType.TAKE_PHOTO, MediaType.BROWSE_ALBUM);
        }
        dialogFragment.show(getActivity().getFragmentManager(), null);
    }

    /**
     * 功能：打开相册
     */
    protected void browseAlbum() {
        if (FileUtils.checkSDcard()) {
            // Request code 500 marks the album result in onActivityResult.
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            startActivityForResult(intent, 500); // 打开相册
            // The menu is only dismissed after a successful launch; without an SD card it stays
            // open behind the toast.
            dialogFragment.dismiss();
        } else {
            ViewInject.toast("没有SD卡");
        }

    }

    /**
     * 功能：开启相机
     */
    protected void startCamera() {
        if (FileUtils.checkSDcard()) {
            Intent intent = new Intent(
                    MediaStore.ACTION_IMAGE_CAPTURE);
            // The camera writes the full image straight into the flagged entry's file; if no entry
            // is flagged, no output Uri is given.
            for (TJB_InternetPhoto photo : photolist) {
                if (photo.isIsSetting())
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, photo.getSDUri());
            }
            startActivityForResult(intent, 501);
            dialogFragment.dismiss();
        } else {
            ViewInject.toast("没有SD卡");
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 500:
                // The picked image's content Uri is handed to the crop step, which saves into the
                // flagged entry's file.
                if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
                    startPhotoZoom(data.getData());
                }
                break;
            case 501:
                if (resultCode == Activity.RESULT_OK) {
                    // The camera already wrote to the flagged entry's file, so that same Uri is
                    // cropped in place.
                    startPhotoZoom(photolist.get(getsetphotoindex()).getSDUri());
                } else {
                    // On a cancelled capture, a new entry with neither a server URL nor a file is
                    // dropped, so an empty slot does not linger in photolist. Existing photos are
                    // kept.
                    int index = getsetphotoindex();
                    if (index >= 0 && photolist.get(index).getInternetUrl() == null
                            && !new File(photolist.get(index).getPath()).exists()) {
                        photolist.remove(index);
                    }
                }
                break;

            case 502:
                // The crop result triggers a redraw only when the activity returned an intent.
                if (data != null) {
                    setPicToView();
                }

                break;
        }
    }


    /**
     * 功能：调用系统图片剪切，并设置剪切图片保存路径
     *
     * @param uri 图片地址
     */
    public void startPhotoZoom(Uri uri) {
        KJLoger.debug("裁剪图片");
        // The crop activity writes its output to the flagged entry's SD Uri, replacing that slot's
        // file. A flagged entry must exist here, because getsetphotoindex would otherwise return
        // -1.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photolist.get(getsetphotoindex()).getSDUri());
        startActivityForResult(intent, 502);
    }


    @Override
    public boolean onLongClick(View view) {
        // Stores one-based slot numbers. Only the three photo views register this listener, so
        // every call sets one of them.
        switch (view.getId()) {
            case R.id.add_LICENSE_iv_photo1:
                deleteImg = 1;
                break;
            case R.id.add_LICENSE_iv_photo2:
                deleteImg = 2;
                break;
            case R.id.add_LICENSE_iv_photo3:
                deleteImg = 3;
                break;
        }
        // false selects the delete-photo branch of ShowDialog.
        ShowDialog(getString(R.string.hint_delete_pic),false);
        return true;
    }


    /**
     * 功能：显示确认框
     */
    public void ShowDialog(String content, final boolean Ispublic) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.student_dialog_publishok, null);
        TextView dialog_tv_content = (TextView) view.findViewById(R.id.StudentDialog_publishok_tv_content);
        dialog_tv_content.setText(content);
        final AffirmDialog dialog = new AffirmDialog(view);
        dialog.setListener(new ViewClick() {

            @Override
            public void setclick(View view) {
                view.findViewById(R.id.StudentDialog_publishok_btn_true).
                        setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(!Ispublic) {
                                    // 长按的可能是还没有图片的占位图
                                    if (deleteImg - 1 < photolist.size()) {
                                        // Deleting the file and the entry shifts later photos down
                                        // one slot. For example, removing slot 1 of three moves
                                        // photos 2 and 3 into slots 1 and 2 before the redraw.
                                        FileTools.deleteFile(photolist.get(deleteImg - 1).getPath());
                                        photolist.remove(deleteImg - 1);
                                        setPicToView();
                                    }
                                    dialog.dismiss();
                                }else{
                                    dialog.dismiss();
                                    getActivity().onBackPressed();
                                }
                            }
                        });
            }
        });
        dialog.show(getActivity().getFragmentManager(), "Reservation");
    }

    /**
     * 功能：摄像头，或从相册拿取照片回调，修改ImageView显示图片
     */
    private void setPicToView() {
        // Redraws by photolist size: the filled slots show their files, the next slot shows the
        // camera placeholder, and any further slot is hidden. For example, size 2 shows photos in
        // slots 1 and 2 and the placeholder in slot 3.
        KJLoger.debug("显示图片");

        try {
            KJLoger.debug("图片数量--" + photolist.size());
            switch (photolist.size()) {
                case 0:
                    iv_photo1.setVisibility(View.VISIBLE);
                    iv_photo1.setImageResource(R.drawable.picture_student_camera);
                    iv_photo2.setVisibility(View.GONE);
                    iv_photo3.setVisibility(View.GONE);
                    break;
                case 1:
                    KJLoger.debug("显示图片1，2显示默认图片，3隐藏");
                    Bitmap bitmap = FileTools.UriToBitmap(photolist.get(0).getPath());
                    iv_photo1.setImageBitmap(bitmap);
                    iv_photo2.setVisibility(View.VISIBLE);
                    iv_photo2.setImageResource(R.drawable.picture_student_camera);
                    iv_photo3.setImageResource(R.drawable.picture_student_camera);
                    iv_photo3.setVisibility(View.GONE);
                    break;
                case 2:
                    KJLoger.debug("显示图片1.2，3显示默认图片");
                    bitmap = FileTools.UriToBitmap(photolist.get(1).getPath());
                    iv_photo2.setImageBitmap(bitmap);
                    bitmap = FileTools.UriToBitmap(photolist.get(0).getPath());
                    iv_photo1.setImageBitmap(bitmap);
                    iv_photo3.setVisibility(View.VISIBLE);
                    iv_photo3.setImageResource(R.drawable.picture_student_camera);
                    break;
                case 3:
                    KJLoger.debug("显示所有图片");
                    bitmap = FileTools.UriToBitmap(photolist.get(2).getPath());
                    iv_photo3.setImageBitmap(bitmap);
                    bitmap = FileTools.UriToBitmap(photolist.get(1).getPath());
                    iv_photo2.setImageBitmap(bitmap);
                    bitmap = FileTools.UriToBitmap(photolist.get(0).getPath());
                    iv_photo1.setImageBitmap(bitmap);
                    break;
            }
        } catch (FileNotFoundException e) {

            e.printStackTrace();
        }
    }

    /**
     * 功能：按返回键，销毁证书对应照片
     */
    @Override
    public boolean onBackPressed() {
        // Leaving also deletes the whole local image directory, removing downloaded and captured
        // copies alike, and clears edit mode.
        Is_xiugai=false;
        FileTools.deleteFile(NetConfig.SD_ImgPath);
        return false;
    }
}
