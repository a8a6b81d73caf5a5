/*
 * Shows one course's web page in a WebView and lets that page drive native screens through the
 * JavaScript object "JZSoft". setkechengid must be called before the view is built, because
 * setTitleAndUrl reads kecheng and userType to pick the title and the page path. Every onResume
 * loads weburl again through loadUrl, which opens a wait dialog that onPageFinished closes. The
 * page then calls the Jzmobile overloads, which open the note or comment dialog, payment, a
 * profile card, the make-up lesson screen or a file attachment. Fields shared between these calls
 * (IsNote, type, keyid) decide what the dialog submits and which profile screen the handler opens.
 */
package com.fenvitra.jingzhieducation.course;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.zenbeto.edu.bean.basic.Zidian;
import com.zenbeto.edu.config.NetConfig;
import com.zenbeto.edu.util.ToastUtil;
import com.fenvitra.jingzhieducation.Base.BaseActivity;
import com.fenvitra.jingzhieducation.Base.BaseBackfragment;
import com.fenvitra.jingzhieducation.Config.JavaBean.BaseJavaBean;
import com.fenvitra.jingzhieducation.Config.JavaBean.student.JB_HuoquKecheng;
import com.fenvitra.jingzhieducation.InitApp.APP;
import com.fenvitra.jingzhieducation.InitApp.Login.LoginActivity;
import com.fenvitra.jingzhieducation.Pay.JB_PayParameter;
import com.fenvitra.jingzhieducation.Pay.PayFargment;
import com.fenvitra.jingzhieducation.R;
import com.fenvitra.jingzhieducation.Student.homepage.ReplenishLessonsFragment;
import com.fenvitra.jingzhieducation.Widget.AffirmDialog;
import com.fenvitra.jingzhieducation.Widget.ViewClick;
import com.fenvitra.jingzhieducation.buke.BukeFragment;
import com.fenvitra.jingzhieducation.datacard.TeacherInfoFragment;
import com.fenvitra.jingzhieducation.datacard.UserInfoCardFragment;
import com.fenvitra.jingzhieducation.setSystem.SystemTool;
import com.fenvitra.jingzhieducation.util.FileTools;
import com.fenvitra.jingzhieducation.util.HttpTools;
import com.fenvitra.jingzhieducation.util.UMShareTools;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.ui.ViewInject;
import org.kymjs.kjframe.utils.KJLoger;
import org.kymjs.kjframe.utils.StringUtils;

public class CourseDetailsFragment extends BaseBackfragment {

    private WebView webview;

    /**
     * Set only by setTitleAndUrl; it stays null when userType is not 2, 3 or 4, and then
     * isSameOrigin returns false for every link.
     */
    private String weburl;
    private JB_HuoquKecheng kecheng;
    private EditText dialog_edt_note;
    /**
     * Set by the one-argument Jzmobile before ShowNoteDialog runs: true makes the save button post
     * a note, false relabels the dialog and posts a course comment.
     */
    private boolean IsNote = false;
    /**
     * Written with keyid by the two-argument Jzmobile just before it posts to the handler; the
     * handler reads both in its default branch, where 3 opens the teacher profile.
     */
    private int type;
    private String keyid;
    private AffirmDialog dialog;
    /**
     * Reused for every voice result: cleared, refilled from the edit text, then extended with the
     * recognized text.
     */
    private StringBuffer note = new StringBuffer("");
    private int userType;//2,学生课程详情 3,老师的课程详情 4,家长我的学习详情

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentview = inflater.inflate(R.layout.fragment_student_studydetails_web, null);
        return contentview;
    }

    /**
     * Must run before initWidget, since setTitleAndUrl, the share button and the note requests all
     * dereference kecheng without a null check.
     */
    public void setkechengid(JB_HuoquKecheng kecheng, int userType) {
        this.kecheng = kecheng;
        this.userType = userType;
    }

    /**
     * Sets the title to the course title, then builds weburl from the course key ID and a page
     * path that depends on userType. For teachers (3) the title is replaced by a fixed string. For
     * parents (4) the user's own course ID is appended as parameter "p".
     */
    private void setTitleAndUrl(View parentView) {
        TextView titleName = (TextView) parentView.findViewById(R.id.tvTitle);
        ImageView title_right = (ImageView) parentView.findViewById(R.id.Title_right_Iv);
        title_right.setVisibility(View.VISIBLE);
        title_right.setImageResource(R.drawable.picture_patriarch_share);
        title_right.setOnClickListener(this);
        parentView.findViewById(R.id.titleLeft).setOnClickListener(this);
        titleName.setText(kecheng.getTitle());
        // Any other userType leaves weburl as it was, so the page load and share both use that
        // value.
        switch (userType) {
            case 2:
                //学生：中文或国际
                if (SystemTool.isChinese()) {
                    weburl = NetConfig.getH5URL(kecheng.getKeyID(), "Student/CourseDetail");
                } else {
                    weburl = NetConfig.getH5URL(kecheng.getKeyID(), "InternationalCourse/CourseDetail");
                }
                break;
            case 3:
                //老师
                titleName.setText(R.string.course_details);
                weburl = NetConfig.getH5URL(kecheng.getKeyID(), "Teacher/CourseDetail");
                break;
            case 4:
                //家长
                weburl = NetConfig.getH5URL(kecheng.getKeyID(), "Family/CourseDetail") + "&p=" + kecheng.getMyCourseID();
                break;
            default:
                break;
        }
    }

    @Override
    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    protected void initWidget(View parentView) {
        super.initWidget(parentView);
        setTitleAndUrl(parentView);

        webview = (WebView) parentView.findViewById(R.id.StudentStudyDetailsFragment_Web_WebView);
        //可执行web页内的js
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setPluginState(WebSettings.PluginState.ON);
        webview.setWebChromeClient(new WebChromeClient());
        webview.addJavascriptInterface(this, "JZSoft");
        webview.setWebViewClient(new WebViewClient() {

            // Closes the wait dialog that loadUrl opened for this load.
            @Override
            public void onPageFinished(WebView view, String url) {
                dismissDialog();
            }

            // Links on the weburl host, scheme and port stay in this WebView. Any other link goes
            // to an external app through ACTION_VIEW, and if no app handles it, it is only logged.
            // Returning true means the WebView never follows a link on its own.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (isSameOrigin(url)) {
                    view.loadUrl(url);
                } else {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        KJLoger.debug("no activity for " + url);
                    }
                }
                return true;
            }
        });
    }

    @Override
    protected void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.titleLeft:
                getActivity().onBackPressed();
                break;
            // Shares weburl together with the course title, text and image path, so what is shared
            // depends on the userType chosen in setTitleAndUrl.
            case R.id.Title_right_Iv:
                UMShareTools.JB_UMShare umShare = new UMShareTools.JB_UMShare();
                umShare.setUrl(weburl);
                umShare.setTitle(kecheng.getTitle());
                umShare.setContent(kecheng.getContent());
                umShare.setImgpath(kecheng.getSImgPath());
                UMShareTools.shareStudyVideoMessage(getActivity(), umShare);
                break;

            default:
                break;
        }
    }

    /**
     * Builds the note/comment dialog from its layout. In comment mode (IsNote false) the title,
     * button label and hint are replaced; note mode keeps the layout's own texts. dialog_edt_note
     * and dialog are kept in fields because the voice listener and both submit methods use them
     * after this method returns.
     */
    public void ShowNoteDialog() {
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.item_dialog_notes, null);
        dialog_edt_note = (EditText) dialogView.findViewById(R.id.item_student_dialog_nots_edt_note);
        if (!IsNote) {
            ((TextView) dialogView.findViewById(R.id.item_student_dialog_nots_tv_titleName)).setText(R.string.liuyan);
            TextView dialog_btnName = (TextView) dialogView.findViewById(R.id.item_student_dialog_nots_save);
            dialog_btnName.setText(getString(R.string.confirm));
            dialog_edt_note.setHint(R.string.hint_input_liuyan_content);
        }
        dialog = new AffirmDialog(dialogView, 0.8f, 0.4f, (BaseActivity) getActivity());
        dialog.setListener(new ViewClick() {

            @Override
            public void setclick(View view) {
                view.findViewById(R.id.item_student_dialog_nots_linearlayout_yuyin).setOnClickListener(
                        new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                ((BaseActivity) getActivity()).ShowXunFeidialog(new RecognizerDialogListener() {
                                    @Override
                                    public void onResult(RecognizerResult arg0, boolean arg1) {
                                        // Each recognition result is added to the end of what is
                                        // already typed: text "abc" plus result "de" gives
                                        // "abcde", and the cursor moves to position 5.
                                        note.setLength(0);
                                        note.append(dialog_edt_note.getText().toString());
                                        note.append(((BaseActivity) getActivity()).printResult(arg0));
                                        dialog_edt_note.setText(note);
                                        dialog_edt_note.setSelection(note.length());
                                    }

                                    @Override
                                    public void onError(SpeechError arg0) {
                                        ViewInject.toast(arg0.getMessage());
                                    }
                                });
                            }
                        });
                view.findViewById(R.id.item_student_dialog_nots_save).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Only a completely empty field is refused here; the text is trimmed only
                        // when it is put into the request.
                        if (dialog_edt_note.getText().toString().equals("")) {
                            ToastUtil.showToast(R.string.hint_input_not_null);
                        } else if (IsNote) {
                            commitNoteData();
                        } else {
                            commitKeChengLiuYan();
                        }
                    }
                });
            }
        });
        dialog.show(((BaseActivity) getActivity()).getFragmentManager(), "Reservation");
    }

    /**
     * 发送获取的Note数据
     */
    public void commitNoteData() {
        // Posts the course ID, grade ID, subject ID and trimmed text with the user's ticket. If
        // the reply's BOOL is true, the dialog closes and a success toast shows; otherwise the
        // server's info text is shown. The wait dialog closes on every path.
        shoWaitDialog();
        String url = NetConfig.JiBiji;
        Map<String, Object> map = new HashMap<>();
        map.put("kechengid", kecheng.getID());
        map.put("nianji", kecheng.getGradeID());
        map.put("kemu", kecheng.getSubjectID());
        map.put("neirong", dialog_edt_note.getText().toString().trim());
        String ticket = APP.context.getUser_2().getTicket();
        HttpTools.jsonRequestPost(url, map, ticket, false, new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                Gson gson = new Gson();
                BaseJavaBean javaBean = gson.fromJson(t, BaseJavaBean.class);
                if (javaBean.isBOOL()) {
                    dialog.dismiss();
                    ToastUtil.showToast(R.string.save_success);
                } else {
                    ViewInject.toast(javaBean.getInfo());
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

    /**
     * 提交课程评论数据
     */
    public void commitKeChengLiuYan() {
        // Posts the course ID and trimmed comment with the user's ticket. On success it closes the
        // dialog and reloads weburl, which reopens the wait dialog until the page finishes
        // loading.
        shoWaitDialog();
        String url = NetConfig.PinglunKecheng;
        Map<String, Object> map = new HashMap<>();
        map.put("kechengid", kecheng.getID());
        map.put("neirong", dialog_edt_note.getText().toString().trim());
        String ticket = APP.context.getUser_2().getTicket();
        HttpTools.jsonRequestPost(url, map, ticket, false, new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                Dialog_Wait.dismiss();
                Gson gson = new Gson();
                BaseJavaBean javaBean = gson.fromJson(t, BaseJavaBean.class);
                if (javaBean.isBOOL()) {
                    dialog.dismiss();
                    loadUrl(weburl);
                } else {
                    ViewInject.toast(javaBean.getInfo());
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
     * Dispatches on a command word from the page; unknown words do nothing. "buke" goes through
     * the handler (what 2) so the fragment switch runs on the handler's looper. "jibiji" and
     * "liuyan" set IsNote first because ShowNoteDialog and the save button read it. "pageback"
     * runs onBackPressed on the UI thread.
     */
    @JavascriptInterface
    public void Jzmobile(String str) {
        KJLoger.debug("-----str-" + str);
        if (str.equals("buke")) {
            Message message = new Message();
            message.what = 2;
            handler.sendMessage(message);
        } else if (str.equals("jibiji")) {
            IsNote = true;
            ShowNoteDialog();
        } else if (str.equals("liuyan")) {
            IsNote = false;
            ShowNoteDialog();
        } else if (str.equals("pageback")) {
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    getActivity().onBackPressed();
                }
            });
        } else if (str.equals("login")) {
            LoginActivity.startLogin(getActivity());
        }
    }

    /**
     * "zhifu" opens payment with the course amount, the page-supplied id in str2, a fixed ot of
     * "1" and the user's ticket. Any other str1 is treated as a customer ID and str2 as a profile
     * type. Both are stored before the empty message (what 0) reaches the handler's default
     * branch.
     */
    @JavascriptInterface
    public void Jzmobile(String str1, String str2) {
        KJLoger.debug("-----str1" + str1 + "-----str2" + str2);
        if ("zhifu".equals(str1)) {
            JB_PayParameter payParameter = new JB_PayParameter();
            payParameter.setAmount(kecheng.getAmount() + "");
            payParameter.setId(str2);
            payParameter.setOt("1");
            payParameter.setName(kecheng.getTitle());
            payParameter.setTicket(APP.context.getUser_2().getTicket());
            PayFargment fargment = new PayFargment();
            fargment.setJB_PayParameter(payParameter);
            changefragment(fargment);
        } else {
            type = StringUtils.toInt(str2);
            Message message = new Message();
            keyid = str1;
            handler.sendMessage(message);
        }
    }

    /**
     * Handles only "fujian" attachments. A name with an image extension from fileformat opens url
     * in a popup. Any other file is stored locally and opened, or downloaded first.
     */
    @JavascriptInterface
    public void Jzmobile(String str1, final String url, String filename, final String key) {
        KJLoger.debug("-----str1:" + str1 + "-----url:" + url + "-----filename:" + filename + "-----key:" + key);
        final String[] fileformat = {"jpg", "jpeg", "gif", "png", "bmp"};
        if ("fujian".equals(str1)) {
            if (FileTools.judgefileFormat(filename, fileformat)) {
                KJLoger.debug("-----filename:-----" + filename);
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        showpopupwindow(url);
                    }
                });
            } else {
                String type = filename.substring(filename.indexOf(".") + 1, filename.length());
                // The key is put directly in front of the file name: key "k1" and file "a.pdf"
                // give SD_FilePath + "/k1a.pdf".
                final String path = NetConfig.SD_FilePath + "/" + key + filename;
                KJLoger.debug("------" + path);
                // A key or file name that contains ".." can resolve outside SD_FilePath; such
                // paths are dropped before any download or open.
                if (!isInsideFolder(NetConfig.SD_FilePath, path)) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        openfile(path, url);
                    }
                });
            }
        }
    }

    private boolean isSameOrigin(String url) {
        if (weburl == null || url == null) {
            return false;
        }
        Uri base = Uri.parse(weburl);
        Uri target = Uri.parse(url);
        return base.getHost() != null && base.getHost().equalsIgnoreCase(target.getHost())
                && String.valueOf(base.getScheme()).equalsIgnoreCase(target.getScheme())
                && base.getPort() == target.getPort();
    }

    private static boolean isInsideFolder(String base, String path) {
        try {
            String basePath = new File(base).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            // Ending the prefix with a separator stops a sibling folder from matching: base
            // "/a/files" gives prefix "/a/files/", which "/a/files2/x" does not start with.
            String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
            return target.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * If the file is already present, it is opened with the intent from FileTools.openFile, or a
     * toast shows when no app can open it. Otherwise it is downloaded to path and this method runs
     * again to open it. A failed download only closes the wait dialog and logs.
     */
    public void openfile(final String path, final String url) {
        File file = new File(path);
        if (file.exists()) {
            Intent intent = FileTools.openFile(path);
            if (intent != null) {
                getActivity().startActivity(intent);
            } else {
                ToastUtil.showToast("手机内没有支持打开该文件的应用");
            }
        } else {
            shoWaitDialog();
            FileTools.downloadFile(path, url, new HttpCallBack() {
                @Override
                public void onSuccess(byte[] t) {
                    super.onSuccess(t);
                    dismissDialog();
                    openfile(path, url);
                }

                @Override
                public void onFailure(int errorNo, String strMsg) {
                    super.onFailure(errorNo, strMsg);
                    dismissDialog();
                    KJLoger.debug("----errorNo:" + errorNo + "-----strMsg" + strMsg);
                }

                @Override
                public void onLoading(long count, long current) {
                    super.onLoading(count, current);
                    KJLoger.debug("----count:" + count + "-----current" + current);
                }
            });
        }
    }

    /**
     * Created with the no-argument Handler constructor, so messages run on the looper of the
     * thread that builds the fragment. what 2 opens BukeFragment preset with the course teacher's
     * customer ID, grade and subject. Any other value opens a profile from type and keyid.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {

                Dialog_Wait.dismiss();
            } else if (msg.what == 2) {
                ReplenishLessonsFragment reFragment = new ReplenishLessonsFragment();
                BukeFragment fragment = new BukeFragment();
                // Type codes 2 (grade) and 7 (subject) are the same pair CourseFragment passes to
                // FilterBarFragment.newInstance.
                Zidian grade = new Zidian();
                grade.setType(2);
                grade.setValue(StringUtils.toInt(kecheng.getGradeID()));//年级
                Zidian course = new Zidian();
                course.setType(7);
                course.setValue(StringUtils.toInt(kecheng.getSubjectID()));//科目
                fragment.setDefaultParams(StringUtils.toInt(kecheng.getTeacherCustomerID()), grade, course);
                changefragment(fragment);
            } else {
                if (type == 3) {
                    TeacherInfoFragment friendInfoFragment = new TeacherInfoFragment();
                    friendInfoFragment.setcustomerid(keyid);
                    changefragment(friendInfoFragment);
                } else {
                    UserInfoCardFragment userInfoCardFragment = new UserInfoCardFragment();
                    userInfoCardFragment.setcustomerid(keyid, type);
                    changefragment(userInfoCardFragment);
                }
            }
        }
    };

    /**
     * Does nothing before initWidget has found the WebView. Otherwise it starts the load and opens
     * the wait dialog that onPageFinished closes.
     */
    @Override
    public void loadUrl(String str) {
        KJLoger.debug("----url--" + str);
        if (webview != null) {
            webview.loadUrl(str);
            shoWaitDialog();
        }
    }

    /**
     * The page is fetched again on every resume, so coming back from payment, a profile or the
     * make-up lesson screen shows current content.
     */
    @Override
    public void onResume() {
        super.onResume();
        webview.onResume();
        loadUrl(weburl);
    }

    @Override
    public void onPause() {
        super.onPause();
        webview.onPause();
    }

}
