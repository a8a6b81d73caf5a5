/*
 * A student fills in this form with question text, an optional reward, a grade, a subject and up
 * to two pictures, then publishes the question or, once setWentidata has been called, edits an
 * existing one. Pictures live in photolist: each entry holds either a local file path or only a
 * remote URL, and entry 0 and entry 1 map to the two image slots. A slot change runs from the
 * picker menu through setphotoloaction, then album or camera, then crop. The results come back
 * through onActivityResult with request codes 200, 201 and 202, and the entry being changed is
 * found by its isSetting flag. On submit, only local pictures are Base64-encoded into the request;
 * edit mode also sends the remote URLs removed in deleteimglist. After a new question with a
 * positive reward is published, the confirm dialog can open the payment screen.
 */
package com.fenvitra.jingzhieducation.qa;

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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zenbeto.edu.base.BaseDialogFragment;
import com.zenbeto.edu.base.adapter.SimpleTextAdapter;
import com.zenbeto.edu.basic.GetZidianFragment;
import com.zenbeto.edu.bean.basic.Zidian;
import com.zenbeto.edu.bean.basic.ZidianSplit;
import com.zenbeto.edu.config.NetConfig;
import com.zenbeto.edu.media.MediaType;
import com.zenbeto.edu.media.PhotoMenuDialogFragment;
import com.zenbeto.edu.util.ToastUtil;
import com.fenvitra.jingzhieducation.Base.BaseBackfragment;
import com.fenvitra.jingzhieducation.Base.SupportBaseActivity;
import com.fenvitra.jingzhieducation.Config.JavaBean.BaseJavaBean;
import com.fenvitra.jingzhieducation.Config.JavaBean.student.JB_WenDaData;
import com.fenvitra.jingzhieducation.InitApp.APP;
import com.fenvitra.jingzhieducation.Pay.JB_PayParameter;
import com.fenvitra.jingzhieducation.Pay.PayFargment;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.zenbeto.android.tools.ScalePopupWindowTools;
import org.json.JSONArray;
import org.json.JSONObject;
import org.kymjs.kjframe.KJBitmap;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.ui.ViewInject;
import org.kymjs.kjframe.utils.FileUtils;
import org.kymjs.kjframe.utils.KJLoger;
import org.kymjs.kjframe.utils.StringUtils;

/**
 * 学生-问答-对话师-发表(页面)
 */
public class StudentDialogistPublishFragment extends BaseBackfragment {
    private EditText edt_ShangJin, edt_NeiRong;
    private TextView tv_NianJi, tv_KeMu, title, titleRight;
    private View Rlayout_TiMuTuPian_2;
    private ImageView iv_TiMuTuPian_1, iv_TiMuTuPian_2,ivDelete1,ivDelete2;
    /**
     * Dictionary lists loaded on first use by getNianJiData/getKeMuData and cached here; null
     * until then, so later clicks reuse them without another fetch.
     */
    private List<Zidian> grades, courses;
    /**
     * -1 means no grade chosen yet, and setCommitData refuses to publish while it is -1;
     * showDataPop stores the chosen Zidian value here.
     */
    private int NianJi = -1;
    /**
     * Same rule as NianJi, for the subject picker.
     */
    private int KeMu = -1;
    /**
     * Edit mode, switched on only by setWentidata. It changes the title and button text, disables
     * the reward field, blocks the grade and subject pickers and routes the submit button to
     * setXiugaiCommitData.
     */
    private boolean isXiugai = false;
    private JB_WenDaData wenDaData = new JB_WenDaData();
    /**
     * Read once when the fragment is built and sent with both the publish and edit requests.
     */
    private String Ticket = APP.context.getUser_2().getTicket();
    private KJBitmap kjBitmap = new KJBitmap();
    /**
     * Entries with a non-empty path are shown and uploaded from local files; entries with an empty
     * path are shown from their internet URL and are not re-uploaded.
     */
    private List<TJB_InternetPhoto> photolist = new ArrayList<TJB_InternetPhoto>();
    /**
     * Backup of the changed entry's previous path and uri, filled by setphotoloaction. A cancelled
     * result restores them, or, when cachePath is empty, drops the entry instead; setPicToView
     * clears both.
     */
    private String cachePath = "";
    private Uri cacheUri = null;
    /**
     * 1-based slot number chosen by a delete icon; the delete confirm button uses deleteImg - 1 as
     * the photolist index.
     */
    int deleteImg = -1;
    /**
     * Remote URLs of pictures the student replaced or deleted; sendXiugaiRequestData sends them as
     * "delimg".
     */
    private List<String> deleteimglist = new ArrayList<>();

    /**
     * setview reads isXiugai only from initWidget, so this has to be called before the view is
     * created for the form to open prefilled in edit mode.
     */
    public void setWentidata(JB_WenDaData Wentidata) {
        this.wenDaData = Wentidata;
        isXiugai = true;
    }

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container,
                                Bundle bundle) {
        return inflater.inflate(R.layout.layout_student_publish, null);
    }

    @Override
    protected void initWidget(View parentView) {
        // Every clickable view below routes to widgetClick through this fragment as listener.
        super.initWidget(parentView);
        title = (TextView) parentView.findViewById(R.id.tvTitle);
        title.setOnClickListener(this);
        title.setText(R.string.release_question);
        parentView.findViewById(R.id.titleLeft).setOnClickListener(this);
        titleRight = (TextView) parentView.findViewById(R.id.Title_right_tv);
        titleRight.setVisibility(View.VISIBLE);
        titleRight.setOnClickListener(this);
        titleRight.setText(R.string.release);
        edt_ShangJin = (EditText) parentView.findViewById(R.id.StudentDialogistPublishFragment_edt_ShangJin);
        edt_NeiRong = (EditText) parentView.findViewById(R.id.StudentDialogistPublishFragment_edt_NeiRong);
        tv_NianJi = (TextView) parentView.findViewById(R.id.StudentDialogistPublishFragment_tv_NianJi);
        tv_NianJi.setOnClickListener(this);
        tv_KeMu = (TextView) parentView.findViewById(R.id.StudentDialogistPublishFragment_tv_KeMu);
        tv_KeMu.setOnClickListener(this);
        Rlayout_TiMuTuPian_2 = parentView.findViewById(R.id.StudentDialogistPublishFragment_Rlayout_TiMuTuPian_2);
        ivDelete1 = (ImageView) parentView.findViewById(R.id.ivDelete1);
        ivDelete2 = (ImageView) parentView.findViewById(R.id.ivDelete2);
        iv_TiMuTuPian_1 = (ImageView) parentView.findViewById(R.id.StudentDialogistPublishFragment_iv_TiMuTuPian_1);
        iv_TiMuTuPian_2 = (ImageView) parentView.findViewById(R.id.StudentDialogistPublishFragment_iv_TiMuTuPian_2);
        iv_TiMuTuPian_1.setOnClickListener(this);
        iv_TiMuTuPian_2.setOnClickListener(this);
        ivDelete1.setOnClickListener(this);
        ivDelete2.setOnClickListener(this);
        // Runs last, because it writes into the views found above.
        setview();
    }

    /**
     * Prefills the form in edit mode and then draws the picture slots in both modes.
     */
    private void setview() {
        if (isXiugai) {
            title.setText(R.string.edit_question);
            titleRight.setText(R.string.save);
            edt_ShangJin.setEnabled(false);
            edt_NeiRong.setText(wenDaData.getWentiNeirong());
            tv_NianJi.setText(wenDaData.getNianjiMingcheng());
            tv_KeMu.setText(wenDaData.getKemuMingcheng());
            edt_ShangJin.setTextColor(getResources().getColor(R.color.text_Xgray));
            tv_NianJi.setTextColor(getResources().getColor(R.color.text_Xgray));
            tv_KeMu.setTextColor(getResources().getColor(R.color.text_Xgray));
            // The size check keeps a recreated view from appending the question's pictures a
            // second time; each getXiaotuURL entry becomes a photo holding only that URL.
            if (wenDaData.getYuantuURL().length != 0 && photolist.size() == 0) {
                for (String item : wenDaData.getXiaotuURL()) {
                    TJB_InternetPhoto photo = new TJB_InternetPhoto();
                    photo.setInternetUrl(item);
                    photolist.add(photo);
                    KJLoger.debug("----onResume--" + photo.getInternetUrl());
                }
            }
        }
        // Runs outside the edit branch, so a new question starts with the empty camera placeholder
        // in slot 1.
        setPicToView();
    }

    @Override
    protected void widgetClick(View v) {
        super.widgetClick(v);
        // Each case handles one control; an id with no case does nothing here beyond the
        // superclass handling.
        switch (v.getId()) {
            case R.id.titleLeft:
                getActivity().onBackPressed();
                break;
            // Only records which slot to delete; the removal happens when the confirm button in
            // ShowDialog is pressed.
            case R.id.ivDelete1:
                deleteImg = 1;
                ShowDialog(getString(R.string.hint_delete_pic), true, -1);
                break;
            case R.id.ivDelete2:
                deleteImg = 2;
                ShowDialog(getString(R.string.hint_delete_pic), true, -1);
                break;
            case R.id.Title_right_tv:
                // Edit mode sends to the edit endpoint, otherwise the question is published as
                // new.
                if (isXiugai) {
                    setXiugaiCommitData();
                } else {
                    setCommitData();
                }
                break;
            case R.id.StudentDialogistPublishFragment_tv_NianJi:
                // Grade cannot be changed when editing. The first click fetches the list, and its
                // callback opens the popup.
                if (!isXiugai) {
                    if (grades != null && grades.size() > 0) {
                        showDataPop(tv_NianJi, grades);
                    } else {
                        getNianJiData();
                    }
                }
                break;
            case R.id.StudentDialogistPublishFragment_tv_KeMu:
                // Same flow as the grade picker, with the subject list.
                if (!isXiugai) {
                    if (courses != null && courses.size() > 0) {
                        showDataPop(tv_KeMu, courses);
                    } else {
                        getKeMuData();
                    }
                }
                break;
            case R.id.StudentDialogistPublishFragment_iv_TiMuTuPian_1:
                // A filled slot opens a preview; an empty one opens the picker for index 0.
                if (photolist.size() > 0) {
                    KJLoger.debug("------showimgpop-0-" + cachePath);
                    showimgpopupwindow(0);
                } else {
                    KJLoger.debug("------setphoto-0-" + cachePath);
                    showphotodialog(0);
                }
                break;
            case R.id.StudentDialogistPublishFragment_iv_TiMuTuPian_2:
                // Slot 2 is visible only once photolist has an entry, so with exactly one picture
                // index 1 equals the list size and setphotoloaction appends a new entry.
                if (photolist.size() > 1) {
                    KJLoger.debug("------showimgpop-1-" + cachePath);
                    showimgpopupwindow(1);
                } else {
                    KJLoger.debug("------setphoto-1-" + cachePath);
                    showphotodialog(1);
                }
                break;
        }
    }

    /**
     * Full-screen preview of one picture; tapping the image closes it.
     */
    public void showimgpopupwindow(int index) {
        View contentView = getActivity().getLayoutInflater().inflate(R.layout.show_popupwindow_img, null);
        final ScalePopupWindowTools popimg = new ScalePopupWindowTools(getActivity());
        ImageView iv = (ImageView) contentView.findViewById(R.id.ivShowPic);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popimg.dismiss();
            }
        });
        // An empty path means the entry is remote and is loaded by URL. Otherwise the local file
        // is decoded; if decoding fails, the popup still opens without an image.
        if ("".equals(photolist.get(index).getPath())) {
            kjBitmap.display(iv, photolist.get(index).getInternetUrl());
        } else {
            try {
                Bitmap bitmap = FileTools.UriToBitmap(photolist.get(index).getPath());
                iv.setImageBitmap(bitmap);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        popimg.showpopupwindow(contentView);
    }

    /**
     * Validates the edit form: the content must not be blank, and the reward may be empty. A
     * non-empty reward below 1 is rejected unless it is exactly 0, so "0.5" is rejected while "0"
     * and "2" pass. The reward is checked but not added to the edit request.
     */
    private void setXiugaiCommitData() {
        String TiMuNeiRong = edt_NeiRong.getText().toString().trim();
        String ShangJin = edt_ShangJin.getText().toString().trim();
        if (!TiMuNeiRong.equals("")) {
            if (ShangJin.equals("")) {
                sendXiugaiRequestData();
            } else if (!ShangJin.equals("")) {
                if (!(Float.parseFloat(edt_ShangJin.getText().toString()) >= 1)
                        && Float.parseFloat(edt_ShangJin.getText().toString()) != 0) {
                    ToastUtil.showToast(R.string.hint_input_more_reward_money);
                } else {
                    sendXiugaiRequestData();
                }
            }
        } else {
            ToastUtil.showToast(R.string.hint_input_detailed_question);
        }

    }

    /**
     * 请求修改问题
     */
    private void sendXiugaiRequestData() {
        // The wait dialog goes up first. If a picture cannot be read, setTiMuTuPian dismisses it
        // itself, so returning here leaves nothing on screen.
        shoWaitDialog();
        String url = NetConfig.XiugaiWenti;
        String TiMuNeiRong = edt_NeiRong.getText().toString().trim();
        JSONArray base64TUPian = setTiMuTuPian();
        if (base64TUPian == null) {
            return;
        }
        // Remote pictures the student removed or replaced during this edit.
        JSONArray delimg = new JSONArray();
        KJLoger.debug("---- 修改问题请求-" + deleteimglist.size());
        for (String item : deleteimglist) {
            KJLoger.debug("----delimg-" + item);
            delimg.put(item);
        }
        Map<String, Object> map = new HashMap<>();
        // Question id converted to int; the title is sent unchanged from the loaded question, and
        // only the content can change.
        map.put("qid", StringUtils.toInt(wenDaData.getWentiId()));
        map.put("title", wenDaData.getWentiBiaoti());
        map.put("content", TiMuNeiRong);
        map.put("bw", base64TUPian);
        map.put("delimg", delimg);
        // On a BOOL true response the success dialog is shown with id -1, so it never offers
        // payment. Otherwise the raw response text is shown as a toast.
        HttpTools.jsonRequestPost(url, map, Ticket, false, new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                Dialog_Wait.dismiss();
                Gson gson = new Gson();
                BaseJavaBean baseJavaBean = gson.fromJson(t, BaseJavaBean.class);

                if (baseJavaBean.isBOOL()) {
                    ShowDialog(getString(R.string.hint_edit_question_success), false, -1);
                } else {
                    ToastUtil.showToast(t);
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
     * Checks in order: content, grade, subject, then reward. The first failure shows its toast and
     * stops. The reward follows the same below-1-unless-zero rule as editing, and here unparsable
     * text is caught and gets the same toast.
     */
    private void setCommitData() {
        String TiMuNeiRong = edt_NeiRong.getText().toString().trim();
        String ShangJin = edt_ShangJin.getText().toString().trim();
        if (!StringUtil.isTrimEmpty(TiMuNeiRong)) {
            if (NianJi != -1) {
                if (KeMu != -1) {
                    // The wait dialog is shown here before sendRequestData, which does not show
                    // one itself.
                    if (!ShangJin.equals("")) {
                        float shangJinValue;
                        try {
                            shangJinValue = Float.parseFloat(edt_ShangJin.getText().toString());
                        } catch (NumberFormatException e) {
                            ToastUtil.showToast(R.string.hint_input_more_reward_money);
                            return;
                        }
                        if (!(shangJinValue >= 1)
                                && shangJinValue != 0) {
                            ToastUtil.showToast(R.string.hint_input_more_reward_money);
                        } else {
                            shoWaitDialog();
                            sendRequestData();
                        }
                    } else if (ShangJin.equals("")) {
                        shoWaitDialog();
                        sendRequestData();
                    }
                } else {
                    ToastUtil.showToast(R.string.hint_select_course);
                }

            } else {
                ToastUtil.showToast(R.string.hint_select_grade);
            }
        } else {
            ToastUtil.showToast(R.string.hint_input_detailed_question);
        }
    }


    /**
     * Builds the publish request. Title and image address list are sent empty, and pictures travel
     * only as Base64 objects in "bw".
     */
    private void sendRequestData() {
        String url = NetConfig.FabuWenti;
        String TiMuNeiRong = edt_NeiRong.getText().toString().trim();
        String ShangJin = edt_ShangJin.getText().toString().trim();
        JSONArray base64TUPian = setTiMuTuPian();
        if (base64TUPian == null) {
            return;
        }
        JSONArray tupiandizhi = new JSONArray();
        Map<String, Object> map = new HashMap<>();
        map.put("nianji", NianJi);
        map.put("biaoti", "");
        map.put("neirong", TiMuNeiRong);
        map.put("kemu", KeMu);
        map.put("shangjin", StringUtils.toDouble(ShangJin));
        map.put("tupiandizhi", tupiandizhi);
        map.put("bw", base64TUPian);

        // On success, the result field is parsed as the new question's id and passed to
        // ShowDialog, where a positive id together with a reward enables the pay button.
        HttpTools.jsonRequestPost(url, map, Ticket, false, new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                KJLoger.debug("------" + t);
                Gson gson = new Gson();
                BaseJavaBean baseJavaBean = gson.fromJson(t, BaseJavaBean.class);
                if (baseJavaBean.isBOOL()) {
                    ShowDialog(getString(R.string.hint_release_question_success), false, StringUtils.toInt(baseJavaBean.getResult()));
                } else {
                    ToastUtil.showToast(t);
                }
                Dialog_Wait.dismiss();
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                Dialog_Wait.dismiss();
                ToastUtil.showToast(R.string.hint_net_error);
            }
        });
    }

    //设置提问图片数据
    private JSONArray setTiMuTuPian() {
        // Encodes each local picture as an object with Base64Str and extension "png", skipping
        // remote-only entries; for example [remote, local] yields one object. A missing file
        // aborts the whole array: the wait dialog is dismissed, a toast is shown and null is
        // returned so the caller sends nothing.
        JSONArray list = new JSONArray();
        for (int i = 0; i < photolist.size(); i++) {
            try {
                if (!"".equals(photolist.get(i).getPath())) {
                    Bitmap bitmap = FileTools.UriToBitmap(photolist.get(i).getPath());
                    String base64 = Base64Tools.bitmapToBase64(bitmap);
                    Map<String, String> map = new HashMap<>();
                    map.put("Base64Str", base64);
                    map.put("Kuozhanming", "png");
                    JSONObject object = new JSONObject(map);
                    list.put(object);
                }
            } catch (FileNotFoundException e) {
                Dialog_Wait.dismiss();
                e.printStackTrace();
                ViewInject.toast("图片读取失败");
                return null;
            }
        }
        return list;
    }

    @Override
    public boolean onBackPressed() {
        // Removes the local folder where captured and cropped pictures were written.
        FileTools.deleteFile(NetConfig.SD_ImgPath);
        return false;
    }

    /**
     * Loads dictionary group 2 through a dialog fragment. The list's first entry is dropped, the
     * rest is cached in grades and the popup opens.
     */
    private void getNianJiData() {
        GetZidianFragment.newInstance(new BaseDialogFragment.OnDialogResultListener<ZidianSplit>() {

            @Override
            public void onDialogResult(ZidianSplit result) {
                grades = result.get(2);
                grades.remove(0);// 去掉第一项
                showDataPop(tv_NianJi, grades);
            }
        }, 2).show(getFragmentManager(), null);
    }

    /**
     * Same as getNianJiData for dictionary group 7, cached in courses.
     */
    private void getKeMuData() {
        GetZidianFragment.newInstance(new BaseDialogFragment.OnDialogResultListener<ZidianSplit>() {

            @Override
            public void onDialogResult(ZidianSplit result) {
                courses = result.get(7);
                courses.remove(0);// 去掉第一项
                showDataPop(tv_KeMu, courses);
            }
        }, 7).show(getFragmentManager(), null);
    }

    /**
     * Drop-down list under the anchor, as wide as the anchor. A tap stores the item's value in
     * NianJi or KeMu, chosen by the anchor's id, writes the item's name into the anchor and closes
     * the popup.
     */
    private void showDataPop(final TextView anchor, final List<Zidian> data) {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.popup_listview, null);
        final PopupWindow pop = new PopupWindow(contentView, anchor.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, false);
        ListView lv = (ListView) contentView.findViewById(R.id.Popup_listview_lv);
        final SimpleTextAdapter<Zidian> adapter = new SimpleTextAdapter<Zidian>(
                getActivity(), R.layout.item_tv,
                new SimpleTextAdapter.TextOffer<Zidian>() {

                    @Override
                    public CharSequence getText(Zidian item) {
                        return item.getName();
                    }
                }, data);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                switch (anchor.getId()) {
                    case R.id.StudentDialogistPublishFragment_tv_NianJi:
                        NianJi = ((Zidian) adapter.getItem(position)).getValue();
                        break;
                    case R.id.StudentDialogistPublishFragment_tv_KeMu:
                        KeMu = ((Zidian) adapter.getItem(position)).getValue();
                        break;
                }
                anchor.setText(data.get(position).getName());
                pop.dismiss();
            }
        });
        pop.setFocusable(true);
        ColorDrawable dw = new ColorDrawable();
        pop.setBackgroundDrawable(dw);
        pop.showAsDropDown(anchor);
    }

    /**
     * Prepares the slot at photoindex to receive a new picture. Every entry's isSetting flag is
     * cleared first and only this slot's flag is set at the end, so getsetphotoindex can find it
     * when the camera or crop result returns.
     */
    public void setphotoloaction(final int photoindex) {
        KJLoger.debug("------setphotoloaction--" + photolist.size());
        for (TJB_InternetPhoto photo : photolist) {
            photo.setIsSetting(false);
        }
        // Index past the end appends a new entry; for example, with one picture and photoindex 1,
        // slot 2 is added. Its file name combines the slot number and the current time, so each
        // capture gets a new file.
        if (photolist.size() == 0 || photolist.size() <= photoindex) {
            KJLoger.debug("---无图片---setphoto--" + photoindex + "--设置后cachePath----" + cachePath);
            TJB_InternetPhoto photo = new TJB_InternetPhoto();
            String path = NetConfig.setURL(NetConfig.SD_ImgPath, "/zhengshuimg_" + (photoindex + 1) + System.currentTimeMillis() + ".png");
            File file = new File(path);
            file.getParentFile().mkdirs();
            photo.setPath(path);
            photo.setSDUri(Uri.fromFile(file));
            photolist.add(photo);
        } else {
            // Replacing an existing slot: the old path and uri are saved first so a cancelled pick
            // can put them back.
            cachePath = photolist.get(photoindex).getPath();
            cacheUri = photolist.get(photoindex).getSDUri();
            KJLoger.debug("---有图片---setphoto--" + photoindex + "--设置后cachePath----" + cachePath);
            photolist.get(photoindex).setPath(NetConfig.setURL(NetConfig.SD_ImgPath, "/zhengshuimg_" + (photoindex + 1) + System.currentTimeMillis() + ".png"));
            File file = new File(photolist.get(photoindex).getPath());
            file.getParentFile().mkdirs();
            photolist.get(photoindex).setSDUri(Uri.fromFile(file));
        }
        photolist.get(photoindex).setIsSetting(true);
    }

    private PhotoMenuDialogFragment dialogFragment;
    private int dialogindex;

    public void showphotodialog(final int photoindex) {
        // The picker dialog is built on first use and then reused; it acts on the latest call's slot.
        // A menu closed without a choice (CANCEL) leaves the slots as they are.
        dialogindex = photoindex;
        // setphotoloaction runs only for a real choice, before the camera or album is opened, so
        // the target file and flag exist when the result returns.
        if (dialogFragment == null) {
            dialogFragment = PhotoMenuDialogFragment.newInstance(new BaseDialogFragment.OnDialogResultListener<MediaType>() {

                @Override
                public void onDialogResult(MediaType result) {
                    if (result != MediaType.CANCEL) {
                        setphotoloaction(dialogindex);
                    }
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
        KJLoger.debug("------showphotodialog--" + photolist.size());
        // Shown through the activity's fragment manager each time, with dialogindex already set
        // for this call.
        dialogFragment.show(getActivity().getFragmentManager(), null);
    }

    //选择相片
    protected void browseAlbum() {
        // Opens the gallery picker with request code 200 and closes the menu; without an SD card
        // only a toast is shown.
        if (FileUtils.checkSDcard()) {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            startActivityForResult(intent, 200);
            dialogFragment.dismiss();
        } else {
            ViewInject.toast("没有SD卡");
        }
        KJLoger.debug("------browseAlbum--" + photolist.size());
    }

    //设置相片存储路径并拍照
    protected void startCamera() {
        // The camera writes its full-size photo to the flagged entry's file, and request code 201
        // then sends that file to cropping.
        if (FileUtils.checkSDcard()) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            for (TJB_InternetPhoto photo : photolist) {
                if (photo.isIsSetting()) {
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, photo.getSDUri());
                }
            }
            startActivityForResult(intent, 201);
            dialogFragment.dismiss();
        } else {
            ViewInject.toast("没有SD卡");
        }
        KJLoger.debug("------startCamera--" + photolist.size());
    }

    /**
     * Result chain: 200 crops the picked image and 201 crops the captured file. Both write into
     * the flagged entry's file, and 202 then finishes that entry.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 200://选择图片
                    if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
                        startPhotoZoom(data.getData());
                    }
                    break;
                case 201://照相

                    // getsetphotoindex must find the entry flagged by setphotoloaction, because
                    // its result is used directly as the list index.
                    startPhotoZoom(photolist.get(getsetphotoindex()).getSDUri());
                    break;
                case 202://裁图
                    // A remote picture replaced by the crop goes onto deleteimglist, and its URL
                    // is cleared so the entry now counts as local.
                    if (data != null) {
                        if (!"".equals(photolist.get(getsetphotoindex()).getInternetUrl())) {
                            deleteimglist.add(photolist.get(getsetphotoindex()).getInternetUrl());
                        }
                        KJLoger.debug("------裁图后返回处理-------" + deleteimglist.size());
                        photolist.get(getsetphotoindex()).setInternetUrl("");
                        setPicToView();
                    }
                    break;
            }
        } else {
            // Any non-OK result, at any step, undoes setphotoloaction: a newly appended entry,
            // with empty cachePath, is removed, otherwise the saved path and uri are restored.
            if ("".equals(cachePath)) {
                photolist.remove(getsetphotoindex());
            } else {
                photolist.get(getsetphotoindex()).setPath(cachePath);
                photolist.get(getsetphotoindex()).setSDUri(cacheUri);
                cachePath = "";
                cacheUri = null;
            }
        }
        KJLoger.debug("------onActivityResult--" + photolist.size());
    }

    /**
     * Starts the system crop activity with request code 202, writing the result over the flagged
     * entry's file.
     */
    public void startPhotoZoom(Uri uri) {
        KJLoger.debug("------startPhotoZoom--" + photolist.size());
        KJLoger.debug("裁剪图片");
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // crop为true是设置在开启的intent中设置显示的view可以剪裁
        intent.putExtra("crop", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photolist.get(getsetphotoindex()).getSDUri());
        startActivityForResult(intent, 202);
    }

    //isDelete 是否是删除图片提示框
    public void ShowDialog(String content, final boolean isDelete, final int id) {
        // Shared by the delete confirmation and the publish and edit success messages. The pay
        // button appears only for a successful new publish with a positive reward and a positive
        // question id.
        KJLoger.debug("------setphotoloaction--" + photolist.size());
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.student_dialog_publishok,
                null);
        TextView dialog_tv_content = (TextView) view.findViewById(R.id.StudentDialog_publishok_tv_content);
        dialog_tv_content.setText(content);
        if (!isDelete && StringUtils.toDouble(edt_ShangJin.getText().toString().trim()) > 0 && !isXiugai && id > 0) {
            view.findViewById(R.id.StudentDialog_publishok_btn_false).setVisibility(View.VISIBLE);
            dialog_tv_content.setText(R.string.hint_release_question_success_is_peynow);
        }
        final AffirmDialog dialog = new AffirmDialog(view);
        dialog.setListener(new ViewClick() {
            @Override
            public void setclick(View view) {
                // 确定
                view.findViewById(R.id.StudentDialog_publishok_btn_true).setOnClickListener(new View.OnClickListener() {
                    // Delete mode removes photolist entry deleteImg - 1, for example deleteImg 2
                    // gives index 1. A remote picture is queued for delimg and a local file is
                    // deleted, then the slots are redrawn.
                    @Override
                    public void onClick(View v) {
                        if (isDelete) {
                            if (!"".equals(photolist.get(deleteImg - 1).getInternetUrl())) {
                                deleteimglist.add(photolist.get(deleteImg - 1).getInternetUrl());
                            } else {
                                FileTools.deleteFile(photolist.get(deleteImg - 1).getPath());
                            }
                            KJLoger.debug("------ShowDialog--" + deleteImg + "-----" + deleteimglist.size());
                            photolist.remove(deleteImg - 1);
                            setPicToView();
                            dialog.dismiss();
                        } else {
                            // Repeats the pay-button condition. When it holds, the payment screen
                            // is started with the reward text, the new question id and type "3";
                            // in every non-delete case the dialog closes and the page is left.
                            if (!isDelete && StringUtils.toDouble(edt_ShangJin.getText().toString().trim()) > 0 && !isXiugai && id > 0) {
                                JB_PayParameter payParameter = new JB_PayParameter();
                                payParameter.setAmount("" + edt_ShangJin.getText().toString().trim());
                                payParameter.setId("" + id);
                                payParameter.setOt("3");
                                payParameter.setName("问答");
                                payParameter.setTicket(APP.context.getUser_2().getTicket());
                                PayFargment fargment = new PayFargment();
                                fargment.setJB_PayParameter(payParameter);
                                SupportBaseActivity.start(getActivity(), fargment);
                            }
                            dialog.dismiss();
                            getActivity().onBackPressed();
                        }

                    }
                });
                // 取消
                view.findViewById(R.id.StudentDialog_publishok_btn_false).setOnClickListener(new View.OnClickListener() {
                    // Closes the dialog and leaves the page.
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        getActivity().onBackPressed();
                    }
                });
            }
        });
        dialog.show(getActivity().getFragmentManager(), "Reservation");
    }

    /**
     * Any finished pick ends here, so the cancel backup is cleared. The list size picks the
     * layout: 0 shows only the camera placeholder; 1 shows picture 1, a placeholder in slot 2 and
     * one delete icon; 2 shows both pictures and both delete icons. Other sizes leave the views as
     * they are.
     */
    private void setPicToView() {
        cachePath = "";
        cacheUri = null;
        KJLoger.debug("显示图片");
        KJLoger.debug("图片数量--" + photolist.size());
        switch (photolist.size()) {
            case 0:
                iv_TiMuTuPian_1.setVisibility(View.VISIBLE);
                iv_TiMuTuPian_1.setImageResource(R.drawable.picture_student_camera);
                Rlayout_TiMuTuPian_2.setVisibility(View.GONE);
                ivDelete1.setVisibility(View.GONE);
                ivDelete2.setVisibility(View.GONE);
                break;
            case 1:
                KJLoger.debug("显示图片1，2显示默认图片，3隐藏");
                xianshitupian(0);
                Rlayout_TiMuTuPian_2.setVisibility(View.VISIBLE);
                iv_TiMuTuPian_2.setImageResource(R.drawable.picture_student_camera);
                ivDelete1.setVisibility(View.VISIBLE);
                ivDelete2.setVisibility(View.GONE);
                break;
            case 2:
                KJLoger.debug("显示图片1.2，3显示默认图片");
                xianshitupian(0);
                xianshitupian(1);
                iv_TiMuTuPian_1.setVisibility(View.VISIBLE);
                Rlayout_TiMuTuPian_2.setVisibility(View.VISIBLE);
                ivDelete1.setVisibility(View.VISIBLE);
                ivDelete2.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Index 0 fills slot 1 and index 1 fills slot 2; other indexes draw nothing. An empty path
     * loads the internet URL, otherwise the local file is decoded, and a failed decode leaves the
     * previous image.
     */
    public void xianshitupian(int index) {
        KJLoger.debug("---显示图片--" + index + "--设置后cachePath----" + cachePath);
        if ("".equals(photolist.get(index).getPath())) {
            switch (index + 1) {
                case 1:
                    KJLoger.debug("----网络地址-1-" + photolist.get(index).getInternetUrl());
                    ViewFactory.getImageView(getActivity(), iv_TiMuTuPian_1, photolist.get(index).getInternetUrl());
                    break;
                case 2:
                    KJLoger.debug("----网络地址-2-" + photolist.get(index).getInternetUrl());
                    ViewFactory.getImageView(getActivity(), iv_TiMuTuPian_2, photolist.get(index).getInternetUrl());
                    break;
            }
        } else {
            KJLoger.debug("----本地地址-index-" + photolist.get(index).getPath());
            try {
                Bitmap bitmap = FileTools.UriToBitmap(photolist.get(index).getPath());
                switch (index + 1) {
                    case 1:
                        iv_TiMuTuPian_1.setImageBitmap(bitmap);
                        break;
                    case 2:
                        iv_TiMuTuPian_2.setImageBitmap(bitmap);
                        break;
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the first entry flagged by setphotoloaction, or -1 when none is flagged; callers use
     * the result as a list index without checking.
     */
    public int getsetphotoindex() {
        for (int i = 0; i < photolist.size(); i++) {
            if (photolist.get(i).isIsSetting()) {
                return i;
            }
        }
        return -1;
    }
}
