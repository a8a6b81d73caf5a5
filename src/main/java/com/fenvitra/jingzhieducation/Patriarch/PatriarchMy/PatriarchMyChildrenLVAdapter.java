package com.fenvitra.jingzhieducation.Patriarch.PatriarchMy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvitra.jingzhieducation.Base.BaseActivity;
import com.fenvitra.jingzhieducation.Config.JavaBean.Patriarch.JB_WoDeHaiZiLieBiao;
import com.fenvitra.jingzhieducation.R;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.KJBitmap;
import org.kymjs.kjframe.bitmap.BitmapCallBack;

/**
 * Shows one row per child, giving the nickname, the school, grade and class line, and the avatar.
 */
public class PatriarchMyChildrenLVAdapter extends BaseAdapter {
	private BaseActivity context;
	private List<JB_WoDeHaiZiLieBiao> listdata = new ArrayList<JB_WoDeHaiZiLieBiao>();

	public PatriarchMyChildrenLVAdapter(BaseActivity activity, List<JB_WoDeHaiZiLieBiao> listdata) {
		super();
		this.context = activity;
		// Keeps the caller's list reference rather than a copy, so changes to that list appear on
		// the next redraw.
		this.listdata = listdata;
	}

	/**
	 * Only replaces the reference and sends no change notification. The caller must refresh the
	 * ListView itself.
	 */
	public void setAdapterData(List<JB_WoDeHaiZiLieBiao> listdata) {

		this.listdata = listdata;
	}

	@Override
	public long getItemId(int position) {

		// The position doubles as the id, so ids are not stable when the data changes.
		return position;
	}

	@Override
	public int getCount() {
		return listdata.size();
	}

	@Override
	public Object getItem(int position) {
		return listdata.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled. A holder is built only when convertView is null; otherwise the one
		// stored in the tag is reused.
		ViewHodler hodler;
		if (convertView == null) {
			hodler = new ViewHodler();
			convertView = LayoutInflater.from(context).inflate(R.layout.patriarch_lv_mychildren_item, null);
			hodler.tv_NickName = (TextView) convertView.findViewById(R.id.patriarchmychild_textview_studentname);
			hodler.tv_BanJiXiangGuan = (TextView) convertView.findViewById(R.id.patriarchmychild_textview_class);
			hodler.iv_headphoto = (ImageView) convertView.findViewById(R.id.patriarchmychild_imageview_studentphoto);
			convertView.setTag(hodler);
		} else {
			hodler = (ViewHodler) convertView.getTag();
		}
		hodler.tv_NickName.setText(listdata.get(position).getNickName());
		// The parts are joined with single spaces, for example "School Grade3 Class2".
		hodler.tv_BanJiXiangGuan.setText(listdata.get(position).getSchoolName() + " "
				+ listdata.get(position).getGradeName() + " " + listdata.get(position).getClassName());
		KJBitmap bitmap = new KJBitmap();
		// The avatar is loaded from getImgPath into the recycled ImageView each time the row is
		// bound.
		bitmap.display(hodler.iv_headphoto, listdata.get(position).getImgPath(), new BitmapCallBack() {
		});
		return convertView;
	}

	class ViewHodler {
		public ImageView iv_headphoto;
		public TextView tv_NickName;
		public TextView tv_BanJiXiangGuan;
	}

}
