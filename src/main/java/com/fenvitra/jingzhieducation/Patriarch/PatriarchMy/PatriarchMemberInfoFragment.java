/*
 * Shows and edits the signed-in parent's profile. initWidget routes every row to onClick, and
 * onResume refills the labels from the user cached in APP.context each time the fragment comes
 * back to the front. A row either puts another back-handled fragment in the main frame, opens an
 * activity or dialog, or sends a request. A successful reply updates the cached user and saves it,
 * so the next onResume shows the change. The avatar follows a fixed order: the menu picks camera
 * or album, the image is cropped into touxiang_Uri, then it is shown, base64-encoded and uploaded.
 */
package com.fenvitra.jingzhieducation.Patriarch.PatriarchMy;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenbeto.edu.base.BaseDialogFragment;
import com.zenbeto.edu.bean.http.BaseHttpResult;
import com.zenbeto.edu.config.NetConfig;
import com.zenbeto.edu.me.settings.ExitDialogFragment;
import com.zenbeto.edu.media.MediaType;
import com.zenbeto.edu.media.PhotoMenuDialogFragment;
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
import org.kymjs.kjframe.ui.ViewInject;
import org.kymjs.kjframe.utils.FileUtils;
import org.kymjs.kjframe.utils.KJLoger;
import org.kymjs.kjframe.utils.StringUtils;
import org.xutils.common.util.DensityUtil;

/**
 * 我的资料页面
 *
 */
public class PatriarchMemberInfoFragment extends BaseBackfragment{

	private TextView title;



    /**
     * Labels from R.array.gender_array. Popup position i is sent as gender code i + 1, and
     * onResume maps a stored code n back to sex[n - 1]; for example, position 0 is sent as "1" and
     * shown later as sex[0].
     */
    private String[] sex;// 性别选择
    /**
     * Created on first use by ShowChackPop and reused after that; onBackPressed closes it if it is
     * showing.
     */
    private ListPopupWindow popupWindow;// 弹出选择框
    private RelativeLayout sexBody;
    private TextView sexPop;


    private ImageView iv_head; // 头像，当前已设置的头像
    private TextView tv_Nicheng;// 头像 昵称
    private TextView tv_realName;//实名认证
    private TextView tv_hangye;// 头像 行业

    private View contentView; // 弹出框 View
    private int popW;// 弹出框宽度
    private int popH;// 弹出框高度

    private TextView tv_Shoujihao;// 手机号
    private TextView tv_Shengri;// 生日
    private TextView tv_credit;// 积分

    /**
     * One fixed file serves as the camera's output and the crop activity's output, so a cropped
     * camera shot overwrites the original photo.
     */
    private static final String HEAD_IMAGE_FILE_LOCATION = NetConfig.setURL(
            NetConfig.SD_ImgPath, "/touxiang.jpg");// 头像文件本地路径，关于图片路径请参看NetConfig中的统一定义
    /**
     * Set only by the avatar row click after the SD card check passes. startCamera, startPhotoZoom
     * and the crop result all read it, so that click must come first.
     */
    private Uri touxiang_Uri;// 头像路径

    /**
     * Built once, on the first ShowChackPhotoPop call, and shown again on later calls; the
     * listener from that first call stays in use.
     */
    private PhotoMenuDialogFragment dialogFragment = null;// 选择图片时弹出的菜单


	@Override
	protected View inflaterView(LayoutInflater inflater, ViewGroup container,
			Bundle bundle) {
		return inflater.inflate(R.layout.patriarch_memberinfo_fragment, container, false);
	}



	@Override
	protected void initWidget(View parentView) {
		super.initWidget(parentView);
        // Must load before any click or resume reads gender labels, because both index into this
        // array.
        sex = getResources().getStringArray(R.array.gender_array);//初始化 性别选择


        tv_Shoujihao = (TextView)parentView.findViewById(R.id.patriarch_textview_telenum);// 手机号
        tv_Shengri = (TextView)parentView.findViewById(R.id.patriarch_myinfo_mybirth_tv);// 生日
        tv_Nicheng = (TextView)parentView.findViewById(R.id.patriarch_myinfo_mynickname_tv);// 昵称
        tv_credit = (TextView)parentView.findViewById(R.id.tv_credit);//积分
        tv_realName=(TextView)parentView.findViewById(R.id.student_memberinfo_tv_username);//实名认证
        tv_hangye=(TextView)parentView.findViewById(R.id.student_memberinfo_tv_profession);//职业

        // Every row below sends clicks to this fragment's onClick, which dispatches on the view
        // id.
        parentView.findViewById(R.id.layout_student_memberinfo_username).setOnClickListener(this);//实名认证
        parentView.findViewById(R.id.layout_student_memberinfo_profession).setOnClickListener(this);//所在行业

        parentView.findViewById(R.id.layout_patriarch_memberinfo_headphoto).setOnClickListener(this);// 头像
        parentView.findViewById(R.id.layout_patriarch_memberinfo_nickname).setOnClickListener(this);// 昵称
        parentView.findViewById(R.id.layout_patriarch_memberinfo_birthday).setOnClickListener(this);// 生日

        parentView.findViewById(R.id.layout_patriarch_memberinfo_child).setOnClickListener(this);// 我的孩子
        parentView.findViewById(R.id.layout_patriarch_memberinfo_modifipsd).setOnClickListener(this);// 修改密码
        parentView.findViewById(R.id.layout_patriarch_memberinfo_telephonenum).setOnClickListener(this);// 修改手机号

        sexPop = (TextView)parentView.findViewById(R.id.patriarch_textview_sex);
        sexPop.setOnClickListener(this);


        parentView.findViewById(R.id.titleLeft).setOnClickListener(this);
        parentView.findViewById(R.id.layout_patriarch_memberinfo_exit).setOnClickListener(this);// 安全退出


        iv_head = (ImageView) parentView.findViewById(R.id.patriarch_memberinfo_headphoto);
		title = (TextView) parentView.findViewById(R.id.tvTitle);
		title.setText(R.string.user_profile);

        // sexBody also sends clicks to onClick, but its id has no case there, so only the sexPop
        // label opens the gender list.
        sexBody = (RelativeLayout) parentView.findViewById(R.id.layout_patriarch_memberinfo_sex);
        sexBody.setOnClickListener(this);


	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Each case either replaces PatriarchMainActivity_FrameLayout with a back-handled
		// fragment, starts an activity or dialog, or sends a request.
		switch (v.getId()) {
		case R.id.titleLeft:
			getActivity().onBackPressed();
			break;
            case R.id.layout_patriarch_memberinfo_headphoto:// 头像
                // Runs only when external storage is available. It creates the folder of the fixed
                // avatar file and keeps its Uri before the menu opens, because the camera and the
                // crop activity write to that Uri.
                if (FileUtils.checkSDcard()) {
                    File file = new File(HEAD_IMAGE_FILE_LOCATION);
                    file.getParentFile().mkdirs();
                    touxiang_Uri = Uri.fromFile(file);
                    ShowChackPhotoPop(iv_head);
                }
                break;

            case R.id.layout_patriarch_memberinfo_nickname://昵称
                ((BaseActivity)getActivity()).changeBackHandledFragment(R.id.PatriarchMainActivity_FrameLayout,
                        new PatriarchMyNickNameFragment());
                break;

            case R.id.layout_student_memberinfo_username://实名认证
                // The server's verification status decides whether the details screen or the
                // name-entry fragment opens next.
                getRealNameInfo();
                break;

            case R.id.layout_student_memberinfo_profession://所在行业
                ProfessionActivity.startActivity(getActivity());
                break;

        case R.id.patriarch_textview_sex:
            ShowChackPop(sexPop, sex);
            break;

        case R.id.layout_patriarch_memberinfo_birthday://生日
            ((BaseActivity) getActivity()).changeBackHandledFragment(
                    R.id.PatriarchMainActivity_FrameLayout,
                    new PatriarchMyBirthdayFragment());
            break;



            case  R.id.layout_patriarch_memberinfo_telephonenum:
                ((BaseActivity)getActivity()).changeBackHandledFragment(R.id.PatriarchMainActivity_FrameLayout,
                        new VerifyPhoneNumberFragmnet());
                break;

            case R.id.layout_patriarch_memberinfo_child://我的孩子
                ((BaseActivity) getActivity()).changeBackHandledFragment(
                        R.id.PatriarchMainActivity_FrameLayout,
                        new PatriarchMyChildrenFragment());
                break;

            case R.id.layout_patriarch_memberinfo_modifipsd://修改密码
                ((BaseActivity) getActivity()).changeBackHandledFragment(
                        R.id.PatriarchMainActivity_FrameLayout,
                        new PatriarchMyPasswordFragment());
                break;

            case R.id.layout_patriarch_memberinfo_exit://退出
                // The exit confirmation is left entirely to ExitDialogFragment, shown with no tag.
                ExitDialogFragment dialog=new ExitDialogFragment();
                dialog.show(getFragmentManager(),null);
                break;
		default:
			break;
		}
	}
    /**
     * 获取用户的实名认证信息
     */
    private void getRealNameInfo(){
        // The wait dialog is shown before the GET, and both callbacks dismiss it.
        shoWaitDialog();
        String url= NetConfig.HuoquShimingRenzhengXinxi;
        HttpParams params=new HttpParams();
        HttpTools.jsonRequestGet(url, params, APP.context.getUser_2().getTicket(), false, new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                dismissDialog();
                KJLoger.debug("-----实名认证:---"+t);
                // A TypeToken keeps the generic JB_RealName type for Gson despite erasure.
                BaseHttpResult<JB_RealName> httpResult=new Gson().fromJson(t,new TypeToken<BaseHttpResult<JB_RealName>>(){}.getType());
                if (httpResult.isBOOL()){
                    // With status 1, the name is copied into the label and the cached user, saved,
                    // and the record is stored under the key "RealName" before RealNameActivity
                    // starts. Any other status opens SetUserNameFragment with the same record.
                    if(1==httpResult.getResult().getStatus()){
                        tv_realName.setText(httpResult.getResult().getXingming());
                        APP.context.getUser_2().setXingming(httpResult.getResult().getXingming());
                        APP.context.saveUser();
                        APP.context.putData("RealName",httpResult.getResult());
                        startActivity(new Intent(getActivity(),RealNameActivity.class));
                    }else{
                        SetUserNameFragment setUserNameFragment=new SetUserNameFragment(httpResult.getResult());
                        changefragment(setUserNameFragment);
                    }
                }else{
                    // When the server flags failure, only its info text is shown and no screen
                    // changes.
                    ToastUtil.showToast(httpResult.getInfo());
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                dismissDialog();
                KJLoger.debug("-----实名认证error-errorNo:"+errorNo+"-----strMsg:"+strMsg);
            }
        });
    }
    /**
     * The adapter is built from the field sex while clicks read s; the one caller passes sex for
     * both, so positions and labels match.
     */
    public void ShowChackPop(final TextView tv, final String[] s) {

        if (popupWindow == null) {
            popupWindow = new ListPopupWindow(getActivity());
        }
        PopupListviewSexAdapter adapter = new PopupListviewSexAdapter(getActivity(), sex);// 设置
        popupWindow.setAdapter(adapter);

        popupWindow.setAnchorView(tv);// 设置选择框基于的View控件
        // A fixed 90dp width converted to pixels for the current density.
        popupWindow.setWidth(DensityUtil.dip2px(90));
        popupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // The label changes at once, before the server answers. position + 1 turns the
                // zero-based row into the one-based gender code.
                tv.setText(s[position]);

                setMySex(position + 1);
                popupWindow.dismiss();
            }
        });
        popupWindow.show();

    }

    /**
     * index must be in 1..sex.length, because success reads sex[index - 1]. The label was already
     * set by the popup, so only the cached user is updated and saved here, and only after the
     * server accepts the change.
     */
    public void setMySex(final int index) {
        String url = NetConfig.Xingbie;
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("na", Integer.toString(index));
        // onPreStart shows the wait dialog through the host activity, and onSuccess and onFailure
        // each dismiss that same dialog.
        HttpTools.jsonRequestPost(url, map, APP.context.getUser_2().getTicket(), new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                ((BaseActivity)getActivity()).Dialog_Wait.dismiss();
                Gson gson = new Gson();
                final BaseJavaBean JB = gson.fromJson(t, BaseJavaBean.class);
                // On rejection only a toast appears. The label keeps the new choice while the
                // cached user keeps the old one, so the next onResume shows the old label again.
                if (JB.isBOOL()) {
                    APP.context.getUser_2()
                            .setXingbieMingcheng(sex[index - 1]);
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
                ((BaseActivity)getActivity()).Dialog_Wait.dismiss();
                Log.i("-------errorNo------", errorNo + "----" + strMsg);
                ToastUtil.showToast(R.string.hint_net_error);
            }

            @Override
            public void onPreStart() {
                super.onPreStart();
                ((BaseActivity)getActivity()).shoWaitDialog();
            }

        });
    }

	@Override
	public boolean onBackPressed() {
        // Returns true only when this press closed the open gender list, which consumes it.
        // Otherwise false lets the host handle the back press.
        boolean hasShowing=false;
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            hasShowing=true;
        }
        return hasShowing;
	}

	@Override
	public void onResume() {
		super.onResume();
		((BaseActivity)getActivity()).hideTab();
        // Reads the cached user on every resume, so values saved to it while another fragment was
        // on top show up here on return.
        tv_Nicheng.setText(APP.context.getUser_2().getNicheng());
        // The gender code must be non-empty and parse to more than 0; for example "2" shows
        // sex[1]. Anything else leaves the label unchanged.
        if (APP.context.getUser_2().getXingbie() != null
                && !APP.context.getUser_2().getXingbie().equals("")
                && StringUtils.toInt(APP.context.getUser_2().getXingbie()) > 0) {// 性别为 不为空时
            sexPop.setText(sex[StringUtils.toInt(APP.context.getUser_2()
                    .getXingbie()) - 1]);
        }
        // A stored avatar URL is loaded from the network; otherwise the bundled sample picture is
        // drawn as a circle.
        if (APP.context.getUser_2().getTouxiang() != null
                && !APP.context.getUser_2().getTouxiang().equals("")) {// 头像不为空
            getInternetMyHead();// 从Internet获取

        } else {
            Bitmap bitmap = BitmapFactory
                    .decodeResource(getActivity().getResources(),
                            R.drawable.headphoto_example);// 获取样图
            JZBitmap.getCircleBitmap(bitmap, iv_head);
        }
        tv_hangye.setText(APP.context.getUser_2().getHangYeMiaoShu()
                + " " + APP.context.getUser_2().getZhiYe());
        // The real name is shown only when the verification flag equals
        // UserManager.ShimingRenzheng; otherwise the label keeps its layout text.
        if(UserManager.ShimingRenzheng==APP.context.getUser_2().getShifouShimingRenzheng()){//已实名认证
            tv_realName.setText(APP.context.getUser_2().getXingming());
        }


        tv_Shengri.setText(APP.context.getUser_2().getShengri());
        // Only an 11-character number is masked by hintPhoneNumber and shown; any other length
        // leaves the label unchanged.
        if (APP.context.getUser_2().getShoujihao().length() == 11) {

            tv_Shoujihao.setText(StringUtil.hintPhoneNumber(APP.context
                    .getUser_2().getShoujihao()));
        }


	}

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The codes pair with startCamera (400), browseAlbum (401) and startPhotoZoom (402).
        switch (requestCode) {
            case 400:// 拍照
                // The camera has already written to touxiang_Uri, so that same file is passed to
                // the crop step.
                if (resultCode == getActivity().RESULT_OK) {
                    startPhotoZoom(touxiang_Uri);// 设置头像
                }
                break;
            case 401:// 相册
                // The album returns the chosen image's Uri in data. The crop reads from it and
                // writes to touxiang_Uri.
                if (resultCode == getActivity().RESULT_OK && data != null
                        && data.getData() != null) {
                    startPhotoZoom(data.getData());// 设置头像
                }
                break;
            case 402:// 裁剪
                // The crop result checks only that data is non-null, then reads the image from
                // touxiang_Uri, not from data.
                if (data != null) {
                    setPicToView(touxiang_Uri);
                }
                break;
            default:
                break;
        }
    }

    public void ShowChackPhotoPop(ImageView iv) {
        // Maps the menu choice to the camera or the album; any other MediaType does nothing.
        final BaseDialogFragment.OnDialogResultListener<MediaType> listener = new BaseDialogFragment.OnDialogResultListener<MediaType>() {
            @Override
            public void onDialogResult(MediaType result) {
                switch (result) {
                    case TAKE_PHOTO:
                        startCamera();
                        break;
                    case BROWSE_ALBUM:
                        browseAlbum();
                        break;
                    default:
                        break;
                }
            }
        };
        if (null == dialogFragment) {
            dialogFragment = PhotoMenuDialogFragment.newInstance(
                    listener, MediaType.TAKE_PHOTO, MediaType.BROWSE_ALBUM);
        }
        dialogFragment.show(getFragmentManager(), null);
    }

    /**
     * 相机
     */
    private void startCamera() {
        if (FileUtils.checkSDcard()) {
            // With EXTRA_OUTPUT set, the camera writes its full image to the avatar file and
            // returns no bitmap in the result.
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, touxiang_Uri);
            startActivityForResult(intent, 400);
        } else {
            ViewInject.toast("没有SD卡");
        }
    }

    /**
     * 相册
     */
    private void browseAlbum() {
        if (FileUtils.checkSDcard()) {
            // 告诉系统从哪个文件夹获取图片
            Intent intent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    "image/*");// 相片类型
            startActivityForResult(intent, 401);
        } else {
            ViewInject.toast("没有SD卡");
        }
    }

    public void startPhotoZoom(Uri uri) {

        // Uses the camera app's crop action with a 1:1 box and writes the output to touxiang_Uri,
        // where setPicToView later reads it.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", true);
        intent.putExtra("aspectX", 1);// 裁剪框比例
        intent.putExtra("aspectY", 1);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, touxiang_Uri);
        startActivityForResult(intent, 402);// 设置裁剪参数显示图片至ImageView
    }

    /**
     * 把裁剪过的图片设置为头像
     */
    private void setPicToView(Uri uri) {
        // The Uri is resolved to a file path and decoded. If the file is missing, the exception is
        // printed and neither the preview nor the upload happens.
        String uriPath = FileTools.getRealFilePath(getActivity(), uri);
        try {
            Bitmap bitmap = FileTools.UriToBitmap(uriPath);
            iv_head.setImageBitmap(bitmap);// 显示到头像上
            setMyHead(bitmap);// 设置头像到服务器
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }
    /**
     * 设置自己头像
     */
    public void setMyHead(Bitmap bitmap)
    {
        // The whole bitmap is sent as base64 with the extension "jpg". On success, the server's
        // result string becomes the cached user's avatar URL, and the view reloads from that URL.
        String data = Base64Tools.bitmapToBase64(bitmap);
        String url = NetConfig.XiugaiTouxiang;
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("base64", data);
        map.put("kuozhanming", "jpg");
        HttpTools.jsonRequestPost(url, map, APP.context.getUser_2().getTicket(), false,
                new HttpCallBack()
                {

                    @Override
                    public void onSuccess(String t)
                    {
                        super.onSuccess(t);
                        // Hides the wait dialog that onPreStart showed via shoWaitDialog;
                        // onFailure hides it too.
                        Dialog_Wait.hide();
                        Gson gson = new Gson();
                        final BaseJavaBean JB = gson.fromJson(t, BaseJavaBean.class);
                        if (JB.isBOOL())
                        {
                            APP.context.getUser_2().setTouxiang(JB.getResult());
                            APP.context.setUser(APP.context.getUser_2());
                            getInternetMyHead();
                        } else
                            ViewInject.toast(JB.getInfo());
                    }

                    @Override
                    public void onFailure(int errorNo, String strMsg)
                    {
                        super.onFailure(errorNo, strMsg);
                        Dialog_Wait.hide();
                        ToastUtil.showToast(R.string.hint_net_error);
                    }

                    @Override
                    public void onPreStart()
                    {
                        super.onPreStart();
                        shoWaitDialog();
                    }

                });
    }
    /**
     * 获取我的头像从服务器上
     */
    public void getInternetMyHead()
    {
        // A new KJBitmap on each call loads the cached avatar URL into iv_head; the empty callback
        // adds no handling.
        KJBitmap bitmap = new KJBitmap();
        bitmap.display(iv_head, APP.context.getUser_2().getTouxiang(),
                new BitmapCallBack()
                {
                });
    }



}
