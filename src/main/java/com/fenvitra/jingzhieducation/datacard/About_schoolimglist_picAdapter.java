package com.fenvitra.jingzhieducation.datacard;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fenvitra.jingzhieducation.R;
import com.fenvitra.jingzhieducation.Student.homepage.ViewFactory;
import com.fenvitra.jingzhieducation.util.StringUtil;
import com.zenbeto.edu.base.MyBaseAdapter;

import java.util.List;

/**
 * Grid adapter that shows one image per JB_Photo.
 */
public class About_schoolimglist_picAdapter extends MyBaseAdapter<JB_Photo>{
	HoldView holdView=null;
	public About_schoolimglist_picAdapter(List<JB_Photo> mList,
			Context context) {
		super(mList, context);
		// Building this adapter sets StrictMode for the calling thread, and in a debuggable build
		// for the whole VM. The VM policy's penaltyDeath ends the process when it detects a leaked
		// SQLite or closable object.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites().detectNetwork().penaltyLog().build();
		StrictMode.setThreadPolicy(policy);
		if ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
			StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects().detectLeakedClosableObjects().penaltyLog().penaltyDeath().build());
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Log.i("wsw", "postion=" + position);
		final JB_Photo node = getItem(position);
		// A new row gets its holder stored as the view's tag. The holdView field only keeps the
		// last holder used.
		if (convertView == null) {
			holdView = new HoldView();
			convertView = mInflater.inflate(R.layout.item_gridview, null);
			holdView.tv_xingming = (ImageView) convertView.findViewById(R.id.img_add);
			convertView.setTag(holdView);
		} else {
			// recycled view: use its own holder
			holdView = (HoldView) convertView.getTag();
		}
		// The check is on the small path, but the image loaded is imgPath. Setting the placeholder
		// also clears any image a recycled row still shows.
		if (!StringUtil.isEmpty(node.getSmallPath())) {
			ViewFactory.getHeadImageView(context, holdView.tv_xingming, node.getImgPath());
		} else {
			holdView.tv_xingming.setImageResource(R.drawable.ic_nophoto);
		}
		return convertView;

	}
	/**
	 * viewholder对象
	 */
	private class HoldView {
		ImageView tv_xingming;
	}

}
