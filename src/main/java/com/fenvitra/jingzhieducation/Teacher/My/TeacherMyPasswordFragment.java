/*
 * Changes the teacher's password. The save button runs setPsdData, which checks the three fields
 * in order and calls modifyPsd only when all pass. modifyPsd posts the old and new passwords after
 * passing each through MD5.MD5_32Big, with the user's ticket. A wait dialog shows at start and
 * hides on either outcome. A success toasts the server info and goes back; a failure toasts a
 * network-error hint. Nothing is stored locally.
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
import com.fenvitra.jingzhieducation.util.MD5;

import java.util.HashMap;
import java.util.Map;

import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.ui.ViewInject;

/**
 *  密码修改设置
 */
public class TeacherMyPasswordFragment extends BaseBackfragment {

    private TextView title;
    private EditText oldPsdEdit;
    private EditText newPsdEdit;
    /**
     * Confirmation field, compared with the new password.
     */
    private EditText reNewPsdEdit;

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return inflater.inflate(R.layout.fragment_teacher_my_password, container, false);
    }

    @Override
    protected void initWidget(View parentView) {
        super.initWidget(parentView);
        parentView.findViewById(R.id.titleLeft).setOnClickListener(this);
        title = (TextView) parentView.findViewById(R.id.tvTitle) ;
        title.setText(R.string.change_password);
        oldPsdEdit = (EditText) parentView.findViewById(R.id.teacher_myinfo_oldpsd_edit) ;
        newPsdEdit = (EditText) parentView.findViewById(R.id.teacher_myinfo_newpsd_edit) ;
        reNewPsdEdit = (EditText) parentView.findViewById(R.id.teacher_myinfo_renewpsd_edit) ;
        parentView.findViewById(R.id.teacher_myinfo_save_btn).setOnClickListener(this);
    }

    @Override
    protected void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.titleLeft:
                getActivity().onBackPressed();
                break;
            case R.id.teacher_myinfo_save_btn:    // 确认修改密码
                setPsdData();
                break;
        }
    }

    /**
     * Checks stop at the first failure, so each tap gives at most one toast. The old and new
     * fields are tested for emptiness without trimming, so "  " passes those checks. The
     * confirmation check trims both sides, so a new password "abc " and a confirmation "abc" count
     * as matching.
     */
    public void setPsdData() {
        // 如果旧密码为空
        if (oldPsdEdit.getText().toString()==null||oldPsdEdit.getText().toString().equals(""))
            ToastUtil.showToast(R.string.hint_input_old_password);
        // 如果新密码为空
        else if (newPsdEdit.getText().toString()==null||newPsdEdit.getText().toString().equals(""))
            ViewInject.toast("请输入新密码");
        // 如果两次密码不一致
        else if (reNewPsdEdit.getText().toString()==null||reNewPsdEdit.getText().toString().trim().equals("")||
                !newPsdEdit.getText().toString().trim().equals(reNewPsdEdit.getText().toString().trim())) {
            // One hint covers both a blank confirmation and a mismatch.
            ToastUtil.showToast(R.string.hint_password_not_match);
        }
        else {
            modifyPsd();
        }
    }

    //修改密码
    public void modifyPsd() {
        String url = NetConfig.XiugaiMima ;
        // The trimmed values are what get hashed, so leading and trailing spaces are not part of
        // the sent passwords.
        final String NewPsd = newPsdEdit.getText().toString().trim() ;
        final String OldPsd = oldPsdEdit.getText().toString().trim();
        Map<String, Object> map = new HashMap<String, Object>();
        // The old password goes under "yuanmima" and the new one under "xinmima", both as
        // MD5.MD5_32Big output.
        map.put("yuanmima", MD5.MD5_32Big(OldPsd));
        map.put("xinmima",MD5.MD5_32Big(NewPsd));

        HttpTools.jsonRequestPost(url, map,APP.context.getUser_2().getTicket(),false,new HttpCallBack() {
            //请求成功
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                if (getActivity() != null)
                    ((BaseActivity)getActivity()).Dialog_Wait.hide();
                Gson gson = new Gson();
                BaseJavaBean JB = gson.fromJson(t,BaseJavaBean.class);

                // On success only a toast and a back step follow; the local user object is not
                // touched.
                if(JB.isBOOL()){
                    ViewInject.toast(JB.getInfo());
                    if (getActivity() != null)
                        getActivity().onBackPressed();
                }else{
                    ViewInject.toast(JB.getInfo());
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                if (getActivity() != null)
                    ((BaseActivity)getActivity()).Dialog_Wait.hide();
                // Every failure code shows the same network-error hint.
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
     * Always returns false, leaving back handling outside this fragment.
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }
}
