/*
 * Lets the student view and change their birthday. initWidget fills the edit box with the birthday
 * stored on the app's user object. Tapping the box opens a date picker that writes into it, and
 * the save button posts the trimmed text to the birthday endpoint. A successful server reply
 * copies the new value onto the user object and closes the screen. Otherwise the server's info
 * message, or a network error toast, is shown, and the wait dialog opened in onPreStart is
 * dismissed in both result callbacks.
 */
package com.fenvitra.jingzhieducation.Student.My;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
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
import com.fenvitra.jingzhieducation.Student.util.DateTimePickDialogUtil;
import com.fenvitra.jingzhieducation.util.HttpTools;

import java.util.HashMap;
import java.util.Map;

import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.ui.ViewInject;

/**
 * 学生-我-我的生日
 * 类名：StudentMyBirthdayFragment
 */
public class StudentMyBirthdayFragment extends BaseBackfragment {

    /**生日日期*/
    private EditText edtDate;
    /**标题*/
    private TextView title;
    /**保存*/
    private Button saveBtn;
    /**年*/
    private int showYear;
    private InputMethodManager inputMM;

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View contentView = inflater.inflate(R.layout.fragment_student_my_birthday, container, false);
        return contentView;
    }

    @Override
    protected void initWidget(View parentView) {
        super.initWidget(parentView);
        inputMM = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
        edtDate = (EditText) parentView.findViewById(R.id.student_mybirthday_edittext_date);
        // The box starts with the birthday already held for the user, so saving without picking a
        // date re-sends the current value.
        edtDate.setText(APP.context.getUser_2().getShengri());
        edtDate.setOnClickListener(this);
        parentView.findViewById(R.id.titleLeft).setOnClickListener(this);
        title = (TextView) parentView.findViewById(R.id.tvTitle);
        title.setText(R.string.my_birthday);
        parentView.findViewById(R.id.student_mybirthday_button_save).setOnClickListener(this);
    }

    @Override
    protected void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.titleLeft:
                getActivity().onBackPressed();
                break;
            case R.id.student_mybirthday_edittext_date:
                // The picker writes the chosen date straight into edtDate, which is the same text
                // sendBirthday later reads.
                DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(getActivity(), "", 0x00, true);
                dateTimePicKDialog.dateTimePicKDialog(edtDate);
                break;
            case R.id.student_mybirthday_button_save:
                // Whitespace-only input counts as empty: "  " trims to "" and shows the hint toast
                // instead of sending a request.
                if ((edtDate != null) && (!(edtDate.getText().toString().trim().equals("")))){
                    sendBirthday();
                }else {
                    ToastUtil.showToast(R.string.hint_input_birthday);
                }
                break;
            default:
                break;
        }
    }
    private void sendBirthday() {
        String url = NetConfig.Shengri;
        // Captured once as a final local, so the success callback stores exactly the value that
        // was sent, even if the box changes while the request is pending.
        final String Shengri = edtDate.getText().toString().trim();
        Map<String, Object> map = new HashMap<>();
        map.put("na",Shengri);

        // The ticket of the current user is sent with the request. onPreStart opens the wait
        // dialog, and onSuccess or onFailure closes it.
        HttpTools.jsonRequestPost(url, map,APP.context.getUser_2().getTicket(), false, new HttpCallBack() {

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                // getActivity can be null if the fragment was detached before the reply arrived;
                // the null checks then skip dismissing the dialog and navigating back.
                BaseActivity activity = (BaseActivity) getActivity();
                if (activity != null) {
                    activity.Dialog_Wait.dismiss();
                }
                Gson gson = new Gson();
                BaseJavaBean JB = gson.fromJson(t, BaseJavaBean.class);
                // Only a true BOOL flag updates the local birthday, so a rejected save leaves the
                // old value on the user object.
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
                    activity.Dialog_Wait.dismiss();
                }
                ToastUtil.showToast(R.string.hint_net_error);
            }

            @Override
            public void onPreStart() {
                super.onPreStart();
                ((BaseActivity) getActivity()).shoWaitDialog();
            }
        });
    }
}
