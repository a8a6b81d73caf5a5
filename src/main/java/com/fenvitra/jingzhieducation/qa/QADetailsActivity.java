/*
 * Shows one question with its answers and lets an eligible user write and send an answer made of
 * text plus at most two images, one video and one recording; it also handles closing, editing,
 * paying for, sharing and adopting answers. onCreate takes the question stored under "DATA_QA" and
 * shows it at once through a Gson copy into JB_QADetail, then getDetails fetches the full record.
 * Refresh, payment, adoption and sending all call getDetails again, which replaces detail and
 * re-decides whether the answer bar appears. Pending attachments live in mAnswer and are mirrored
 * into four slot layouts by refreshImgBody. Sending posts the text first; when files are pending,
 * the reply carries upload tokens, each file goes to Qiniu, and uploadFlag counts down until the
 * screen reloads.
 */
package com.fenvitra.jingzhieducation.qa;

import android.Manifest;
import android.app.FragmentManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.zenbeto.edu.base.BaseDialogFragment.OnDialogResultListener;
import com.zenbeto.edu.config.NetConfig;
import com.zenbeto.edu.config.UploadConfig;
import com.zenbeto.edu.media.AudioDialogFragment;
import com.zenbeto.edu.media.BaseMediaActivity;
import com.zenbeto.edu.media.MediaType;
import com.zenbeto.edu.media.PhotoMenuDialogFragment;
import com.zenbeto.edu.util.ToastUtil;
import com.fenvitra.jingzhieducation.Base.SupportBaseActivity;
import com.fenvitra.jingzhieducation.Config.JavaBean.BaseJavaBean;
import com.fenvitra.jingzhieducation.Config.JavaBean.student.JB_Answer;
import com.fenvitra.jingzhieducation.Config.JavaBean.student.JB_Answer.FileType;
import com.fenvitra.jingzhieducation.Config.JavaBean.student.JB_Huida;
import com.fenvitra.jingzhieducation.Config.JavaBean.student.JB_Huida.HuidaFujian;
import com.fenvitra.jingzhieducation.Config.JavaBean.student.JB_QADetail;
import com.fenvitra.jingzhieducation.Config.JavaBean.student.JB_WenDaData;
import com.fenvitra.jingzhieducation.InitApp.APP;
import com.fenvitra.jingzhieducation.InitApp.UserManager;
import com.fenvitra.jingzhieducation.Pay.JB_PayParameter;
import com.fenvitra.jingzhieducation.Pay.OnPayCallBack;
import com.fenvitra.jingzhieducation.Pay.PayFargment;
import com.fenvitra.jingzhieducation.R;
import com.fenvitra.jingzhieducation.Widget.ListViewForScrollView;
import com.fenvitra.jingzhieducation.util.HttpTools;
import com.fenvitra.jingzhieducation.util.MyBitmapUtil;
import com.fenvitra.jingzhieducation.util.PopTools;
import com.fenvitra.jingzhieducation.util.StringUtil;
import com.fenvitra.jingzhieducation.util.UMShareTools;
import com.fenvitra.jingzhieducation.util.UMShareTools.JB_UMShare;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.json.JSONObject;
import org.kymjs.kjframe.KJBitmap;
import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;
import org.kymjs.kjframe.ui.BindView;
import org.kymjs.kjframe.ui.ViewInject;

public class QADetailsActivity extends BaseMediaActivity implements
        ListViewForScrollView.IXListViewListener,
        QADetailAdapter.OnMediaListener {

    @BindView(id = R.id.tvTitle)
    private TextView tvTitle;
    @BindView(id = R.id.titleLeft)
    private ImageView ivTitleLeft;
    @BindView(id = R.id.lvDetails)
    private ListViewForScrollView lvDetails;
    @BindView(id = R.id.ivSpeech)
    private ImageView ivSpeech;
    @BindView(id = R.id.ivImg)
    private ImageView ivImg;
    @BindView(id = R.id.ivVideo)
    private ImageView ivVideo;
    @BindView(id = R.id.ivRadio)
    private ImageView ivRadio;
    @BindView(id = R.id.bottomBody)
    private LinearLayout bottomBody;
    @BindView(id = R.id.etSpeechText)
    private EditText etSpeechText;
    @BindView(id = R.id.btnSend)
    private Button btnSend;
    @BindView(id = R.id.sendBody)
    private LinearLayout sendBody;

    @BindView(id = R.id.aq_details_layout)
    private View layout;

    /**
     * The four attachment slots rl0..rl3. In each slot, child 0 is the preview (ivFileN) and child
     * 1 the delete button (ivDeleteN). Each slot also carries its file's path and type as view
     * tags.
     */
    private RelativeLayout[] layouts;

    private QADetailAdapter mAdapter;

    private PhotoMenuDialogFragment dialogFragment;
    private AudioDialogFragment audioDialog;
    /**
     * Attachments of the answer being written. It is created in onCreate, and files leave it when
     * deleted or uploaded successfully.
     */
    private JB_Answer mAnswer;
    private MediaPlayer mPlayer;
    /**
     * Question currently displayed. It starts as a copy of wenDaData and is replaced by each
     * successful getDetails response.
     */
    private JB_QADetail detail;
    private KJBitmap kjBitmap;

    private UploadManager uploadManager;
    /**
     * Paths whose upload has not completed yet for the current send; upload() reloads the screen
     * when it becomes empty.
     */
    private HashSet<String> uploadFlag;

    /**
     * Question handed in by the opener. The edit button overwrites it with a copy of detail, and
     * sharing reads its key ID.
     */
    private JB_WenDaData wenDaData;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_qa_details);
    }

    @Override
    public void initWidget() {

        ivTitleLeft.setOnClickListener(this);
        tvTitle.setText(R.string.question_details);

        ImageView title_right = (ImageView) findViewById(R.id.Title_right_Iv);
        title_right.setVisibility(View.VISIBLE);
        title_right.setImageResource(R.drawable.picture_patriarch_share);

        title_right.setOnClickListener(this);

        lvDetails.setPullRefreshEnable(true);
        lvDetails.setPullLoadEnable(false);
        lvDetails.setXListViewListener(this);
        mAdapter = new QADetailAdapter(this, null);
        mAdapter.setOnMediaListener(this);
        lvDetails.setAdapter(mAdapter);
        ivSpeech.setOnClickListener(this);
        ivImg.setOnClickListener(this);
        ivVideo.setOnClickListener(this);
        ivRadio.setOnClickListener(this);
        btnSend.setOnClickListener(this);

        // Slot views are looked up once here; refreshImgBody indexes this array by attachment
        // position, so its size (4) must match the slot ids.
        layouts = new RelativeLayout[4];
        int[] ids = new int[]{R.id.rl0, R.id.rl1, R.id.rl2, R.id.rl3};
        for (int i = 0; i < ids.length; i++) {
            layouts[i] = (RelativeLayout) findViewById(ids[i]);
            layouts[i].getChildAt(0).setOnClickListener(this);
            layouts[i].getChildAt(1).setOnClickListener(this);
        }

        // Any text change, typed or inserted by speech recognition, reveals the edit field and the
        // bottom bar if they were hidden. This stops refreshImgBody from hiding a bar that holds
        // text.
        etSpeechText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if (etSpeechText.getVisibility() != View.VISIBLE) {
                    etSpeechText.setVisibility(View.VISIBLE);
                    if (bottomBody.getVisibility() != View.VISIBLE) {
                        bottomBody.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAnswer = new JB_Answer();
        kjBitmap = new KJBitmap();
        // Editing and paying place fragments on the back stack in R.id.myBody. While any entry is
        // on it, the main layout is hidden so the fragment is not drawn over the question, and it
        // returns when the stack empties.
        getFragmentManager().addOnBackStackChangedListener(
                new FragmentManager.OnBackStackChangedListener() {
                    @Override
                    public void onBackStackChanged() {
                        int count = getFragmentManager()
                                .getBackStackEntryCount();
                        if (count == 0) {
                            layout.setVisibility(View.VISIBLE);
                        } else {
                            layout.setVisibility(View.GONE);
                        }
                    }
                });

        // This activity needs a JB_WenDaData stored under "DATA_QA". A null here fails at the
        // getKeyID call just below. Read, not removed, so a recreated screen (rotation) reads it
        // again; each opener stores it anew.
        wenDaData = (JB_WenDaData) APP.context.getData("DATA_QA");
        System.out.println("keyid-->" + wenDaData.getKeyID());

        Gson gson = new Gson();
        // Serializing wenDaData and parsing it as JB_QADetail copies every field whose JSON name
        // matches. This lets the adapter draw the question before the network reply. mAdapter is
        // only assigned in initWidget, so super.onCreate must already have run it.
        detail = gson.fromJson(gson.toJson(wenDaData), JB_QADetail.class);
        mAdapter.notifyDataSetChanged(detail);

        refreshSendBody();
        getDetails();
    }

    /**
     * Decides whether the answer bar is shown. This is re-run after every getDetails, because
     * status and publisher come from the server.
     */
    private void refreshSendBody() {
        int status = detail.getWentiZhuangtai();
        String keyId = APP.context.getUser_2().getYonghuKey();
        // The bar appears only when the question status is none of 1, 2 or 4, the user has a
        // non-empty ticket and key, is not the question's publisher, and is not a parent. Status 1
        // is what closeQuestion stores after a successful close.
        if (status != 4 && status != 1&&status!=2&&!"".equals(APP.context.getUser_2().getTicket())
                 && !StringUtil.isEmpty(keyId)
                && !keyId.equals(detail.getFaburenKeyID())
                &&APP.context.getUser_2().getUserIdentity() != UserManager.PARENT) {
            sendBody.setVisibility(View.VISIBLE);
            refreshImgBody(0);
        } else {

            sendBody.setVisibility(View.GONE);
        }
    }

    /**
     * Redraws attachment slots from index start to 3, leaving lower slots untouched. Example: with
     * three files, deleting slot 1 shifts the list, so slot 1 now shows the old third file and
     * slots 2 and 3 are hidden.
     */
    private void refreshImgBody(int start) {

        // These limits cap the attachments at two images, one video and one recording, which
        // together fit the four slots.
        ivImg.setEnabled(mAnswer.getCount(FileType.IMG) < 2);
        ivVideo.setEnabled(mAnswer.getCount(FileType.VIDEO) == 0);
        ivRadio.setEnabled(mAnswer.getCount(FileType.RADIO) == 0);

        int count = mAnswer.getCount(null);
        for (int i = start; i < 4; i++) {
            RelativeLayout rl = layouts[i];
            ImageView ivFile = (ImageView) rl.getChildAt(0);

            if (i < count) {
                String path = mAnswer.getFilePath(i);
                FileType type = mAnswer.getFileType(i);
                // The slot, not the preview view, holds path and type, because onClick reads them
                // from the clicked child's parent for both preview and delete.
                rl.setTag(-1, path);
                rl.setTag(-2, type);

                rl.setVisibility(View.VISIBLE);
                switch (type) {
                    case IMG:
                        kjBitmap.display(ivFile, path);
                        break;
                    case VIDEO:
                        ivFile.setImageBitmap(MyBitmapUtil
                                .getVideoThumbnail(path));
                        break;
                    case RADIO:
                        ivFile.setImageResource(R.drawable.qa_audio_play);
                        break;
                }
            } else {
                rl.setVisibility(View.GONE);
                // Clearing the image of hidden slots keeps a stale preview from showing when the
                // slot is reused.
                ivFile.setImageResource(0);
            }

            // Although this runs on each pass, the result depends only on count and the edit
            // field, so every pass gives the same value. The bar hides only when there are no
            // files and the text field is not visible.
            bottomBody.setVisibility(count == 0
                    && etSpeechText.getVisibility() != View.VISIBLE ? View.GONE
                    : View.VISIBLE);
        }
    }

    @Override
    public void onRefresh() {
        // Pull to refresh simply re-fetches the question; load-more is disabled in initWidget, so
        // onLoadMore has nothing to do.
        getDetails();
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titleLeft:
                onBackPressed();
                break;
            case R.id.btnSend:
                send();
                break;
            case R.id.ivSpeech:
                // Each media button first checks its runtime permission. If it is missing, the
                // button requests it with code 1 and ends the click, so the user has to tap again
                // after granting.
                int hasAudioPermission = ContextCompat.checkSelfPermission(this,
                        Manifest.permission.RECORD_AUDIO);
                if (hasAudioPermission != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
                    return;
                }

                ShowXunFeidialog(new RecognizerDialogListener() {
                    @Override
                    public void onResult(RecognizerResult results,
                                         boolean isLast) {
                        // Each recognizer result is inserted at the cursor instead of replacing
                        // the text, so partial results and repeated dictation accumulate. The
                        // insert also fires the text watcher, which reveals the field.
                        String str = printResult(results);
                        etSpeechText.getText().insert(
                                etSpeechText.getSelectionEnd(), str);
                    }

                    @Override
                    public void onError(SpeechError arg0) {
                    }
                });

                break;
            case R.id.ivImg:
                int takePhotoPermission = ContextCompat.checkSelfPermission(this,
                        Manifest.permission.CAMERA);
                if (takePhotoPermission != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
                    return;
                }

                // The photo menu is built once and reused on later taps. Its listener routes
                // TAKE_PHOTO to the camera and BROWSE_ALBUM to the gallery, and both paths come
                // back through onGetMediaSuccess.
                if (dialogFragment == null) {
                    dialogFragment = PhotoMenuDialogFragment
                            .newInstance(
                                    new OnDialogResultListener<MediaType>() {
                                        @Override
                                        public void onDialogResult(
                                                MediaType result) {
                                            switch (result) {
                                                case TAKE_PHOTO:
                                                    startCamera();
                                                    break;
                                                case BROWSE_ALBUM:
                                                    browseAlbum();
                                                    break;
                                            }
                                        }
                                    }, MediaType.TAKE_PHOTO,
                                    MediaType.BROWSE_ALBUM);
                }
                dialogFragment.show(getFragmentManager(), null);
                break;
            case R.id.ivVideo:
                int hasTakePhotoPermission = ContextCompat.checkSelfPermission(this,
                        Manifest.permission.CAMERA);
                if (hasTakePhotoPermission != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
                    return;
                }

                startTakeVideo();
                break;
            case R.id.ivRadio:
                int hasTakeRadioPermission = ContextCompat.checkSelfPermission(this,
                        Manifest.permission.RECORD_AUDIO);
                if (hasTakeRadioPermission != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
                    return;
                }

                startTakeRadio();
                break;
            // Tapping a preview opens it by type: images in a popup, videos and recordings in
            // their players.
            case R.id.ivFile0:
            case R.id.ivFile1:
            case R.id.ivFile2:
            case R.id.ivFile3:
                // tag -1 holds the file path, tag -2 its type
                View parent = (View) v.getParent();
                String path = (String) parent.getTag(-1);
                FileType type = (FileType) parent.getTag(-2);
                switch (type) {
                    case IMG:
                        showpopupwindow(path);
                        break;
                    case VIDEO:
                        startVideoPlay(path);
                        break;
                    case RADIO:
                        startRecordPlay(path);
                        break;
                }
                break;
            case R.id.ivDelete0:// delete
            case R.id.ivDelete1:
            case R.id.ivDelete2:
            case R.id.ivDelete3:
                // The file is removed by path, then the slot's index is found so only that slot
                // and the ones after it are redrawn with the shifted list.
                parent = (View) v.getParent();
                path = (String) parent.getTag(-1);
                mAnswer.removeFile(path);
                for (int i = 0; i < layouts.length; i++) {// refresh fileBody
                    if (parent == layouts[i]) {
                        refreshImgBody(i);
                        break;
                    }
                }
                break;

            case R.id.Title_right_Iv:
                JB_UMShare umShare = new JB_UMShare();
                // The shared link is the H5 page for this question's key ID. The first thumbnail
                // becomes the share image only when one exists.
                umShare.setUrl(NetConfig.getH5URL(wenDaData.getKeyID(), "Student/QuestionDetail"));
                umShare.setTitle(detail.getWentiBiaoti());
                umShare.setContent(detail.getWentiNeirong());
                String[] str = detail.getXiaotuURL();
                if(str!=null&&str.length>0){
                    umShare.setImgpath(str[0]);
                }
                UMShareTools.shareStudyVideoMessage(QADetailsActivity.this,umShare);

                break;

            case R.id.ivPic0:

                // Both picture views open the same popup over the question's full-size image list,
                // starting at index 0 or 1.
                PopTools.showpopupwindow(this,detail.getYuantuURL(),0);

                break;

            case R.id.ivPic1:
                PopTools.showpopupwindow(this,detail.getYuantuURL(),1);

                break;

            case R.id.btnClose://关闭
                closeQuestion();
                break;

            case R.id.btnEdit://编辑
                // The edit form takes JB_WenDaData, so detail is converted back through a Gson
                // round trip. This also replaces wenDaData, so a later share uses the edited
                // copy's key ID.
                Gson gson = new Gson();
                wenDaData = gson.fromJson(gson.toJson(detail),JB_WenDaData.class);

                StudentDialogistPublishFragment fragment = new StudentDialogistPublishFragment();
                fragment.setWentidata(wenDaData);

                changeBackHandledFragment(
                        R.id.myBody,
                        fragment);
                break;

            // Pays the question's reward (Shangjin) with order type "3" and the question ID. Only
            // back code 0 triggers a reload; other codes leave the screen as it is.
            case R.id.btnPay://支付
                PayFargment fargment = new PayFargment();
                JB_PayParameter parameter = new JB_PayParameter();
                parameter.setAmount(detail.getShangjin());
                parameter.setId(""+detail.getWentiId());
                parameter.setName("问答");
                parameter.setOt("3");
                parameter.setTicket(getTicket());
                fargment.setJB_PayParameter(parameter, new OnPayCallBack() {
                    @Override
                    public void paycallback(int backCode) {
                        switch (backCode){
                            case 0://支付成功
                                getDetails();
                                break;
                        }
                    }
                });

                changeBackHandledFragment(
                        R.id.myBody,
                        fargment);
                break;
        }
    }

    /**
     * The recording dialog is created once and reused. The path it returns is fed to
     * onGetMediaSuccess as TAKE_RADIO, just as camera and gallery results arrive from the base
     * activity.
     */
    @Override
    public void startTakeRadio() {
        if (audioDialog == null) {
            audioDialog = new AudioDialogFragment();
            audioDialog
                    .setOnDialogResultListener(new OnDialogResultListener<String>() {
                        public void onDialogResult(String result) {
                            onGetMediaSuccess(MediaType.TAKE_RADIO, result);
                        }
                    });
        }
        audioDialog.show(getFragmentManager(), null);
    }

    /**
     * Photo and album results both count as images. After adding, only the newest slot (count - 1)
     * is redrawn, and the earlier slots keep what they already show.
     */
    @Override
    public void onGetMediaSuccess(MediaType mediaType, String path) {
        switch (mediaType) {
            case TAKE_PHOTO:
            case BROWSE_ALBUM:
                mAnswer.addFile(path, FileType.IMG);
                break;
            case TAKE_VIDEO:
                mAnswer.addFile(path, FileType.VIDEO);
                break;
            case TAKE_RADIO:
                mAnswer.addFile(path, FileType.RADIO);
                System.out.println("录音路径-->" + path);
                break;
        }
        // refresh fileBody and ui
        refreshImgBody(mAnswer.getCount(null) - 1);

    }

    /**
     * Plays an answer's video (type 5) or recording (type 6) from the cache, downloading it there
     * first if it is missing. The cache file is named by the attachment's key, and other types do
     * nothing.
     */
    private void downloadFile(final HuidaFujian fujian) {
        File cacheDir = getCacheDirectoryFile();
        final String cachePath = cacheDir.getAbsolutePath()
                + "/" + fujian.getKey();
        File f = new File(cachePath);
        // The key comes from server data, so its resolved path is checked to stay inside the cache
        // directory. Any other path returns silently and nothing is played or written.
        if (!isInsideDirectory(cacheDir, f)) {
            return;
        }
        if (f.exists()) {
            switch (fujian.getType()) {
                case 5:// play video
                    startVideoPlay(cachePath);
                    break;
                case 6:// play radio
                    startRecordPlay(cachePath);
                    break;
            }
            return;
        }
        KJHttp http = new KJHttp();
        http.download(cachePath, fujian.getLianjie(), new HttpCallBack() {
            @Override
            public void onSuccess(byte[] bytes) {
                switch (fujian.getType()) {
                    case 5:// play video
                        startVideoPlay(cachePath);
                        break;
                    case 6:// play radio
                        startRecordPlay(cachePath);
                        break;
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                ViewInject.toast(errorNo + "--" + strMsg);
            }
        });
    }

    /**
     * Compares canonical paths, which resolves "..", "." and symlinks. The trailing separator
     * makes "/cache2/x" fail against "/cache", and the directory itself also fails. Example: dir
     * /data/cache with key "a/../../x" gives /data/x, which is rejected. Any IOException counts as
     * outside.
     */
    private static boolean isInsideDirectory(File dir, File file) {
        try {
            String base = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 获取此题所有详情
     */
    private void getDetails() {
        // Fetches by the question's key ID. Success replaces detail entirely and re-runs
        // refreshSendBody; both outcomes stop the pull-refresh spinner and close the wait dialog.
        String url = NetConfig.HuoquWentiXiangxi;
        HttpParams map = new HttpParams();
        map.put("keyid", detail.getKeyID());
        HttpTools.jsonRequestGet(url, map, getTicket(), false,
                new HttpCallBack() {

                    @Override
                    public void onPreStart() {
                        shoWaitDialog();
                    }

                    @Override
                    public void onSuccess(String t) {
                        System.out.println("问题详情----->" + t);
                        dismissWaitDialog();
                        lvDetails.stopRefresh();
                        detail = new Gson().fromJson(t, JB_QADetail.class);
                        mAdapter.notifyDataSetChanged(detail);
                        refreshSendBody();
                    }

                    @Override
                    public void onFailure(int errorNo, String strMsg) {
                        dismissWaitDialog();
                        lvDetails.stopRefresh();
                        ToastUtil.showToast(R.string.hint_net_error);
                    }
                });
    }

    /**
     * 关闭问题
     */
    private void closeQuestion() {
        // Closes the question by its question ID. On success the status is set to 1 locally and
        // the list redrawn without a new fetch, while a false BOOL shows the server's message.
        String url = NetConfig.GuanbiWenti;
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("wentiid", detail.getWentiId());
        HttpTools.jsonRequestPost(url, map, getTicket(),
                new HttpCallBack() {

                    @Override
                    public void onPreStart() {
                        shoWaitDialog();
                    }

                    @Override
                    public void onSuccess(String t) {
                        System.out.println("问题关闭----->" + t);
                        dismissWaitDialog();
                        BaseJavaBean bean = new Gson().fromJson(t,
                                BaseJavaBean.class);
                        if (bean.isBOOL()) {
                            detail.setWentiZhuangtai(1);
                            mAdapter.notifyDataSetChanged(detail);
                        } else {
                            ViewInject.toast(bean.getInfo());
                        }
                    }

                    @Override
                    public void onFailure(int errorNo, String strMsg) {
                        dismissWaitDialog();
                        ViewInject.toast(errorNo + "--" + strMsg);
                    }
                });
    }

    /**
     * Opens payment for one answer, charging the question's select-answer amount under order type
     * "8" and the answer's ID. This uses SupportBaseActivity.start instead of the myBody
     * container, and back code 0 reloads the question.
     */
    public void payAnswer(JB_Huida huida){
        PayFargment fargment = new PayFargment();
        JB_PayParameter parameter = new JB_PayParameter();
        parameter.setAmount(detail.getSelectAnswerAmount());
        parameter.setId(""+huida.getHuidaID());
        parameter.setName("获取答案");
        parameter.setOt("8");
        parameter.setTicket(getTicket());
        fargment.setJB_PayParameter(parameter, new OnPayCallBack() {
            @Override
            public void paycallback(int backCode) {
                switch (backCode){
                    case 0://支付成功
                        getDetails();
                        break;
                }
            }
        });

        SupportBaseActivity.start(this, fargment);
    }

    /**
     * 采纳答案
     *
     * @param huidaid
     */
    public void cainaDana(int huidaid) {
        // Adopts answer huidaid for this question. On success the wait dialog is left open because
        // getDetails reuses and then closes it; only the other outcomes close it here.
        String url = NetConfig.CainaDaan;
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("wentiid", detail.getWentiId());
        map.put("huidaid", huidaid);
        HttpTools.jsonRequestPost(url, map, getTicket(),
                new HttpCallBack() {

                    @Override
                    public void onPreStart() {
                        shoWaitDialog();
                    }

                    @Override
                    public void onSuccess(String t) {
                        System.out.println("采纳答案----->" + t);
                        BaseJavaBean bean = new Gson().fromJson(t,
                                BaseJavaBean.class);
                        if (bean.isBOOL()) {
                            getDetails();
                        } else {
                            dismissWaitDialog();
                            ViewInject.toast(bean.getInfo());
                        }
                    }

                    @Override
                    public void onFailure(int errorNo, String strMsg) {
                        dismissWaitDialog();
                        ViewInject.toast(errorNo + "--" + strMsg);
                    }
                });
    }

    private String getTicket() {
        return APP.context.getUser_2().getTicket();
    }

    @Override
    public void onMedia(FileType type, HuidaFujian fujian) {
        switch (type) {
            case IMG:
                showpopupwindow(fujian.getLianjie());
                break;
            case VIDEO:
                // 视频
            case RADIO:// 录音
                downloadFile(fujian);
                break;
        }
    }

    /**
     * 提交(发语音和文字和附件)
     */
    private void send() {
        // An answer needs non-blank text or at least one file; otherwise only a hint is shown and
        // nothing is posted.
        String content = etSpeechText.getText().toString();
        if (StringUtil.isTrimEmpty(content)
                && mAnswer.getFileCount() == 0) {
            ToastUtil.showToast(R.string.hint_answer_not_null);
        } else {
            String url = NetConfig.HuidaWenti1;
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("wentiid", detail.getWentiId());
            map.put("neirong", content);

            HttpTools.jsonRequestPost(url, map, getTicket(),
                    new HttpCallBack() {
                        @Override
                        public void onPreStart() {
                            shoWaitDialog();
                        }

                        @Override
                        public void onSuccess(String t) {

                            System.out.println("回答token获取----->" + t);
                            BaseJavaBean bean = new Gson().fromJson(t,
                                    BaseJavaBean.class);
                            if (bean.isBOOL()) {
                                // With no files, the text answer is complete once the post
                                // succeeds, so the field is cleared, the keyboard hidden and the
                                // question reloaded.
                                if (mAnswer.getFileCount() == 0) {
                                    etSpeechText.setText(null);
                                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                    imm.hideSoftInputFromWindow(
                                            etSpeechText.getWindowToken(), 0);
                                    getDetails();
                                } else {
                                    // bean结果为 三个种类的token
                                    String[] tokens = bean.getResult().split(
                                            ",");
                                    List<String> pathList = mAnswer.getFileList();
                                    // Every path is recorded before uploads run, so the set holds
                                    // all pending uploads and upload() can tell when the last one
                                    // finishes. getFileType(i) is read by the same index as
                                    // pathList.
                                    uploadFlag = new HashSet<String>(
                                            pathList.size());
                                    for (int i = 0; i < pathList.size(); i++) {
                                        String path = pathList.get(i);
                                        uploadFlag.add(path);
                                        switch (mAnswer.getFileType(i)) {
                                            case IMG:
                                                upload(tokens[0], path);
                                                break;
                                            case VIDEO:
                                                upload(tokens[1], path);
                                                break;
                                            case RADIO:
                                                upload(tokens[2], path);
                                                break;
                                        }
                                    }
                                }
                            } else {
                                dismissWaitDialog();
                                ViewInject.toast(bean.getInfo());
                            }
                        }

                        @Override
                        public void onFailure(int errorNo, String strMsg) {
                            dismissWaitDialog();
                            ViewInject.toast(errorNo + "--" + strMsg);
                        }
                    });

        }
    }

    /**
     * 上传
     *
     * @param token
     * @param path
     */
    private void upload(String token, final String path) {
        // The Qiniu upload manager is built once and reused for all files of every send.
        if (uploadManager == null) {
            uploadManager = new UploadManager(UploadConfig.CONFIG);
        }
        uploadManager.put(path, null, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info,
                                 JSONObject res) {
                System.out.println("qiniu-->" + key + ",\r\n " + info + ",\r\n "
                        + res);
                // The path leaves the pending set whether or not the upload worked. A successful
                // file is also removed from mAnswer so it is not sent again, while a failed one
                // stays and a toast is shown.
                uploadFlag.remove(path);
                if (info.isOK()) {
                    mAnswer.removeFile(path);
                } else {
                    ToastUtil.showToast(R.string.hint_upload_failure);
                }
                // Only the completion that empties the set clears the text, hides the keyboard and
                // reloads the question. Example: with an image and a recording, the second
                // completion does this whatever order they finish in.
                if (uploadFlag.size() == 0) {
                    etSpeechText.setText(null);
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(
                            etSpeechText.getWindowToken(), 0);
                    getDetails();
                }
            }

        }, null);
    }

    private void hideEditText() {
        etSpeechText.setText(null);
        etSpeechText.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
        }
    }
}
