/*
 * Screen for adding a friend by phone number into a chosen friend group. start() puts the group
 * list into the application's data store and then launches the activity, and onCreate reads that
 * list back. Tapping the type label opens a dropdown of those groups, and picking one records its
 * ID in typeId. The add button checks the phone number and typeId, then posts both to the server.
 * onSuccess turns the JSON reply into a toast.
 */
package com.zenbeto.edu.me.sns;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zenbeto.edu.base.BaseActivity;
import com.zenbeto.edu.base.adapter.BaseHolderAdapter;
import com.zenbeto.edu.bean.sns.GroupInfo;
import com.zenbeto.edu.config.NetConfig;
import com.zenbeto.edu.util.HttpTool;
import com.fenvitra.jingzhieducation.Config.JavaBean.BaseJavaBean;
import com.fenvitra.jingzhieducation.InitApp.APP;
import com.fenvitra.jingzhieducation.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.kymjs.kjframe.utils.StringUtils;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_add_friend)
public class AddFriendActivity extends BaseActivity {
    /**
     * Key that start() and onCreate share to pass the group list through the application data
     * store.
     */
    private static final String DATA_GROUP_INFO = "DATA_GROUP_INFO";
    @ViewInject(R.id.etPhone)
    private EditText etPhone;

    @ViewInject(R.id.tvSelectFriendType)
    private TextView tvSelectFriendType;
    private List<GroupInfo> groupInfos;
    /**
     * -1 means no group has been picked yet, and confirm refuses to send while it stays -1.
     */
    private int typeId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActivityTitle(R.string.add_friend);
        // Reads back the list that start() stored under DATA_GROUP_INFO. The popup adapter and its
        // click handler both index into it. The entry stays, so a recreated screen reads it again.
        groupInfos = (List<GroupInfo>) mApplication.getData(DATA_GROUP_INFO);
    }

    @Event(R.id.tvSelectFriendType)
    private void selectFirendType(View v) {
        View contentView = getLayoutInflater().inflate(R.layout.popup_listview, null);
        // The popup is as wide as the type label so the dropdown lines up under it, and the last
        // argument makes it focusable.
        final PopupWindow pop = new PopupWindow(contentView, tvSelectFriendType.getWidth(),
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        ListView lv = (ListView) contentView.findViewById(R.id.Popup_listview_lv);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes groupInfos directly because the adapter below is built on
                // the same list.
                GroupInfo info = groupInfos.get(position);
                typeId = info.getID();
                tvSelectFriendType.setText(info.getGroupTypeName());
                pop.dismiss();
            }
        });
        lv.setAdapter(new BaseHolderAdapter(this, SelectGroupAdapterHolder.class, groupInfos));
        pop.setFocusable(true);
        // An empty ColorDrawable gives the popup a background, which older platform versions need
        // before an outside touch or back press will dismiss it.
        ColorDrawable dw = new ColorDrawable();
        pop.setBackgroundDrawable(dw);
        pop.showAsDropDown(v);
    }

    @Event(R.id.btAdd)
    private void confirm(View v) {
        String phone = etPhone.getText().toString();
        // The phone is checked first, so an invalid number is reported even when no group has been
        // chosen.
        if (!StringUtils.isPhone(phone)) {
            showToast(R.string.hint_invalid_phone);
        } else {
            if (typeId == -1) {
                showToast(R.string.hint_select_friend_type);
                return;
            }
            Map<String, Object> map = new HashMap<>();
            map.put("shoujihao", phone);
            map.put("haoyouleibieid", typeId);
            // The activity itself is passed as the callback, so the server reply arrives in
            // onSuccess.
            HttpTool.post(NetConfig.TianjiaHaoyou, map, this);
        }
    }

    @Override
    public void onSuccess(String result) {
        // The BOOL flag decides the outcome, and on failure the server's own info text is shown.
        BaseJavaBean baseJavaBean = new Gson().fromJson(result, BaseJavaBean.class);
        if (baseJavaBean.isBOOL()) {
            showToast(R.string.hint_work_success);
        } else {
            showToast(baseJavaBean.getInfo());
        }
    }

    /**
     * The list must be stored before startActivity because the new activity reads it in onCreate.
     */
    public static void start(Context context, List<GroupInfo> groupInfos) {
        APP.context.putData(DATA_GROUP_INFO, groupInfos);
        context.startActivity(new Intent(context, AddFriendActivity.class));
    }
}
