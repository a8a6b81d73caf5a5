/*
 * Lets a teacher pick a recorded video for a course, preview one of its frames, and upload it to
 * cloud storage. Tapping the video image opens a system file chooser. The result comes back
 * through onActivityResult, which resolves a file path and hands it to setvideofile to check the
 * format, keep the path and show a frame. Tapping the title's upload text first requests an upload
 * token from the server for the course ID, and only a successful reply starts the upload. Upload
 * progress reaches the wait dialog through a Handler, and the dialog's cancel button sets a flag
 * that the uploader polls. setKeChengData must be called before initWidget runs, because
 * initWidget reads the course data.
 */
package com.fenvitra.jingzhieducation.Teacher.Course;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.fenvitra.jingzhieducation.Student.homepage.ViewFactory;
import com.fenvitra.jingzhieducation.util.FileTools;
import com.fenvitra.jingzhieducation.util.HttpTools;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;
import org.kymjs.kjframe.utils.KJLoger;
import org.kymjs.kjframe.utils.StringUtils;

/**
 * 上传录制的课程
 */

public class TeacherUpLoadVideoFragment extends BaseBackfragment {
    private ImageView iv_Video;
    private String videoPath;
    private String token;
    /**
     * The course the video belongs to. initWidget reads it for the default preview image, and
     * getQiNiuToken reads its ID to send as oid.
     */
    private JB_HuoquKecheng data;
    /**
     * The upload's cancellation signal polls this flag. The dialog's cancel button sets it to
     * true, and each new upload resets it to false.
     */
    private boolean isCancelled=false;/****七牛上传加载的状态**/
    public void setKeChengData(JB_HuoquKecheng data){
        this.data=data;
    }
    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View contentview=inflater.inflate(R.layout.fragment_teacher_uplode,null);

        return contentview;
    }
    @Override
    protected void initWidget(View parentView) {
        super.initWidget(parentView);
        TextView titlename = (TextView) parentView.findViewById(R.id.tvTitle);
        titlename.setText(getString(R.string.upload_video));//设置标题
        TextView titleRight=(TextView) parentView.findViewById(R.id.Title_right_tv);
        titleRight.setVisibility(View.VISIBLE);
        titleRight.setText(getString(R.string.upload));
        iv_Video= (ImageView) parentView.findViewById(R.id.Teacher_Uplode_iv_Video);//视频
        //判断是否有默认图片
        if(data.getSImgPath()!=null&&!"".equals(data.getSImgPath())) ViewFactory.getImageView(getActivity(),iv_Video,data.getSImgPath());

        iv_Video.setOnClickListener(this);
        parentView.findViewById(R.id.titleLeft).setOnClickListener(this);
        titleRight.setOnClickListener(this);
    }

    @Override
    protected void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()){
            case R.id.titleLeft://返回
                getActivity().onBackPressed();
                break;
            case R.id.Title_right_tv:
                // A file must be chosen first. videoPath is set only by setvideofile, and only
                // after the format check passes.
                if(videoPath!=null&&!videoPath.equals("")){
                    getQiNiuToken();
                }else {
                    ToastUtil.showToast(R.string.hint_set_uploadvideo);//:提示：选择要上传的视频
                }

                break;
            case R.id.Teacher_Uplode_iv_Video:
                // onActivityResult routes request code 100 back to setvideofile.
                showFileChooser(100);

                break;
        }
    }
    /**
     * 获取七牛的TOKEN，成功后开始上传
     */
    public void getQiNiuToken(){

        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        sdf.format(date);
        // The name is split at its first dot. For clip.part.mp4, subpath is clip and
        // subkuozhanming is .part.mp4, so fn is sent as the full name again.
        File file=new File(videoPath);
        String filename=file.getName();
        String subpath=filename.substring(0,filename.indexOf("."));
        String subkuozhanming=filename.substring(filename.indexOf("."),filename.length());
        int oid=StringUtils.toInt(data.getID());
        String url = NetConfig.GetQiniuToken;
        HttpParams params=new HttpParams();
        //key: string, type: number[课件的KEY  为空，type：课件类型，1为视频课件],fn: string;  //-- 文件名（扩展名）
        params.put("key","");
        params.put("fn",subpath+subkuozhanming);//文件名 （虚拟）
        params.put("type",1);//视频录像课件
        params.put("oid",oid);
        // The logged-in user's ticket is sent with the token request.
        String ticket = APP.context.getUser_2().getTicket();
        HttpTools.jsonRequestGet(url, params, ticket, false, new HttpCallBack() {

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                Gson g=new Gson();
                BaseJavaBean  data=g.fromJson(t,BaseJavaBean.class);

                // The result field of the reply is kept as the upload token. uploadvideo reads it
                // from this field, so it has to be set before that call.
                token=data.getResult();
                uploadvideo();
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                // On failure no upload starts; the user only sees a network error toast.
                ToastUtil.showToast(R.string.hint_net_error);
            }
        });

    }
    /**
     * 上传视频
     */
    public void uploadvideo(){
       // Resetting the flag keeps a cancel from an earlier upload from stopping this one
       // immediately.
       isCancelled=false;
       shoUpLoadWaitDialog(listener);
        String data=videoPath;
        UploadManager uploadManager = new UploadManager(UploadConfig.CONFIG);
        // The key is passed as null, so no object key is chosen on the client. The token from
        // getQiNiuToken authorizes the put.
        uploadManager.put(data, null, token,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {
                        // The wait dialog is dismissed in both cases. Only on success does the
                        // fragment also leave the screen.
                        if(info.isOK()){
                            Dialog_Wait.dismiss();
                            ToastUtil.showToast(R.string.hint_upload_success);
                            getActivity().onBackPressed();
                        }else {
                            Dialog_Wait.dismiss();
                            ToastUtil.showToast(R.string.hint_upload_failure);
                        }
                    }
                }, new UploadOptions(null, null, false,
                        new UpProgressHandler(){
                            public void progress(String key, double percent){
                                KJLoger.debug(""+percent);
                                Message m=new Message();
                                // percent is a fraction from 0 to 1, scaled to a whole percentage.
                                // For example, 0.456 becomes 45 because the int cast truncates.
                                m.what=(int)(100*percent);
                                // Progress is posted through the Handler, so the dialog is updated
                                // in handleMessage rather than inside the upload callback.
                                handlers.sendMessage(m);

                            }
                        }, new UpCancellationSignal(){
                    public boolean isCancelled(){
                        return  isCancelled;
                    }
                }));
    }
    private Handler handlers=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Progress messages that arrive after the dialog is dismissed, for example after a
            // cancel, are ignored.
            if(Dialog_Wait.isShowing()){
                Dialog_Wait.setProgress(msg.what);
            }
        }
    };
    /**取消加载**/
    private DialogInterface.OnClickListener listener=new DialogInterface.OnClickListener(){

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // The UpCancellationSignal returns this flag, which is how the running upload learns
            // it should stop.
            isCancelled=true;
            Dialog_Wait.dismiss();
        }
    };
    // 显示文件选择器
    private void showFileChooser(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        // Any MIME type can be picked here; whether the file is a video is checked later, in
        // setvideofile.
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);

        try {
            startActivityForResult(
                    Intent.createChooser(intent, getString(R.string.hint_upload_file)), requestCode);
        } catch (ActivityNotFoundException ex) {
            ToastUtil.showToast(R.string.hint_install_filemanager);
        }
    }
    public void setvideofile(String path){
        // The path is kept only when FileTools accepts its format as video. Otherwise a toast is
        // shown and videoPath keeps its earlier value.
        if(FileTools.judgefileFormat(path,FileTools.VideoFileFormat)){
            videoPath = path;
            MediaMetadataRetriever media =new MediaMetadataRetriever();
            try {
                media.setDataSource(path);
                // getFrameAtTime with no time argument returns a representative frame, which is
                // shown as the preview.
                Bitmap bitmap=media.getFrameAtTime();
                iv_Video.setImageBitmap(bitmap);
            } finally {
                // release runs even if reading the frame throws. An exception from release itself
                // is only logged.
                try {
                    media.release();
                } catch (Exception e) {
                    KJLoger.debug("" + e);
                }
            }

        }else{
            ToastUtil.showToast(R.string.hint_not_video);
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Intent data is null when the chooser returns nothing, as when the user backs out.
        if(data!=null){
            // Converts the returned content Uri into a file path. A null result means the path
            // could not be resolved.
            String path = FileTools.getRealFilePath(getActivity(), data.getData());
            if(path==null){
                ToastUtil.showToast(R.string.hint_filepath_error);
            }else {
                KJLoger.debug("------uri-"+data.getData());
                KJLoger.debug("------path-"+path);
                switch (requestCode) {
                    case 100:
                        setvideofile(path);
                        break;
                    default:
                        break;
                }
            }
        }

    }

    /**
     * Hides the host activity's tab bar each time the fragment resumes. This requires the host to
     * be a BaseActivity.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((BaseActivity)getActivity()).hideTab();
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
}
