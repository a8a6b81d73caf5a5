/*
 * Adapter that binds a list of JB_xiaoxi to rows showing content and creation time, each with a
 * delete control. It holds the list object it is given, not a copy, and setAdapterData swaps in
 * another one. Delete taps report the row position through MessageListener, which does the actual
 * removal.
 */
package com.fenvitra.jingzhieducation.Message;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvitra.jingzhieducation.Config.JavaBean.JB_xiaoxi;
import com.fenvitra.jingzhieducation.R;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.utils.KJLoger;

public class MyMessageAdapter extends BaseAdapter {
	private List<JB_xiaoxi> xiaoxiList = new ArrayList<JB_xiaoxi>();
	private Activity aty;
	private MessageListener messageListener;

	/**
	 * Callback for a row's delete tap; it gets the row index, not the item.
	 */
	public interface MessageListener{
		public void  delete(int position);
	}

	public MyMessageAdapter(Activity aty, List<JB_xiaoxi> list,MessageListener messageListener) {
		this.xiaoxiList = list;
		this.aty = aty;
		this.messageListener=messageListener;

	}

	/**
	 * Needed whenever the owner assigns a new list object, since the adapter otherwise keeps
	 * reading the old one.
	 */
	public void setAdapterData(List<JB_xiaoxi> dataList) {
		this.xiaoxiList = dataList;
		String x = xiaoxiList.size() + "";
	}

	public int getCount() {
		KJLoger.debug("--------getCount--" + xiaoxiList.size());
		return xiaoxiList.size();
	}

	public Object getItem(int position) {
		KJLoger.debug("--------getItem--" + xiaoxiList.get(position).getID());
		return xiaoxiList.get(position);
	}

	public long getItemId(int position) {
		KJLoger.debug("--------getItemId--" + position);
		// The id is just the row index.
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		KJLoger.debug("--------getView--" + position);
		// Each call inflates a new row and ignores convertView, so nothing carries over from a
		// recycled row.
		View v = LayoutInflater.from(aty).inflate(
				R.layout.item_messagefragment, null);
		TextView tv_content = (TextView) v
				.findViewById(R.id.item_message_content);
		tv_content.setText(xiaoxiList.get(position).getContent());
		TextView tv_creattime = (TextView) v
				.findViewById(R.id.item_message_creattime);
		tv_creattime.setText(xiaoxiList.get(position).getCreatedTime());
		v.findViewById(R.id.item_message_delete).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Passes the position captured when this row was bound.
				messageListener.delete(position);
			}
		});
		return v;
	}

}
