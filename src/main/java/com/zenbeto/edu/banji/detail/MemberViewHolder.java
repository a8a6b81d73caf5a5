/*
 * Renders one class member as a 50dp square round avatar in the member grids. It loads the
 * member's image path through xUtils, or falls back to a bundled head photo.
 */
package com.zenbeto.edu.banji.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.zenbeto.edu.banji.member.BanjiMember;
import com.zenbeto.edu.base.adapter.BaseHolderAdapter;
import com.zenbeto.edu.widget.RoundImageView;
import com.fenvitra.jingzhieducation.R;

import org.xutils.common.util.DensityUtil;
import org.xutils.x;

public class MemberViewHolder extends BaseHolderAdapter.BaseViewHolder<BanjiMember>{
	private RoundImageView iv;
	private Context context;
	private static int width;
	@Override
	protected View onInitView(LayoutInflater inflater, ViewGroup parent) {
		context = getContext();
		// The pixel size is static and computed once on first use, then shared by every holder.
		if(width == 0){
			width = DensityUtil.dip2px(50);
		}
		iv = new RoundImageView(context);
		AbsListView.LayoutParams lp = new AbsListView.LayoutParams(width, width);
		iv.setLayoutParams(lp);
		return iv;
	}

	@Override
	public void setViewContent(int position, BanjiMember item, ViewGroup parent) {
		// Paths of 20 characters or fewer are treated as having no image and get the default
		// drawable.
		if(item.getCustomerImgPath().toString().length()>20){
			x.image().bind(iv, item.getCustomerImgPath());

		}else {
			iv.setImageResource(R.drawable.headphoto_example);

		}
	}

}
