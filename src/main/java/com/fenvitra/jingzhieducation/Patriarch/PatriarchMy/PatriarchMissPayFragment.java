/*
 * Payment-method screen with a title, a back button and two payment rows. The back button closes
 * the screen through the activity, and each payment row only shows a toast naming its method.
 */
package com.fenvitra.jingzhieducation.Patriarch.PatriarchMy;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvitra.jingzhieducation.Base.BaseBackfragment;
import com.fenvitra.jingzhieducation.R;

import org.kymjs.kjframe.ui.ViewInject;

/**
 * 说明:支付方式选择界面
 */
public class PatriarchMissPayFragment extends BaseBackfragment {
	private TextView title;

	@Override
	protected View inflaterView(LayoutInflater inflater, ViewGroup container,
			Bundle bundle) {
		// 页面视图
		return inflater.inflate(R.layout.fragment_miss_pay, null);
	}

	@Override
	protected void initWidget(View parentView) {
		super.initWidget(parentView);
		// 标题
        title = (TextView) parentView.findViewById(R.id.tvTitle);
		title.setText("支付");
		// textview 返回按钮
		parentView.findViewById(R.id.titleLeft).setOnClickListener(this);
		// 微信支付
		parentView.findViewById(R.id.layout_wechat_pay).setOnClickListener(this);
		// 支付宝支付
		parentView.findViewById(R.id.layout_alipay_pay).setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Dispatches on the three ids whose listeners initWidget set.
		switch (v.getId()) {
		case R.id.titleLeft:
			getActivity().onBackPressed();
			break;
			case R.id.layout_wechat_pay:
				ViewInject.toast("我是微信支付");
				break;
			case R.id.layout_alipay_pay:
				ViewInject.toast("我是支付宝支付");
				break;
			default:
			break;
		}
	}

	/**
	 * Always returns false, so this fragment never consumes a back press and the host handles it.
	 */
	@Override
	public boolean onBackPressed() {
		return false;
	}
}
