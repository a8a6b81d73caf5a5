/*
 * Sends one add-friend request per fragment and passes the server's info text to the dialog result
 * listener. getinctance stores the add type, the category id and the value both in static fields
 * and in the fragment's arguments. onCreate reloads them from the arguments, picks the endpoint
 * and key from the add type, always adds the category id, and posts with the fragment as callback.
 * onSuccess parses the reply and passes only its info on.
 */
package com.fenvitra.jingzhieducation.datacard;

import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenbeto.edu.base.BaseDialogFragment;
import com.zenbeto.edu.base.HttpBackgroudFragment;
import com.zenbeto.edu.bean.http.BaseHttpResult;
import com.zenbeto.edu.config.NetConfig;
import com.zenbeto.edu.util.HttpTool;

import java.util.HashMap;
import java.util.Map;

import org.kymjs.kjframe.utils.KJLoger;
import org.kymjs.kjframe.utils.StringUtils;

public class AddFriendRequestFragment extends HttpBackgroudFragment<String> {
    public static final int ADDTYPE_PHONENUM = 1;
    public static final int ADDTYPE_KEYID =2;
    public static final int ADDTYPE_ID =3;

    /**
     * The parameters are also kept in each fragment's arguments, which onCreate copies back into
     * these fields before it sends the request.
     */
    private static int addType;
    private static int haoyouleibieid;
    private static String value;
    /**
     * The static fields are shared by all instances, so a second call overwrites them; each
     * fragment still sends its own values because onCreate copies them back from its arguments.
     */
    public static  AddFriendRequestFragment getinctance(int addType, int haoyouleibieid, String value, BaseDialogFragment.OnDialogResultListener<String> listener){
        AddFriendRequestFragment.addType=addType;
        AddFriendRequestFragment.haoyouleibieid=haoyouleibieid;
        AddFriendRequestFragment.value = value;
        KJLoger.debug("------AddFriendRequestFragment-");

        AddFriendRequestFragment addFriendRequestFragment = new AddFriendRequestFragment();
        addFriendRequestFragment.setOnDialogResultListener(listener);
        Bundle args = new Bundle();
        args.putInt("addType", addType);
        args.putInt("haoyouleibieid", haoyouleibieid);
        args.putString("value", value);
        addFriendRequestFragment.setArguments(args);
        return  addFriendRequestFragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            addType = args.getInt("addType");
            haoyouleibieid = args.getInt("haoyouleibieid");
            value = args.getString("value");
        }
        String url = "";
        Map<String, Object> map = new HashMap<String, Object>();
        // Example: ADDTYPE_ID with value "42" posts haoyouid as the int 42 to AddFriendByID. An
        // unknown type leaves the url empty and sends only the category id.
        switch (addType) {
            case ADDTYPE_PHONENUM:
                url = NetConfig.TianjiaHaoyou;
                //添加手机号
                map.put("shoujihao", value);
                break;
            case ADDTYPE_KEYID:
                //按keyid添加
                url = NetConfig.AddFriend;
                map.put("haoyoukeyid", value);
                break;
            case ADDTYPE_ID:
                //表id
                url = NetConfig.AddFriendByID;
                map.put("haoyouid", StringUtils.toInt(value));
                break;
            default:
                break;
        }
        map.put("haoyouleibieid",haoyouleibieid);
        KJLoger.debug("------onCreate-" + url);
        HttpTool.post(url, map, this);
    }
    @Override
    public void onSuccess(String result) {
        super.onSuccess(result);
        KJLoger.debug("-----add-onSuccess-" +result);
        BaseHttpResult<String> baseresult = new Gson().fromJson(result ,new TypeToken<BaseHttpResult<String>>(){}.getType());

        // Only the info string reaches the listener; nothing else in the parsed body is checked
        // here.
        notifyGetResult(baseresult.getInfo());
    }
}
