/*
 * Feeds an ExpandableListView: group rows come from groupList, and each group's children are the
 * list found in friendMap under that group's type name. Both collections are kept by reference, so
 * the caller's map contents decide what each group shows. Group rows show the name, a member count
 * and an open or closed arrow. Child rows show an avatar, a nickname and a school, grade and class
 * line. Each row is tagged with its group and child positions so code holding only the View can
 * tell where it sits.
 */
package com.fenvitra.jingzhieducation.Student.My.StudentZoon;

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

import com.fenvitra.jingzhieducation.Config.JavaBean.student.zoom.JB_ZoomGroup;
import com.fenvitra.jingzhieducation.Config.JavaBean.student.zoom.JB_ZoomItem;
import com.fenvitra.jingzhieducation.R;

import java.util.List;
import java.util.Map;

import org.zenbeto.android.tools.JZBitmap;
import org.kymjs.kjframe.KJBitmap;
import org.kymjs.kjframe.bitmap.BitmapCallBack;

public class ProtectorGroupAdapter extends BaseExpandableListAdapter
{
	private Context context;
	LayoutInflater inflater;
	private List<JB_ZoomGroup> groupList;
	private Map<String, List<JB_ZoomItem>> friendMap;

	public ProtectorGroupAdapter(Context context,
			List<JB_ZoomGroup> groupList, Map<String, List<JB_ZoomItem>> friendMap)
	{
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.groupList = groupList;
		this.friendMap = friendMap;
	}

	/**
	 * Looks the child up by group type name, so it needs friendMap to hold a list for that name.
	 */
	@Override
	public Object getChild(int groupPosition, int childPosition)
	{

		String groupName = groupList.get(groupPosition).getGroupTypeName();
		List<JB_ZoomItem> friends = friendMap.get(groupName);
		return friends.get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition)
	{
		// Ids are plain positions, and hasStableIds reports them as stable.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent)
	{

		String groupName = groupList.get(groupPosition).getGroupTypeName();
		List<JB_ZoomItem> zoomItemlist = friendMap.get(groupName);

		// With no list for the group, the recycled view is returned as it was passed in.
		if (zoomItemlist != null)
		{
			JB_ZoomItem zoomItem = zoomItemlist.get(childPosition);
			// A new row is inflated on every call rather than reusing convertView.
			convertView = inflater.inflate(R.layout.studentzoon_item, null);
			ImageView iv_head = (ImageView) convertView
					.findViewById(R.id.studentzoon_imageview_studentphoto);
			TextView name = (TextView) convertView
					.findViewById(R.id.studentzoon_textview_studentname);
			TextView newMsg = (TextView) convertView
					.findViewById(R.id.studentzoon_textview_class);
			// 没有头像时显示默认头像
			if (zoomItem.getBImgPath() == null
					|| zoomItem.getBImgPath().equals(""))
			{

				final Bitmap bitmap = BitmapFactory.decodeResource(
						context.getResources(), R.drawable.headphoto_example);
				JZBitmap.getCircleBitmap(bitmap, iv_head);
			} else
			{
				KJBitmap bitmap = new KJBitmap();
				bitmap.display(iv_head, zoomItem.getBImgPath(),
						new BitmapCallBack()
						{
						});
			}

			name.setText(zoomItem.getBNickName());
			String nianji = "";
			String xuexiao = "";
			String banji = "";
			if (zoomItem.getBSchoolName() != null)
			{
				xuexiao = zoomItem.getBSchoolName();
			}

			if (zoomItem.getBGradeName() != null)
			{
				nianji = zoomItem.getBGradeName();
			}
			if (zoomItem.getBClassName() != null)
			{
				banji = zoomItem.getBClassName();
			}

			// Null parts become empty strings, so a school with no grade or class shows as the
			// school followed by four spaces.
			newMsg.setText(xuexiao + "  " + nianji + "  " + banji);

			// Keys are layout ids used as tag keys: group position under the group layout and
			// child position under the item layout.
			convertView.setTag(R.layout.studentzoon_listview_group_item,
					groupPosition);
			convertView.setTag(R.layout.studentzoon_item, childPosition);
		}

		return convertView;

	}

	@Override
	public int getChildrenCount(int groupPosition)
	{
		int count = 0;
		String groupName = groupList.get(groupPosition).getGroupTypeName();
		// An empty group name or a name with no fetched list counts as zero children.
		if (!TextUtils.isEmpty(groupName))
		{
			List<JB_ZoomItem> friends = friendMap.get(groupName);
			if (friends != null)
			{
				count = friends.size();
			}
		}

		return count;

	}

	@Override
	public Object getGroup(int groupPosition)
	{
		return groupList.get(groupPosition);
	}

	@Override
	public int getGroupCount()
	{
		return groupList.size();
	}

	@Override
	public long getGroupId(int groupPosition)
	{
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent)
	{

		View view = inflater.inflate(R.layout.studentzoon_listview_group_item,
				null);
		TextView groupNameTextView = (TextView) view
				.findViewById(R.id.listview_group_name);
		String groupName = ((JB_ZoomGroup) getGroup(groupPosition))
				.getGroupTypeName();
		groupNameTextView.setText(groupName);
		TextView numView = (TextView) view.findViewById(R.id.listview_group_num);
		// The count comes from getChildrenCount, so three fetched members show as "3人".
		numView.setText(getChildrenCount(groupPosition) + "人");

		ImageView image = (ImageView) view.findViewById(R.id.listview_image);
		if (!isExpanded)
		{
			image.setImageResource(R.drawable.picture_studentzoon_close_group);
		} else
		{
			image.setImageResource(R.drawable.picture_studentzoon_open_group);
		}

		view.setTag(groupName);

		view.setTag(R.layout.studentzoon_listview_group_item, groupPosition);
		// Group rows carry -1 as child position, which sets them apart from child rows under the
		// same keys.
		view.setTag(R.layout.studentzoon_item, -1);

		return view;
	}

	@Override
	public boolean hasStableIds()
	{
		return true;
	}

	@Override
	public boolean isChildSelectable(int arg0, int arg1)
	{
		return true;
	}

}
