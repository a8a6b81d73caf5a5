/*
 * Lists the user's contacts grouped. Each resume runs getgroupData, which fetches the groups and
 * then lets getitemData fetch the members of one group per request, in order, storing each list in
 * friendMap under the group's type name. Once the last group answers, initContactGroup builds the
 * adapter and list. groupindex and the groupList reference are shared by these callbacks: a chain
 * whose captured list is no longer groupList stops. onPause clears friendMap. The title's add
 * button opens a popup offering an address-book add or a QR scan, and the scan result opens a
 * contact card chosen by role.
 */
package com.fenvitra.jingzhieducation.Student.My.StudentZoon;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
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
import com.fenvitra.jingzhieducation.Config.JavaBean.student.zoom.JB_ZoomGroup;
import com.fenvitra.jingzhieducation.Config.JavaBean.student.zoom.JB_ZoomItem;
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
import org.kymjs.kjframe.utils.KJLoger;
import org.kymjs.kjframe.utils.StringUtils;

public class StudentZoonFragment extends BaseBackfragment
{

	private ExpandableListView expandablelistview;
	/**
	 * Replaced as a whole by each group fetch; its identity marks which fetch chain is current.
	 */
	private ArrayList<JB_ZoomGroup> groupList = new ArrayList<JB_ZoomGroup>();
	/**
	 * Keyed by group type name. Filled by getitemData one group at a time.
	 */
	private Map<String, List<JB_ZoomItem>> friendMap = new HashMap<String, List<JB_ZoomItem>>();
	private ProtectorGroupAdapter contactAdapter;
	private PopupWindow popADD;
	/**
	 * The same group response decoded for AddFriendActivity; it is null until a group fetch
	 * succeeds.
	 */
	private ArrayList<GroupInfo> groupInfos;
	/**
	 * Index of the group whose members are being fetched; getitemData captures it at call time.
	 */
	private int groupindex = 0;

	@Override
	protected View inflaterView(LayoutInflater inflater, ViewGroup container,
			Bundle bundle)
	{
		return inflater.inflate(R.layout.fragment_my_studentzoon, null);
	}

	@Override
	protected void initWidget(View parentView)
	{
		super.initWidget(parentView);
		((TextView) parentView.findViewById(R.id.tvTitle))
				.setText(R.string.student_sns);

		expandablelistview = (ExpandableListView) parentView
				.findViewById(R.id.studentzoon_contacts_list);
		// Both title buttons and the popup entries use this fragment as listener, and onClick
		// sorts them by id.
		parentView.findViewById(R.id.titleLeft).setOnClickListener(this);
		ImageView titleRight = (ImageView) parentView
				.findViewById(R.id.Title_right_Iv);
		titleRight.setVisibility(View.VISIBLE);
		titleRight.setImageResource(R.drawable.ic_add);
		titleRight.setOnClickListener(this);

	}

	/**
	 * 初始化好友分组列表
	 */
	private void initContactGroup()
	{
		KJLoger.debug("-----------initContactGroup--------");
		// A fresh adapter is made each time the list is built, holding the current groupList and
		// friendMap.
		contactAdapter = new ProtectorGroupAdapter(getActivity(), groupList,
				friendMap);
		// Removes the default indicator, since group rows draw their own arrow.
		expandablelistview.setGroupIndicator(null);
		expandablelistview.setAdapter(contactAdapter);
		expandablelistview.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener()
		{
			@Override
			public void onGroupExpand(int arg0)
			{
			}
		});

		expandablelistview
				.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener()
				{
					@Override
					public void onGroupCollapse(int arg0)
					{
						System.err.println("Collapse");
					}
				});

		expandablelistview.setOnChildClickListener(new ExpandableListView.OnChildClickListener()
		{
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id)
			{
				// A group whose members never arrived ignores the click.
				if (friendMap.get(groupList.get(groupPosition).getGroupTypeName()) == null)
				{
					return false;
				}
				String KeyId = friendMap.get(
						groupList.get(groupPosition).getGroupTypeName()).get(
						childPosition).getBCustomerKeyID();
				int type = friendMap.get(
						groupList.get(groupPosition).getGroupTypeName()).get(
						childPosition).getCustomerType();
				// Type 3 is opened as a teacher card in the main frame layout; every other type
				// goes to the user card with its type.
				if (type == 3)// 老师ID
				{
					TeacherInfoFragment friendInfoFragment = new TeacherInfoFragment();
					friendInfoFragment.setcustomerid(KeyId);
					((BaseActivity) getActivity()).changeBackHandledFragment(
							R.id.StudentMainActivity_FrameLayout,
							friendInfoFragment);
				} else
				// 家长/学生类型
				{
					UserInfoCardFragment userInfoCardFragment = new UserInfoCardFragment();
					userInfoCardFragment.setcustomerid(KeyId, type);
					changefragment(userInfoCardFragment);
				}
				return false;
			}
		});

		expandablelistview
				.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
				{

					@Override
					public boolean onItemLongClick(AdapterView<?> parent,
							View v, int position, long id)
					{
						return false;
					}
				});

		// Registers the list so a long press can raise a context menu.
		registerForContextMenu(expandablelistview);
	}

	/**
	 * 点击事件处理
	 */
	@Override
	public void onClick(View v)
	{
		super.onClick(v);
		switch (v.getId())
		{
		case R.id.titleLeft:
			getActivity().onBackPressed();
			break;
		case R.id.Title_right_Iv:
			showAddFriend();
			break;
		case R.id.layout_popup_addfriend_tele:
			// 添加通讯录好友
			popADD.dismiss();
			AddFriendActivity.start(getActivity(), groupInfos);
			break;
		case R.id.layout_popup_addfriend_qcode:
			popADD.dismiss();
			Intent intent = new Intent();
			intent.setClass(getActivity(), MipcaActivityCapture.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// Request code 300 is the one onActivityResult checks for a scan result.
			startActivityForResult(intent, 300);
			break;
		}
	}

	/**
	 * 获取好友分组
	 */
	public void getgroupData()
	{
		// Closed on failure, on an empty group list or by the member requests in getitemData.
		shoWaitDialog();
		String url = NetConfig.HuoquHaoyouLeibie;
		HttpParams map = new HttpParams();
		// Every request carries the current user's ticket.
		String ticket = APP.context.getUser_2().getTicket();
		HttpTools.jsonRequestGet(url, map, ticket, false, new HttpCallBack()
		{

			@Override
			public void onSuccess(String t)
			{
				super.onSuccess(t);
				KJLoger.debug("------group----" + t);

				Type type = new TypeToken<ArrayList<JB_ZoomGroup>>()
				{
				}.getType();
				Gson gson = new Gson();
				// One response is decoded twice: into groupList for display and into groupInfos
				// for AddFriendActivity.
				groupList = gson.fromJson(t, type);
				groupInfos = gson.fromJson(t,
						new TypeToken<ArrayList<GroupInfo>>()
						{
						}.getType());
				// With no groups, the empty list is built at once and no member requests are made.
				if (groupList.isEmpty())
				{
					Dialog_Wait.dismiss();
					initContactGroup();
					return;
				}
				// A chain still running from an earlier visit may have moved groupindex on.
				groupindex = 0;
				getitemData(groupList.get(groupindex).getID());
			}

			@Override
			public void onFailure(int errorNo, String strMsg)
			{
				super.onFailure(errorNo, strMsg);
				Dialog_Wait.dismiss();
			}

		});

	}

	public void getitemData(final int groupid)
	{
		// The index and list are captured so a late response writes to the group it asked for, not
		// whatever the fields hold by then.
		final int index = groupindex;
		final ArrayList<JB_ZoomGroup> groups = groupList;
		// The group's id goes in the query string.
		String url = NetConfig.HuoquHaoyou + "?groupid=" + groupid;

		HttpParams map = new HttpParams();

		String ticket = APP.context.getUser_2().getTicket();

		HttpTools.jsonRequestGet(url, map, ticket, false, new HttpCallBack()
		{
			@Override
			public void onSuccess(String t)
			{
				super.onSuccess(t);
				KJLoger.debug("-----------------------" + groupid + "--" + t);
				// A newer group fetch has replaced the list, so this chain stops here.
				if (groups != groupList)
				{
					return;
				}
				Dialog_Wait.dismiss();
				Type type = new TypeToken<ArrayList<JB_ZoomItem>>()
				{
				}.getType();
				Gson gson = new Gson();
				List<JB_ZoomItem> ItemList = new ArrayList<JB_ZoomItem>();
				ItemList = gson.fromJson(t, type);
				// Groups with the same type name share one entry, so the later response replaces
				// the earlier list.
				friendMap.put(groups.get(index).getGroupTypeName(),
						ItemList);

				// 逐个分组请求好友，全部取完后再初始化列表
				if (index + 1 < groups.size())
				{
					// With 3 groups, fetches run for indexes 0, 1 and 2. After the third, the
					// list is built.
					groupindex = index + 1;
					getitemData(groups.get(groupindex).getID());
				} else
				{
					int num = friendMap.size();
					initContactGroup();
					// Reset so the next chain starts at the first group.
					groupindex = 0;
				}

			}

			@Override
			public void onFailure(int errorNo, String strMsg)
			{
				super.onFailure(errorNo, strMsg);
				Dialog_Wait.dismiss();
				// Each failing group shows its own toast.
				ToastUtil.showToast(R.string.hint_net_error);
				// A failed group is shown as empty and the next group is fetched.
				onSuccess("[]");
			}

		});
	}

	/**
	 * 添加好友菜单
	 */
	public void showAddFriend()
	{

		// A new popup is built on each tap and replaces popADD, which the popup clicks dismiss.
		View contentView = LayoutInflater.from(getActivity()).inflate(
				R.layout.student_popupwindow_addfriend, null);
		contentView.findViewById(R.id.layout_popup_addfriend_tele)
				.setOnClickListener(this);
		contentView.findViewById(R.id.layout_popup_addfriend_qcode)
				.setOnClickListener(this);

		popADD = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, false);
		// 需要设置一下此参数，点击外边可消失
		popADD.setBackgroundDrawable(new BitmapDrawable());
		// 设置点击窗口外边窗口消失
		popADD.setFocusable(true);
		// 在右上角显示弹出窗体
		popADD.showAtLocation(getView(), Gravity.RIGHT | Gravity.TOP, 0, 140);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		((BaseActivity) getActivity()).hideTab();
		// getgroupData resets this again once groups arrive; this reset covers a group fetch that
		// fails.
		groupindex = 0;
		getgroupData();
		KJLoger.debug("-----------onResume--------");
	}

	@Override
	public void onPause()
	{
		super.onPause();
		// Cleared so the next visit fills it from empty.
		friendMap.clear();
		KJLoger.debug("-----------onPause--------");
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// The result data is read without a null check, so a successful scan must return extras.
		if (requestCode == 300 && resultCode == getActivity().RESULT_OK)
		{
			Bundle bundle = data.getExtras();
			String result = bundle.getString("result");
			if (result != null && !result.equals(""))
			{
				// The scanned text is parsed into a key/value map read for "role" and "keyid".
				Map<String, String> map = StringUtil.URLRequest(result);
				int type = StringUtils.toInt(map.get("role"));
				// Roles 2 and 4 open a user card with that role, role 3 opens a teacher card, and
				// any other role, say 1, shows the friend-info error.
				if (type == 2 || type == 4)
				{
					UserInfoCardFragment userInfoCardFragment = new UserInfoCardFragment();
					userInfoCardFragment.setcustomerid(map.get("keyid"), type);
					changefragment(userInfoCardFragment);
					return;
				} else if (type == 3)
				{
					TeacherInfoFragment friendInfoFragment = new TeacherInfoFragment();
					friendInfoFragment.setcustomerid(map.get("keyid"));
					changefragment(friendInfoFragment);
					return;
				}

				ToastUtil.showToast(R.string.hint_friendinfo_error);
				return;
			}

			// Reached when the scan returns an empty or missing result.
			ToastUtil.showToast(R.string.hint_zxing_error);
		}
	}
}
