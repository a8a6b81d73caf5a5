/*
 * Lets the student change their password. The button handler checks three fields in order,
 * stopping at the first failure: old password of at least 6 characters, new password of at least
 * 6, and the confirmation equal to the new one. Datacommit then sends both passwords through
 * MD5.MD5_32Big with the session ticket. On a success reply the page reuses the host activity's
 * Intent to move to LoginActivity; on a rejected or failed request it only shows a toast.
 */
package com.fenvitra.jingzhieducation.Student.My;

import android.content.Intent;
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
import com.fenvitra.jingzhieducation.InitApp.Login.LoginActivity;
import com.fenvitra.jingzhieducation.R;
import com.fenvitra.jingzhieducation.util.HttpTools;
import com.fenvitra.jingzhieducation.util.MD5;

import java.util.HashMap;
import java.util.Map;

import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.ui.ViewInject;

/**
 * 描述：学生修改密码
 */
public class StudentMyPasswordFragment extends BaseBackfragment {
    /**
     * 旧密码
     */
    private EditText edt_OldPassword;
    /**
     * 新密码1
     */
    private EditText edt_NewPassword_1;
    /**
     * 新密码2
     */
    private EditText edt_NewPassword_2;
    /**
     * Title text view, set to the change-password string in initWidget.
     */
    private TextView title;

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // Inflates with the container and attachToRoot false, so the fragment framework attaches
        // the view itself.
        return inflater.inflate(R.layout.fragment_student_my_password, container, false);
    }

    @Override
    protected void initWidget(View parentView) {
        super.initWidget(parentView);
        parentView.findViewById(R.id.titleLeft).setOnClickListener(this);
        title= (TextView) parentView.findViewById(R.id.tvTitle);
        title.setText(R.string.change_password);
        edt_OldPassword = (EditText) parentView.findViewById(R.id.StudentMyPasswordFragment_edt_OldPassword);
        edt_NewPassword_1 = (EditText) parentView.findViewById(R.id.StudentMyPasswordFragment_edt_NewPassword_1);
        edt_NewPassword_2 = (EditText) parentView.findViewById(R.id.StudentMyPasswordFragment_edt_NewPassword_2);
        parentView.findViewById(R.id.StudentMyPasswordFragment_btn_Commite).setOnClickListener(this);
    }

    @Override
    protected void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.titleLeft:
                getActivity().onBackPressed();
                break;
            case R.id.StudentMyPasswordFragment_btn_Commite:
                String oldPwd = edt_OldPassword.getText().toString();
                // The length counts the raw text, spaces included, while Datacommit trims before
                // hashing.
                if(oldPwd.length()<6){
                    ToastUtil.showToast(R.string.hint_invalid_old_password);
                    break;
                }
                String newPwd = edt_NewPassword_1.getText().toString();
                // Same 6-character minimum for the new password; a break ends the case so no
                // request is sent.
                if(newPwd.length()<6){
                    ToastUtil.showToast(R.string.hint_invalid_password);
                    break;
                }
                // The comparison is exact and untrimmed: "abcdef" and "abcdef " do not match.
                if (!newPwd.equals(edt_NewPassword_2.getText().toString())) {
                    ToastUtil.showToast(R.string.hint_password_not_match);
                    break;
                }
                // Reached only after all three checks pass.
                Datacommit();
                break;
        }
    }

    public void Datacommit() {
        String url = NetConfig.XiugaiMima;
        Map<String, Object> map = new HashMap<>();
        // The server gets only hashed values under "yuanmima" and "xinmima", never the plain text.
        map.put("yuanmima", MD5.MD5_32Big(edt_OldPassword.getText().toString().trim()));
        map.put("xinmima", MD5.MD5_32Big(edt_NewPassword_1.getText().toString().trim()));
        // Authorised with the current ticket; onPreStart shows the wait dialog before the request
        // goes out.
        HttpTools.jsonRequestPost(url, map, APP.context.getUser_2().getTicket(), false, new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                // Guards against a detached fragment before the host's wait dialog is touched.
                if (getActivity() != null)
                    ((BaseActivity) getActivity()).Dialog_Wait.hide();
                Gson gson = new Gson();
                BaseJavaBean JB = gson.fromJson(t, BaseJavaBean.class);

                // Only a success reply moves on to the login screen; otherwise the server's info
                // text is the only feedback.
                if (JB.isBOOL()) {
                    ViewInject.toast(JB.getInfo());
                    if (getActivity() != null) {
                        // Reuses the host's own Intent, adds userIdentity "2" and retargets it to
                        // LoginActivity before handing it to skipActivity with the host's aty
                        // field.
                        Intent intent = getActivity().getIntent();
                        intent.putExtra("userIdentity", "2");
                        intent.setClass(getActivity(), LoginActivity.class);
                        ((BaseActivity) getActivity()).skipActivity(((BaseActivity) getActivity()).aty, intent);
                    }

                } else {
                    ViewInject.toast(JB.getInfo());
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                // Network failure dismisses the dialog if the fragment is still attached and shows
                // a generic error toast.
                if (getActivity() != null)
                    ((BaseActivity) getActivity()).Dialog_Wait.dismiss();
                ToastUtil.showToast(R.string.hint_net_error);
            }

            @Override
            public void onPreStart() {
                // Casts the host without a null check, so the host must be a BaseActivity that is
                // still attached when the request starts.
                super.onPreStart();
                ((BaseActivity) getActivity()).shoWaitDialog();

            }
        });
    }
}
