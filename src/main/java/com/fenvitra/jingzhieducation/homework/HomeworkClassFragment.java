/*
 * Fragment made through newInstance, which keeps the tab label, tab indicator view and body
 * container handed to it. Clicks on list items arrive at onItemClick, which currently takes no
 * action.
 */
package com.fenvitra.jingzhieducation.homework;

import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbeto.edu.banji.Banji;
import com.zenbeto.edu.base.BaseFragment;
import com.zenbeto.edu.base.adapter.SelectedListAdapter;

import java.util.List;

public class HomeworkClassFragment extends BaseFragment implements
			AdapterView.OnItemClickListener {
	/**
	 * Static, so these two are shared by every instance of this fragment.
	 */
	private static String url;
	private static TeacherHomeworkPagerFragment fragment;
	private ListView lvClassName;
	private SelectedListAdapter<String> adapter;
	private List<String> classNames;
	private String defaultClass;
	private List<Banji> bjList;
	private FrameLayout fragmentBody;
	private TextView tvTab;
	private View tabSpec;

	/**
	 * Fields are set on the new instance instead of through an arguments Bundle, so they only hold
	 * values on instances created by this method.
	 */
	public static HomeworkClassFragment newInstance(TextView tvTab, View tabSpec,FrameLayout fragmentBody) {
		HomeworkClassFragment f = new HomeworkClassFragment();
		f.tvTab = tvTab;
		f.tabSpec = tabSpec;
		f.fragmentBody = fragmentBody;
		return f;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

}
