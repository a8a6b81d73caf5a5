/*
 * Shows a teacher or school profile page with a title, text fields, a share button and an
 * auto-rotating photo carousel. The caller passes the layout type, profile object and id through
 * settype; initWidget then either fills the views from the given teacher object or, for the school
 * case, requests the school profile by id and fills them in the callback. Both paths end in
 * setData, which builds the carousel pages and hands them to setViewpageI. A handler and runnable
 * pair advance the carousel on a timer, while the page-change callbacks track currentPosition and
 * map the padding pages at each end back to real ones.
 */
package com.fenvitra.jingzhieducation.datacard;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenbeto.edu.config.NetConfig;
import com.zenbeto.edu.util.ToastUtil;
import com.fenvitra.jingzhieducation.Base.BaseBackfragment;
import com.fenvitra.jingzhieducation.Config.JavaBean.JB_BaseResponse;
import com.fenvitra.jingzhieducation.InitApp.APP;
import com.fenvitra.jingzhieducation.Patriarch.PatriarchHomePage.PatriarchCollectionLVAdapter;
import com.fenvitra.jingzhieducation.R;
import com.fenvitra.jingzhieducation.Student.homepage.ADInfo;
import com.fenvitra.jingzhieducation.Student.homepage.BaseViewPager;
import com.fenvitra.jingzhieducation.Student.homepage.CycleViewPagerHandler;
import com.fenvitra.jingzhieducation.Student.homepage.ViewFactory;
import com.fenvitra.jingzhieducation.Widget.ScrollListView;
import com.fenvitra.jingzhieducation.setSystem.SystemTool;
import com.fenvitra.jingzhieducation.util.HttpTools;
import com.fenvitra.jingzhieducation.util.UMShareTools;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;
import org.kymjs.kjframe.utils.KJLoger;

/**
 * 数据卡-教师风采-- 增加界面切换(老师或学校的)
 */
public class AboutTeacherInfoFragment extends BaseBackfragment implements ViewPager.OnPageChangeListener {

	public final static int ABOUT_TEACHER = 1;// 关于老师界面
	public final static int ABOUT_SCHOOL = 2;// 关于学校界面
	public ScrollView homeSc;// 根scrollview
	private TextView titleName, tv_name, tv_content, tv_school, tv_contentName;
	private JB_Teacherinfo teacherinfo;
	private int layout_type = ABOUT_TEACHER;// 布局类型
	private BaseViewPager viewPager;// 轮播控件
	private ViewPagerAdapter adapter;
	private List<ADInfo> infos = new ArrayList<ADInfo>();
	private List<ImageView> views = new ArrayList<ImageView>();
	private BaseViewPager parentViewPager;
	private PatriarchCollectionLVAdapter collectionAdapter;
	private ScrollListView lv;
	private ImageView[] indicators;
	private ImageView iv_touxiang;// 头像控件
	private String keyid;// 老师&学校ID
	/**
	 * Milliseconds between carousel steps; the runnable also uses it to decide whether enough time
	 * has passed since the last release or step.
	 */
	private int time = 4000;
	private int currentPosition = 0; // 轮播当前位置
	private boolean isScrolling = false; // 滚动框是否滚动着
	private boolean isCycle = true; // 是否循环
	private boolean isWheel = true; // 是否轮播
	private long releaseTime = 0;// 手指松开、页面不滚动时间，防止手机松开后短时间进行切换
	private int WHEEL = 100; // 转动
	private int WHEEL_WAIT = 101; // 等待

	/**
	 * Index of the real photo shown first; setViewpageI resets it to 0 when out of range and adds
	 * one in cycle mode to skip the leading padding page.
	 */
	int showPosition = 0;

	/**
	 * Must run before initWidget, which reads layout_type and teacherinfo to pick its branch;
	 * keyid is sent with the school request and used in the teacher share link.
	 */
	public void settype(int layout_type, JB_Teacherinfo teacherinfo, String keyid) {
		this.layout_type = layout_type;
		this.teacherinfo = teacherinfo;
		this.keyid = keyid;
	}

	@Override
	protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
		View contentview = inflater.inflate(R.layout.fragment_teacherinfo_about, null);
		return contentview;
	}

	@Override
	protected void initWidget(View parentView) {
		super.initWidget(parentView);
		titleName = (TextView) parentView.findViewById(R.id.tvTitle);
		ImageView titleRight = (ImageView) parentView.findViewById(R.id.Title_right_Iv);
		titleRight.setVisibility(View.VISIBLE);
		parentView.findViewById(R.id.titleLeft).setOnClickListener(this);
		titleRight.setImageResource(R.drawable.picture_patriarch_share);
		titleRight.setOnClickListener(this);
		viewPager = (BaseViewPager) parentView.findViewById(R.id.fragment_teacherinfo_viewpager);
		iv_touxiang = (ImageView) parentView.findViewById(R.id.fragment_teacherinfo_iv_touxiang);
		tv_name = (TextView) parentView.findViewById(R.id.fragment_teacherinfo_tv_name);
		tv_school = (TextView) parentView.findViewById(R.id.fragment_teacherinfo_tv_xuexiao);
		tv_contentName = (TextView) parentView.findViewById(R.id.fragment_teacherinfo_tv_contentName);
		tv_content = (TextView) parentView.findViewById(R.id.fragment_teacherinfo_tv_content);
		// The teacher branch needs a non-null profile; any other case, including ABOUT_TEACHER
		// with a null profile, goes to the school request.
		if (ABOUT_TEACHER == layout_type && teacherinfo != null) {
			if (SystemTool.isChinese()) {
				String name = teacherinfo.getName();
				// Drops a trailing two-character suffix so the localized title, which already
				// contains that word, does not repeat it; for example "王老师" becomes "王".
				if (name.endsWith("老师")) {
					name = name.substring(0, name.length() - 2);
				}
				titleName.setText(getString(R.string.about_XXteacher, name));
			} else {
				titleName.setText(teacherinfo.getName());
			}
			tv_name.setText(teacherinfo.getName() + "-" + teacherinfo.getGradeName());
			tv_school.setText(teacherinfo.getSchoolName());
			ViewFactory.getHeadImageView(getActivity(), iv_touxiang, teacherinfo.getImgPath());
			tv_content.setText(teacherinfo.getTeacherIntor());
			setData(teacherinfo.getPhotoList());
		} else {
			if (teacherinfo != null) {
				titleName.setText(teacherinfo.getSchoolName());
			}
			tv_contentName.setText(R.string.xuexiao_baike);
			getshoolinfo();
		}
	}

	@Override
	protected void widgetClick(View v) {
		super.widgetClick(v);
		switch (v.getId()) {
		case R.id.titleLeft:
			getActivity().onBackPressed();
			break;
		case R.id.Title_right_Iv:
			UMShareTools.JB_UMShare umShare = new UMShareTools.JB_UMShare();
			// Teacher sharing uses the keyid field, while school sharing uses the id of the loaded
			// profile, which getshoolinfo replaced with the server's school data.
			if (layout_type == ABOUT_TEACHER) {
				umShare.setUrl("http://m.share-host.example/Shared/TeacherIntro?keyid=" + keyid);
				umShare.setTitle(titleName.getText().toString());
				umShare.setContent(teacherinfo.getTeacherIntor());
				umShare.setImgpath(teacherinfo.getImgPath());
			} else if (layout_type == ABOUT_SCHOOL) {
				umShare.setUrl("http://m.share-host.example/Shared/SchoolIntro?keyid=" + teacherinfo.getKeyID());
				umShare.setTitle(titleName.getText().toString());
				umShare.setContent(teacherinfo.getSchoolIntro());
				umShare.setImgpath(teacherinfo.getImgPath());
			}
			UMShareTools.shareStudyVideoMessage(getActivity(), umShare);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 获取学校信息
	 */
	private void getshoolinfo() {
		shoWaitDialog();
		String url = NetConfig.GetSchoolInfo;
		HttpParams params = new HttpParams();
		params.put("keyid", keyid);
		// The current user's ticket is sent along with the request.
		String ticket = APP.context.getUser_2().getTicket();
		HttpTools.jsonRequestGet(url, params, ticket, false, new HttpCallBack() {

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				KJLoger.debug("------" + t);
				Gson gson = new Gson();
				// Generic types are erased at runtime, so Gson needs this TypeToken to know the
				// result should be parsed as JB_Teacherinfo.
				Type type = new TypeToken<JB_BaseResponse<JB_Teacherinfo>>() {
				}.getType();
				JB_BaseResponse<JB_Teacherinfo> jb = gson.fromJson(t, type);
				if (jb.isBOOL()) {
					// Replaces the object from settype with the server's, so sharing and setData
					// read the school data from here on.
					teacherinfo = jb.getResult();
					tv_name.setText(teacherinfo.getSchoolName());
					tv_school.setVisibility(View.GONE);
					tv_content.setText(teacherinfo.getSchoolIntro());
					setData(teacherinfo.getPhotoList());
					KJLoger.debug("------" + jb.getResult().getImgPath());
				} else {
					ToastUtil.showToast(jb.getInfo());
				}
				// The dialog is closed only after the views are updated; the failure path closes
				// it as well.
				dismissDialog();
			}

			@Override
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
				dismissDialog();
				KJLoger.debug("------errorNo--" + errorNo + "-------strMsg--" + strMsg);
				ToastUtil.showToast(R.string.hint_net_error);
			}

		});
	}

	public void setData(List<JB_Photo> PhotoList) {
		// An empty list falls back to one default image, so the carousel always has at least one
		// real page and infos.get(0) below has an element.
		if (PhotoList.size() > 0) {
			for (int i = 0; i < PhotoList.size(); i++) {
				ADInfo info = new ADInfo();
				info.setUrl(teacherinfo.getPhotoList().get(i).getImgPath());
				info.setContent("图片-->" + i);
				infos.add(info);
			}
		} else {
			ADInfo info = new ADInfo();
			info.setUrl("http://img.ad-host.example/Image/AD/1.png");
			info.setContent("图片-->0");
			infos.add(info);
		}
		// 首尾各补一页，用于循环轮播
		views.add(ViewFactory.getImageView(getActivity(), infos.get(infos.size() - 1).getUrl(), viewPager.getWidth(), viewPager.getHeight()));
		// Along with the adds before and after this loop, photos A, B, C give views C, A, B, C, A:
		// five pages, with the real ones at indices 1 to 3.
		for (int i = 0; i < infos.size(); i++) {
			views.add(ViewFactory.getImageView(getActivity(), infos.get(i).getUrl(), viewPager.getWidth(), viewPager.getHeight()));
		}
		views.add(ViewFactory.getImageView(getActivity(), infos.get(0).getUrl(), viewPager.getWidth(), viewPager.getHeight()));
		setViewpageI();
	}

	public void setViewpageI() {
		int count = views.size();
		adapter = new ViewPagerAdapter();
		// Keeping three pages on each side alive lets the small padded list stay attached instead
		// of being removed and re-added.
		viewPager.setOffscreenPageLimit(3);
		viewPager.setOnPageChangeListener(this);
		viewPager.setAdapter(adapter);
		// Checked against views.size(), which includes the two padding pages.
		if (showPosition < 0 || showPosition >= views.size())
			showPosition = 0;
		if (isCycle) {
			showPosition = showPosition + 1;
		}
		viewPager.setCurrentItem(showPosition);
		// Starts the timer loop; the first automatic step comes after time milliseconds.
		handler.postDelayed(runnable, time);
	}

	private class ViewPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return views.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public View instantiateItem(ViewGroup container, int position) {
			// The prebuilt view itself is returned as the page key, matching the identity check in
			// isViewFromObject.
			View v = views.get(position);
			v.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Subtracting one turns a padded page index into an infos index;
					// onPageSelected keeps currentPosition off the padding pages in cycle mode, so
					// this stays in range.
					ImageCycleViewListeners(infos.get(currentPosition - 1), currentPosition, v);
				}
			});
			container.addView(v);
			return v;
		}
	}

	// 轮播控件的监听事件
	public void ImageCycleViewListeners(ADInfo info, int postion, View imageView) {

	}

	/**
	 * WHEEL advances one page unless the user is dragging and then reschedules; WHEEL_WAIT only
	 * reschedules. Both do nothing when there are no views.
	 */
	private CycleViewPagerHandler handler = new CycleViewPagerHandler(getActivity()) {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == WHEEL && views.size() != 0) {
				if (!isScrolling) {
					int max = views.size() + 1;
					// The modulo wraps the index; with five views, currentPosition 3 gives 4, the
					// trailing padding page, which onPageSelected then maps to 1.
					int position = (currentPosition + 1) % views.size();
					viewPager.setCurrentItem(position, true);
					if (position == max) {
						viewPager.setCurrentItem(1, false);
					}
				}

				// Restarting releaseTime here makes the next run measure its wait from this step.
				releaseTime = System.currentTimeMillis();
				handler.removeCallbacks(runnable);
				handler.postDelayed(runnable, time);
			} else if (msg.what == WHEEL_WAIT && views.size() != 0) {
				handler.removeCallbacks(runnable);
				handler.postDelayed(runnable, time);
			}

		}
	};

	final Runnable runnable = new Runnable() {

		@Override
		public void run() {
			// When the activity is gone or isWheel is false, nothing is sent, so nothing
			// reschedules and the loop ends.
			if (getActivity() != null && !getActivity().isFinishing() && isWheel) {
				long now = System.currentTimeMillis();

				// Steps only if more than time minus 500 ms (3500 ms by default) has passed since
				// the last release or step; a drag released 2 seconds earlier gets WHEEL_WAIT,
				// which posts the runnable again.
				if (now - releaseTime > time - 500) {
					handler.sendEmptyMessage(WHEEL);
				} else {
					handler.sendEmptyMessage(WHEEL_WAIT);
				}
			}
		}
	};

	@Override
	public void onPageScrollStateChanged(int state) {
		// State 1 is dragging and 0 is idle. On idle, the jump without animation to
		// currentPosition snaps a padding page to its matching real page once the swipe has
		// settled.
		if (state == 1) {
			isScrolling = true;
		} else {
			if (state == 0) {
				if (parentViewPager != null) {
					parentViewPager.setScrollable(true);
				}
				releaseTime = System.currentTimeMillis();
				viewPager.setCurrentItem(currentPosition, false);
			}
			isScrolling = false;
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// With five views max is 4: landing on page 0 sets currentPosition to 3, the last real
		// photo, and page 4 sets it to 1, the first.
		int max = views.size() - 1;
		currentPosition = position;
		if (isCycle) {
			if (position == 0) {
				currentPosition = max - 1;
			} else if (position == max) {
				currentPosition = 1;
			}
			position = currentPosition - 1;
		}
	}

	@Override
	public void onDestroy() {
		// Removes the pending runnable and messages so the carousel loop stops once the fragment
		// is destroyed.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	public boolean onBackPressed() {
		return false;
	}
}
