/*
 * Binds collection entries to list rows. Each row shows a title, content, creation time and an
 * image, and its delete button reports its position to a DeleteAdapterData callback. The adapter
 * keeps a reference to the caller's list, which setAdapterData replaces.
 */
package com.fenvitra.jingzhieducation.Patriarch.PatriarchMy;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvitra.jingzhieducation.Base.BaseActivity;
import com.fenvitra.jingzhieducation.Config.JavaBean.Patriarch.JB_ZiXunLieBiao;
import com.fenvitra.jingzhieducation.R;
import com.fenvitra.jingzhieducation.Student.homepage.ViewFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 本类用途：家长我的-底部导航栏家长我的-收藏
 */
public class PatriarchCollectionLVAdapter extends BaseAdapter implements View.OnClickListener {
    private BaseActivity context;
    private List<JB_ZiXunLieBiao> ZixunList = new ArrayList<JB_ZiXunLieBiao>();
    private DeleteAdapterData deleteAdapterData;
    public PatriarchCollectionLVAdapter(Activity context,List<JB_ZiXunLieBiao> ZixunList,DeleteAdapterData deleteAdapterData) {
        this.context = (BaseActivity) context;
        this.ZixunList = ZixunList;
        this.deleteAdapterData = deleteAdapterData;
    }
    public void setAdapterData(List<JB_ZiXunLieBiao> list){
        // Only swaps the reference. The fragment sets the adapter on the list view again
        // afterwards so the rows reflect the new list.
        this.ZixunList = list;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public int getCount() {
        return ZixunList.size();
    }

    @Override
    public Object getItem(int position) {
        return ZixunList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Inflates a new row on every call without reusing convertView, so each row's views and
        // listener are built fresh.
        View view = LayoutInflater.from(context).inflate(R.layout.item_lv_patriarch_collection,null);
        TextView tv_title = (TextView)view.findViewById(R.id.patriarch_collection_item_tv_title);
        tv_title.setText(ZixunList.get(position).getTitle());
        TextView tv_content = (TextView)view.findViewById(R.id.patriarch_collection_item_tv_content);
        tv_content.setText(ZixunList.get(position).getContent());
        ImageView iv_item = (ImageView)view.findViewById(R.id.patriarch_collection_item_iv);
        // An image path that is neither null nor empty is loaded through ViewFactory. Otherwise
        // the row shows the bundled collection picture.
        if (ZixunList.get(position).getImgPath()!=null && !"".equals(ZixunList.get(position).getImgPath())){
            ViewFactory.getImageView(context, iv_item, ZixunList.get(position).getImgPath());
        }else{
            iv_item.setBackgroundResource(R.drawable.picture_patriarch_homepage_collection);
        }
        TextView tv_time = (TextView)view.findViewById(R.id.patriarch_collection_item_tv_time);
        tv_time.setText(ZixunList.get(position).getCreatedTime());
        View btn_delete = view.findViewById(R.id.patriarch_collection_item_btn_delete);
        btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the adapter index, captured as final for this listener.
                deleteAdapterData.sendDelete(position);
            }
        });
        return view;
    }

    /**
     * Callback that the owning fragment implements to delete the entry at an adapter position.
     */
    public interface DeleteAdapterData{
        void sendDelete(int position);
    }
}
