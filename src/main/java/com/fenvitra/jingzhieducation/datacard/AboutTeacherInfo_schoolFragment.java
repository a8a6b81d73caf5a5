/*
 * Shows either a teacher's profile or a school's page in one fragment, chosen by settype, which
 * must run before the view is built because initWidget reads the mode. In teacher mode it fills
 * the header from the given JB_Teacherinfo and starts a looping photo carousel; otherwise it
 * requests the school record from NetConfig.GetSchoolInfo. The carousel pads the view list with a
 * copy of the last photo in front and the first photo at the end. A handler and runnable advance
 * it every `time` ms, and the page listeners move it off the padding pages. Clicks handle back,
 * sharing, and the school sections, which open screens with the static
 * TeacherInfoFragment.schoolIds.
 */
package com.fenvitra.jingzhieducation.datacard;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.fenvitra.jingzhieducation.Teacher.School_courseMainActivity;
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

/*
* 老师信息切换选项
* */
public class AboutTeacherInfo_schoolFragment extends BaseBackfragment implements ViewPager.OnPageChangeListener {
	/**
	 * Values for layout_type; widgetClick compares against them to choose which share URL and text
	 * to build.
	 */
	public static final int ABOUT_TEACHER=1;
	public static final int ABOUT_SCHOOL=2;
	/**
	 * Defaults to teacher mode; only settype changes it.
	 */
	private  int layout_type=1;
	private BaseViewPager viewPager;
	private ImageView iv_touxiang;
	private TextView titleName;
	/**
	 * In teacher mode this is the caller's object; in school mode a successful server reply
	 * replaces it, and the share button reads it in both modes.
	 */
	private JB_Teacherinfo teacherinfo;
	/**
	 * Sent as the keyid parameter of the school request and appended to the teacher share URL.
	 */
	private String keyid;
	private RelativeLayout Class_style,Location,school_activity,Sport_Entries,information_bulletin,Campus_Information;
	private ScrollListView lv;
	public ScrollView homeSc;
	/**
	 * One entry per real photo, or one placeholder; views holds these plus two padding copies, so
	 * views.size() equals infos.size() + 2.
	 */
	private List<ADInfo> infos = new ArrayList<ADInfo>();
	private List<ImageView> views = new ArrayList<ImageView>();
	private ImageView[] indicators;
	// 切换时间
	private int time = 4000;

	/**
	 * Adapter index of the last selected page; onPageSelected moves it off the padding pages so it
	 * stays within 1..views.size()-2 while cycling.
	 */
	private int currentPosition = 0;

	private AboutTeacherInfo_schoolFragment.ViewPagerAdapter adapter;

	/**
	 * True while the user drags the pager, which makes the handler skip its automatic page turn.
	 */
	private boolean isScrolling = false;
	private boolean isCycle = true;
	private boolean isWheel = true;
	/**
	 * Time of the last release or automatic turn; the runnable turns a page only after time - 500
	 * ms have passed since then.
	 */
	private long releaseTime = 0;

	/**
	 * Message codes: WHEEL turns one page and reschedules; WHEEL_WAIT only reschedules.
	 */
	private int WHEEL = 100;
	private int WHEEL_WAIT = 101;
	private LinearLayout newborn_matriculation,faculty,school_curriculum;;
	private TextView tv_name,tv_content,tv_contentName,tv_school;
	/**
	 * Re-enabled for scrolling when a drag settles, after a null check.
	 */
	private BaseViewPager parentViewPager;
	private PatriarchCollectionLVAdapter collectionAdapter;
	/*
	* 1 老师，2学校
	* */
	public void settype(int type,JB_Teacherinfo teacherinfo,String keyid){
	layout_type=type;
	this.teacherinfo=teacherinfo;
	this.keyid=keyid;
}
	@Override
	protected View inflaterView(LayoutInflater inflater, ViewGroup container,
								Bundle bundle) {
		View contentview=inflater.inflate(R.layout.fragment_teacherinfo_about_school, null);
		return contentview;
	}

	@Override
	protected void initWidget(View parentView) {
		super.initWidget(parentView);
		titleName			= (TextView) parentView.findViewById(R.id.tvTitle);
		ImageView titleRight= (ImageView) parentView.findViewById(R.id.Title_right_Iv);
		titleRight.setVisibility(View.VISIBLE);
		parentView.findViewById(R.id.titleLeft).setOnClickListener(this);
		titleRight.setImageResource(R.drawable.picture_patriarch_share);
		titleRight.setOnClickListener(this);
		viewPager	= (BaseViewPager) parentView.findViewById(R.id.fragment_teacherinfo_viewpager);
		iv_touxiang	= (ImageView) parentView.findViewById(R.id.fragment_teacherinfo_iv_touxiang);
		tv_name     = (TextView) parentView.findViewById(R.id.fragment_teacherinfo_tv_name);
		tv_school   = (TextView) parentView.findViewById(R.id.my_info_name);
		tv_content  = (TextView) parentView.findViewById(R.id.fragment_teacherinfo_tv_content);
		newborn_matriculation=(LinearLayout)parentView.findViewById(R.id.school_newborn_matriculation);
		faculty			   = (LinearLayout)parentView.findViewById(R.id.school_faculty);
		school_curriculum  = (LinearLayout)parentView.findViewById(R.id.school_school_curriculum);
		Class_style        = (RelativeLayout)parentView.findViewById(R.id.school_Class_style);
		Location           = (RelativeLayout)parentView.findViewById(R.id.school_Location);
		school_activity    = (RelativeLayout)parentView.findViewById(R.id.school_school_activity);
		Sport_Entries      = (RelativeLayout)parentView.findViewById(R.id.school_Sport_Entries);
		information_bulletin  = (RelativeLayout)parentView.findViewById(R.id.school_information_bulletin);
		Campus_Information    = (RelativeLayout)parentView.findViewById(R.id.school_Campus_Information);
		newborn_matriculation.setOnClickListener(this);
		faculty.setOnClickListener(this);
		school_curriculum.setOnClickListener(this);
		Class_style.setOnClickListener(this);
		Location.setOnClickListener(this);
		school_activity.setOnClickListener(this);
		Sport_Entries.setOnClickListener(this);
		information_bulletin.setOnClickListener(this);
		Campus_Information.setOnClickListener(this);
		// The teacher layout needs both mode 1 and non-null data; teacher mode with null data
		// falls through to the school request.
		if (1==layout_type&&teacherinfo!=null){
			if (SystemTool.isChinese()){
				String name=teacherinfo.getName();
				// Drops a trailing "老师" before the name goes into the about_XXteacher string, e.g.
				// "张老师" becomes "张".
				if (name.endsWith("老师")){
					name=name.substring(0,name.length()-2);
				}
				titleName.setText(getString(R.string.about_XXteacher,name));
			}else {
				titleName.setText(teacherinfo.getName());
			}
			tv_name.setText(teacherinfo.getName()+"-"+teacherinfo.getGradeName());
			tv_school.setText(teacherinfo.getSchoolName());
			ViewFactory.getHeadImageView(getActivity(),iv_touxiang,teacherinfo.getImgPath());
			tv_content.setText(teacherinfo.getTeacherIntor());
			setData(teacherinfo.getPhotoList());
		}else {
			if (teacherinfo != null) {
				titleName.setText(teacherinfo.getSchoolName());
			}
			// The title is set from existing data first when present, then the server reply fills
			// in the school name.
			getshoolinfo();
		}
	}
	@Override
	protected void widgetClick(View v) {
		super.widgetClick(v);
		switch (v.getId()){
			case R.id.titleLeft:
				getActivity().onBackPressed();
				break;
			// Both branches read teacherinfo, so sharing needs it to be non-null; the teacher URL
			// uses keyid, the school URL uses teacherinfo.getKeyID().
			case R.id.Title_right_Iv:
				UMShareTools.JB_UMShare umShare=new UMShareTools.JB_UMShare();
				if (layout_type==ABOUT_TEACHER){
					umShare.setUrl("http://m.share-host.example/Shared/TeacherIntro?keyid="+keyid);
					umShare.setTitle(titleName.getText().toString());
					umShare.setContent(teacherinfo.getTeacherIntor());
					umShare.setImgpath(teacherinfo.getImgPath());
				}else if (layout_type==ABOUT_SCHOOL){
					umShare.setUrl("http://m.share-host.example/Shared/SchoolIntro?keyid="+teacherinfo.getKeyID());
					umShare.setTitle(titleName.getText().toString());
					umShare.setContent(teacherinfo.getSchoolIntro());
					umShare.setImgpath(teacherinfo.getImgPath());
				}
				UMShareTools.shareStudyVideoMessage(getActivity(),umShare);
				break;
			// Each school section passes the static TeacherInfoFragment.schoolIds as "schoolid",
			// not this fragment's keyid.
			case R.id.school_newborn_matriculation:
				Intent intent=new Intent(getActivity(), Teacher_school_xsrx_fragment.class);
				intent.putExtra("schoolid", TeacherInfoFragment.schoolIds);
				startActivity(intent);
				break;
			case R.id.school_faculty:
				Intent intent1=new Intent(getActivity(), School_Course_TeacherActivity.class);
				intent1.putExtra("schoolid", TeacherInfoFragment.schoolIds);
				startActivity(intent1);
				break;
			case R.id.school_school_curriculum:
				Intent intent2=new Intent(getActivity(),School_courseMainActivity.class);
				intent2.putExtra("schoolid", TeacherInfoFragment.schoolIds);
				startActivity(intent2);
				break;
			case R.id.school_Class_style:
				Intent intent3=new Intent(getActivity(),School_MemberActivity.class);
				intent3.putExtra("schoolid", TeacherInfoFragment.schoolIds);
				startActivity(intent3);
				break;
			case R.id.school_Location:
				// Location is the only section that swaps in a fragment through changefragment
				// instead of starting an activity.
				About_school_activity Sfragment=new About_school_activity(TeacherInfoFragment.schoolIds);
				changefragment(Sfragment);
				break;
			case R.id.school_school_activity:
				Intent intent5=new Intent(getActivity(), Teacher_school_xyhd_activity.class);
				intent5.putExtra("schoolid", TeacherInfoFragment.schoolIds);
				startActivity(intent5);
				break;
			case R.id.school_Sport_Entries:
				Intent intent6=new Intent(getActivity(), Teacher_school_jsbm_activity.class);
				intent6.putExtra("schoolid", TeacherInfoFragment.schoolIds);
				startActivity(intent6);
				break;
			case R.id.school_information_bulletin:
				Intent intent7=new Intent(getActivity(), Teacher_school_xxgg_activity.class);
				intent7.putExtra("schoolid", TeacherInfoFragment.schoolIds);
				startActivity(intent7);
				break;
			case R.id.school_Campus_Information:
				Intent intent8=new Intent(getActivity(), Teacher_school_xyzx_activity.class);
				intent8.putExtra("schoolid", TeacherInfoFragment.schoolIds);
				startActivity(intent8);
				break;

		}
	}

	private void getshoolinfo() {
		// The wait dialog opened here is closed in both onSuccess and onFailure.
		shoWaitDialog();
		String url=NetConfig.GetSchoolInfo;
		HttpParams params=new HttpParams();
		params.put("keyid",keyid);
		// The logged-in user's ticket travels with the request.
		String ticket = APP.context.getUser_2().getTicket();
		HttpTools.jsonRequestGet(url, params, ticket, false, new HttpCallBack() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				KJLoger.debug("------" + t);
				Gson gson=new Gson();
				// The TypeToken keeps the generic argument so Gson parses the result field as
				// JB_Teacherinfo.
				Type type=new TypeToken<JB_BaseResponse<JB_Teacherinfo>>(){}.getType();
				JB_BaseResponse<JB_Teacherinfo> jb= gson.fromJson(t, type);
				// On success only the school name is shown, but the whole record is kept for
				// sharing; otherwise the server's info message is toasted.
				if (jb.isBOOL()){
					teacherinfo=jb.getResult();
					tv_school.setText(teacherinfo.getSchoolName());
				}else {
					ToastUtil.showToast(jb.getInfo());
				}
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

	//viewpager--------------------------------------------------------------------------------------------------------------------------

	public void setData(List<JB_Photo> PhotoList){
		// An empty list still yields one placeholder image, so infos is never empty below and
		// infos.get(0) is valid.
		if (PhotoList.size()>0) {
			for (int i = 0; i < PhotoList.size(); i++) {
				ADInfo info = new ADInfo();
				info.setUrl(teacherinfo.getPhotoList().get(i).getImgPath());
				info.setContent("图片-->" + i);
				infos.add(info);
			}
		}else {
			ADInfo info = new ADInfo();
			info.setUrl("http://images.example/Image/AD/1.png");
			info.setContent("图片-->" + 0);
			infos.add(info);
		}
		// Builds views as [last, p0..pn-1, first]; with photos A, B, C it is C, A, B, C, A, with
		// the real pages at indices 1..3.
		views.add(ViewFactory.getImageView(getActivity(),infos.get(infos.size() - 1).getUrl(),viewPager.getWidth(),viewPager.getHeight()));
		for (int i = 0; i < infos.size(); i++) {
			views.add(ViewFactory.getImageView(getActivity(),infos.get(i).getUrl(),viewPager.getWidth(),viewPager.getHeight()));
		}
		views.add(ViewFactory.getImageView(getActivity(),infos.get(0).getUrl(),viewPager.getWidth(),viewPager.getHeight()));
		setViewpageI();
	}
	// 刷新数据
	public void setViewpageI() {
		adapter = new AboutTeacherInfo_schoolFragment.ViewPagerAdapter();
		viewPager.setOffscreenPageLimit(3);
		viewPager.setOnPageChangeListener(this);
		viewPager.setAdapter(adapter);
		// Out-of-range positions reset to 0; when cycling, the index is shifted by one to skip the
		// leading copy, so the first real photo opens at index 1.
		if (showPosition < 0 || showPosition >= views.size())
			showPosition = 0;
		if (isCycle) {
			showPosition = showPosition + 1;
		}
		viewPager.setCurrentItem(showPosition);
		// Schedules the first automatic turn after `time` ms.
		handler.postDelayed(runnable, time);
	}
	int showPosition = 0;
	private CycleViewPagerHandler handler = new CycleViewPagerHandler(getActivity()) {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Uses (currentPosition + 1) mod views.size(); with five views and currentPosition 3
			// it moves to 4, the trailing copy of A, which onPageSelected remaps to 1.
			if (msg.what == WHEEL && views.size() != 0) {
				if (!isScrolling) {
					int max = views.size() + 1;
					int position = (currentPosition + 1) % views.size();
					viewPager.setCurrentItem(position, true);
					if (position == max) { //最后一个位置
						viewPager.setCurrentItem(1, false);
					}
				}
				// Removing before posting keeps at most one pending runnable from this path.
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
		public void run() {
			// Stops the loop once the activity is gone or finishing; a false isWheel also stops
			// it.
			if (getActivity() != null && (!getActivity().isFinishing())) {
				if (isWheel) {
					long now = System.currentTimeMillis();
					// With time 4000 the threshold is 3500 ms; a release 2000 ms ago sends
					// WHEEL_WAIT instead of turning a page.
					if (now - releaseTime > time - 500) {
						handler.sendEmptyMessage(WHEEL);
					} else {
						handler.sendEmptyMessage(WHEEL_WAIT);
					}
				}
			}
		}
	};

	public void ImageCycleViewListeners(ADInfo info, int postion, View imageView) {
	}

	private class ViewPagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			// The count includes both padding views.
			return views.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Only detaches the view; it stays in views so instantiateItem can add it again.
			container.removeView((View) object);
		}

		@Override
		public View instantiateItem(ViewGroup container, int position) {
			ImageView v = views.get(position);
			v.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Subtracting one maps an adapter index to an infos index, e.g. page 1 to
					// infos[0]; the listener method has an empty body.
					ImageCycleViewListeners(infos.get(currentPosition - 1), currentPosition, v);
				}
			});
			container.addView(v);
			return v;
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		// State 1 is dragging and 0 is idle; on idle the pager jumps without animation to the
		// remapped currentPosition, which completes the wrap from a padding page to its real twin.
		if (arg0 == 1) {
			isScrolling = true;
		} else {
			if (arg0 == 0) {
				if(parentViewPager!=null){
					parentViewPager.setScrollable(true);
				}
				releaseTime = System.currentTimeMillis();
				viewPager.setCurrentItem(currentPosition, false);
			}
			isScrolling = false;
		}
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {
		// Page 0 (copy of the last photo) maps to max - 1, and page max maps to 1; with five
		// views, 0 becomes 3 and 4 becomes 1.
		int max=views.size()-1;
		currentPosition = arg0;
		if (isCycle) {
			if (arg0 == 0) {
				currentPosition = max-1;
			} else if (arg0 == max) {
				currentPosition = 1;
			}
			int i = currentPosition-1;

		}
	}

	@Override
	public boolean onBackPressed() {
		return false;
	}





}
