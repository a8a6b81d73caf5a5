/*
 * Hosts the evaluation list in one of three modes: platform catalogue, the student's own tests, or
 * the parent's reports. In initWidget, seturl picks the title, the list URL and the row holder for
 * testType. It then builds a TestPagerFragment and a FilterBarFragment and adds both to mainBody.
 * Filter selections reload the pager, and the search icon opens a keyword search over a fresh
 * pager. Row taps open a login, exercise, or result page depending on the mode. An optional
 * teacher narrows the platform list to that customer and changes the title.
 */
package com.fenvitra.jingzhieducation.ceping;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbeto.edu.base.adapter.BaseHolderAdapter;
import com.zenbeto.edu.bean.basic.Zidian;
import com.zenbeto.edu.config.NetConfig;
import com.zenbeto.edu.filter.bar.FilterBarFragment;
import com.zenbeto.edu.filter.keyword.KeywordSearchFragment;
import com.fenvitra.jingzhieducation.Base.BaseActivity;
import com.fenvitra.jingzhieducation.Base.BaseBackfragment;
import com.fenvitra.jingzhieducation.InitApp.APP;
import com.fenvitra.jingzhieducation.InitApp.Login.LoginActivity;
import com.fenvitra.jingzhieducation.R;
import com.fenvitra.jingzhieducation.datacard.JB_Teacherinfo;
import com.fenvitra.jingzhieducation.setSystem.SystemTool;

/**
 * 通用测评模块
 */
public class TestFragment extends BaseBackfragment implements FilterBarFragment.OnZidianSelectedListener,AdapterView.OnItemClickListener{
	/**
	 * The values for testType; any other value leaves url and madapter null.
	 */
	public static final int StudentPlatformTest = 1;
	public static final int StudentMyTest = 2;
	public static final int PatriarchTest = 3;
	private int testType;
	private TextView titlename;
	private ImageView titleLeft;
	private ImageView iv_search;
	private String url;
	/**
	 * The pager shown in mainBody; onZidianSelected and onItemClick read and reload it.
	 */
	private TestPagerFragment fragment;
	private FilterBarFragment filterBarFragment;
	private JB_Teacherinfo teacherinfo;
	/**
	 * Created by seturl, which must therefore run before TestPagerFragment.getInstance receives
	 * it.
	 */
	private  BaseHolderAdapter<JB_TestData> madapter;

	/**
	 * testType is also kept in the arguments, which onCreate copies back when Android builds the
	 * fragment anew through the empty constructor.
	 */
	public TestFragment(int test) {
		// testType is set before the fragment is attached so that onCreate and initWidget see it.
		this.testType = test;
		Bundle args = new Bundle();
		args.putInt("testType", test);
		setArguments(args);
	}

	public TestFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		if (args != null) {
			testType = args.getInt("testType");
		}
	}

	/**
	 * Only takes effect if called before initWidget, which reads it for the title, the back button
	 * and the customer id.
	 */
	public void setTeacherinfo(JB_Teacherinfo teacherinfo) {
		this.teacherinfo = teacherinfo;
	}

	@Override
	protected View inflaterView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		return inflater.inflate(R.layout.fragment_for_search_pager, null);
	}

	@Override
	protected void initWidget(View parentView) {
		super.initWidget(parentView);
		// The title and icon views must be found before seturl, which writes to them.
		titlename = (TextView) parentView.findViewById(R.id.tvTitle);
		titleLeft = (ImageView) parentView.findViewById(R.id.titleLeft);
		titleLeft.setOnClickListener(this);
		iv_search = (ImageView) parentView.findViewById(R.id.titleSearch);
		iv_search.setOnClickListener(this);
		seturl(testType);
		fragment = TestPagerFragment.getInstance(url, madapter);
		if (teacherinfo!=null) {
			// For the platform mode with a teacher, seturl has just set titleLeft to GONE; this
			// line makes it visible again so the teacher view can go back.
			titleLeft.setVisibility(View.VISIBLE);
			// Restricts the pager's request to the teacher's CustomerID, which TestPagerFragment
			// sends as customerid.
			fragment.setCustomerid(teacherinfo.getCustomerID());
		}
		fragment.setOnItemClickListener(this);
		filterBarFragment = FilterBarFragment.newInstance(this, 2, 7, 12);

		// Preset filter values stored under "CeShiValue" are applied to both the pager and the
		// filter bar, so the first load and the bar start from the same selection.
		if ((Zidian[]) APP.context.getData("CeShiValue")!=null) {
			Zidian[] d = (Zidian[]) APP.context.getData("CeShiValue");
			fragment.setDefaultZidians(d);
			filterBarFragment.setDefaultZidians(d);
		}

		// Both children share mainBody; the filter bar is added second, so it is drawn above the
		// pager.
		getFragmentManager().beginTransaction()
				.add(R.id.mainBody, fragment)
				.add(R.id.mainBody, filterBarFragment, null).commit();
	}

	@Override
	protected void widgetClick(View v) {
		super.widgetClick(v);
		switch (v.getId()) {
			case R.id.titleLeft:
				getActivity().onBackPressed();
				break;
			case R.id.titleSearch:{
				// The search pager reuses the current url but always binds rows with
				// StudentPlatformTestViewHodler, and it reports taps to this fragment's
				// onItemClick.
				TestPagerFragment fragment = TestPagerFragment.getInstance(url,  new BaseHolderAdapter<JB_TestData>(getActivity(), StudentPlatformTestViewHodler.class));
				fragment.setOnItemClickListener(this);
				changefragment(KeywordSearchFragment.newInstance(filterBarFragment, fragment, 4));
				break;
			}
		}
	}

	/**
	 * Also sets the title and the icons, so it needs the views from initWidget.
	 */
	private void seturl(int testType) {
		switch (testType) {
			case StudentPlatformTest: {
				if (teacherinfo!=null){
					if (SystemTool.isChinese()) {
						String name = teacherinfo.getName();
						if (name.endsWith("老师")) {
							// Drops the two-character suffix 老师 before it is formatted into
							// XX_test; a five-character name ending in it keeps its first three
							// characters.
							name = name.substring(0, name.length() - 2);
						}
						titlename.setText(getString(R.string.XX_test, name));
					}else {
						titlename.setText(teacherinfo.getName());
					}
				}else {
					titlename.setText(R.string.evaluation);
				}
				titleLeft.setVisibility(View.GONE);
				iv_search.setVisibility(View.VISIBLE);
				// The platform list uses GetMeasurementList, which is also the URL the search
				// pager reuses.
				url = NetConfig.GetMeasurementList;
				madapter = new BaseHolderAdapter<>(getActivity(), StudentPlatformTestViewHodler.class);
				break;
			}
			case StudentMyTest:{
				titlename.setText(R.string.my_evaluation);
				url = NetConfig.GetStudentMeasurementList;
				madapter = new BaseHolderAdapter<>(getActivity(), StudentMyTestViewHodler.class);
				break;
			}
			case PatriarchTest:{
				titleLeft.setOnClickListener(this);
				titlename.setText(R.string.evaluation_report);
				url = NetConfig.GetParMeasurementList;
				madapter = new BaseHolderAdapter<>(getActivity(),PatriarchTestViewHodler.class);
				break;
			}
			default:
				break;
		}
	}

	/**
	 * 展示tab
	 */
	@Override
	public void onResume() {
		super.onResume();
		// The tab shows only on the top-level platform list; the teacher-specific and other modes
		// leave it as it is.
		if (testType == StudentPlatformTest&&teacherinfo==null) {
			((BaseActivity) getActivity()).showTab();
		}
	}

	// 下拉框选中数据回调，加载维度
	@Override
	public void onZidianSelected(Zidian zidian) {
		// Reloads the pager with the filter bar's current related selections rather than only the
		// one just picked.
		fragment.reload(null, filterBarFragment.getRelativeZidians());
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (testType){
			case StudentPlatformTest:{
				//没登录
				if ("".equals(APP.context.getUser_2().getTicket())) {
					// An empty ticket counts as logged out, so the login screen opens instead of
					// the paper.
					LoginActivity.startLogin(getActivity());
				}else {
					//打开考卷详情
					ExercisesTestFragment_WebView testFragment_WebView = new ExercisesTestFragment_WebView();
					// The list position is one ahead of the data index, so the row at position 1
					// maps to data item 0.
					testFragment_WebView.KeyId=fragment.getData().get(position -1).getKeyID();
					changefragment(testFragment_WebView);
				}
				break;
			}
			case StudentMyTest:{
				// The student result page opens in StudentMainActivity_FrameLayout; the parent
				// mode below uses the same page in PatriarchMainActivity_FrameLayout.
				String surl = NetConfig.getH5URL(fragment.getData().get(position - 1).getKeyID(), "/Evaluation/TestPaperResult");
				TestResultfragment stestResultfragment = new TestResultfragment(surl, R.id.StudentMainActivity_FrameLayout);
				changefragment(stestResultfragment);

				break;
			}
			case PatriarchTest:{//家长评测
				String purl = NetConfig.getH5URL(fragment.getData().get(position - 1).getKeyID(), "/Evaluation/TestPaperResult");
				TestResultfragment ptestResultfragment = new TestResultfragment(purl, R.id.PatriarchMainActivity_FrameLayout);
				changefragment(ptestResultfragment);
				break;
			}
		}
	}
}
