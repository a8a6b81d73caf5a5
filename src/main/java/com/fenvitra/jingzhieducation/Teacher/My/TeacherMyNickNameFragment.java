/*
 * Edits and submits the teacher's nickname. initWidget points the back arrow and save button at
 * widgetClick. Save checks that the trimmed text is not blank, then sendNickName posts it with the
 * user's ticket. A wait dialog shows at request start and is hidden on either outcome. A success
 * toasts the server message, copies the name into the in-memory user and goes back; any failure
 * shows one network-error hint.
 */
package com.fenvitra.jingzhieducation.Teacher.My;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zenbeto.edu.config.NetConfig;
import com.zenbeto.edu.util.ToastUtil;
import com.fenvitra.jingzhieducation.Base.BaseActivity;
import com.fenvitra.jingzhieducation.Base.BaseBackfragment;
import com.fenvitra.jingzhieducation.Config.JavaBean.BaseJavaBean;
import com.fenvitra.jingzhieducation.InitApp.APP;
import com.fenvitra.jingzhieducation.R;
import com.fenvitra.jingzhieducation.util.HttpTools;

import java.util.HashMap;
import java.util.Map;

import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.ui.ViewInject;

/**
 *  昵称设置
 */
public class TeacherMyNickNameFragment extends BaseBackfragment {

    /**
     * Field whose trimmed text is what gets posted.
     */
    private EditText editNickName;

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return inflater.inflate(R.layout.fragment_teacher_my_nickname, container, false);
    }

    @Override
    protected void initWidget(View parentView) {
        super.initWidget(parentView);
        parentView.findViewById(R.id.titleLeft).setOnClickListener(this);
        ((TextView) parentView.findViewById(R.id.tvTitle)).setText(R.string.change_nickname);
        editNickName = (EditText) parentView.findViewById(R.id.teacher_myinfo_nickname_edit) ;
        parentView.findViewById(R.id.teacher_myinfo_nickname_save_btn).setOnClickListener(this);
    }

    @Override
    protected void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.titleLeft:
                getActivity().onBackPressed();
                break;
            case R.id.teacher_myinfo_nickname_save_btn:    // 确认修改昵称
                // The text is trimmed first, so a field of spaces counts as empty and only the
                // hint is shown.
                if (editNickName!=null&&!editNickName.getText().toString().trim().equals("")) {
                    sendNickName();
                }
                else {
                    ToastUtil.showToast(R.string.hint_input_nickname);
                }
                break;
        }
    }

    /**
     * 昵称提交信息相关的
     */
    public void sendNickName() {
        String url = NetConfig.Nicheng;
        // Kept final so the success callback stores the same value that was sent.
        final String NickName = editNickName.getText().toString().trim();
        Map<String, Object> map = new HashMap<String, Object>();
        // Sent under "na", the same key the birthday screen uses; only the endpoint URL differs.
        map.put("na", NickName);
        HttpTools.jsonRequestPost(url, map, APP.context.getUser_2().getTicket(), false, new HttpCallBack() {
            //请求成功
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                // getActivity() can be null if the fragment was detached before the reply, hence
                // the guards.
                BaseActivity activity = (BaseActivity) getActivity();
                if (activity != null) {
                    activity.Dialog_Wait.hide();
                }
                Gson gson = new Gson();
                BaseJavaBean JB = gson.fromJson(t, BaseJavaBean.class);
                // The server's info is toasted in both branches, but only a true BOOL writes the
                // nickname into the user object that other screens read from APP.context.
                if (JB.isBOOL()) {
                    ViewInject.toast(JB.getInfo());
                    APP.context.getUser_2().setNicheng(NickName);
                    if (activity != null) {
                        activity.onBackPressed();
                    }
                }else{
                    ViewInject.toast(JB.getInfo());
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                if (getActivity() != null) {
                    ((BaseActivity)getActivity()).Dialog_Wait.hide();
                }
                // Every failure code gets the same hint, with no split by error number.
                ToastUtil.showToast(R.string.hint_net_error);
            }

            @Override
            public void onPreStart() {
                super.onPreStart();
                ((BaseActivity)getActivity()).shoWaitDialog();
            }
        });
    }

    /**
     * Always returns false, so back presses are not consumed here.
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }
}
