/*
 * Shows one class topic with its attachments and comments, and lets the user reply with text plus
 * staged photos, one video and one recording. onCreate reads the topic id and calls getData, which
 * fetches the topic as JSON; on success it builds the comment adapter, and refreshView fills the
 * header and media controls. A reply goes through send, which posts the text first. When jbAnswer
 * holds files, the reply result carries comma-separated upload tokens, and each file is uploaded
 * while uploadFlag tracks the paths still pending. The last completion clears the form and reloads
 * through getData. The static etAnswer and bCustomeriD let the static sentMessage aim the next
 * reply at a chosen customer.
 */
package com.zenbeto.edu.banji.topic;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.zenbeto.edu.base.BaseDialogFragment;
import com.zenbeto.edu.bean.http.BaseHttpResult;
import com.zenbeto.edu.config.NetConfig;
import com.zenbeto.edu.config.UploadConfig;
import com.zenbeto.edu.media.AudioDialogFragment;
import com.zenbeto.edu.media.BaseMediaActivity;
import com.zenbeto.edu.media.MediaType;
import com.zenbeto.edu.media.PhotoMenuDialogFragment;
import com.zenbeto.edu.util.ToastUtil;
import com.fenvitra.jingzhieducation.Config.JavaBean.BaseJavaBean;
import com.fenvitra.jingzhieducation.Config.JavaBean.student.JB_Answer;
import com.fenvitra.jingzhieducation.InitApp.APP;
import com.fenvitra.jingzhieducation.R;
import com.fenvitra.jingzhieducation.Widget.ScrollListView;
import com.fenvitra.jingzhieducation.util.HttpTools;
import com.fenvitra.jingzhieducation.util.StringUtil;
import com.fenvitra.jingzhieducation.util.UMShareTools;
import com.fenvitra.jingzhieducation.view.SkipUserInfoOnClickListenerImp;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.kymjs.kjframe.KJBitmap;
import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;
import org.kymjs.kjframe.ui.ViewInject;
import org.kymjs.kjframe.utils.KJLoger;

/**
 * Acts as its own touch, click, checkbox and adapter media listener, so every registered view
 * routes back into the methods below.
 */
public class TopicDetailActivity extends BaseMediaActivity implements View.OnTouchListener, View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, TopicItemAdapter.OnMediaListener {
    private static final String EXTRA_ID = "id";
    /**
     * Topic id from the launching intent, or 0 when the extra is missing. getData sends it as the
     * request id.
     */
    private Integer id;
    private LinearLayout linearAdd; 
    private FrameLayout Sharelayout;
    private RadioGroup group;
    private LinearLayout linearShow;
    private ImageView ivSpeech;      // 语音
    private ImageView ivPicture;     //添加图片
    private ImageView ivVideo;       //添加视频
    private ImageView ivRadio;       //添加录音
    /**
     * Files staged for the next reply. Its per-type counts decide which add buttons stay enabled,
     * and send uploads what it holds.
     */
    private JB_Answer jbAnswer;
    private LinearLayout bottomBody;
    /**
     * Four preview slots for staged files. onClick reads tag -1 of a slot as the file path and tag
     * -2 as its JB_Answer.FileType.
     */
    private RelativeLayout[] layouts;
    private UploadManager uploadManager;
    private CheckBox itemAdd;
    private KJBitmap kjBitmap;
    private TextView title;
    private TextView nikename;
    private TextView createtime;
    private TextView replynum;
    private TextView content;
    private ImageView custImg;
    private ImageView pic1;
    private ImageView pic2;
    private Button btnRadio;
    private Button btnVideo;
    private LinearLayout linearCustomer;
    /**
     * Static so that the static sentMessage can reach the input. Each initTopicData call replaces
     * it with the newest instance's view.
     */
    private static EditText etAnswer;
    private ScrollListView commentlist;    //评论列表
    private DetailTopic topic;           //此条数据
    private List<CommentDetail> list;      //此条数据中的评论列表
    private  TopicItemAdapter adapter;
    private static int bCustomeriD;           //若有评论，后要返回此项
    private PhotoMenuDialogFragment photoFragment;
    private AudioDialogFragment audioFragment;
    private MediaPlayer mPlayer;
    /**
     * Paths whose upload has started but not completed. When the set becomes empty, upload resets
     * the form and reloads the topic.
     */
    private HashSet<String> uploadFlag;
    /**
     * Attachments of the topic. refreshView treats type 7 as an image, 8 as a video and 9 as a
     * recording.
     */
    private  List<FileDetail> files;
    private ImageView ivAdd;
    private ImageView ivSearch;
    private ImageView ivLeft;
    private Button send;
    private TextView tvTitle;      //标题栏标题

    /**
     * Passes the id as an int extra. onCreate reads it back under the same key with a default of
     * 0.
     */
    public static void start(Context context,int id) {
        context.startActivity(new Intent(context, TopicDetailActivity.class)
                .putExtra(EXTRA_ID, id));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        id = getIntent().getIntExtra(EXTRA_ID, 0);
        // Clears any reply target left in the static field, so a new screen starts by replying to
        // the topic itself.
        bCustomeriD = 0;
        jbAnswer =new JB_Answer();
        kjBitmap = new KJBitmap();

        // Views must be bound before getData, because its callbacks write into them.
        initTopicData();
        getData();
    }

    /**
     * Binds every view with findViewById, so the content view from setRootView must already be
     * set. It then registers this activity as the listener for each view.
     */
    private void initTopicData() {
        ivAdd = (ImageView) findViewById(R.id.titleAdd);
        itemAdd = (CheckBox) findViewById(R.id.classtopic_item_add);
        ivSearch = (ImageView) findViewById(R.id.titleSearch);
        ivLeft = (ImageView) findViewById(R.id.titleLeft);
        tvTitle=(TextView)findViewById(R.id.titlename);
        send=(Button) findViewById(R.id.classtopic_item_send);
        linearAdd = (LinearLayout) findViewById(R.id.classtopic_item_bottom_hide);
        Sharelayout = (FrameLayout) findViewById(R.id.classtopic_item_share);
        etAnswer = (EditText) findViewById(R.id.classtopic_item_answer);
        linearShow = (LinearLayout) findViewById(R.id.classtopic_item_bottom_show);
        ivSpeech = (ImageView) findViewById(R.id.classtopic_item_speech);
        ivPicture = (ImageView) findViewById(R.id.classtopic_item_picture);
        ivVideo = (ImageView) findViewById(R.id.classtopic_item_video);
        ivRadio = (ImageView) findViewById(R.id.classtopic_item_radio);
        bottomBody = (LinearLayout)findViewById(R.id.classtopic_item_bottom_img);
        title=(TextView)findViewById(R.id.classtopic_detail_title);
        nikename=(TextView)findViewById(R.id.classtopic_detail_nikename);
        createtime=(TextView)findViewById(R.id.classtopic_detail_createtime);
        replynum=(TextView)findViewById(R.id.classtopic_detail_replynum);
        content=(TextView)findViewById(R.id.classtopic_detail_content);
        custImg=(ImageView)findViewById(R.id.classtopic_detail_custImg);
        pic1=(ImageView)findViewById(R.id.classtopic_detail_pic1);
        pic2=(ImageView)findViewById(R.id.classtopic_detail_pic2);
        btnRadio=(Button)findViewById(R.id.topic_respons_radio);
        btnVideo=(Button)findViewById(R.id.topic_respons_video);
        linearCustomer=(LinearLayout)findViewById(R.id.classtopic_detail_customer);
        commentlist=(ScrollListView)findViewById(R.id.classtopic_detail_commentlist);
        group=(RadioGroup)findViewById(R.id.classtopic_item_share_hide);

        ivAdd.setImageResource(R.drawable.picture_patriarch_share);
        ivSearch.setVisibility(View.INVISIBLE);
        ivLeft.setOnClickListener(this);
        ivAdd.setOnClickListener(this);
        send.setOnClickListener(this);
        itemAdd.setOnCheckedChangeListener(this);
        ivSpeech.setOnClickListener(this);
        ivPicture.setOnClickListener(this);
        ivVideo.setOnClickListener(this);
        ivRadio.setOnClickListener(this);
        pic1.setOnClickListener(this);
        pic2.setOnClickListener(this);
        btnRadio.setOnClickListener(this);
        btnVideo.setOnClickListener(this);

        // Each slot's first and second child get this click listener. onClick tells them apart by
        // the ivFile and ivDelete ids and reaches the slot through getParent.
        layouts =new RelativeLayout[4];
        int[] ids ={R.id.clsstopic_rl0,R.id.clsstopic_rl1,R.id.clsstopic_rl2,R.id.clsstopic_rl3};
        for(int i =0;i<ids.length;i++){
            layouts[i] =(RelativeLayout)findViewById(ids[i]);
            layouts[i].getChildAt(0).setOnClickListener(this);
            layouts[i].getChildAt(1).setOnClickListener(this);
        }
        // Touching the content area or the share panel goes to onTouch, which hides the share
        // panel and the keyboard.
        linearShow.setOnTouchListener(this);
        Sharelayout.setOnTouchListener(this);
    }

    /**
     * GET request with the topic id and the user's ticket. The wait dialog opens in onPreStart and
     * closes in refreshView on success, or in the failure branches.
     */
    public void getData(){
        HttpParams map = new HttpParams();
        map.put("id", id.intValue());
        HttpTools.jsonRequestGet(NetConfig.TopicDetail,map, APP.context.getUser_2().getTicket(), false, new HttpCallBack() {
            @Override
            public void onPreStart() {
                shoWaitDialog();
            }

            @Override
            public void onSuccess(String t) {
                KJLoger.debug("t=======t--" + t.toString());
                // The TypeToken keeps the generic argument, so Gson parses result as a DetailTopic
                // instead of a plain map.
                BaseHttpResult<DetailTopic> httpResult =new Gson().fromJson(t,new TypeToken<BaseHttpResult<DetailTopic>>(){}.getType());
                if(httpResult.isBOOL()){
                    topic=httpResult.getResult();
                    list=topic.getCommentList();
                    files=topic.getFileList();

                    // A new adapter is built on every load, so a reload after a reply shows the
                    // fresh comment list.
                    adapter = new TopicItemAdapter(topic,TopicDetailActivity.this);
                    adapter.setOnMediaListener(TopicDetailActivity.this);
                    commentlist.setAdapter(adapter);      //同时刷新列表
                    refreshView();
                    custImg.setOnClickListener(new SkipUserInfoOnClickListenerImp(topic.getCustomerType(),topic.getCustomerKey()));

                    // An empty or missing comment list only adds a toast; the topic itself is
                    // still shown.
                    if(list==null||list.size()==0){
                        ToastUtil.showToast("暂无留言");
                    }
                } else{
                    dismissWaitDialog();
                    ToastUtil.showToast(httpResult.getInfo());
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                dismissWaitDialog();
                ToastUtil.showToast(R.string.hint_net_error);
            }
        });
    }

    /**
     * Fills the header from topic and places each attachment. index advances only on type 7 files,
     * so the first image goes to pic1 and the second to pic2. For example, files of types 8, 7, 9,
     * 7 set the video button, pic1, the audio button, then pic2.
     */
    private void refreshView(){
        tvTitle.setText(topic.getTitle());
        linearCustomer.setVisibility(View.VISIBLE);
        title.setText(""+topic.getTitle());
        nikename.setText(""+topic.getNickName());
        createtime.setText(""+topic.getCreateTime());
        replynum.setText(""+topic.getReplyNum());
        content.setText(""+topic.getContent());
        kjBitmap.display(custImg,topic.getCustImgPaht());

        ImageView[] views={pic1,pic2};
        int index = 0;
        for(int i =0;i<files.size();i++){
            int type =files.get(i).getType();
            String url=files.get(i).getLianjie();
            String time=files.get(i).getShichang();

            if(type ==7){
                views[index].setImageResource(0);
                // The image views keep their FileDetail under key -1, while the media buttons use
                // the plain tag. onClick reads each one back the same way.
                views[index].setTag(-1,files.get(i));
                kjBitmap.display(views[index],url);
                views[index].setVisibility(View.VISIBLE);
                index++;
            }
            if(type ==8){
                btnVideo.setText(""+time);
                btnVideo.setTag(files.get(i));
                btnVideo.setVisibility(View.VISIBLE);
            }
            if(type ==9){
                btnRadio.setText(""+time);
                btnRadio.setTag(files.get(i));
                btnRadio.setVisibility(View.VISIBLE);
            }
        }
        // Refreshes the list after the header is filled and closes the wait dialog that getData
        // opened.
        adapter.notifyDataSetChanged();
        commentlist.setVisibility(View.VISIBLE);
        dismissWaitDialog();
    }
    @Override
    public void setRootView() {
        setContentView(R.layout.classtopic_item_scroll);
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        View view = getWindow().getDecorView();
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();

        if (Sharelayout.getVisibility() ==View.VISIBLE) {
            Sharelayout.setFocusable(false);
            Sharelayout.setVisibility(View.GONE);
        }
        if(etAnswer.hasFocus()){
            etAnswer.clearFocus();
            //隐藏软键盘
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(etAnswer.getWindowToken(),0);
        }
        return false;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titleLeft:
                finish();
                break;

            case R.id.classtopic_item_send:
                send();
                break;

            case R.id.classtopic_item_speech:
                //判断是否有麦克风权限
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
                    return;
                } else {
                    ShowXunFeidialog(new RecognizerDialogListener() {
                        @Override
                        public void onResult(RecognizerResult recognizerResult, boolean isLast) {
                            // Recognized text is inserted at the cursor's end, so successive
                            // results are added in order without replacing typed text.
                            String string = printResult(recognizerResult);
                            etAnswer.getText().insert( etAnswer.getSelectionEnd(),string);
                        }

                        @Override
                        public void onError(SpeechError speechError) {

                        }
                    });
                }
                break;

            case R.id.classtopic_item_picture:
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
                    return;
                }
                // The photo menu is created once and reused on later taps. Its choice leads to the
                // camera or the album, whose result arrives in onGetMediaSuccess.
                if (photoFragment == null) {
                    photoFragment = PhotoMenuDialogFragment.newInstance(new BaseDialogFragment.OnDialogResultListener<MediaType>() {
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
                photoFragment.show(getFragmentManager(), null);
                break;

            case R.id.classtopic_item_video:
                //判断是否有照相机权限
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
                    return;
                } else {
                    startTakeVideo();
                }
                break;

            case R.id.classtopic_item_radio:
                //判断是否有麦克风权限
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
                    return;
                }else{
                    startTakeRadio();      //从audioFragment中回调
                }
                break;

            // Preview clicks take the path and type from the parent slot's tags. An image opens in
            // a popup, while a video or a recording plays from the local path.
            case R.id.clsstopic_ivFile0:
            case R.id.clsstopic_ivFile1:
            case R.id.clsstopic_ivFile2:
            case R.id.clsstopic_ivFile3:
                View parent = (View) v.getParent();
                String path =(String)parent.getTag(-1);
                JB_Answer.FileType type =( JB_Answer.FileType)parent.getTag(-2);
                switch (type){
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
            // Deleting removes the path from jbAnswer, then re-enables the add buttons by the
            // limits: fewer than two images, no video, no recording. refreshImgBody then redraws
            // starting at the slot that was tapped.
            case R.id.clsstopic_ivDelete0:
            case R.id.clsstopic_ivDelete1:
            case R.id.clsstopic_ivDelete2:
            case R.id.clsstopic_ivDelete3:
                View parent1 = (View) v.getParent();
                String path1 =(String)parent1.getTag(-1);
                jbAnswer.removeFile(path1);
                for(int i =0;i<layouts.length;i++){
                    if(parent1 ==layouts[i]){
                        ivPicture.setEnabled(jbAnswer.getCount(JB_Answer.FileType.IMG)<2);
                        ivVideo.setEnabled(jbAnswer.getCount(JB_Answer.FileType.VIDEO)==0);
                        ivRadio.setEnabled(jbAnswer.getCount(JB_Answer.FileType.RADIO)==0);
                        refreshImgBody(i, layouts, bottomBody, jbAnswer);
                        break;
                    }
                }
                break;
            // The topic's own media goes through onMedia, the same path the adapter uses for
            // comment media.
            case R.id.topic_respons_radio:
                onMedia(JB_Answer.FileType.RADIO,(FileDetail)v.getTag());
                break;
            case R.id.topic_respons_video:
                onMedia(JB_Answer.FileType.VIDEO,(FileDetail)v.getTag());
                break;
            case R.id.classtopic_detail_pic1:
                onMedia(JB_Answer.FileType.IMG,(FileDetail)v.getTag(-1));
                break;
            case R.id.classtopic_detail_pic2:
                onMedia(JB_Answer.FileType.IMG,(FileDetail)v.getTag(-1));
                break;

            // Shares the topic's page link, title and content. The first type 7 image, if there is
            // one, becomes the share picture.
            case R.id.titleAdd:      //分享
                UMShareTools.JB_UMShare umShare = new UMShareTools.JB_UMShare();
                umShare.setUrl(NetConfig.getH5URL("" + topic.getID(), "/Gambit/GambitDetail"));
                umShare.setTitle(topic.getTitle());
                umShare.setContent(topic.getContent());
                List<String> img_list = new ArrayList<>();
                for (FileDetail file : files) {
                    if (file.getType() == 7) {
                        img_list.add(file.getLianjie());
                    }
                }
                if (img_list != null && img_list.size() != 0) {
                    umShare.setImgpath(img_list.get(0));
                }
                UMShareTools.shareStudyVideoMessage(this, umShare);
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // 打开添加
            linearAdd.setVisibility(View.VISIBLE);
        } else {
            // 关闭添加
            linearAdd.setVisibility(View.GONE);
        }
    }

    @Override
    public void startTakeRadio() {
        if (audioFragment == null) {
            audioFragment = new AudioDialogFragment();
            audioFragment.setOnDialogResultListener(new BaseDialogFragment.OnDialogResultListener<String>() {
                @Override
                public void onDialogResult(String result) {
                    onGetMediaSuccess(MediaType.TAKE_RADIO, result);
                }
            });
        }
        audioFragment.show(getFragmentManager(), null);
    }

    /**
     * Plays a video or recording through the cache. The local file is the cache directory plus the
     * file's key. A key whose canonical path falls outside the cache directory, such as one
     * holding ../, ends the method with nothing played.
     */
    private void loadFile(final FileDetail fileDetail){
        File cacheDir=getCacheDirectoryFile();
        final String cachePath=cacheDir.getAbsolutePath()+"/"+fileDetail.getKey();
        File file=new File(cachePath);
        if(!isInsideDirectory(cacheDir,file)){
            return;
        }
        // Types 8 and 9 are played straight from the cache when the file already exists. The
        // download below runs only when the file is not cached yet.
        if(file.exists()){
            switch (fileDetail.getType()){
                case 8:
                    startVideoPlay(cachePath);
                    break;
                case 9:
                    startRecordPlay(cachePath);
                    break;
                case FileDetail.TYPE_VIDEO:
                    startVideoPlay(cachePath);
                    break;
                case FileDetail.TYPE_RADIO:
                    startRecordPlay(cachePath);
                    break;
            }
            return;
        }
        // Downloads to cachePath, so the next request for the same key takes the exists branch
        // above. A failure shows the error number and message.
        KJHttp kjHttp=new KJHttp();
        kjHttp.download(cachePath,fileDetail.getLianjie(), new HttpCallBack() {
            @Override
            public void onSuccess(byte[] t) {
                // After a download finishes, the video (8, 11) or the audio (9, 12) is played.
                switch (fileDetail.getType()){
                    case 8:
                    case FileDetail.TYPE_VIDEO:
                        startVideoPlay(cachePath);
                        break;
                    case 9:
                    case FileDetail.TYPE_RADIO:
                        startRecordPlay(cachePath);
                        break;
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                ViewInject.toast(errorNo+"--"+strMsg);
            }
        });
    }

    /**
     * Compares canonical paths, so links and .. segments are resolved first. The separator is
     * appended to base, so /cache/a counts as inside /cache, while /cache2/a and /cache itself do
     * not. An IOException returns false.
     */
    private static boolean isInsideDirectory(File dir, File file) {
        try {
            String base = dir.getCanonicalPath();
            String target = file.getCanonicalPath();
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Posts a reply with the topic id, the text and the reply target. Blank text is rejected with
     * a toast, even when files are staged.
     */
    public void send() {
        String answerStr = etAnswer.getText().toString();
        if (StringUtil.isTrimEmpty(answerStr)) {
            ToastUtil.showToast(R.string.hint_answerTopic_not_null);
        } else {
            String url = NetConfig.ReplyTopic;
            Map<String,Object> bmap = new HashMap<String, Object>();
            bmap.put("id", topic.getID());
            bmap.put("content", answerStr);
            // bCustomeriD is static and set by sentMessage. It goes back to 0 when the screen
            // opens and once a reply has been saved.
            bmap.put("bcustomerid", bCustomeriD);
            String ticket = APP.context.getUser_2().getTicket();
            HttpTools.jsonRequestPost(url, bmap, ticket, false, new HttpCallBack() {

                @Override
                public void onPreStart() {
                    shoWaitDialog();
                }

                @Override
                public void onSuccess(String t) {
                    BaseJavaBean res = new Gson().fromJson(t, BaseJavaBean.class);
                    if (res.isBOOL()) {
                        bCustomeriD = 0;
                        // A reply with no files clears the input, hides the keyboard, empties the
                        // old comment list and reloads the topic at once.
                        if(jbAnswer.getFileCount()==0){
                            etAnswer.setVisibility(View.GONE);
                            etAnswer.setText("");
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(etAnswer.getWindowToken(), 0);
                            if (list != null) {
                                list.removeAll(list);
                            }
                            getData();
                            etAnswer.setVisibility(View.VISIBLE);
                        }else{  //有图片,视频录音上传
                            // The result holds one upload token per kind, in order: image, video,
                            // recording. For example, "a,b,c" uploads images with a, the video
                            // with b and the recording with c.
                            String[] tokens = res.getResult().split(",");
                            ArrayList<String> pathList = jbAnswer.getFileList();
                            uploadFlag = new HashSet<>(pathList.size());
                            // Every path goes into uploadFlag as its upload starts. The shared
                            // reset in upload waits until each of them has completed.
                            for (int i = 0; i < pathList.size(); i++) {
                                final String path = pathList.get(i);
                                uploadFlag.add(path);
                                switch (jbAnswer.getFileType(i)) {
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
                        // Scrolls the comment list back to its top after a saved reply.
                        commentlist.setSelection(0);
                    } else {
                        dismissWaitDialog();
                        ViewInject.toast(res.getInfo());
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
     * Creates the upload manager on first use and reuses it. The put call passes a null key and
     * null options along with the token.
     */
    private void upload(String token, final String path) {
        System.out.println("调用qi niu-->" + path);
        if (uploadManager == null) {
            uploadManager = new UploadManager(UploadConfig.CONFIG);
        }
        uploadManager.put(path, null, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject res) {
                System.out.println("qiniu-->" + key + ",\r\n " + info + ",\r\n " + res);
                // The path leaves the pending set whatever the outcome. Only a successful upload
                // removes the file from jbAnswer, so failed files stay staged.
                uploadFlag.remove(path);
                if (info.isOK()) {
                    jbAnswer.removeFile(path);
                } else {
                    ToastUtil.showToast(R.string.hint_upload_failure);
                }
                // Runs once the last pending upload completes. It clears the text, hides the
                // previews and keyboard, redraws from slot 0 and reloads the topic.
                if (uploadFlag.size() == 0) {
                    etAnswer.setText("");
                    bottomBody.setVisibility(View.GONE);
                    refreshImgBody(0, layouts, bottomBody, jbAnswer);
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(etAnswer.getWindowToken(), 0);
                    getData();
                }
            }
        }, null);
    }

    @Override
    public void onGetMediaSuccess(MediaType mediaType, String path) {
        switch (mediaType) {
            case TAKE_PHOTO:
            case BROWSE_ALBUM:
                jbAnswer.addFile(path, JB_Answer.FileType.IMG);
                break;
            case TAKE_VIDEO:
                jbAnswer.addFile(path, JB_Answer.FileType.VIDEO);
                break;
            case TAKE_RADIO:
                jbAnswer.addFile(path, JB_Answer.FileType.RADIO);
                System.out.println("录音路径-->"+path);
                break;
        }
        ivPicture.setEnabled(jbAnswer.getCount(JB_Answer.FileType.IMG)<2);
        ivVideo.setEnabled(jbAnswer.getCount(JB_Answer.FileType.VIDEO)==0);
        ivRadio.setEnabled(jbAnswer.getCount(JB_Answer.FileType.RADIO)==0);
        refreshImgBody(jbAnswer.getCount(null)-1, layouts, bottomBody, jbAnswer);
    }
    @Override
    public void onMedia(JB_Answer.FileType type, FileDetail file){
        switch (type){
            case IMG:
                showpopupwindow(file.getLianjie());
                break;
            case VIDEO:
                loadFile(file);
                break;
            case RADIO:
                loadFile(file);
                break;
        }
    }
    /**
     * Static, so it works through the static etAnswer of the newest instance. It sets an "@ name"
     * hint, stores the target id that send posts as bcustomerid, focuses the input and toggles the
     * soft keyboard.
     */
    public static void sentMessage(int bCustomerID,String bNickName){
        etAnswer.setEnabled(true);
        etAnswer.requestFocus();
        etAnswer.setHint("@ "+ bNickName);
        TopicDetailActivity.bCustomeriD =bCustomerID;
        // 获取软键盘窗口对象
        InputMethodManager obj = (InputMethodManager) etAnswer.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        //打开软键盘
        obj.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

}
