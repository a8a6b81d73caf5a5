/*
 * Builds the student home screen: each onResume fetches the home page JSON, parses it with Gson,
 * and fills a looping banner pager plus a course list and a question list. setData must run before
 * message 10 reaches the handler, because setViewpageI sizes the dots and the pager from the views
 * list that setData builds. The handler and runnable share releaseTime, currentPosition and
 * isScrolling to drive auto-advance, while onPageSelected and onPageScrollStateChanged map the
 * padded edge pages back onto real banners. List taps and button clicks go to other screens
 * through the host StudentMainActivity.
 */
package com.fenvitra.jingzhieducation.Student.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.zenbeto.edu.config.NetConfig;
import com.zenbeto.edu.live.student.PublicLiveListActivity;
import com.fenvitra.jingzhieducation.Base.BaseBackfragment;
import com.fenvitra.jingzhieducation.Config.JavaBean.student.JB_HomePageData;
import com.fenvitra.jingzhieducation.Config.JavaBean.student.JB_HuoquKecheng;
import com.fenvitra.jingzhieducation.Config.JavaBean.student.JB_WenDaData;
import com.fenvitra.jingzhieducation.InitApp.APP;
import com.fenvitra.jingzhieducation.R;
import com.fenvitra.jingzhieducation.Student.StudentMainActivity;
import com.fenvitra.jingzhieducation.Student.Study.StudentStudyLVAdapter;
import com.fenvitra.jingzhieducation.Widget.ScrollListView;
import com.fenvitra.jingzhieducation.course.CourseDetailsFragment;
import com.fenvitra.jingzhieducation.qa.QADetailsActivity;
import com.fenvitra.jingzhieducation.qa.QuestionAdapter;
import com.fenvitra.jingzhieducation.util.HttpTools;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;
import org.kymjs.kjframe.ui.ViewInject;
import org.kymjs.kjframe.utils.KJLoger;

public class StudentHomepageFragment extends BaseBackfragment implements ViewPager.OnPageChangeListener,
		AdapterView.OnItemClickListener {

	/**
	 * One entry per banner, in server order; when cycling, views index i+1 shows infos index i.
	 */
	private List<ADInfo> infos = new ArrayList<ADInfo>();
	/**
	 * One dot per real banner, rebuilt by setViewpageI on each load.
	 */
	private ImageView[] indicators;
	/***轮播图容器*/
	private List<ImageView> views = new ArrayList<ImageView>();
	/***轮播图容器适配器*/
	private ViewPagerAdapter adapter;
	/***viewPager布局*/
	private RelativeLayout Viewpager_Larout;
	/***轮播图指示器点*/
	private LinearLayout indicatorLayout;
	/***viewPager(页面装载内容的容器)*/
	private BaseViewPager viewPager;
	/***viewPager父容器*/
	private BaseViewPager parentViewPager;
	/**轮播间隔*/
	private int time = 4000;
	/**当前索引*/
	private int currentPosition = 0;
	/**是否正在滑动*/
	private boolean isScrolling = false;
	/**是否循环*/
	private boolean isCycle = true;
	/**是否自动轮播*/
	private boolean isWheel = true;
	/**
	 * Time of the last auto-advance or touch release; the runnable compares against it so a page
	 * does not move right after the user lets go.
	 */
	private long releaseTime = 0;
	/**
	 * Message codes for the handler; 10 is used separately to signal that home data has loaded.
	 */
	private int WHEEL = 100;
	private int WHEEL_WAIT = 101;
	/**
	 * Index among real banners to open on; clamped in setViewpageI and shifted by one when
	 * cycling.
	 */
	int showPosition = 0;

	private CycleViewPagerHandler handler = new CycleViewPagerHandler(getActivity()) {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == WHEEL && views.size() != 0) {
				if (!isScrolling) {
					int max = views.size() + 1;
					// Advances one page, wrapping modulo the page count; with 5 pages and
					// currentPosition 3 the next item is 4, the padded copy of the first banner,
					// which onPageSelected maps back to 1.
					int position = (currentPosition + 1) % views.size();
					viewPager.setCurrentItem(position, true);
					if (position == max) { // 最后一页时回到第一页
						viewPager.setCurrentItem(1, false);
					}
				}
				releaseTime = System.currentTimeMillis();
				// Removing before posting keeps a single pending run, so ticks stay one interval
				// apart.
				handler.removeCallbacks(runnable);
				handler.postDelayed(runnable, time);
				return;
			}
			// Only re-arms the timer without moving, used when the user released the pager
			// recently.
			if (msg.what == WHEEL_WAIT && views.size() != 0) {
				handler.removeCallbacks(runnable);
				handler.postDelayed(runnable, time);
			}
			// Sent by getHomePageData after setData; the lists are rebound because onSuccess
			// replaced the list fields with new objects that the adapters did not hold yet.
			if(msg.what ==10){
				setViewpageI();
				lessonsAdatper.setAdapterData(listData_Lv_Lessons);
				Lv_Lessons.setAdapter(lessonsAdatper);
				WenDaAdapter.setAdapterData(WenTiDatas);
				Lv_NewDialogist.setAdapter(WenDaAdapter);
			}
		}
	};

	final Runnable runnable = new Runnable() {
		public void run() {
			// When the fragment is detached or the activity finishing, nothing re-posts, so the
			// loop stops.
			if ((getActivity() != null) && !getActivity().isFinishing() && isWheel) {
				long now = System.currentTimeMillis();
				// With time 4000, a page advances only if more than 3500 ms have passed since
				// releaseTime; otherwise the runnable waits another full interval.
				if (now - releaseTime > time - 500) {
					handler.sendEmptyMessage(WHEEL);
				} else {
					handler.sendEmptyMessage(WHEEL_WAIT);
				}
			}
		}
	};

	private JB_HomePageData homedata = new JB_HomePageData();
	private List<JB_HuoquKecheng> listData_Lv_Lessons = new ArrayList<JB_HuoquKecheng>();
	private StudentStudyLVAdapter lessonsAdatper;
	private ScrollListView Lv_Lessons;
	private List<JB_WenDaData> WenTiDatas = new ArrayList<JB_WenDaData>();
	private QuestionAdapter WenDaAdapter;
	private ScrollListView Lv_NewDialogist;

	@Override
	protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
		View contentview = inflater.inflate(R.layout.fragment_student_homepage, null);
		return contentview;
	}

	@Override
	protected void initWidget(View parentView) {
		super.initWidget(parentView);
		Viewpager_Larout = (RelativeLayout) parentView.findViewById(R.id.StudentHomepage_Viewpager_Larout);
		viewPager = (BaseViewPager) parentView.findViewById(R.id.StudentHomepage_viewPager);
		indicatorLayout = (LinearLayout) parentView.findViewById(R.id.StudentHomepage_viewpager_indicator);

		Lv_Lessons = (ScrollListView) parentView.findViewById(R.id.StudentHomePage_Lv_Lessons);
		lessonsAdatper = new StudentStudyLVAdapter(getActivity(), listData_Lv_Lessons);
		lessonsAdatper.IsStudenthomepager = true;
		Lv_Lessons.setAdapter(lessonsAdatper);
		// Both lists share this listener; onItemClick tells them apart by the parent's id.
		Lv_Lessons.setOnItemClickListener(this);

		Lv_NewDialogist = (ScrollListView) parentView.findViewById(R.id.StudentHomePage_Lv_NewDialogist);
		WenDaAdapter = new QuestionAdapter(getActivity(), true);
		WenDaAdapter.setAdapterData(WenTiDatas);
		Lv_NewDialogist.setAdapter(WenDaAdapter);
		Lv_NewDialogist.setOnItemClickListener(this);

		parentView.findViewById(R.id.StudentHomePage_ReplenishLessons).setOnClickListener(this);
		parentView.findViewById(R.id.StudentHomePage_international).setOnClickListener(this);
		parentView.findViewById(R.id.StudentHomePage_tv_live_Online).setOnClickListener(this);
		parentView.findViewById(R.id.StudentHomePage_tv_MoreNewDialogist).setOnClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (parent.getId() == R.id.StudentHomePage_Lv_NewDialogist) {
			// The chosen question is handed over through APP.context under "DATA_QA" rather than
			// intent extras, so the details screen must read that key.
			APP.context.putData("DATA_QA", WenTiDatas.get(position));
			Intent intent = new Intent(getActivity(), QADetailsActivity.class);
			startActivity(intent);
		} else if (parent.getId() == R.id.StudentHomePage_Lv_Lessons) {
			CourseDetailsFragment coursedetailsfragment = new CourseDetailsFragment();
			// position indexes the current listData_Lv_Lessons, which matches the adapter once
			// message 10 has rebound it.
			coursedetailsfragment.setkechengid(listData_Lv_Lessons.get(position), 2);
			changefragment(coursedetailsfragment);

		}
	}

	@Override
	protected void widgetClick(View v) {
		super.widgetClick(v);
		// The cast requires the host to be StudentMainActivity; any other host throws
		// ClassCastException.
		StudentMainActivity context = (StudentMainActivity) getActivity();
		switch (v.getId()) {
			case R.id.StudentHomePage_ReplenishLessons:
				context.showReplenishLessonslayout();
				break;
			case R.id.StudentHomePage_international:
				context.changeBackHandledFragment(R.id.StudentMainActivity_FrameLayout, new InternationalFragment());
				break;
			case R.id.StudentHomePage_tv_live_Online:
				PublicLiveListActivity.start(getActivity());
				break;
			case R.id.StudentHomePage_tv_MoreNewDialogist:
				((StudentMainActivity) getActivity()).RadioButton_bottom_Dialogist.setChecked(true);
				break;
		}
	}

	public void setData() {
		infos.clear();
		// One ADInfo per banner, taking its URL from getDizhi and a label holding its index.
		for (int i = 0; i < homedata.getGuanggaoSVMArray().size(); i++) {
			ADInfo info = new ADInfo();
			info.setUrl(homedata.getGuanggaoSVMArray().get(i).getDizhi());
			info.setContent("图片-->" + i);
			infos.add(info);
		}

		views.clear();
		// Pads both ends for looping: banners A, B, C give views [C, A, B, C, A], size 5; with no
		// banners views stays empty and setViewpageI turns cycling off.
		if (infos.size() > 0) {
			// Images are sized from the layout's current width and height, which are 0 if it has
			// not been laid out yet.
			views.add(ViewFactory.getImageView(getActivity(), infos.get(infos.size() - 1).getUrl(),
					Viewpager_Larout.getWidth(), Viewpager_Larout.getHeight()));
			for (int i = 0; i < infos.size(); i++) {
				views.add(ViewFactory.getImageView(getActivity(), infos.get(i).getUrl(), Viewpager_Larout.getWidth(),
						Viewpager_Larout.getHeight()));
			}
			views.add(ViewFactory.getImageView(getActivity(), infos.get(0).getUrl(), Viewpager_Larout.getWidth(),
					Viewpager_Larout.getHeight()));
			System.out.println("size-->" + views.size());
		}
	}

	public void setViewpageI() {

		int ivSize = views.size();
		indicators = new ImageView[ivSize];
		// Cycling follows whether the latest load returned any banners.
		isCycle = infos.size() > 0;
		if (isCycle) {
			// The two padded copies get no dot, so 5 views give 3 dots; with no banners there are
			// zero dots.
			indicators = new ImageView[ivSize - 2];
		}
		// Old dots are removed first because this runs again on every reload.
		indicatorLayout.removeAllViews();
		for (int i = 0; i < indicators.length; i++) {
			View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_cycle_viewpager_indicator, null);
			indicators[i] = (ImageView) view.findViewById(R.id.image_indicator);
			indicatorLayout.addView(view);
		}

		adapter = new ViewPagerAdapter();
		setIndicator(0);
		viewPager.setOffscreenPageLimit(3);
		viewPager.setOnPageChangeListener(this);
		viewPager.setAdapter(adapter);
		if (showPosition < 0 || showPosition >= views.size()) {
			showPosition = 0;
		}
		int startItem = showPosition;
		if (isCycle) {
			// Skips the leading copy so banner 0 shows at item 1.
			startItem = showPosition + 1;
		}
		viewPager.setCurrentItem(startItem);
		// Starts the auto-advance loop that the runnable and handler keep alive.
		handler.postDelayed(runnable, time);
	}

	/**
	 * Serves the prebuilt ImageViews from views directly, so each page object is its own view.
	 */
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
			ImageView v = views.get(position);
			v.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// currentPosition - 1 turns the pager item into a banner index, valid while
					// cycling, when currentPosition stays within 1..n.
					ImageCycleViewListeners(infos.get(currentPosition - 1), currentPosition, v);
				}
			});
			container.addView(v);
			return v;
		}
	}

	/**
	 * 轮播图点击回调
	 * @param content
	 */
	public void ImageCycleViewListeners(ADInfo content,int pageview,View imageView){
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// State 1 is dragging and 0 is idle; on idle the pager jumps without animation to
		// currentPosition, which onPageSelected may have moved from a padded edge to its real
		// twin, hiding the wrap.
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
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

	@Override
	public void onPageSelected(int index) {
		// With 5 views max is 4: index 0 becomes 3 (last real banner), index 4 becomes 1 (first
		// real banner), and the dot index is currentPosition - 1.
		int max = views.size() - 1;
		currentPosition = index;
		if (isCycle) {
			if (index == 0) {
				currentPosition = max - 1;
			} else if (index == max) {
				currentPosition = 1;
			}
			index = currentPosition - 1;
		}
		setIndicator(index);
	}

	private void setIndicator(int selectedPosition) {
		// Dims every dot, then highlights the selected one; the bounds check covers the case with
		// no dots.
		for (int i = 0; i < indicators.length; i++) {
			indicators[i].setAlpha(0.3f);
		}
		if (indicators.length > selectedPosition) {
			indicators[selectedPosition].setAlpha(1f);
		}
	}

	/**
	 * Shows the wait dialog and issues a GET with no parameters; both callbacks dismiss the
	 * dialog, and failure also toasts the server message.
	 */
	public void getHomePageData() {
		shoWaitDialog();
		String url = NetConfig.HuoquXueshengShouye;
		HttpParams map = new HttpParams();
		HttpTools.jsonRequestGet(url, map, "", false, new HttpCallBack() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				KJLoger.debug("-------"+t);
				Gson gson = new Gson();
				homedata = gson.fromJson(t, JB_HomePageData.class);
				// Replaces the list fields with the parsed arrays; adapters see them only after
				// message 10.
				listData_Lv_Lessons = homedata.getKechengSVMArray();
				WenTiDatas = homedata.getWendaSVMArray();
				// Must precede message 10 so views and infos are ready when setViewpageI runs.
				setData();
				Message message = new Message();
				message.what = 10;
				handler.sendMessage(message);
				Dialog_Wait.dismiss();
			}

			@Override
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
				Dialog_Wait.dismiss();
				ViewInject.toast(strMsg);
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// Shows the bottom bar, selects the home tab and reloads the data on every resume.
		StudentMainActivity aty = (StudentMainActivity) getActivity();
		aty.RadioGroup_bottom.setVisibility(View.VISIBLE);
		aty.RadioButton_bottom_HomePage.setChecked(true);
		getHomePageData();
	}
}
