/*
 * Submits a refund as soon as the fragment is created: onCreate sends the cfid from the
 * constructor as a GET parameter, and onSuccess parses the reply. On success it shows a
 * confirmation toast and hands null to the listener registered in the constructor via
 * notifyGetResult. On failure it only shows the server's message, and the listener is not called.
 */
package com.zenbeto.edu.live;

import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenbeto.edu.base.BaseDialogFragment;
import com.zenbeto.edu.base.HttpBackgroudFragment;
import com.zenbeto.edu.config.NetConfig;
import com.zenbeto.edu.util.HttpTool;
import com.zenbeto.edu.util.ToastUtil;
import com.fenvitra.jingzhieducation.Config.JavaBean.JB_BaseResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * 退款提交
 */
public class RefundFragment extends HttpBackgroudFragment<Void> {

    private int cfid;

    public RefundFragment(int cfid, BaseDialogFragment.OnDialogResultListener<Void> listener) {
        this.cfid = cfid;
        setOnDialogResultListener(listener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Map<String, Object> map = new HashMap<>();
        map.put("cfid", cfid);
        HttpTool.get(NetConfig.UserRefund, map, this);
    }

    @Override
    public void onSuccess(String result) {
        // Only the success flag and the message are read from the parsed response.
        JB_BaseResponse<String> response = new Gson().fromJson(result,
                new TypeToken<JB_BaseResponse<String>>() {
                }.getType());
        if (response.isBOOL()) {
            ToastUtil.showToast("已成功退款");
            notifyGetResult(null);
        } else {
            ToastUtil.showToast(response.getInfo());
        }
    }
}
