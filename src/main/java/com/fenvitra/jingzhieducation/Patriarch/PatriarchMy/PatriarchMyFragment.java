package com.fenvitra.jingzhieducation.Patriarch.PatriarchMy;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbeto.edu.banji.my.StudentParentMyBanjiActivity;
import com.zenbeto.edu.config.NetConfig;
import com.zenbeto.edu.live.parent.ParentMyLiveActivity;
import com.fenvitra.jingzhieducation.Base.BaseActivity;
import com.fenvitra.jingzhieducation.Base.BaseBackfragment;
import com.fenvitra.jingzhieducation.InitApp.APP;
import com.fenvitra.jingzhieducation.InitApp.UMManager;
import com.fenvitra.jingzhieducation.Message.MyMessageFragment;
import com.fenvitra.jingzhieducation.Patriarch.PatriarchError.PatriarchErrorFragment;
import com.fenvitra.jingzhieducation.Patriarch.PatriarchMy.PatriarchZoon.PatriarchZoonFragment;
import com.fenvitra.jingzhieducation.Pay.purse.MyPurseActivity;
import com.fenvitra.jingzhieducation.R;
import com.fenvitra.jingzhieducation.buke.MyBukeFragment;
import com.fenvitra.jingzhieducation.ceping.TestFragment;
import com.fenvitra.jingzhieducation.course.CourseFragment;
import com.fenvitra.jingzhieducation.note.NoteFragment;
import com.fenvitra.jingzhieducation.qa.MyQuestionFragment;
import com.fenvitra.jingzhieducation.setSystem.SetSystemFragment;
import com.fenvitra.jingzhieducation.util.BitMapTools;
import com.fenvitra.jingzhieducation.view.SkipUserInfoOnClickListenerImp;

import org.zenbeto.android.tools.JZBitmap;
import org.kymjs.kjframe.KJBitmap;
import org.kymjs.kjframe.bitmap.BitmapCallBack;

/**
 * @Title 家长主界面我的
 */
public class PatriarchMyFragment extends BaseBackfragment implements UMManager {
	private TextView title;
	private ImageView titleLeft, imageView;
	private View message_tips_ceping, message_tips_miss;

	@Override
	protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
		View contentview = inflater.inflate(R.layout.fragment_patriarch_my, null);
		return contentview;
	}

	@Override
	protected void initWidget(View parentView) {
		super.initWidget(parentView);

		titleLeft = (ImageView) parentView.findViewById(R.id.titleLeft);
		// This is a top-level tab page, so the back arrow is hidden.
		titleLeft.setVisibility(View.GONE);

		// 设置标题
		title = (TextView) parentView.findViewById(R.id.tvTitle);
		title.setText(R.string.me);

		// 设置右边的消息
		ImageView iv_right = (ImageView) parentView.findViewById(R.id.Title_right_Iv);
		iv_right.setVisibility(View.VISIBLE);
		iv_right.setImageResource(R.drawable.ic_message);
		iv_right.setOnClickListener(this);

		// 找到布局文件 未读消息的图标
		message_tips_miss = parentView.findViewById(R.id.new_message_tips_miss);
		message_tips_ceping = parentView.findViewById(R.id.new_message_tips_ceping);

		// 设置 各个按钮被点击时的监听
		parentView.findViewById(R.id.layout_patriarch_patriarchMyFragment_imageview_qcode).setOnClickListener(this);
		parentView.findViewById(R.id.layout_patriarch_patriarchMyFragment_memberinfo).setOnClickListener(this);
		parentView.findViewById(R.id.layout_patriarch_patriarchMyFragment_test).setOnClickListener(this);
		parentView.findViewById(R.id.layout_patriarch_patriarchMyFragment_class).setOnClickListener(this);
		parentView.findViewById(R.id.layout_patriarch_patriarchMyFragment_answers).setOnClickListener(this);
		parentView.findViewById(R.id.layout_patriarch_patriarchMyFragment_learn).setOnClickListener(this);
		parentView.findViewById(R.id.layout_patriarch_patriarchMyFragment_live_Online).setOnClickListener(this);
		parentView.findViewById(R.id.layout_patriarch_patriarchMyFragment_miss).setOnClickListener(this);
		parentView.findViewById(R.id.layout_patriarch_patriarchMyFragment_mynote).setOnClickListener(this);
		parentView.findViewById(R.id.layout_patriarch_patriarchMyFragment_wrong_topic).setOnClickListener(this);
		parentView.findViewById(R.id.layout_patriarch_patriarchMyFragment_classbook).setOnClickListener(this);
		parentView.findViewById(R.id.layout_patriarch_patriarchMyFragment_collection).setOnClickListener(this);
		parentView.findViewById(R.id.layout_patriarch_patriarchMyFragment_reporter).setOnClickListener(this);
		parentView.findViewById(R.id.layout_patriarch_patriarchMyFragment_purse).setOnClickListener(this);
		parentView.findViewById(R.id.layout_patriarch_patriarchMyFragment_setsystem).setOnClickListener(this);

		// 设置头像
		imageView = (ImageView) parentView.findViewById(R.id.patriarch_imageview_head);
		// 设置头像 的点击事件
		imageView.setOnClickListener(new SkipUserInfoOnClickListenerImp(APP.context.getUser_2().getUserIdentity(),
				APP.context.getUser_2().getYonghuKey()));
		// 设置昵称
		TextView tv_nicheng = (TextView) parentView.findViewById(R.id.patriarch_Myfragmrent_tv_userName);
		// The nickname is read only when the view is built, so a later change appears only after
		// the view is rebuilt.
		tv_nicheng.setText(APP.context.getUser_2().getNicheng());
	}

	@Override
	public void onClick(View v) {
		// There is no default branch, so clicks on any other id do nothing.
		switch (v.getId()) {
		// 消息点击事件
			case R.id.Title_right_Iv :
				((BaseActivity) getActivity()).changeBackHandledFragment(R.id.PatriarchMainActivity_FrameLayout,
						new MyMessageFragment());
				break;
			// Member info and collection also hide the tab bar. onResume shows it again when this
			// page comes back.
			case R.id.layout_patriarch_patriarchMyFragment_memberinfo :// 跳转到成员信息界面
				((BaseActivity) getActivity()).changeBackHandledFragment(R.id.PatriarchMainActivity_FrameLayout,
						new PatriarchMemberInfoFragment());
				((BaseActivity) getActivity()).hideTab();
				break;
			case R.id.layout_patriarch_patriarchMyFragment_imageview_qcode :// 跳转二维码
				// The QR code encodes the URL built from the current user's YonghuKey.
				String content = NetConfig.getQCodeUrl(APP.context.getUser_2().getYonghuKey());
				Bitmap qcoadImg = BitMapTools.getQCoadImg(content);
				showpopupwindow(qcoadImg, 50);
				break;
			case R.id.layout_patriarch_patriarchMyFragment_test :// 跳转测评
				((BaseActivity) getActivity()).changeBackHandledFragment(R.id.PatriarchMainActivity_FrameLayout,
						new TestFragment(3));
				// Opening the test screen clears the test-result tip flag, so its red dot is gone
				// when onResume calls setmessage_tips on return.
				APP.context.cleanSharedPreference("jiazhang_cepingjieguo");
				break;
			case R.id.layout_patriarch_patriarchMyFragment_class :// 跳转班级
				// Class and live open separate activities rather than replacing
				// PatriarchMainActivity_FrameLayout.
				startActivity(new Intent(getActivity(), StudentParentMyBanjiActivity.class));
				break;
			case R.id.layout_patriarch_patriarchMyFragment_learn :// 跳转到课程界面
				changefragment(new CourseFragment(4));
				break;
			case R.id.layout_patriarch_patriarchMyFragment_live_Online :// 跳转到我的直播
				startActivity(new Intent(getActivity(), ParentMyLiveActivity.class));
				break;
			case R.id.layout_patriarch_patriarchMyFragment_miss :// 缺勤界面
				changefragment(new MyBukeFragment());
				// Opening the absence screen likewise clears the absence tip flag behind
				// message_tips_miss.
				APP.context.cleanSharedPreference("jiazhang_bukeliebiao");
				break;
			case R.id.layout_patriarch_patriarchMyFragment_answers :// 我的问答
				changefragment(new MyQuestionFragment());
				break;
			case R.id.layout_patriarch_patriarchMyFragment_mynote :// 学习笔记界面
				((BaseActivity) getActivity()).changeBackHandledFragment(R.id.PatriarchMainActivity_FrameLayout,
						new NoteFragment());
				break;
			case R.id.layout_patriarch_patriarchMyFragment_wrong_topic :// 学习错题界面
				((BaseActivity) getActivity()).changeBackHandledFragment(R.id.PatriarchMainActivity_FrameLayout,
						new PatriarchErrorFragment());
				break;
			// 我的钱包
			case R.id.layout_patriarch_patriarchMyFragment_purse :
				Intent intent = new Intent(getActivity(), MyPurseActivity.class);
				// The wallet activity receives the ticket as the "ticket" extra.
				intent.putExtra("ticket", APP.context.getUser_2().getTicket());
				startActivity(intent);
				break;
			case R.id.layout_patriarch_patriarchMyFragment_classbook :// 孩子周边界面
				((BaseActivity) getActivity()).changeBackHandledFragment(R.id.PatriarchMainActivity_FrameLayout,
						new PatriarchZoonFragment());
				break;
			case R.id.layout_patriarch_patriarchMyFragment_collection :// 收藏界面
				((BaseActivity) getActivity()).changeBackHandledFragment(R.id.PatriarchMainActivity_FrameLayout,
						new PatriarchCollectionFragment());
				((BaseActivity) getActivity()).hideTab();
				break;
			case R.id.layout_patriarch_patriarchMyFragment_reporter :// 跳转老师备注
				((BaseActivity) getActivity()).changeBackHandledFragment(R.id.PatriarchMainActivity_FrameLayout,
						new PatriarchRemarkFragment());
				break;
			case R.id.layout_patriarch_patriarchMyFragment_setsystem :// 跳转设置
				((BaseActivity) getActivity()).changeBackHandledFragment(R.id.PatriarchMainActivity_FrameLayout,
						new SetSystemFragment());
				break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// A non-empty avatar URL is loaded from the network. A null or empty one falls back to the
		// bundled default, drawn as a circle. Doing this in onResume picks up an avatar changed on
		// another screen.
		if (!(APP.context.getUser_2().getTouxiang() == null || APP.context.getUser_2().getTouxiang().equals(""))) {
			KJBitmap bitmap = new KJBitmap();
			bitmap.display(imageView, APP.context.getUser_2().getTouxiang(), new BitmapCallBack() {
			});
		} else {
			Bitmap bitmap = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.headphoto_example);
			JZBitmap.getCircleBitmap(bitmap, imageView);
		}
		((BaseActivity) getActivity()).showTab();
		setmessage_tips();
		// The fragment is listed in APP.context.map under the two tip keys only between onResume
		// and onPause. These keys must match the ones read in setmessage_tips and cleared in
		// onClick.
		APP.context.map.put("jiazhang_bukeliebiao", this);
		APP.context.map.put("jiazhang_cepingjieguo", this);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Removing the entries means nothing reached through them refers to a paused page.
		APP.context.map.remove("jiazhang_bukeliebiao");
		APP.context.map.remove("jiazhang_cepingjieguo");
	}

	@Override
	public void setManager() {
		setmessage_tips();
	}
	//该方法用于设置未读消息提醒
	public void setmessage_tips() {
		// Each flag controls its own dot. GONE rather than INVISIBLE means a cleared dot takes no
		// space.
		if (APP.context.getumRecordHint("jiazhang_bukeliebiao")) {
			message_tips_miss.setVisibility(View.VISIBLE);
		} else {
			message_tips_miss.setVisibility(View.GONE);
		}
		if (APP.context.getumRecordHint("jiazhang_cepingjieguo")) {
			message_tips_ceping.setVisibility(View.VISIBLE);
		} else {
			message_tips_ceping.setVisibility(View.GONE);
		}
	}
}
