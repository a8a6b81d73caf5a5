/*
 * Shows the teacher's profile screen and handles edits to it. Each onResume fills the views from
 * the cached user in APP.context, and each tapped row either opens another fragment or activity,
 * or starts an edit that posts to the server with the user's ticket. Gender, head photo and school
 * follow the same pattern: after a response whose isBOOL is true, the new value is written into
 * the cached user and saved. The head photo goes through a chain: a camera result (400) or an
 * album result (401) leads to a crop (402) whose output goes to touxiang_Uri, and setPicToView
 * then loads that file, shows it and uploads it. touxiang_Uri is set only when the head-photo row
 * is tapped, so that tap has to come before the camera or crop steps.
 */
package com.fenvitra.jingzhieducation.Teacher.My;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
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
import com.zenbeto.edu.me.personal.teacher.BukeInfoActivity;
import com.zenbeto.edu.me.personal.teacher.ClassInfoActivity;
import com.zenbeto.edu.me.settings.ExitDialogFragment;
import com.zenbeto.edu.media.MediaType;
import com.zenbeto.edu.media.PhotoMenuDialogFragment;
import com.zenbeto.edu.school.OnSchoolSelectedListener;
import com.zenbeto.edu.school.School;
import com.zenbeto.edu.school.SelectSchoolActivity;
import com.zenbeto.edu.util.HttpTool;
import com.zenbeto.edu.util.ToastUtil;
import com.zenbeto.edu.util.XHttpCallBack;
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
import com.fenvitra.jingzhieducation.Student.homepage.ViewFactory;
import com.fenvitra.jingzhieducation.Teacher.My.LICENSE.LICENSEFragment;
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
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;
import org.kymjs.kjframe.utils.FileUtils;
import org.kymjs.kjframe.utils.KJLoger;
import org.kymjs.kjframe.utils.StringUtils;
import org.xutils.common.util.DensityUtil;

/**
 * Implements OnSchoolSelectedListener so that SelectSchoolActivity.start(getActivity(), this) can
 * hand the chosen school back to onSchoolSelected. The view fields are looked up once in
 * initWidget and then read by onResume and the request callbacks.
 */
public class TeacherMemberInfoFragment extends BaseBackfragment implements OnSchoolSelectedListener {
    private TextView sexPop;
    private PhotoMenuDialogFragment dialogFragment;
    private ListPopupWindow popupWindow;
    /**
     * Gender labels from R.array.gender_array. The label at position p matches server code p+1, so
     * a stored code of "2" is shown as sex[1].
     */
    private String sex[] = null;
    private TextView tv_Nicheng;
    private TextView tv_Shengri;
    private TextView tv_Shoujihao;
    private ImageView iv_head;
    private TextView title;
    /**
     * File URI of HEAD_IMAGE_FILE_LOCATION. The camera writes its capture here and the crop writes
     * its output here. It stays null until the head-photo row is tapped while the SD card check
     * passes.
     */
    private Uri touxiang_Uri;
    private TextView tv_school;
    private TextView tv_realName;
    /**
     * A single fixed path made from NetConfig.SD_ImgPath plus "/touxiang.jpg". Each new capture or
     * crop overwrites the same file.
     */
    private static final String HEAD_IMAGE_FILE_LOCATION = NetConfig.setURL(NetConfig.SD_ImgPath, "/touxiang.jpg");

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container,
                                Bundle bundle) {
        // attachToRoot is false, so the inflated view is returned without being added to
        // container.
        View View = inflater.inflate(R.layout.teacher_memberinfo_fragment,
                container, false);
        return View;
    }

    @Override
    protected void initWidget(View v) {
        super.initWidget(v);

        // Loaded before any popup or onResume runs, because both index into sex.
        sex = getResources().getStringArray(R.array.gender_array);
        tv_Nicheng = (TextView) v.findViewById(R.id.teacher_myinfo_nickname_tv);
        tv_Shengri = (TextView) v.findViewById(R.id.teacher_myinfo_tv_age);
        tv_Shoujihao = (TextView) v.findViewById(R.id.teacher_textview_telenum);
        tv_school = (TextView) v.findViewById(R.id.teacher_memberinfo_tv_school);
        tv_realName = (TextView) v.findViewById(R.id.student_memberinfo_tv_username);
        // Each clickable row registers this fragment as its listener. widgetClick below switches
        // on these same ids.
        v.findViewById(R.id.layout_student_memberinfo_username).setOnClickListener(this);
        v.findViewById(R.id.layout_teacher_memberinfo_headphoto).setOnClickListener(this);
        v.findViewById(R.id.layout_teacher_memberinfo_nickname).setOnClickListener(this);
        v.findViewById(R.id.layout_teacher_memberinfo_birthday)
                .setOnClickListener(this);
        v.findViewById(R.id.layout_teacher_memberinfo_intro).setOnClickListener(
                this);
        v.findViewById(R.id.layout_teacher_memberinfo_LICENSE).setOnClickListener(
                this);
        v.findViewById(R.id.layout_teacher_memberinfo_class)
                .setOnClickListener(this);
        v.findViewById(R.id.layout_teacher_memberinfo_modifipsd)
                .setOnClickListener(this);
        v.findViewById(R.id.layout_teacher_memberinfo_telephonenum)
                .setOnClickListener(this);
        v.findViewById(R.id.layout_teacher_memberinfo_missset)
                .setOnClickListener(this);
        v.findViewById(R.id.layout_teacher_memberinfo_exit).setOnClickListener(this);
        sexPop = (TextView) v.findViewById(R.id.teacher_textview_sex);
        sexPop.setOnClickListener(this);
        v.findViewById(R.id.titleLeft).setOnClickListener(this);
        v.findViewById(R.id.layout_teacher_memberinfo_school).setOnClickListener(this);
        iv_head = (ImageView) v.findViewById(R.id.teacher_memberinfo_headphoto);
        title = (TextView) v.findViewById(R.id.tvTitle);
        title.setText(R.string.user_profile);
    }

    @Override
    protected void widgetClick(View v) {
        super.widgetClick(v);
        // Rows whose edit happens on another screen swap a fragment into
        // TeacherMainActivity_FrameLayout through changeBackHandledFragment, or start an activity.
        // Gender and school edits finish in this fragment.
        switch (v.getId()) {
            case R.id.titleLeft:
                getActivity().onBackPressed();
                break;

            case R.id.layout_student_memberinfo_username:
                getRealNameInfo();
                break;

            case R.id.layout_teacher_memberinfo_headphoto:
                // The target file is prepared before the menu opens. mkdirs creates any missing
                // parent directories so the camera and crop can write the file. Without an SD card
                // the tap does nothing.
                if (FileUtils.checkSDcard()) {
                    File f = new File(HEAD_IMAGE_FILE_LOCATION);
                    f.getParentFile().mkdirs();
                    touxiang_Uri = Uri.fromFile(f);

                    ShowChackPhotoPop(iv_head);
                }
                break;
            case R.id.layout_teacher_memberinfo_nickname:
                ((BaseActivity) getActivity())
                        .changeBackHandledFragment(
                                R.id.TeacherMainActivity_FrameLayout,
                                new TeacherMyNickNameFragment());
                break;
            case R.id.teacher_textview_sex:
                // Opens the gender list anchored under the gender text view.
                ShowChackPop(sexPop, sex);
                break;
            case R.id.layout_teacher_memberinfo_birthday:
                ((BaseActivity) getActivity())
                        .changeBackHandledFragment(
                                R.id.TeacherMainActivity_FrameLayout,
                                new TeacherMyBirthdayFragment());
                break;
            case R.id.layout_teacher_memberinfo_telephonenum:
                ((BaseActivity) getActivity())
                        .changeBackHandledFragment(
                                R.id.TeacherMainActivity_FrameLayout,
                                new VerifyPhoneNumberFragmnet());
                break;
            case R.id.layout_teacher_memberinfo_school:
                // The selection activity receives this fragment as its listener and reports the
                // choice through onSchoolSelected.
                SelectSchoolActivity.start(getActivity(), this);
                break;

            case R.id.layout_teacher_memberinfo_class:
                startActivity(new Intent(getActivity(), ClassInfoActivity.class));
                break;
            case R.id.layout_teacher_memberinfo_intro:

                ((BaseActivity) getActivity())
                        .changeBackHandledFragment(
                                R.id.TeacherMainActivity_FrameLayout,
                                new TeacherMyselfIntroFragment());
                break;
            case R.id.layout_teacher_memberinfo_LICENSE:

                ((BaseActivity) getActivity())
                        .changeBackHandledFragment(
                                R.id.TeacherMainActivity_FrameLayout,
                                new LICENSEFragment());
                break;
            case R.id.layout_teacher_memberinfo_missset:
                startActivity(new Intent(getActivity(), BukeInfoActivity.class));
                break;
            case R.id.layout_teacher_memberinfo_modifipsd:
                ((BaseActivity) getActivity())
                        .changeBackHandledFragment(
                                R.id.TeacherMainActivity_FrameLayout,
                                new TeacherMyPasswordFragment());
                break;
            case R.id.layout_teacher_memberinfo_exit:
                ExitDialogFragment dialog = new ExitDialogFragment();
                dialog.show(getFragmentManager(), null);
                break;
        }

    }

    /**
     * Fetches the real-name verification record with a GET that carries the ticket. The wait
     * dialog stays up until either callback dismisses it. The response is parsed with a TypeToken
     * so Gson keeps the generic JB_RealName result type.
     */
    private void getRealNameInfo() {

        shoWaitDialog();
        String url = NetConfig.HuoquShimingRenzhengXinxi;
        HttpParams params = new HttpParams();
        HttpTools.jsonRequestGet(url, params, APP.context.getUser_2().getTicket(), false, new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                dismissDialog();
                KJLoger.debug("-----实名认证:---" + t);


                BaseHttpResult<JB_RealName> httpResult = new Gson().fromJson(t, new TypeToken<BaseHttpResult<JB_RealName>>() {
                }.getType());
                // When isBOOL is false, the server's info message is shown. Status 1 means
                // verified: the name is cached on the user and saved, the record is put in
                // APP.context under "RealName", and RealNameActivity starts. Any other status
                // opens SetUserNameFragment with the returned record.
                if (httpResult.isBOOL()) {
                    if (1 == httpResult.getResult().getStatus()) {
                        tv_realName.setText(httpResult.getResult().getXingming());
                        APP.context.getUser_2().setXingming(httpResult.getResult().getXingming());
                        APP.context.saveUser();
                        APP.context.putData("RealName", httpResult.getResult());
                        startActivity(new Intent(getActivity(), RealNameActivity.class));
                    } else {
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
                dismissDialog();
                // A failure is only logged and closes the dialog; the user sees no message.
                KJLoger.debug("-----实名认证error-errorNo:" + errorNo + "-----strMsg:" + strMsg);
            }
        });
    }

    /**
     * The ListPopupWindow is created on the first call and reused after that. Each call resets its
     * adapter, anchor, width and click listener; the width is 90dp converted to pixels. The list
     * is built from the sex field, while the clicked label is read from s at the same position;
     * the one caller passes sex for both.
     */
    public void ShowChackPop(final TextView tv, final String s[]) {
        if (popupWindow == null) {
            popupWindow = new ListPopupWindow(getActivity());

        }
        PopupListviewSexAdapter adapter = new PopupListviewSexAdapter(
                getActivity(), sex);
        popupWindow.setAdapter(adapter);
        popupWindow.setAnchorView(tv);
        popupWindow.setWidth(DensityUtil.dip2px(90));
        popupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {// 设置集合点击监听

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // position starts at 0, and the server code is position+1, so tapping the second
                // label sends "2". The text changes before the request, so it shows the choice
                // whatever the server answers.
                tv.setText(s[position]);
                setMySex(position + 1);
                popupWindow.dismiss();
            }
        });
        popupWindow.show();
    }

    /**
     * Posts the gender code as the "na" field. index must be between 1 and sex.length, because
     * success reads sex[index - 1]. On success the cached user gets both the label and the code
     * string, keeping the mapping onResume uses in step. The host activity's wait dialog opens in
     * onPreStart and is hidden in both outcomes.
     */
    public void setMySex(final int index) {
        String url = NetConfig.Xingbie;
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("na", Integer.toString(index));

        HttpTools.jsonRequestPost(url, map, APP.context.getUser_2().getTicket(), false,
                new HttpCallBack() {

                    @Override
                    public void onSuccess(String t) {
                        super.onSuccess(t);
                        ((BaseActivity) getActivity()).Dialog_Wait.hide();
                        Gson gson = new Gson();
                        BaseJavaBean JB = gson.fromJson(t, BaseJavaBean.class);
                        if (JB.isBOOL()) {
                            ToastUtil.showToast(JB.getInfo());
                            APP.context.getUser_2().setXingbieMingcheng(
                                    sex[index - 1]);
                            APP.context.getUser_2().setXingbie(
                                    Integer.toString(index));
                            APP.context.saveUser();
                        } else {
                            ToastUtil.showToast(JB.getInfo());
                        }

                    }

                    @Override
                    public void onFailure(int errorNo, String strMsg) {
                        super.onFailure(errorNo, strMsg);
                        ((BaseActivity) getActivity()).Dialog_Wait.hide();
                        ToastUtil.showToast(R.string.hint_net_error);
                    }

                    @Override
                    public void onPreStart() {
                        super.onPreStart();
                        ((BaseActivity) getActivity()).shoWaitDialog();
                    }
                });

    }

    /**
     * Every field is refreshed from the cached user on each resume, so values saved by the child
     * edit fragments show up when the user returns. The host's tab bar is hidden here, and
     * onBackPressed shows it again.
     */
    @Override
    public void onResume() {
        super.onResume();

        ((BaseActivity) getActivity()).hideTab();

        tv_Nicheng.setText(APP.context.getUser_2().getNicheng());
        // Gender is shown only for a non-empty code above zero; code "1" maps to sex[0]. Otherwise
        // the view keeps its current text.
        if (APP.context.getUser_2().getXingbie() != null
                && !APP.context.getUser_2().getXingbie().equals("")
                && StringUtils.toInt((APP.context.getUser_2().getXingbie())) > 0) {
            sexPop.setText(sex[StringUtils.toInt(APP.context.getUser_2()
                    .getXingbie()) - 1]);
        }

        // With no stored head URL, the bundled sample image is drawn as a circle. Otherwise the
        // picture is loaded from the stored URL.
        if (APP.context.getUser_2().getTouxiang() == null
                || APP.context.getUser_2().getTouxiang().equals("")) {
            Bitmap bitmap = BitmapFactory.decodeResource(getActivity()
                    .getResources(), R.drawable.headphoto_example);
            JZBitmap.getCircleBitmap(bitmap, iv_head);
        } else {
            ViewFactory.getHeadImageView(getActivity(), iv_head, APP.context
                    .getUser_2().getTouxiang());
        }
        // The real name is shown only when the verification flag equals
        // UserManager.ShimingRenzheng.
        if (UserManager.ShimingRenzheng == APP.context.getUser_2().getShifouShimingRenzheng()) {
            tv_realName.setText(APP.context.getUser_2().getXingming());
        }
        tv_Shengri.setText(APP.context.getUser_2().getShengri());
        // Only an 11-character number goes through StringUtil.hintPhoneNumber; any other length
        // leaves the view as it was. getShoujihao has to be non-null here because length() is
        // called on it.
        if (APP.context.getUser_2().getShoujihao().length() == 11) {
            tv_Shoujihao
                    .setText(StringUtil.hintPhoneNumber(APP.context.getUser_2().getShoujihao()));
        }

        tv_school.setText(APP.context.getUser_2().getXuexiao());
    }

    /**
     * Request codes: 400 is the camera, 401 the album and 402 the crop. A camera success crops the
     * file already at touxiang_Uri. An album success crops the picked content URI. Code 402 checks
     * only that data is non-null, and the cropped picture is then read from touxiang_Uri, not from
     * data.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 400:
                if (resultCode == Activity.RESULT_OK) {

                    startPhotoZoom(touxiang_Uri);

                }
                break;
            case 401:
                if (resultCode == Activity.RESULT_OK && null != data
                        && null != data.getData()) {
                    startPhotoZoom(data.getData());
                }
                break;
            case 402:
                if (data != null) {
                    setPicToView(touxiang_Uri);
                }
                break;
        }
    }

    public void ShowChackPhotoPop(final ImageView iv) {
        if (dialogFragment == null) {
            // The photo menu is built on the first call with two choices and reused after that.
            // TAKE_PHOTO starts the camera and BROWSE_ALBUM opens the album.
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
                    }
                }
            }, MediaType.TAKE_PHOTO, MediaType.BROWSE_ALBUM);
        }
        dialogFragment.show(getFragmentManager(), null);
    }

    /**
     * 相机
     */
    private void startCamera() {
        // EXTRA_OUTPUT makes the camera write the full picture to touxiang_Uri, which is why case
        // 400 reads that file instead of data.
        if (FileUtils.checkSDcard()) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, touxiang_Uri);
            startActivityForResult(intent, 400);
        } else {
            ToastUtil.showToast(R.string.hint_net_error);
        }
    }

    /**
     * 相册
     */
    private void browseAlbum() {
        if (FileUtils.checkSDcard()) {
            // ACTION_PICK on external images. The chosen image comes back as a content URI in
            // data.getData() under code 401.
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    "image/*");
            startActivityForResult(intent, 401);
        } else {
            ToastUtil.showToast(R.string.hint_net_error);
        }
    }

    /**
     * Starts the crop action on uri with a 1:1 aspect ratio and touxiang_Uri as the output. A
     * camera file and an album image therefore both end up cropped into the same file, with the
     * result returned as 402.
     */
    public void startPhotoZoom(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", true);
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("output", touxiang_Uri);
        startActivityForResult(intent, 402);
    }

    /**
     * Resolves the URI to a file path, decodes it, shows it at once and then uploads it. If the
     * file cannot be found, the exception is only printed and nothing is uploaded.
     */
    private void setPicToView(Uri uri) {
        String path = FileTools.getRealFilePath(getActivity(), uri);
        try {
            Bitmap bitmap = FileTools.UriToBitmap(path);

            iv_head.setImageBitmap(bitmap);
            setMyHead(bitmap);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends the bitmap as a Base64 string, with "jpg" as the extension field. On success the
     * server's result string becomes the new head URL: it is cached, saved and loaded into
     * iv_head, replacing the local bitmap shown before.
     */
    public void setMyHead(Bitmap bitmap) {

        String base64 = Base64Tools.bitmapToBase64(bitmap);
        String url = NetConfig.XiugaiTouxiang;
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("base64", base64);
        map.put("kuozhanming", "jpg");
        HttpTools.jsonRequestPost(url, map, APP.context.getUser_2().getTicket(), false,
                new HttpCallBack() {

                    @Override
                    public void onSuccess(String t) {
                        super.onSuccess(t);
                        Dialog_Wait.hide();
                        Gson gson = new Gson();
                        BaseJavaBean JB = gson.fromJson(t, BaseJavaBean.class);
                        if (JB.isBOOL()) {
                            APP.context.getUser_2().setTouxiang(JB.getResult());
                            APP.context.saveUser();
                            ViewFactory.getHeadImageView(getActivity(), iv_head,
                                    JB.getResult());
                        } else {
                            ToastUtil.showToast(JB.getInfo());
                        }

                    }

                    @Override
                    public void onFailure(int errorNo, String strMsg) {
                        super.onFailure(errorNo, strMsg);
                        // The wait dialog opened in onPreStart is closed here on failure; on
                        // success it is hidden through Dialog_Wait.
                        dismissDialog();
                        ToastUtil.showToast(R.string.hint_net_error);
                    }

                    @Override
                    public void onPreStart() {
                        super.onPreStart();
                        shoWaitDialog();
                    }
                });
    }

    @Override
    public boolean onBackPressed() {
        // Back is consumed, by returning true, only to close an open gender popup. Otherwise the
        // tab bar hidden in onResume is shown again and false lets normal back handling go on.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            return true;
        } else {
            ((BaseActivity) getActivity()).showTab();
            return false;
        }
    }

    @Override
    public void onSchoolSelected(final School school) {
        Map<String, Object> map = new HashMap<>();
        map.put("sid", school.getValue());
        HttpTool.post(NetConfig.UpdateSchool, map, new XHttpCallBack() {
            @Override
            public void onStarted() {
                shoWaitDialog();
            }

            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                BaseJavaBean baseJavaBean = gson.fromJson(result, BaseJavaBean.class);
                if (baseJavaBean.isBOOL()) {
                    // "" + value turns the id into the string the cached user stores. The id, name
                    // and view change only after isBOOL is true.
                    APP.context.getUser_2().setXuexiaoId("" + school.getValue());
                    APP.context.getUser_2().setXuexiao(school.getName());
                    APP.context.saveUser();
                    tv_school.setText(school.getName());
                } else {
                    ToastUtil.showToast(baseJavaBean.getInfo());
                }
                dismissDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                dismissDialog();
            }
        });
    }
}
