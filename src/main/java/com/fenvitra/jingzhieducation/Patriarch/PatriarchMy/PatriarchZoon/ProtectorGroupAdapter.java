/*
 * Adapts the fragment's category list and per-category friend map to an ExpandableListView. Groups
 * come from groupList by position, and each group's children are found in friendMap under that
 * group's name. The adapter keeps the caller's collections rather than copies, so what it shows
 * follows whatever the fragment has put into them. A new view is inflated on every call, and group
 * and child ids are simply their positions.
 */
package com.fenvitra.jingzhieducation.Patriarch.PatriarchMy.PatriarchZoon;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvitra.jingzhieducation.Config.JavaBean.Patriarch.zoon.JB_PatriarchZoonGroup;
import com.fenvitra.jingzhieducation.Config.JavaBean.Patriarch.zoon.JB_PatriarchZoonItem;
import com.fenvitra.jingzhieducation.R;

import java.util.List;
import java.util.Map;

import org.zenbeto.android.tools.JZBitmap;
import org.kymjs.kjframe.KJBitmap;

public class ProtectorGroupAdapter extends BaseExpandableListAdapter {
	private Context context;
	private LayoutInflater inflater;

	private List<JB_PatriarchZoonGroup> groupList;
	private Map<String, List<JB_PatriarchZoonItem>> friendMap;

	public ProtectorGroupAdapter(Context context, List<JB_PatriarchZoonGroup> groupList,
			Map<String, List<JB_PatriarchZoonItem>> friendMap) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.groupList = groupList;
		this.friendMap = friendMap;
	}

	/** 获取指定 组 对应的 子 项 */
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		String groupName = groupList.get(groupPosition).getGroupTypeName();

		List<JB_PatriarchZoonItem> friends = friendMap.get(groupName);
		return friends.get(childPosition);
	}

	/** 获取子项的ID，即组内子项位置 */
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	/** 获取一个视图对象，显示指定组中的指定子元素数据。 */

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
		List<JB_PatriarchZoonItem> zoonItemlist = friendMap.get(groupList.get(groupPosition).getGroupTypeName());
		if(zoonItemlist != null) {
			JB_PatriarchZoonItem zoonItem= zoonItemlist.get(childPosition);

			convertView = inflater.inflate(R.layout.studentzoon_item, null);

			ImageView avatar = (ImageView) convertView.findViewById(R.id.studentzoon_imageview_studentphoto);
			// The remote image is requested only when a path exists. The default head photo is
			// then applied to the same view as a circle.
			if(!TextUtils.isEmpty(zoonItem.getBImgPath()))
			{
				KJBitmap bitmap = new KJBitmap();
				bitmap.display(avatar, zoonItem.getBImgPath());
			}
			TextView name = (TextView) convertView.findViewById(R.id.studentzoon_textview_studentname);
			TextView newMsg = (TextView) convertView.findViewById(R.id.studentzoon_textview_class);
			Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.headphoto_example);
			JZBitmap.getCircleBitmap(bitmap,avatar);
			if(!TextUtils.isEmpty(zoonItem.getBNickName()))
			{
				name.setText(zoonItem.getBNickName());
			}
			// Joins school, grade and class with spaces. A null part appears as the text "null",
			// because of Java string concatenation.
			newMsg.setText(zoonItem.getBSchoolName() + " " + zoonItem.getBGradeName() + " " +zoonItem.getBClassName() );

			// Stores the group and child positions under layout ids. Group views store -1 as the
			// child tag, so code reading these tags can tell a header from a row.
			convertView.setTag(R.layout.studentzoon_listview_group_item, groupPosition);
			convertView.setTag(R.layout.studentzoon_item, childPosition);
		}

		return convertView;
	}

	/** 获取指定组中的子元素个数。 */
	@Override
	public int getChildrenCount(int groupPosition) {
		String groupName = groupList.get(groupPosition).getGroupTypeName();

		int count = 0;
		if (!TextUtils.isEmpty(groupName)) {
			List<JB_PatriarchZoonItem> friends = friendMap.get(groupName);
			if (friends != null) {
				count = friends.size();
			}
		}
		return count;
	}

	/** 获取与给定分组关联的数据。 */
	@Override
	public Object getGroup(int groupPosition) {
		return groupList.get(groupPosition);
	}

	/** 获取组的数量。 */
	@Override
	public int getGroupCount() {
		return groupList.size();
	}

	/** 获取给定分组的ID。 这个组ID必须是唯一的,必须是不为负 */
	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	/** 获取一个视图对象，显示指定组中的数据。 */
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		// Picks the open or closed image from isExpanded itself, since the fragment turns off the
		// list's built-in group indicator.
		View view = inflater.inflate(R.layout.studentzoon_listview_group_item, null);
		TextView groupNameTextView = (TextView) view.findViewById(R.id.listview_group_name);
		String groupName = ((JB_PatriarchZoonGroup) getGroup(groupPosition)).getGroupTypeName();
		groupNameTextView.setText(groupName);
		TextView numView = (TextView) view.findViewById(R.id.listview_group_num);
		numView.setText(getChildrenCount(groupPosition)+"人");
		ImageView image = (ImageView) view.findViewById(R.id.listview_image);
		Boolean isExpan = isExpanded;
		if (isExpan == false) {
			image.setImageResource(R.drawable.picture_studentzoon_close_group);
		} else {
			image.setImageResource(R.drawable.picture_studentzoon_open_group);
		}
		// The group name becomes the view's plain tag, next to the keyed position tags below.
		view.setTag(groupName);
		view.setTag(R.layout.studentzoon_listview_group_item, groupPosition);
		view.setTag(R.layout.studentzoon_item, -1);
		return view;
	}

	/** 指示组和子项的ID是否稳定。 */
	@Override
	public boolean hasStableIds() {
		return true;
	}

	/** 子项是否可选中。 */
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
