/*
 * Shows a teacher's contacts grouped by category in an expandable list, and offers adding friends
 * from phone contacts or by QR scan. Each resume calls getFriendType to fetch the category list.
 * getFriendInfo then walks the categories one request at a time, storing each category's items in
 * friendMap under its name, and builds the adapter through initContactGroup once the map holds as
 * many entries as there are categories. onPause clears the map and bumps loadGeneration so that
 * replies from the abandoned chain are dropped. Tapping a contact or scanning a code opens a
 * detail fragment chosen by customer type or role.
 */
package com.fenvitra.jingzhieducation.Teacher.My.TeacherZoon;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenbeto.edu.bean.sns.GroupInfo;
import com.zenbeto.edu.config.NetConfig;
import com.zenbeto.edu.me.sns.AddFriendActivity;
import com.zenbeto.edu.util.ToastUtil;
import com.fenvitra.jingzhieducation.Base.BaseActivity;
import com.fenvitra.jingzhieducation.Base.BaseBackfragment;
import com.fenvitra.jingzhieducation.Config.JavaBean.teacher.zoon.JB_ZoonGroup;
import com.fenvitra.jingzhieducation.Config.JavaBean.teacher.zoon.JB_ZoonItem;
import com.fenvitra.jingzhieducation.InitApp.APP;
import com.fenvitra.jingzhieducation.R;
import com.fenvitra.jingzhieducation.datacard.TeacherInfoFragment;
import com.fenvitra.jingzhieducation.datacard.UserInfoCardFragment;
import com.fenvitra.jingzhieducation.util.HttpTools;
import com.fenvitra.jingzhieducation.util.StringUtil;
import com.mining.app.zxing.MipcaActivityCapture;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;
import org.kymjs.kjframe.ui.ViewInject;
import org.kymjs.kjframe.utils.KJLoger;
import org.kymjs.kjframe.utils.StringUtils;

public class TeacherZoonFragment extends BaseBackfragment {
    private TextView title;
    private ImageView titleRight;
     private List<GroupInfo> groupInfos;//添加好友弹窗所要的类型列表
    private PopupWindow popADD;
    private ExpandableListView expandablelistview;
    private ProtectorGroupAdapter contactAdapter;
    private View contentView;

    /**
     * Position in groupList of the category whose friends are being requested; onResume sets it to
     * 0, and it is set back to 0 after a full chain completes.
     */
    private int groupindex = 0;
    private int loadGeneration = 0;//每次暂停后递增，旧请求链的回复将被忽略
    private ArrayList<JB_ZoonGroup> groupList = new ArrayList<>();//所有分类
    /**
     * Keyed by group type name; getFriendInfo compares its size with groupList.size() to decide
     * whether another category still needs loading.
     */
    private Map<String, List<JB_ZoonItem>> friendMap = new HashMap<String, List<JB_ZoonItem>>();//所有List的Map集合

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return inflater.inflate(R.layout.fragment_my_teacherzoon, null);
    }

    @Override
    protected void initWidget(View parentView) {
        super.initWidget(parentView);
        title = (TextView) parentView.findViewById(R.id.tvTitle);
        title.setText(R.string.teacher_sns);
        expandablelistview = (ExpandableListView) parentView.findViewById(R.id.teacherzoon_contacts_list);
        parentView.findViewById(R.id.titleLeft).setOnClickListener(this);

        titleRight = (ImageView) parentView.findViewById(R.id.Title_right_Iv);
        titleRight.setVisibility(View.VISIBLE);
        titleRight.setImageResource(R.drawable.ic_add);
        titleRight.setOnClickListener(this);

        /** 右上角菜单加好友弹窗*/
        contentView = LayoutInflater.from(getActivity()).inflate(
                R.layout.teacher_popupwindow_addfriend, null);
        contentView.findViewById(R.id.teacher_layout_popup_addfriend_tele).setOnClickListener(this);
        contentView.findViewById(R.id.teacher_layout_popup_addfriend_qcode).setOnClickListener(this);
    }

    //初始化所有分组响应事件
    private void initContactGroup() {
        // Built from the groupList and friendMap current at the end of a load; getFriendType swaps
        // in a new groupList on every reply, so each completed load needs a fresh adapter.
        contactAdapter = new ProtectorGroupAdapter(getActivity(), groupList, friendMap);
        expandablelistview.setGroupIndicator(null);

        expandablelistview.setAdapter(contactAdapter);
        expandablelistview.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
            }
        });
        expandablelistview.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {

            public void onGroupCollapse(int groupPosition) {
                System.err.println("Collapse");
            }
        });
        expandablelistview.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition,
                                        int childPosition, long id) {
                // A category whose list was never stored has nothing to open, so the click falls
                // through unhandled.
                if (friendMap.get(groupList.get(groupPosition).getGroupTypeName()) == null) {
                    return false;
                }
                String KeyId = friendMap.get( groupList.get(groupPosition).getGroupTypeName()).get(childPosition).getBCustomerKeyID();
                int type =friendMap.get(groupList.get(groupPosition).getGroupTypeName()).get(childPosition).getCustomerType();



                // Type 3 opens the teacher card in the activity's frame; every other type opens
                // the user card, which also receives the type.
                if (type ==3){

                    TeacherInfoFragment friendInfoFragment =new TeacherInfoFragment();
                    friendInfoFragment.setcustomerid(KeyId);
                ((BaseActivity) getActivity()).changeBackHandledFragment(R.id.TeacherMainActivity_FrameLayout,friendInfoFragment);
                }else{
                    UserInfoCardFragment userInfoCardFragment =new UserInfoCardFragment();
                    userInfoCardFragment.setcustomerid(KeyId,type);
                    changefragment(userInfoCardFragment);
                }

                return false;
            }
        });
        // Long presses return false so they are not consumed here, leaving them to the context
        // menu registered below.
        expandablelistview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
                return false;
            }
        });
        registerForContextMenu(expandablelistview);
    }

    //获取朋友分类
    private void getFriendType() {

        String url = NetConfig.HuoquHaoyouLeibie;

        // Captures the generation at send time, e.g. a request sent at 2 whose reply arrives after
        // a pause raised it to 3 is ignored.
        final int generation = loadGeneration;
        HttpParams map = new HttpParams();
        // The current user's ticket goes with the request; onPreStart shows the wait dialog that
        // both reply paths hide.
        HttpTools.jsonRequestGet(url, map, APP.context.getUser_2().getTicket(), false, new HttpCallBack() {
            @Override
            public void onSuccess(String t) { // 成功
                super.onSuccess(t);
                if (generation != loadGeneration) {
                    return;
                }
                Dialog_Wait.hide();
                KJLoger.debug(t);
                Type type = new TypeToken<ArrayList<JB_ZoonGroup>>() {
                }.getType();
                Gson gson = new Gson();

                // The same JSON is parsed twice: into JB_ZoonGroup for the list, and into
                // GroupInfo for the add-friend screen.
                groupList = gson.fromJson(t, type);
                groupInfos= gson.fromJson(t, new TypeToken<ArrayList<GroupInfo>>() {
                }.getType());

                // With no categories there is nothing to chain, so the empty adapter is built at
                // once.
                if (groupList.isEmpty()) {
                    initContactGroup();
                    return;
                }
                // Starts the per-category chain at groupindex, which onResume has just set to 0.
                getFriendInfo(groupList.get(groupindex).getID());
            }

            @Override
            public void onFailure(int errorNo, String strMsg) { // 失败
                // A failure ends the chain here: no further category is requested and the adapter
                // is not rebuilt for this load; only error -1 gets a toast.
                super.onFailure(errorNo, strMsg);
                Dialog_Wait.hide();
                Log.i("-------errorNo------", errorNo + "----" + strMsg);
                switch (errorNo) {
                    case -1:
                        ViewInject.toast("无网络连接，请确认后重新登录");
                        break;
                }
            }

            @Override
            public void onPreStart() { // 开始请求
                super.onPreStart();
                shoWaitDialog();
            }
        });
    }

    //获取每种分类的朋友
    private void getFriendInfo(int groupid) {

        String url =NetConfig.HuoquHaoyou+"?groupid=" + groupid;
        final int generation = loadGeneration;
        HttpParams map = new HttpParams();
        HttpTools.jsonRequestGet(url, map, APP.context.getUser_2().getTicket(), false, new HttpCallBack() {
            @Override
            public void onSuccess(String t) { // 成功
                super.onSuccess(t);
                if (generation != loadGeneration) {
                    return;
                }
                Dialog_Wait.hide();
                KJLoger.debug(t);
                Type type = new TypeToken<ArrayList<JB_ZoonItem>>() {
                }.getType();
                Gson gson = new Gson();
                ArrayList<JB_ZoonItem> ItemList = new ArrayList<>();
                ItemList = gson.fromJson(t, type);
                // Stored under the name of the category at groupindex, so the index must still
                // point at the category whose id was requested.
                friendMap.put(groupList.get(groupindex).getGroupTypeName(), ItemList);//将类型名和list集合放到集合中
                // For example, with 3 categories the first reply makes the map size 1, so
                // groupindex becomes 1 and the second category is requested; after the third reply
                // the sizes are 3 and 3, and the list is built. Only one request is in flight at a
                // time.
                if (!(groupList.size() == friendMap.size())) {
                    groupindex++;
                    getFriendInfo(groupList.get(groupindex).getID());
                } else {
                    //所有类型都已经缓存好了
                    friendMap.size();
                    initContactGroup();
                    // Reset so that the next chain starts from the first category.
                    groupindex = 0;
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) { // 失败
                super.onFailure(errorNo, strMsg);
                Dialog_Wait.hide();
                Log.i("-------errorNo------", errorNo + "----" + strMsg);
                switch (errorNo) {
                    case -1:
                        ViewInject.toast("无网络连接，请确认后重新登录");
                        break;
                }
            }

            @Override
            public void onPreStart() { // 开始请求
                super.onPreStart();
                shoWaitDialog();
            }
        });
    }

    @Override
    protected void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.titleLeft:
                getActivity().onBackPressed();
                break;
            case R.id.Title_right_Iv:
                showAddFriend();
                break;

            // 添加朋友
            case R.id.layout_popup_addfriend_tele:// 手机通讯录
                popADD.dismiss();
                // Hands over the category list from the last successful category reply.
                AddFriendActivity.start(getActivity(), groupInfos);

                break;
            case R.id.layout_popup_addfriend_qcode:// 二维码
                popADD.dismiss();

                Intent intent = new Intent();
                intent.setClass(getActivity(), MipcaActivityCapture.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Request code 300 is what onActivityResult checks to recognise a scan result.
                startActivityForResult(intent, 300);
                break;
        }
    }

    /**
     * 添加朋友的弹窗
     */
    public void showAddFriend() {

        // A new popup view is inflated on every tap, and this local view, not the field, is the
        // one wired to the click handler.
        View contentView = LayoutInflater.from(getActivity()).inflate(
                R.layout.student_popupwindow_addfriend, null);
        contentView.findViewById(R.id.layout_popup_addfriend_tele).setOnClickListener(this);
        contentView.findViewById(R.id.layout_popup_addfriend_qcode).setOnClickListener(this);

        popADD = new PopupWindow(contentView, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, false);
        // Together with setFocusable, setting a background lets the popup close when the user
        // touches outside it.
        BitmapDrawable dw = new BitmapDrawable();
        popADD.setBackgroundDrawable(dw);
        popADD.setFocusable(true);
        // Placed at the window's top right, 140 pixels down; titleRight only supplies the window
        // to attach to.
        popADD.showAtLocation(titleRight, Gravity.RIGHT | Gravity.TOP, 0, 140);

    }
    @Override
    public void onActivityResult( int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 300) {
            if (resultCode == getActivity().RESULT_OK) {
                // The scanner returns its text in the "result" extra.
                Bundle bundle = data.getExtras();
                //扫描到的内容
                String resultdata = bundle.getString("result");
                if (resultdata != null && !resultdata.equals("")) {
                    // The scanned text is read as URL-style parameters, from which role and keyid
                    // are taken.
                    Map<String, String> map = StringUtil.URLRequest(resultdata);
                    //按角色跳转到查看好友详情页
                    int type = StringUtils.toInt(map.get("role"));
                    // For example, a code carrying role=3 opens the teacher card, role=2 or 4
                    // opens the user card with that role, and any other role, including a missing
                    // or non-numeric one, shows an error toast.
                    if (2 == type || 4 == type) {
                        UserInfoCardFragment userInfoCardFragment =new UserInfoCardFragment();
                        userInfoCardFragment.setcustomerid(map.get("keyid"),type);

                        changefragment(userInfoCardFragment);
                    }else if (3 == type) {
                        TeacherInfoFragment fragment =new TeacherInfoFragment();
                        fragment.setcustomerid(map.get("keyid"));
                        changefragment(fragment);
                    } else {
                        //判断失败
                        ToastUtil.showToast(R.string.hint_friendinfo_error);
                    }
                } else {
                    // An empty or missing scan result gets its own error toast.
                    ToastUtil.showToast(R.string.hint_zxing_error);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        groupindex = 0;
        ((BaseActivity)getActivity()).hideTab();
            // Everything is reloaded on each resume, because onPause throws the cached lists away.
            getFriendType();                                    //请求好友数据
    }

    @Override
    public void onPause() {
        super.onPause();
        friendMap.clear();                                  //暂停的时候清空所有缓存的集合,防止重复
        // Bumping the generation after clearing makes any reply still on its way from the old
        // chain return early, so it cannot refill the map or advance groupindex.
        loadGeneration++;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
}
