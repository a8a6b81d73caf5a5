/*
 * Feeds an expandable list in which each group is a JB_ZoonGroup, and its children are the
 * JB_ZoonItem list stored in friendMap under that group's type name. Counting, child lookup and
 * row binding all go through that name, so a group whose name has no map entry shows zero
 * children. Group and child rows are inflated fresh on each call. Each row is tagged with its
 * group and child position, using the two layout ids as tag keys, so click handling can tell which
 * row was hit; group rows carry -1 as the child position.
 */
package com.fenvitra.jingzhieducation.Teacher.My.TeacherZoon;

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

import com.fenvitra.jingzhieducation.Config.JavaBean.teacher.zoon.JB_ZoonGroup;
import com.fenvitra.jingzhieducation.Config.JavaBean.teacher.zoon.JB_ZoonItem;
import com.fenvitra.jingzhieducation.R;

import java.util.List;
import java.util.Map;

import org.zenbeto.android.tools.JZBitmap;
import org.kymjs.kjframe.KJBitmap;

public class ProtectorGroupAdapter extends BaseExpandableListAdapter {

    /**
     * Keyed by group type name; the lists are read here but never changed.
     */
    private Map<String, List<JB_ZoonItem>> friendMap;
    private List<JB_ZoonGroup> groupList;
    private Context context;
    LayoutInflater inflater;

    public ProtectorGroupAdapter(Context context, List<JB_ZoonGroup> groupList,
                                 Map<String, List<JB_ZoonItem>> friendMap) {

        this.context = context;
        inflater = LayoutInflater.from(context);
        this.groupList = groupList;
        this.friendMap = friendMap;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Unlike getChildrenCount, this does not check for a missing entry, so it expects
        // friendMap to hold a list under the group's name.
        String groupName = groupList.get(groupPosition).getGroupTypeName();
        List<JB_ZoonItem> friends = friendMap.get(groupName);
        return friends.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are plain positions within the group.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {

        // When there is no list for the group, convertView is returned as it was passed, with
        // nothing bound.
        List<JB_ZoonItem> zoonItemlist = friendMap.get(groupList.get(groupPosition).getGroupTypeName());
        if (zoonItemlist != null) {
            JB_ZoonItem zoonItem = zoonItemlist.get(childPosition);

            // A new row is inflated on every call, and the passed convertView is not reused.
            convertView = inflater.inflate(R.layout.teacherzoon_item, null);

            ImageView avatar = (ImageView) convertView.findViewById(R.id.teacherzoon_imageview_teacherphoto);
            // The remote avatar is loaded only when the path is non-null and non-empty.
            if (zoonItem.getBImgPath() != null && !"".equals(zoonItem.getBImgPath())) {
                KJBitmap bitmap = new KJBitmap();
                bitmap.display(avatar, zoonItem.getBImgPath());
            }
            TextView name = (TextView) convertView.findViewById(R.id.teacherzoon_textview_studentname);
            TextView schoolMsg = (TextView) convertView.findViewById(R.id.teacherzoon_textview_school);
            TextView gradeMsg = (TextView) convertView.findViewById(R.id.teacherzoon_textview_grade);
            TextView classMsg = (TextView) convertView.findViewById(R.id.teacherzoon_textview_class);
            // After that, a bundled example head photo is decoded and passed, together with the
            // avatar view, to JZBitmap.getCircleBitmap.
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.headphoto_example);
            JZBitmap.getCircleBitmap(bitmap, avatar);
            // The name keeps its layout default when the nickname is null or empty.
            if (zoonItem.getBNickName() != null && !"".equals(zoonItem.getBNickName())) {
                name.setText(zoonItem.getBNickName());
            }
            schoolMsg.setText(zoonItem.getBSchoolName());
            gradeMsg.setText(zoonItem.getBGradeName());
            classMsg.setText(zoonItem.getBClassName());

            // Layout ids serve as tag keys because keyed setTag needs resource ids; here they
            // store this child row's group and child positions.
            convertView.setTag(R.layout.teacherzoon_listview_group_item, groupPosition);
            convertView.setTag(R.layout.teacherzoon_item, childPosition);
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        int count = 0;
        String groupName = groupList.get(groupPosition).getGroupTypeName();
        // An empty name and a missing list both give 0. For example, a group whose name maps to 3
        // items returns 3, which getGroupView shows as 3人.
        if (!TextUtils.isEmpty(groupName)) {
            List<JB_ZoonItem> friends = friendMap.get(groupName);
            if (friends != null) {
                count = friends.size();
            }
        }
        return count;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupList.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groupList.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view = inflater.inflate(R.layout.teacherzoon_listview_group_item, null);
        TextView groupNameTextView = (TextView) view.findViewById(R.id.teacherzoon_listview_group_name);
        String groupName = ((JB_ZoonGroup) getGroup(groupPosition)).getGroupTypeName();
        groupNameTextView.setText(groupName);
        TextView numView = (TextView) view.findViewById(R.id.teacherzoon_listview_group_num);
        numView.setText(getChildrenCount(groupPosition) + "人");

        ImageView image = (ImageView) view.findViewById(R.id.teacherzoon_listview_image);
        // The arrow image follows the expanded state that the list passes in.
        if (!isExpanded) {
            image.setImageResource(R.drawable.picture_studentzoon_close_group);
        } else {
            image.setImageResource(R.drawable.picture_studentzoon_open_group);
        }

        // 设置view的Tag
        view.setTag(groupName);
        // The plain tag holds the group name, and the keyed tags hold the group position plus -1
        // for the child, which marks this as a group row.
        view.setTag(R.layout.teacherzoon_listview_group_item, groupPosition);
        view.setTag(R.layout.teacherzoon_item, -1);

        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets child rows receive clicks.
        return true;
    }

    @Override
    public boolean hasStableIds() {
        // Group and child ids are positions, and they are reported as stable.
        return true;
    }
}
