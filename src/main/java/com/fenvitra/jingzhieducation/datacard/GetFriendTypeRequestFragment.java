/*
 * Fetches the friend group list from the server as soon as the fragment is created. The parsed
 * list goes to the listener set through getinctance. The last successful list is kept, so a later
 * error still delivers it before the error is passed on.
 */
package com.fenvitra.jingzhieducation.datacard;

import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenbeto.edu.base.BaseDialogFragment;
import com.zenbeto.edu.base.HttpBackgroudFragment;
import com.zenbeto.edu.config.NetConfig;
import com.zenbeto.edu.util.HttpTool;
import com.fenvitra.jingzhieducation.Config.JavaBean.student.zoom.JB_ZoomGroup;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.kymjs.kjframe.utils.KJLoger;

public class GetFriendTypeRequestFragment extends
        HttpBackgroudFragment<List<JB_ZoomGroup>> {
    /**
     * Last list parsed in onSuccess. It stays null until the first success, and in that case
     * onError delivers nothing.
     */
    private List<JB_ZoomGroup> Grouplist;

    public static GetFriendTypeRequestFragment getinctance(
            BaseDialogFragment.OnDialogResultListener<List<JB_ZoomGroup>> resultListener) {
        GetFriendTypeRequestFragment request_GetAllCityFragment = new GetFriendTypeRequestFragment();
        request_GetAllCityFragment.setOnDialogResultListener(resultListener);
        return request_GetAllCityFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = NetConfig.HuoquHaoyouLeibie;
        // The request carries no parameters, so the map is sent empty.
        Map<String, Object> params = new HashMap<String, Object>();

        HttpTool.get(url, params, this);
    }

    @Override
    public void onSuccess(String result) {
        super.onSuccess(result);
        KJLoger.debug("-----GetFriendTypeRequestFragment-onSuccess-" + result);
        // The reply must be a bare JSON array of groups, not one wrapped in a result object.
        List<JB_ZoomGroup> baseresult = new Gson().fromJson(result,
                new TypeToken<List<JB_ZoomGroup>>() {
                }.getType());
        Grouplist = baseresult;
        notifyGetResult(baseresult);

    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        KJLoger.debug("-----GetFriendTypeRequestFragment-onError-"
                + ex.toString());
        if (Grouplist != null) {
            notifyGetResult(Grouplist);
        }
        // The cached list is delivered before the base class handles the error.
        super.onError(ex, isOnCallback);
    }
}
