/*
 * Shows a teacher's data card: onResume sends a GET request with keyid and the signed-in user's
 * ticket, and a successful reply replaces teacherinfo and is written into the header, counters,
 * comment list and photo carousel by setmainview. Clicks on the title bar, profile links and
 * bottom counters open other fragments, an activity or a web page, most of them handed the loaded
 * teacherinfo, so keyid must be set through setcustomerid before the fragment resumes. The
 * title-bar menu offers sharing and adding the teacher as a friend; friend groups are fetched
 * once, cached in friendGroup, and the chosen group id is held in friendType until the confirm
 * button sends the request. The carousel pads the photo views with a copy of the last photo at the
 * front and of the first at the end, and a handler and runnable advance it every time milliseconds
 * unless a swipe ended too recently.
 */
package com.fenvitra.jingzhieducation.datacard;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenbeto.edu.base.BaseDialogFragment;
import com.zenbeto.edu.base.WebActivity;
import com.zenbeto.edu.base.adapter.BaseHolderAdapter;
import com.zenbeto.edu.config.NetConfig;
import com.zenbeto.edu.util.ToastUtil;
import com.fenvitra.jingzhieducation.Base.BaseBackfragment;
import com.fenvitra.jingzhieducation.Config.JavaBean.JB_BaseResponse;
import com.fenvitra.jingzhieducation.Config.JavaBean.student.zoom.JB_ZoomGroup;
import com.fenvitra.jingzhieducation.InitApp.APP;
import com.fenvitra.jingzhieducation.Patriarch.PatriarchHomePage.PatriarchCollectionLVAdapter;
import com.fenvitra.jingzhieducation.R;
import com.fenvitra.jingzhieducation.Student.My.StudentZoon.PopupAddfriendAdapter;
import com.fenvitra.jingzhieducation.Student.homepage.ADInfo;
import com.fenvitra.jingzhieducation.Student.homepage.BaseViewPager;
import com.fenvitra.jingzhieducation.Student.homepage.CycleViewPagerHandler;
import com.fenvitra.jingzhieducation.Student.homepage.ViewFactory;
import com.fenvitra.jingzhieducation.Widget.AffirmDialog;
import com.fenvitra.jingzhieducation.Widget.ScrollListView;
import com.fenvitra.jingzhieducation.Widget.ViewClick;
import com.fenvitra.jingzhieducation.ceping.CepingTabFragment;
import com.fenvitra.jingzhieducation.course.CourseFragment;
import com.fenvitra.jingzhieducation.qa.QuestionFragment;
import com.fenvitra.jingzhieducation.setSystem.SystemTool;
import com.fenvitra.jingzhieducation.util.HttpTools;
import com.fenvitra.jingzhieducation.util.StringUtil;
import com.fenvitra.jingzhieducation.util.UMShareTools;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;
import org.kymjs.kjframe.ui.ViewInject;
import org.kymjs.kjframe.utils.KJLoger;

/**
 * 名师页
 * 
 */
public class TeacherInfoFragment extends BaseBackfragment implements
		ViewPager.OnPageChangeListener {
	private TextView titleName;
	private TeacherInfoFragment.ViewPagerAdapter adapter;
	private ScrollView scrollView;
	public ScrollView homeSc;
	/** 头像 */
	private ImageView iv_touxiang;
	/** 老师名字和年级class */
	private TextView tv_name;
	private TextView tv_school;
	private TextView tv_zongpingjiacishu;
	private TextView tv_fenshu;
	private ScrollListView listview;
	private PingJiaRatingBar rtbar;
	private BaseHolderAdapter<JB_Pingjia> madapter;
	private List<JB_ZoomGroup> friendGroup;
	private BaseViewPager viewPager;
	private BaseViewPager parentViewPager;
	/** 加好友popwindow */
	private PopupWindow popADD;
	private PatriarchCollectionLVAdapter collectionAdapter;
	/**
	 * Static, so every instance shares it; setmainview overwrites it with the school id of each
	 * teacher it renders.
	 */
	public static int schoolIds = 0;

	/**
	 * Starts as an empty bean so click handlers have an object before the first reply;
	 * getTeacherDataCard replaces it with the parsed result.
	 */
	private JB_Teacherinfo teacherinfo = new JB_Teacherinfo();
	private String keyid;
	/**
	 * Id of the friend group picked in the selection popup; -1 means none is chosen, which keeps
	 * the confirm button from sending.
	 */
	private int friendType = -1;

	private TextView tv_courseNum;
	private TextView tv_evaluationNum;
	private TextView tv_pingjiaNum;
	private TextView tv_wendaNum;
	private TextView tv_tikuNum;

	/**
	 * Must be called before the fragment resumes: the data request, the share link, the friend
	 * request and the own-card checks all read keyid.
	 */
	public void setcustomerid(String keyid) {
		KJLoger.debug("-------keyid--" + keyid);
		this.keyid = keyid;
	}

	@Override
	protected View inflaterView(LayoutInflater inflater, ViewGroup container,
			Bundle bundle) {
		View contentview = inflater.inflate(R.layout.fragment_teacherinfo, null);
		return contentview;
	}

	@Override
	protected void initWidget(View parentView) {
		super.initWidget(parentView);
		titleName = (TextView) parentView.findViewById(R.id.tvTitle);
		ImageView titleRight = (ImageView) parentView
				.findViewById(R.id.Title_right_Iv);
		titleRight.setVisibility(View.VISIBLE);
		parentView.findViewById(R.id.titleLeft).setOnClickListener(this);
		titleRight.setImageResource(R.drawable.ic_3dot);
		titleRight.setOnClickListener(this);

		scrollView = (ScrollView) parentView
				.findViewById(R.id.fragment_teacherinfo_Viewpager_Larout);
		scrollView.scrollTo(0, 0);
		viewPager = (BaseViewPager) parentView
				.findViewById(R.id.fragment_teacherinfo_viewpager);

		iv_touxiang = (ImageView) parentView
				.findViewById(R.id.fragment_teacherinfo_iv_touxiang);
		tv_name = (TextView) parentView
				.findViewById(R.id.fragment_teacherinfo_tv_name);
		tv_school = (TextView) parentView
				.findViewById(R.id.fragment_teacherinfo_tv_xuexiao);
		parentView.findViewById(R.id.fragment_teacherinfo_tv_about_teacher)
				.setOnClickListener(this);
		parentView.findViewById(R.id.fragment_teacherinfo_tv_about_school)
				.setOnClickListener(this);

		tv_zongpingjiacishu = (TextView) parentView
				.findViewById(R.id.fragment_teacherinfo_tv_pingjiacishu);
		tv_fenshu = (TextView) parentView
				.findViewById(R.id.fragment_teacherinfo_tv_fenshu);
		rtbar = (PingJiaRatingBar) parentView
				.findViewById(R.id.fragment_teacherinfo_RatingBar);

		// Rows of the comment list are bound by TeacherInfoViewHolder; setmainview pushes
		// teacherinfo's comment list into this adapter.
		madapter = new BaseHolderAdapter<>(getActivity(),
				TeacherInfoViewHolder.class);
		listview = (ScrollListView) parentView
				.findViewById(R.id.fragment_teacherinfo_lv);
		// Keeps the embedded list from taking focus away from the surrounding scroll view.
		listview.setFocusable(false);
		listview.setAdapter(madapter);

		tv_courseNum = (TextView) parentView.findViewById(R.id.fragment_teacherinfo_bottom_layout_courseNum);
		tv_evaluationNum = (TextView) parentView.findViewById(R.id.fragment_teacherinfo_bottom_layout_evaluationNum);
		tv_pingjiaNum = (TextView) parentView.findViewById(R.id.fragment_teacherinfo_bottom_layout_pingjiaNum);
		tv_wendaNum = (TextView) parentView.findViewById(R.id.fragment_teacherinfo_bottom_layout_wendaNum);
		tv_tikuNum = (TextView) parentView.findViewById(R.id.fragment_teacherinfo_bottom_layout_tikuNum);

		parentView
				.findViewById(R.id.fragment_teacherinfo_bottom_layout_course)
				.setOnClickListener(this);
		parentView
				.findViewById(R.id.fragment_teacherinfo_bottom_layout_evaluation)
				.setOnClickListener(this);
		parentView
				.findViewById(R.id.fragment_teacherinfo_bottom_layout_pingjia)
				.setOnClickListener(this);
		parentView.findViewById(R.id.fragment_teacherinfo_bottom_layout_wenda)
				.setOnClickListener(this);
		parentView.findViewById(R.id.fragment_teacherinfo_bottom_layout_tiku)
				.setOnClickListener(this);

		parentView.findViewById(R.id.fragment_teacherinfo_tv_more)
				.setOnClickListener(this);
	}

	/** 加载主界面数据 */
	private void setmainview() {
		// The head image is only loaded when a path is present, so an empty path leaves the view's
		// current image in place.
		if (teacherinfo.getImgPath() != null
				&& !"".equals(teacherinfo.getImgPath())) {
			ViewFactory.getHeadImageView(getActivity(), iv_touxiang,
					teacherinfo.getImgPath());
		}
		// In Chinese the title gets the 老师 suffix added once (a name already ending with it is
		// left as is) and is wrapped in the XX_QZONE format; other languages show the bare name.
		if (SystemTool.isChinese()) {
			String name = teacherinfo.getName();
			if (!name.endsWith("老师")) {
				name += "老师";
			}
			titleName.setText(getString(R.string.XX_QZONE, name));
		} else {
			titleName.setText(teacherinfo.getName());
		}
		// Example: name Li and grade name Grade 3 give "Li-Grade 3"; with no grade name only the
		// name is shown.
		if (!StringUtil.isEmpty(teacherinfo.getGradeName())) {
			tv_name.setText(teacherinfo.getName() + "-"
					+ teacherinfo.getGradeName());
		} else {
			tv_name.setText(teacherinfo.getName());
		}
		schoolIds = teacherinfo.getSchoolID();
		tv_school.setText(teacherinfo.getSchoolName());
		tv_zongpingjiacishu.setText(getString(R.string.pingjiacishu,
				teacherinfo.getCommentTotal()));
		tv_fenshu.setText(getString(R.string.pingjiafenshu,
				teacherinfo.getCommentScoreAvg()));
		// The bar takes an int, so the average is truncated: 4.7 shows as 4.
		rtbar.showRatingbarNumber((int) teacherinfo.getCommentScoreAvg());

		// Counts are joined with an empty string to make text, since setText with an int would be
		// read as a resource id.
		tv_courseNum.setText(teacherinfo.getCourseTotal()+"");
		tv_evaluationNum.setText(teacherinfo.getTestPaperTotal()+"");
		tv_pingjiaNum.setText(teacherinfo.getCommentTotal()+"");
		tv_wendaNum.setText(teacherinfo.getQATotal()+"");
		tv_tikuNum.setText(teacherinfo.getTopicTotal()+"");

		// setData rebuilds the carousel pages from the photo list and schedules the automatic
		// step.
		setData(teacherinfo.getPhotoList());
		madapter.notifyDataSetChanged(teacherinfo.getCommentList());
	}

	/**
	 * Dispatches clicks by view id; the targets opened here receive teacherinfo as last loaded, so
	 * before the first reply they get the empty bean.
	 */
	protected void widgetClick(View v) {
		switch (v.getId()) {
		case R.id.titleLeft:
			getActivity().onBackPressed();
			break;
			case R.id.Title_right_Iv:
				showpop();
				break;
		case R.id.fragment_teacherinfo_tv_about_teacher:
			AboutTeacherInfoFragment Tfragment = new AboutTeacherInfoFragment();
			Tfragment.settype(1, teacherinfo,keyid);
			changefragment(Tfragment);
			break;
		case R.id.fragment_teacherinfo_tv_about_school:
			AboutTeacherInfo_schoolFragment Sfragment = new AboutTeacherInfo_schoolFragment();
			Sfragment.settype(2, teacherinfo,keyid);
			changefragment(Sfragment);
			break;
		case R.id.fragment_teacherinfo_tv_more:
			jumpMorePinglun();
			break;
		case R.id.fragment_teacherinfo_bottom_layout_course:
			CourseFragment coursefragment = new CourseFragment(1);
			coursefragment.setTeacherinfo(teacherinfo);
			changefragment(coursefragment);
			break;
		case R.id.fragment_teacherinfo_bottom_layout_evaluation:
			CepingTabFragment tabFragment = new CepingTabFragment();
			tabFragment.setTeacherinfo(teacherinfo);
			changefragment(tabFragment);
			break;
		case R.id.fragment_teacherinfo_bottom_layout_pingjia:
			jumpMorePinglun();
			break;
		case R.id.fragment_teacherinfo_bottom_layout_wenda:
			// The teacher's customer id is handed to the question list as an extra request
			// parameter.
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("customerid", teacherinfo.getCustomerID());
			QuestionFragment fragment = new QuestionFragment();
			fragment.setExtraRequestParams(map);
			changefragment(fragment);
			break;
		case R.id.fragment_teacherinfo_bottom_layout_tiku:
			// The question bank page only opens on one's own card: keyid must equal the signed-in
			// user's key, otherwise the click does nothing.
			if(keyid.equals(APP.context.getUser_2().getYonghuKey())){
				WebActivity.start(getActivity(), NetConfig.getH5URL("", "Evaluation/TeacherTopicList"));
			}
			break;
		default:
			break;
		}
	}

	/** 跳转到评价总详细页 */
	private void jumpMorePinglun() {
		// Hands MorePingLunActivity two comment-count and average-score pairs plus keyid under
		// these extra keys, so the receiving activity must read the same keys.
		Intent intent = new Intent(getActivity(), MorePingLunActivity.class);
		intent.putExtra("pingjiacishu_buke",
				teacherinfo.getMakeUpCommentNum());
		intent.putExtra("pingjiafenshu_buke",
				teacherinfo.getMakeUpScoreAvg());
		intent.putExtra("pingjiacishu_zhibo",
				teacherinfo.getSeedingCommentNum());
		intent.putExtra("pingjiafenshu_zhibo",
				teacherinfo.getSeedingScoreAvg());
		intent.putExtra("keyid", keyid);
		getActivity().startActivity(intent);
	}

	public void onResume() {
		super.onResume();
		// Reloads on every resume, so returning from a sub-page shows fresh counts and photos.
		getTeacherDataCard();
	}

	public void getTeacherDataCard() {
		// The wait dialog is dismissed on both the success and the failure path.
		shoWaitDialog();
		String url = NetConfig.GetTeacherDataCard;
		HttpParams params = new HttpParams();
		params.put("keyid", keyid);
		String ticket = APP.context.getUser_2().getTicket();
		HttpTools.jsonRequestGet(url, params, ticket, false, new HttpCallBack() {
			public void onSuccess(String t) {
				super.onSuccess(t);
				KJLoger.debug("------" + t);
				Gson gson = new Gson();
				// The TypeToken keeps the generic JB_Teacherinfo argument so Gson can build the
				// nested result type.
				Type type = new TypeToken<JB_BaseResponse<JB_Teacherinfo>>() {
				}.getType();
				JB_BaseResponse<JB_Teacherinfo> jb = gson.fromJson(t, type);
				// Only a true flag replaces teacherinfo; otherwise the server's message is toasted
				// and the previous data stays on screen.
				if (jb.isBOOL()) {
					teacherinfo = jb.getResult();
					setmainview();
					KJLoger.debug("------" + jb.getResult().getImgPath());
				} else {
					ToastUtil.showToast(jb.getInfo());
				}
				dismissDialog();
			};

			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
				dismissDialog();
				KJLoger.debug("------errorNo--" + errorNo + "-------strMsg--"
						+ strMsg);
				ToastUtil.showToast(R.string.hint_net_error);
			}
		});
	}

	public void showpop() {
		// Builds a fresh menu popup on each call and stores it in popADD, which both item handlers
		// dismiss after acting.
		View contentView = LayoutInflater.from(getActivity()).inflate(
				R.layout.popupwindow_teacherinfo, null);
		contentView.findViewById(R.id.layout_popup_teacherinfo_share)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						UMShareTools.JB_UMShare umShare = new UMShareTools.JB_UMShare();
						// The shared link carries keyid; the title is whatever setmainview last
						// put in the title bar.
						umShare.setUrl("http://m.datacard-share.example/Shared/DataCard?keyid=" + keyid);
						umShare.setTitle(titleName.getText().toString());
						umShare.setContent(teacherinfo.getTeacherIntor());
						umShare.setImgpath(teacherinfo.getImgPath());
						UMShareTools.shareStudyVideoMessage(getActivity(), umShare);
						popADD.dismiss();
					}
				});
		contentView.findViewById(R.id.layout_popup_teacherinfo_add_friend)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Friend groups are fetched only on first use; the result is cached in
						// friendGroup and later taps go straight to the dialog.
						if (friendGroup == null) {
							GetFriendTypeRequestFragment
									.getinctance(new BaseDialogFragment.OnDialogResultListener<List<JB_ZoomGroup>>() {
										@Override
										public void onDialogResult(List<JB_ZoomGroup> result) {
											friendGroup = result;
											ShowDialog(friendGroup);
										}
									}).show(getFragmentManager(), null);
						} else {
							ShowDialog(friendGroup);
						}
						// The menu closes at once, without waiting for the group request to
						// finish.
						popADD.dismiss();
					}
				});
		popADD = new PopupWindow(contentView,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, false);
		// 动画效果
		popADD.setAnimationStyle(R.style.PopupAnimation);
		// A background drawable together with focusability lets the popup close on a touch outside
		// it or the back key.
		BitmapDrawable drawable = new BitmapDrawable();
		popADD.setBackgroundDrawable(drawable);
		popADD.setFocusable(true);
		// Anchored to the window's top-right corner, 140 pixels down; titleName only serves to
		// reach the window.
		popADD.showAtLocation(titleName, Gravity.TOP | Gravity.RIGHT, 0, 140);
	}

	/**
	 * Width of the group-selection field, measured after the dialog's first layout;
	 * ShowChackPublicDataPop uses it as the list popup width, and it is 0 before any layout.
	 */
	private int popW;

	public void ShowDialog(final List<JB_ZoomGroup> resul) {
		KJLoger.debug("------ShowDialog-");
		// Cleared on every opening so a group chosen in an earlier dialog is not sent again.
		friendType = -1;
		View dialogView = LayoutInflater.from(getActivity()).inflate(
				R.layout.pop_addfriends, null);
		final TextView tv_xuanzeleibie = (TextView) dialogView
				.findViewById(R.id.pop_addfrienfs_tv_xuanzeleibie);
		// 布局完成后获取view的宽度
		final ViewTreeObserver vto2 = tv_xuanzeleibie.getViewTreeObserver();
		// The width is only known once layout has run; the listener removes itself so it records
		// the width a single time.
		vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			@SuppressLint("NewApi")
			public void onGlobalLayout() {
				tv_xuanzeleibie.getViewTreeObserver()
						.removeOnGlobalLayoutListener(this);
				popW = tv_xuanzeleibie.getWidth();
			}
		});
		// 选择好友种类点击事件
		tv_xuanzeleibie.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ShowChackPublicDataPop(tv_xuanzeleibie, resul);
			}
		});
		final AffirmDialog dialog = new AffirmDialog(dialogView);
		// The confirm button is wired through the dialog's ViewClick callback, which receives the
		// dialog's view; a tap sends the request and closes the dialog only when a group was
		// picked.
		dialog.setListener(new ViewClick() {

			@Override
			public void setclick(View view) {
				view.findViewById(R.id.pop_addfrienfs_tv_confirm)
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (friendType != -1) {
									sendAddFriendData();
									dialog.dismiss();
								} else {
									ViewInject.toast("请选择好友类型");
								}
								KJLoger.debug("------friendType-"
										+ friendType);
							}
						});
			}
		});
		// Shown through the activity's framework fragment manager under the tag Reservation.
		dialog.show(getActivity().getFragmentManager(), "Reservation");
	}

	/** 发送添加好友请求 */
	private void sendAddFriendData() {
		KJLoger.debug("------sendAddFriendData-");
		// The request fragment is given 2, the chosen group id and keyid; whatever string it
		// returns is shown as a toast.
		AddFriendRequestFragment.getinctance(2, friendType, keyid,
				new BaseDialogFragment.OnDialogResultListener<String>() {
					@Override
					public void onDialogResult(String result) {
						KJLoger.debug("------sendAddFriendData-" + result);
						if ("OK".equals(result)) {
							ToastUtil.showToast(result);
						} else {
							ToastUtil.showToast(result);
						}
					}
				}).show(getFragmentManager(), null);
	}

	/** 选择好友类型Popup */
	public void ShowChackPublicDataPop(final TextView tv,
			final List<JB_ZoomGroup> data) {
		View contentView = LayoutInflater.from(getActivity()).inflate(
				R.layout.popup_listview, null);
		// Sized to popW so the list lines up with the width of the selection field.
		final PopupWindow pop = new PopupWindow(contentView, popW,
				ViewGroup.LayoutParams.WRAP_CONTENT, false);
		ListView lv = (ListView) contentView
				.findViewById(R.id.Popup_listview_lv);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Picking a row writes the group's name into the field and its id into friendType,
				// which the confirm button checks.
				tv.setText(data.get(position).getGroupTypeName());
				friendType = data.get(position).getID();
				pop.dismiss();
			}
		});
		PopupAddfriendAdapter adapter = new PopupAddfriendAdapter(getActivity(),
				data);
		lv.setAdapter(adapter);
		pop.setFocusable(true);
		ColorDrawable dw = new ColorDrawable();
		pop.setBackgroundDrawable(dw);
		pop.showAtLocation(tv, Gravity.CENTER, 0, 0);
	}


	/**
	 * Source URLs of the carousel, one per photo, or a single default image when there are none.
	 */
	private List<ADInfo> infos = new ArrayList<ADInfo>();

	/**
	 * Carousel pages with wrap padding: for photos A, B, C it holds C, A, B, C, A.
	 */
	private List<ImageView> views = new ArrayList<ImageView>();
	private ImageView[] indicators;

	/**
	 * Auto-advance period in milliseconds; the runnable treats a release within the last 3500 ms
	 * (time - 500) as too recent.
	 */
	private int time = 4000;
	private int currentPosition = 0;
	/**
	 * Set while the user drags so the handler skips its automatic step.
	 */
	private boolean isScrolling = false;
	private boolean isCycle = true;
	private boolean isWheel = true;
	/**
	 * Time of the last automatic step or settled swipe; the runnable measures the gap from it.
	 */
	private long releaseTime = 0;
	/**
	 * Message codes for the handler: WHEEL steps to the next page, WHEEL_WAIT only reschedules.
	 */
	private int WHEEL = 100;
	private int WHEEL_WAIT = 101;
	/**
	 * Index of the first real photo to show; with isCycle it is shifted by one past the leading
	 * copy.
	 */
	int showPosition = 0;

	/**
	 * 填充ViewPager的数据适配器
	 *
	 */
	private class ViewPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			// The padded count, including the two copy pages.
			return views.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// Pages are the ImageView objects themselves, so instantiateItem returns the view as
			// its key.
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The view is only detached from the pager; it stays in views and is added back when
			// the page returns.
			container.removeView((View) object);
		}

		@Override
		public View instantiateItem(ViewGroup container, int position) {
			// Adds the prebuilt view at that index instead of creating one; its click opens the
			// photo editor only when the card is the signed-in user's own.
			ImageView v = views.get(position);
			v.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(keyid.equals(APP.context.getUser_2().getYonghuKey())) {
						SetTeacherInfoPhotoFragment Tfragment = new SetTeacherInfoPhotoFragment();
						Tfragment.setdata(teacherinfo.getPhotoList());
						changefragment(Tfragment);
					}
				}
			});
			container.addView(v);
			return v;
		}

	}

	public void setData(List<JB_Photo> PhotoList){
		// One entry per photo; with an empty list a single default image is used so the carousel
		// still has a page.
		infos.clear();
		if(PhotoList.size()>0){
			for (int i = 0; i < PhotoList.size(); i++) {
				ADInfo info = new ADInfo();
				info.setUrl(teacherinfo.getPhotoList().get(i).getImgPath());
				info.setContent("图片-->" + i);
				infos.add(info);
			}
		}else {
			ADInfo info = new ADInfo();
			info.setUrl("http://ads.edu-images.example/Image/AD/1.png");
			info.setContent("图片-->" + 0);
			infos.add(info);
		}
		// Pads the pages for wrap-around: copy of the last image first, then all images, then a
		// copy of the first. Example: 3 photos give 5 views; no photos give 3 views of the default
		// image.
		views.clear();
		// 将最后一个ImageView添加进来
		views.add(ViewFactory.getImageView(getActivity(),
				infos.get(infos.size() - 1).getUrl(),viewPager.getWidth(),viewPager.getHeight()));
		for (int i = 0; i < infos.size(); i++) {
			views.add(ViewFactory.getImageView(getActivity(),
					infos.get(i).getUrl(),viewPager.getWidth(),viewPager.getHeight()));
		}
		// 将第一个ImageView添加进来
		views.add(ViewFactory.getImageView(getActivity(),
				infos.get(0).getUrl(),viewPager.getWidth(),viewPager.getHeight()));
		setViewpageI();
	}

	private CycleViewPagerHandler handler = new CycleViewPagerHandler(
			getActivity()) {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Steps one page forward unless a drag is in progress, then stamps releaseTime and
			// reposts the runnable, so the next step comes one period later. Example with 5 views:
			// currentPosition 3 gives position 4, the copy of the first photo, which
			// onPageSelected maps back to 1.
			if (msg.what == WHEEL && views.size() != 0) {
				if (!isScrolling) {
					int max = views.size() + 1;
					int position = (currentPosition + 1) % views.size();
					viewPager.setCurrentItem(position, true);
					if (position == max) { // 最后一页时回到第一页
						viewPager.setCurrentItem(1, false);
					}
				}
				releaseTime = System.currentTimeMillis();
				// Removing pending runs before posting leaves exactly one queued run at this
				// point.
				handler.removeCallbacks(runnable);
				handler.postDelayed(runnable, time);
				return;
			}
			// A too recent release only pushes the next check one period later without moving the
			// page.
			if (msg.what == WHEEL_WAIT && views.size() != 0) {
				handler.removeCallbacks(runnable);
				handler.postDelayed(runnable, time);
			}
		}

	};

	final Runnable runnable = new Runnable() {
		public void run() {
			// Stops the cycle once the activity is gone or finishing, or isWheel is false; since
			// nothing reposts, the loop ends.
			if (getActivity() == null || getActivity().isFinishing()
					|| !isWheel) {
				return;
			}
			long now = System.currentTimeMillis();
			// Example: a swipe released 1000 ms ago is under 3500, so WHEEL_WAIT delays; at the
			// next run the gap is over 3500 and WHEEL steps.
			if (now - releaseTime > time - 500) {
				handler.sendEmptyMessage(WHEEL);
			} else {
				handler.sendEmptyMessage(WHEEL_WAIT);
			}
		}
	};


	/**
	 * 装填图片数据
	 */
	public void setViewpageI() {
		int count = views.size();
		adapter = new ViewPagerAdapter();
		// Keeps up to three pages on each side of the current one attached.
		viewPager.setOffscreenPageLimit(3);
		viewPager.setOnPageChangeListener(this);
		viewPager.setAdapter(adapter);
		// 设置图片在中间
			if (showPosition < 0 || showPosition >= views.size())
				showPosition = 0;
			int startPosition = showPosition;
			if (isCycle) {
				startPosition = showPosition + 1;
			}
		// After jumping to the start page, the first automatic step is scheduled one period later.
		viewPager.setCurrentItem(startPosition);
		//开始轮播
		handler.postDelayed(runnable, time);
	}

	public void ImageCycleViewListeners(ADInfo info, int postion, View imageView) {
	}

	// //////////////////////////////////////////////////////////////
	// / 以下是ViewPager的状体监听
	@Override
	public void onPageScrollStateChanged(int state) {
		// viewpager在滚动
		if (state == ViewPager.SCROLL_STATE_DRAGGING) {
			// 开始图片滚动
			isScrolling = true;
		} else {
			// 图片滚动结束
			if (state == ViewPager.SCROLL_STATE_IDLE) {
				if (parentViewPager != null) {
					parentViewPager.setScrollable(true);
				}
				// 当前为最后一张，此时从右向左滑，则切换到第一张
				releaseTime = System.currentTimeMillis();
				// Once settled, the pager jumps without animation to currentPosition, which
				// onPageSelected has already mapped from a copy page to its real page; with 5
				// views, landing on 0 jumps to 3. The new releaseTime also restarts the
				// auto-advance wait.
				viewPager.setCurrentItem(currentPosition, false);
			}
			isScrolling = false;
		}
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
		// With isCycle the two copy pages map to the real pages they copy: index 0 becomes max - 1
		// and index max becomes 1; the visible jump happens when scrolling goes idle.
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

}
