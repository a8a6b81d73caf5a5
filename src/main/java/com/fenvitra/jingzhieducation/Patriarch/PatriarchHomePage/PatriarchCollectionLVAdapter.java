/*
 * Lists articles for the parent home page and lets a tap on a row collect that article. getView
 * builds a fresh row on each call, showing the image or a default background, the title, the like
 * count and the collection count. A row tap sends the article id to the collection endpoint with
 * the logged-in user's ticket; the HTTP callbacks show the wait dialog before the request, hide it
 * on either outcome, and on success replace the main frame with a new home page fragment.
 */
package com.fenvitra.jingzhieducation.Patriarch.PatriarchHomePage;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenbeto.edu.config.NetConfig;
import com.fenvitra.jingzhieducation.Base.BaseActivity;
import com.fenvitra.jingzhieducation.Config.JavaBean.Patriarch.JB_ZiXunLieBiao;
import com.fenvitra.jingzhieducation.InitApp.APP;
import com.fenvitra.jingzhieducation.R;
import com.fenvitra.jingzhieducation.Student.homepage.ViewFactory;
import com.fenvitra.jingzhieducation.util.HttpTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.ui.ViewInject;
import org.kymjs.kjframe.utils.StringUtils;

public class PatriarchCollectionLVAdapter extends BaseAdapter {

	private List<JB_ZiXunLieBiao> collectionData = new ArrayList<JB_ZiXunLieBiao>();
	private BaseActivity context;
	/**
	 * These three fields are reassigned on each getView, so they only ever point at the views of
	 * the row built last.
	 */
	private TextView tv_collection;
	private TextView tv_likeCount;
	private TextView tv_collectionCount;

	public PatriarchCollectionLVAdapter(BaseActivity context,
			List<JB_ZiXunLieBiao> collectionData) {
		super();
		this.context = context;
		this.collectionData = collectionData;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Swaps the list reference only; rows change on screen after the owner calls
	 * notifyDataSetChanged.
	 */
	public void setAdapterData(List<JB_ZiXunLieBiao> collectionData) {
		this.collectionData = collectionData;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.item_lv_patriarch_homepage_collection, null);

		// An image path that is null or empty falls back to the stock collection background set on
		// the row itself.
		if (collectionData.get(position).getImgPath() != null
				&& !collectionData.get(position).getImgPath().equals("")) {
			ViewFactory.getImageView(context, view, collectionData.get(position)
					.getImgPath());
		} else {
			view.setBackgroundResource(R.drawable.picture_patriarch_homepage_collection);
		}

		tv_collection = (TextView) view
				.findViewById(R.id.item_collection_textview_bottom);
		tv_collection.setText(collectionData.get(position).getTitle());

		tv_likeCount = (TextView) view.findViewById(R.id.collection_likecount);
		tv_likeCount.setText(collectionData.get(position).getZanCount());

		tv_collectionCount = (TextView) view
				.findViewById(R.id.tv_collection_count);
		tv_collectionCount.setText(collectionData.get(position)
				.getShoucangCount());
		view.findViewById(R.id.layout_patriarch_item_collection)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The list is read when the row is clicked, not when it was built, so
						// position indexes whatever list setAdapterData last installed.
						int articleid = StringUtils.toInt(collectionData
								.get(position).getID());
						sendCollection(articleid);
					}
				});

		return view;
	}

	@Override
	public int getCount() {
		return collectionData.size();
	}

	@Override
	public Object getItem(int position) {
		return this.collectionData.get(position);
	}

	public void sendCollection(int articleid) {
		String url = NetConfig.JiazhangShouCangZiXun;
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("articleid", articleid);
		HttpTools.jsonRequestPost(url, map, APP.context.getUser_2().getTicket(),
				new HttpCallBack() {
					@Override
					public void onSuccess(String t) {
						super.onSuccess(t);
						context.Dialog_Wait.hide();
						context.changeFragment(
								R.id.PatriarchMainActivity_FrameLayout,
								new PatriarchHomePageFragment());
						ViewInject.toast("收藏成功!");
					}

					@Override
					public void onFailure(int errorNo, String strMsg) {
						super.onFailure(errorNo, strMsg);
						context.Dialog_Wait.hide();
						Log.i("-------errorNo------", errorNo + "----" + strMsg);
						// Only -1 and 500 produce a toast, telling the user there is no network or
						// that the account or password is wrong; any other code is only logged.
						switch (errorNo) {
						case -1:
							ViewInject.toast("无网络连接，请确认后操作");
							break;
						case 500:
							ViewInject.toast("密码或账号错误，请确认后重新操作");
							break;
						}
					}

					@Override
					public void onPreStart() {
						super.onPreStart();
						context.shoWaitDialog();
					}
				});
	}

}
