/*
 * Lets a teacher pick a birthday and save it to the server. initWidget points the date field, back
 * arrow and save button at widgetClick. Tapping the field opens a date picker. Save checks that
 * the field is not blank, then sendBirthday posts the value with the current user's ticket. A wait
 * dialog is shown when the request starts and hidden on either outcome. Only a server success
 * copies the value into the in-memory user and goes back.
 */
package com.fenvitra.jingzhieducation.Teacher.My;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zenbeto.edu.config.NetConfig;
import com.zenbeto.edu.util.ToastUtil;
import com.fenvitra.jingzhieducation.Base.BaseActivity;
import com.fenvitra.jingzhieducation.Config.JavaBean.BaseJavaBean;
import com.fenvitra.jingzhieducation.InitApp.APP;
import com.fenvitra.jingzhieducation.R;
import com.fenvitra.jingzhieducation.Student.util.DateTimePickDialogUtil;
import com.fenvitra.jingzhieducation.util.HttpTools;

import java.util.HashMap;
import java.util.Map;

import org.zenbeto.android.tools.ui.BackHandledFragment;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.ui.ViewInject;

/**
 *   生日设置
 */
public class TeacherMyBirthdayFragment  extends BackHandledFragment {

    private TextView title;
    /**
     * Date field; its trimmed text is the only value sent, and it is filled through the picker
     * opened when it is clicked.
     */
    private EditText edtDate;

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return inflater.inflate(R.layout.fragment_teacher_my_birthday, container, false);
    }

    @Override
    protected void initWidget(View parentView) {
        super.initWidget(parentView);
        edtDate = (EditText) parentView.findViewById(R.id.teacher_mybirthday_edittext_date);
        // The fragment itself is the listener, so clicks reach widgetClick and are routed by view
        // id.
        edtDate.setOnClickListener(this);
        parentView.findViewById(R.id.titleLeft).setOnClickListener(this);
        title = (TextView) parentView.findViewById(R.id.tvTitle) ;
        title.setText(R.string.my_birthday);
        parentView.findViewById(R.id.teacher_mybirthday_button_save).setOnClickListener(this);
    }

    @Override
    protected void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.titleLeft:
                getActivity().onBackPressed();
                break;
            case R.id.teacher_mybirthday_edittext_date:
                // edtDate is handed to the picker utility, tying the picker to this field.
                DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(getActivity(),"",0,true);
                dateTimePicKDialog.dateTimePicKDialog(edtDate);
                break;
            case R.id.teacher_mybirthday_button_save:
                // The text is trimmed before the comparison, so a field holding only spaces counts
                // as empty and shows the hint instead of sending.
                if (edtDate!=null&&!edtDate.getText().toString().trim().equals("")) {
                    sendBirthday();
                }
                else {
                    ToastUtil.showToast(R.string.hint_input_birthday);
                }
                break;
        }
    }


    /**
     * 生日提交信息相关的
     */
    public void sendBirthday() {
        String url = NetConfig.Shengri;
        // Kept final so the callbacks store the exact value that was posted, even if the field
        // changes while the request runs.
        final String Shengri = edtDate.getText().toString().trim();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("na", Shengri);
        // The request carries the ticket of the logged-in user held by APP.context, and the value
        // goes under the key "na".
        HttpTools.jsonRequestPost(url, map, APP.context.getUser_2().getTicket(), false, new HttpCallBack() {
            //请求成功
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                // getActivity() is null once the fragment is detached before the reply arrives,
                // hence the checks before hiding the dialog and going back.
                BaseActivity activity = (BaseActivity) getActivity();
                if (activity != null) {
                    activity.Dialog_Wait.hide();
                }
                Gson gson = new Gson();
                BaseJavaBean JB = gson.fromJson(t, BaseJavaBean.class);
                // Only a true BOOL flag in the reply updates the local user and closes the screen;
                // otherwise the server's info text is toasted and the screen stays open.
                if (JB.isBOOL()) {
                    APP.context.getUser_2().setShengri(Shengri);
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
                BaseActivity activity = (BaseActivity) getActivity();
                if (activity != null) {
                    activity.Dialog_Wait.hide();
                }
                Log.i("-------errorNo------", errorNo + "----" + strMsg);
                // Codes other than 500 and -1 show no toast; they are only written to the log
                // above.
                switch (errorNo) {
                    case 500://账号或者密码错误（需要去重新登录）
                        ViewInject.toast("密码或账号错误，请确认后重新登录");
                        break;
                    case -1://网络没有连接上
                        ViewInject.toast("无网络连接，请确认后重新登录");
                        break;
                }
            }

            @Override
            public void onPreStart() {
                super.onPreStart();
                ((BaseActivity)getActivity()).shoWaitDialog();
            }
        });
    }


    /**
     * Always returns false, so this fragment never consumes a back press itself.
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }
}
