/*
 * Shows the teacher's classes as a selectable list that chooses which class the homework pager
 * displays. newInstance passes in the tab label, the tab view and the frame hosting this list;
 * onCreateView builds the adapter and fetches the class list. A tap hands the class id to
 * TeacherHomeworkPagerFragment.setClassInfo, updates the tab text and highlighted item, hides the
 * frame, deselects the tab and reloads the pager fragment, which must first be registered through
 * setFragment.
 */
package com.fenvitra.jingzhieducation.homework;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenbeto.edu.banji.Banji;
import com.zenbeto.edu.banji.my.MyBanji;
import com.zenbeto.edu.base.BaseFragment;
import com.zenbeto.edu.base.adapter.SelectedListAdapter;
import com.zenbeto.edu.bean.http.BaseHttpResult;
import com.zenbeto.edu.config.NetConfig;
import com.zenbeto.edu.util.HttpTool;
import com.fenvitra.jingzhieducation.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

public class TeacherHomeworkClassFragment extends BaseFragment implements
		AdapterView.OnItemClickListener {
	private TextView tvTab;
	private View tabSpec;
	private FrameLayout fragmentBody;
	private ListView lvClassName;
	/**
	 * Name of the highlighted class; it starts as the "all classes" string and is kept across view
	 * recreation because onCreateView only sets it while null.
	 */
	private String defaultClass;
	private SelectedListAdapter<String> adapter;
	private List<String> classNames;
	/**
	 * Parallel to classNames: entry i is the class whose name is classNames[i].
	 */
	private List<Banji> bjList;
	private static String url;

	private static TeacherHomeworkPagerFragment fragment;

	public static TeacherHomeworkClassFragment newInstance(TextView tvTab2,
			View tabSpec2, FrameLayout fragmentBody2) {
		TeacherHomeworkClassFragment newInstance = new TeacherHomeworkClassFragment();
		newInstance.tvTab = tvTab2;
		newInstance.tabSpec = tabSpec2;
		newInstance.fragmentBody = fragmentBody2;
		return newInstance;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View inflate = inflater.inflate(R.layout.activity_work_classlist, null);
		lvClassName = (ListView) inflate
				.findViewById(R.id.work_expand_item_list);
		lvClassName.setDivider(null);
		lvClassName.setOnItemClickListener(this);
		// A fresh list on each view creation, so every fetch fills it from empty instead of
		// appending duplicates.
		classNames = new ArrayList<String>();
		adapter = new SelectedListAdapter<String>(getActivity(),
				ClassListViewHolder.class, classNames);

		if (defaultClass == null) {
			defaultClass = getResources().getString(R.string.tab_allclass);
			adapter.setSelectedItem(defaultClass);
		}
		lvClassName.setAdapter(adapter);
		getData();
		return inflate;
	}

	private void getData() {
		HttpTool.get(NetConfig.GetMyClassList, null, new Callback.CommonCallback<String>() {

			@Override
			public void onSuccess(String arg0) {
				System.out.println("班级列表=======》" + arg0);

				Gson gson = new Gson();
				Type type = new TypeToken<BaseHttpResult<MyBanji>>() {
				}.getType();
				BaseHttpResult<MyBanji> baseJavaBean = gson.fromJson(arg0,
						type);
				// A response without success, or a request error, leaves the list empty.
				if (baseJavaBean.isBOOL()) {
					bjList = baseJavaBean.getResult().getClassList();

					for (int i = 0; i < bjList.size(); i++) {
						// Names are added in bjList order, keeping the two lists aligned for
						// onItemClick.
						classNames.add(bjList.get(i).getClassName());
					}
					adapter.notifyDataSetChanged();
				}
			}

			@Override
			public void onError(Throwable arg0, boolean arg1) {
			}

			@Override
			public void onCancelled(Callback.CancelledException arg0) {
			}

			@Override
			public void onFinished() {
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The same position indexes both lists, which is valid only because they were filled in
		// the same order.
		String string = classNames.get(position);
		Banji banji = bjList.get(position);
		TeacherHomeworkPagerFragment.setClassInfo(banji.getClassID());
		setView(string);
	}

	/**
	 * Closes the dropdown and reloads the pager so it shows homework for the class set by
	 * setClassInfo.
	 */
	private void setView(String className) {
		tvTab.setText(className);
		defaultClass = className;
		adapter.setSelectedItem(className);
		fragmentBody.setVisibility(View.GONE);
		tabSpec.setSelected(false);
		fragment.reload();
	}

	public static void setFragment(TeacherHomeworkPagerFragment fragment) {
		TeacherHomeworkClassFragment.fragment = fragment;
	}

}
