/*
 * Shows the parent's friends as an expandable list grouped by friend category. Each resume fetches
 * the category list, then requests one category's members at a time, starting each request from
 * the previous success, and stores each answer in friendMap under the category name. After the
 * last category it builds the adapter over groupList and friendMap. A generation counter bumped on
 * resume makes callbacks from an earlier load drop their results. The title bar's add icon opens a
 * popup that leads either to AddFriendActivity or to a scanner whose result opens a profile
 * fragment.
 */
package com.fenvitra.jingzhieducation.Patriarch.PatriarchMy.PatriarchZoon;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ExpandableListView.OnGroupCollapseListener;
import android.widget.ExpandableListView.OnGroupExpandListener;
import android.widget.ImageView;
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
import com.fenvitra.jingzhieducation.Config.JavaBean.Patriarch.zoon.JB_PatriarchZoonGroup;
import com.fenvitra.jingzhieducation.Config.JavaBean.Patriarch.zoon.JB_PatriarchZoonItem;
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
import org.kymjs.kjframe.utils.StringUtils;

public class PatriarchZoonFragment extends BaseBackfragment {

	/**
	 * Position in groupList of the category whose members are being requested. It is reset to 0 by
	 * onResume and after the last category is stored.
	 */
	private int index;

	/** Incremented on each resume; a response from an earlier load is ignored. */
	private int loadGeneration;

    /**
     * Replaced by each category response. Its order sets both the request order and the group
     * positions the adapter shows.
     */
    private ArrayList<JB_PatriarchZoonGroup> groupList = new ArrayList<JB_PatriarchZoonGroup>();

    /**
     * Keyed by category name, so two categories with the same name share one entry and the later
     * answer overwrites it. The adapter receives this same map object, not a copy.
     */
    private Map<String, List<JB_PatriarchZoonItem>> friendMap = new HashMap<String, List<JB_PatriarchZoonItem>>();

    private View contentView;
    private PopupWindow popADD;

    private ProtectorGroupAdapter contactAdapter;
    private ExpandableListView expandablelistview;

    private TextView title;
    private ImageView titleRight;

	/**
	 * Parsed from the same response as groupList, but as GroupInfo; it is only handed to
	 * AddFriendActivity.
	 */
	private ArrayList<GroupInfo> groups;
	@Override
	protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_my_patriarchzoon, container, false);
	}
    /**
     * Captures the current generation before the request, so the callback can tell whether a newer
     * resume has started since.
     */
    private void getFriendInfo(int groupid) {
        final int generation = loadGeneration;
        String url = NetConfig.HuoquHaoyou + "?groupid=" + groupid;
        HttpParams params = new HttpParams();
        HttpTools.jsonRequestGet(url, params, APP.context.getUser_2().getTicket(), false, new HttpCallBack() {

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                Type type = new TypeToken<ArrayList<JB_PatriarchZoonItem>>() {
                }.getType();
                Gson gson = new Gson();
                List<JB_PatriarchZoonItem> ItemList = new ArrayList<JB_PatriarchZoonItem>();
                ItemList = gson.fromJson(t, type);
                // After a newer resume, index has been reset, so storing this stale result would
                // file it under the wrong category.
                if (generation != loadGeneration || getActivity() == null) {
                    return;
                }
                // Relies on index still naming the requested group. Within one generation only one
                // member request is in flight, so that holds.
                friendMap.put(groupList.get(index).getGroupTypeName(), ItemList);

                // The chain ends after the last group in groupList. With 3 groups, the first
                // success has index 0, so index becomes 1; after the third success index is 2
                // and the list is built.
                if (index < groupList.size() - 1) {
                    index++;
                    getFriendInfo(groupList.get(index).getID());
                } else {
                    ((BaseActivity) (getActivity())).Dialog_Wait.dismiss();
                    friendMap.size();
                    // Builds a new adapter each time a chain completes.
                    initContactGroup();
                    // Lets the next chain start from the first category.
                    index = 0;
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                if (getActivity() != null) {
                    ((BaseActivity) (getActivity())).Dialog_Wait.dismiss();
                }
                ToastUtil.showToast(R.string.hint_net_error);
            }

			@Override
			public void onPreStart() {
				super.onPreStart();
				((BaseActivity) (getActivity())).shoWaitDialog();
			}
		});
    }

	@Override
	protected void initWidget(View parentView) {
		super.initWidget(parentView);
        title = (TextView) parentView.findViewById(R.id.tvTitle);
        title.setText(R.string.parent_sns);

		expandablelistview = (ExpandableListView) parentView.findViewById(R.id.patriarchzoon_contacts_list);

        parentView.findViewById(R.id.titleLeft).setOnClickListener(this);
        titleRight = (ImageView) parentView.findViewById(R.id.Title_right_Iv);
        titleRight.setVisibility(View.VISIBLE);
        titleRight.setImageResource(R.drawable.ic_add);
        titleRight.setOnClickListener(this);
	}

    /**
     * Fetches the category list and then starts the member chain at index, which onResume has set
     * to 0.
     */
    private void getFriendType() {
        final int generation = loadGeneration;
        String url = NetConfig.HuoquHaoyouLeibie;
        HttpParams params = new HttpParams();
        HttpTools.jsonRequestGet(url, params, APP.context.getUser_2().getTicket(), false, new HttpCallBack() {

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                Type type = new TypeToken<ArrayList<JB_PatriarchZoonGroup>>() {
                }.getType();
                Gson gson = new Gson();
                if (generation != loadGeneration || getActivity() == null) {
                    return;
                }
                groupList = gson.fromJson(t, type);
                groups = gson.fromJson(t, new TypeToken<ArrayList<GroupInfo>>(){}.getType());
                // With no categories there are no member requests, and the list is built with
                // empty groups.
                if (groupList.isEmpty()) {
                    ((BaseActivity) (getActivity())).Dialog_Wait.dismiss();
                    initContactGroup();
                    return;
                }

                getFriendInfo(groupList.get(index).getID());
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                if (getActivity() != null) {
                    ((BaseActivity) (getActivity())).Dialog_Wait.dismiss();
                }
                ToastUtil.showToast(R.string.hint_net_error);
            }

			@Override
			public void onPreStart() {
				super.onPreStart();
				((BaseActivity) (getActivity())).shoWaitDialog();
			}
		});
    }

    /** 初始化联系人列表 */
    private void initContactGroup() {
		// The adapter holds the fragment's own list and map. The map clearing in onPause therefore
		// also empties the adapter's children until the data is reloaded.
		contactAdapter = new ProtectorGroupAdapter(getActivity(), groupList, friendMap);
		
		// 取消分组项 前方的图标
		expandablelistview.setGroupIndicator(null);

		expandablelistview.setAdapter(contactAdapter);
		// 组被展开时触发的事件
		expandablelistview.setOnGroupExpandListener(new OnGroupExpandListener() {
			@Override
			public void onGroupExpand(int groupPosition) {
			}

		});
		// 组被收起时触发的事件
		expandablelistview.setOnGroupCollapseListener(new OnGroupCollapseListener() {
			@Override
			public void onGroupCollapse(int groupPosition) {
				System.err.println("Collapse");
			}
		});
		expandablelistview.setOnChildClickListener(new OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {

                // A category has no list when its members were never fetched, for example after a
                // failed chain. A child click then does nothing.
                if (friendMap.get(groupList.get(groupPosition).getGroupTypeName()) == null) {
                    return false;
                }
                // Customer type 3 opens TeacherInfoFragment in the activity's frame layout. Every
                // other type opens UserInfoCardFragment with that type. The click is returned
                // unconsumed either way.
                String KeyId = friendMap.get(groupList.get(groupPosition).getGroupTypeName()).get(childPosition).getBCustomerKeyID();
                int type = friendMap.get(groupList.get(groupPosition).getGroupTypeName()).get(childPosition).getCustomerType();
                if (type == 3) {
                    TeacherInfoFragment friendInfoFragment = new TeacherInfoFragment();
                    friendInfoFragment.setcustomerid(KeyId);
                    ((BaseActivity)getActivity()).changeBackHandledFragment(R.id.PatriarchMainActivity_FrameLayout,friendInfoFragment);
                } else {
                    UserInfoCardFragment userInfoCardFragment = new UserInfoCardFragment();
                    userInfoCardFragment.setcustomerid(KeyId,type);
                    changefragment(userInfoCardFragment);
                }
				return false;
			}
		});
		// Returning false leaves the long press unconsumed, so the context menu registered below
		// can still open.
		expandablelistview.setOnItemLongClickListener(new OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
	
				return false;
			}
		});

		registerForContextMenu(expandablelistview);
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
            case R.id.layout_popup_addfriend_tele:
                popADD.dismiss();
                AddFriendActivity.start(getActivity(), groups);
                break;
            case R.id.layout_popup_addfriend_qcode:
                popADD.dismiss();
                Intent intent = new Intent();
                intent.setClass(getActivity(), MipcaActivityCapture.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Request code 300 is the one onActivityResult checks for.
                startActivityForResult(intent, 300);
                break;
            default:
                break;
        }
    }

    /**
     * Creates a new popup on each call. It is made focusable and given a background drawable so it
     * can be dismissed from outside. It is placed at the top right of titleRight's window, offset
     * 140 pixels down.
     */
    public void showAddFriend() {
        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        View contentView = layoutInflater.inflate(R.layout.student_popupwindow_addfriend, null);
        contentView.findViewById(R.id.layout_popup_addfriend_tele).setOnClickListener(this);
        contentView.findViewById(R.id.layout_popup_addfriend_qcode).setOnClickListener(this);
        // 创建一个PopuWidow对象
        popADD = new PopupWindow(contentView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, false);
        BitmapDrawable dra = new BitmapDrawable();
        popADD.setBackgroundDrawable(dra);
        popADD.setFocusable(true);
        // 设置位置
        popADD.showAtLocation(titleRight, Gravity.TOP | Gravity.RIGHT, 0, 140);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 300) {
            if (resultCode == getActivity().RESULT_OK) {
                String result = data.getExtras().getString("result");
                if (result != null && !result.equals("")) {
                    Map<String, String> maps = StringUtil.URLRequest(result);
                    int type = StringUtils.toInt(maps.get("role"));
                    if (2 == type || 4 == type) {
                        UserInfoCardFragment userInfoCardFragment = new UserInfoCardFragment();
                        userInfoCardFragment.setcustomerid(maps.get("keyid"),type);
                        changefragment(userInfoCardFragment);
                    } else if (3 == type) {
                        TeacherInfoFragment friendInfoFragment = new TeacherInfoFragment();
                        friendInfoFragment.setcustomerid(maps.get("keyid"));
                        changefragment(friendInfoFragment);
                    } else {
                        ToastUtil.showToast(R.string.hint_friendinfo_error);
                    }
                } else {
                    ToastUtil.showToast(R.string.hint_zxing_error);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
		index = 0;
		loadGeneration++;
        ((BaseActivity)getActivity()).hideTab();
        getFriendType();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cleared so that the map holds only entries fetched after the next resume.
        friendMap.clear();
    }
}
