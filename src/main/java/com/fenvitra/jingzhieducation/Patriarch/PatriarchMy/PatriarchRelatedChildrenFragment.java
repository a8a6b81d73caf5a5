/*
 * Collects a phone number and a verification code and posts them, with the user's ticket, to
 * NetConfig.JiazhangGuanlianHaizi. Fayanzhengma asks NetConfig.Fayanzhengma to send a code to the
 * typed phone and starts a 60-second countdown that locks the code button. The timer field is
 * shared by the request callbacks, which stop it and restore the button when sending fails, and by
 * onDestroy, which cancels it. Clicks arrive through onClick rather than widgetClick.
 */
package com.fenvitra.jingzhieducation.Patriarch.PatriarchMy;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.fenvitra.jingzhieducation.util.HttpTools;

import java.util.HashMap;
import java.util.Map;

import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.ui.ViewInject;

public class PatriarchRelatedChildrenFragment extends BaseBackfragment {
    private EditText teleEdit,QcodeEdit;
    private TextView title;
    private Button btn_getQcode,btn_commit;
    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container,
                                Bundle bundle) {
        return inflater.inflate(R.layout.fragment_patriarch_relatedchildren, null);
    }

    @Override
    protected void initWidget(View parentView) {
        super.initWidget(parentView);

        btn_getQcode = (Button) parentView
                .findViewById(R.id.patriarch_related_mytelemum_button_GetQcode);

        btn_commit = (Button) parentView
                .findViewById(R.id.patriarch_related_mychildren_commit_btn);
        btn_commit.setOnClickListener(this);

        btn_getQcode.setOnClickListener(this);
        title=(TextView)parentView.findViewById(R.id.tvTitle);
        title.setText(R.string.link_child);
        parentView.findViewById(R.id.patriarch_related_mychildren_commit_btn).setOnClickListener(this);


        teleEdit = (EditText) parentView.findViewById(R.id.patriarch_related_children_edit);
        QcodeEdit = (EditText) parentView.findViewById(R.id.patriarch_mytelemum_edit_GetQcode);
        parentView.findViewById(R.id.titleLeft).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.titleLeft:
                getActivity().onBackPressed();
                break;
            case R.id.patriarch_related_mytelemum_button_GetQcode:
                Fayanzhengma();
                break;
            case R.id.patriarch_related_mychildren_commit_btn:
                CommitData();
                break;
            default:
                break;
        }
    }

    /**
     * Sends the trimmed phone and code under "shoujihao" and "yanzhengma" without checking either
     * locally, so empty fields still produce a request.
     */
    private void CommitData() {

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("shoujihao", teleEdit.getText().toString().trim());
        map.put("yanzhengma", QcodeEdit.getText().toString().trim());
        String ticket= APP.context.getUser_2().getTicket();

        HttpTools.jsonRequestPost(NetConfig.JiazhangGuanlianHaizi, map, ticket, false, new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                Log.e("resout--",""+t);
                // The wait dialog shown in onPreStart is closed before parsing, so it goes away
                // whichever branch follows.
                Dialog_Wait.dismiss();

                Gson gson=new Gson();
                BaseJavaBean bean = gson.fromJson(t, BaseJavaBean.class);

                // On success the screen closes without a toast. On failure the bean's result text,
                // not its info text, is toasted.
                if (bean.isBOOL()) {
                    getActivity().onBackPressed();

                }  else {

                    ViewInject.toast(bean.getResult());
                }


            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                Dialog_Wait.hide();
                ToastUtil.showToast(R.string.hint_net_error);

            }

            @Override
            public void onPreStart() {
                super.onPreStart();
                shoWaitDialog();
            }
        });




    }


    /**
     * Cancelling before destroy stops later ticks and the finish callback from writing to
     * btn_getQcode once the view is gone.
     */
    @Override
    public void onDestroy() {
        timer.cancel();
        super.onDestroy();
    }

    /**
     * Counts down 60 seconds in 1-second steps. Each tick shows the whole seconds left followed by
     * a fixed suffix (for example, 42,700 ms remaining shows 42) and keeps the button unclickable
     * and gray. onFinish restores the label, clickability and blue background.
     */
    private CountDownTimer timer = new CountDownTimer(60000, 1000){

        @Override
        public void onTick(long millisUntilFinished) {
            btn_getQcode.setText(millisUntilFinished / 1000 + "秒后重发");
            btn_getQcode.setClickable(false);
            btn_getQcode.setBackgroundResource(R.drawable.corners_btn_gray_bg);

        }

        @Override
        public void onFinish() {
            btn_getQcode.setText(R.string.get_identifying_code);
            btn_getQcode.setClickable(true);
            btn_getQcode.setBackgroundResource(R.drawable.corners_btn_blue_bg);
        }
    };
    public void Fayanzhengma() {
        String phone = teleEdit.getText().toString();
        // Only an empty or whitespace-only phone is rejected; no format or length check is made
        // before the request.
        if (phone.trim().length() == 0) {
            ToastUtil.showToast( R.string.hint_invalid_phone);
        }else{
            // The countdown starts before the request is sent, so the button locks at once; the
            // callbacks below undo this if sending fails.
            timer.start();
            Map<String, String> map = new HashMap<String, String>();
            map.put("shoujihao", teleEdit.getText().toString().trim());
            map.put("yanzhengleixing", "5");
            Log.i("--NetConfig--", NetConfig.Fayanzhengma +"");
            // This overload takes no ticket, unlike the request in CommitData.
            HttpTools.jsonRequestPost(NetConfig.Fayanzhengma, map, false,
                    new HttpCallBack() {
                        @Override
                        public void onSuccess(String t) {
                            super.onSuccess(t);
                            ((BaseActivity) getActivity()).Dialog_Wait.dismiss();
                            Gson gson=new Gson();
                            BaseJavaBean bean=gson.fromJson(t,BaseJavaBean.class);
                            // A false flag ends the countdown early and restores the button by
                            // hand, because CountDownTimer.cancel() does not run onFinish. The
                            // server's info text is toasted in every success case.
                            if (!bean.isBOOL()) {
                                btn_getQcode.setText(R.string.get_identifying_code);
                                btn_getQcode.setClickable(true);
                                btn_getQcode.setBackgroundResource(R.drawable.corners_btn_blue_bg);
                                timer.cancel();
                            }
                            ViewInject.toast(bean.getInfo());

                        }

                        @Override
                        public void onFailure(int errorNo, String strMsg) {
                            super.onFailure(errorNo, strMsg);
                            ((BaseActivity) getActivity()).Dialog_Wait.dismiss();
                            // A transport failure resets the button the same way a false flag
                            // does, so the user can ask for a code again immediately.
                            btn_getQcode.setText(R.string.get_identifying_code);
                            btn_getQcode.setClickable(true);
                            btn_getQcode.setBackgroundResource(R.drawable.corners_btn_blue_bg);
                            timer.cancel();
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
}
