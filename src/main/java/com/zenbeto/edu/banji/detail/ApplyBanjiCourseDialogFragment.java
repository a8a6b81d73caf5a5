/*
 * Lets a user pick one course from a dictionary list and hands its integer value back through
 * notifyGetResult. onCreate shows a GetZidianFragment with this fragment as its listener, and when
 * a ZidianSplit arrives, onDialogResult builds the popup list from entry 7. Tapping the selector
 * row drops the popup down, onItemClick stores the chosen name as the text and its value as the
 * tag of tvSelectCourse, and confirm reads that tag back. The tag doubles as the selection state:
 * it stays null until an item is picked.
 */
package com.zenbeto.edu.banji.detail;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zenbeto.edu.base.BaseDialogFragment;
import com.zenbeto.edu.base.adapter.SimpleTextAdapter;
import com.zenbeto.edu.basic.GetZidianFragment;
import com.zenbeto.edu.bean.basic.Zidian;
import com.zenbeto.edu.bean.basic.ZidianSplit;
import com.zenbeto.edu.pop.MyListPopupWindow;
import com.fenvitra.jingzhieducation.R;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.dialog_apply_banji_course)
public class ApplyBanjiCourseDialogFragment extends BaseDialogFragment<Integer> implements BaseDialogFragment.OnDialogResultListener<ZidianSplit>, AdapterView.OnItemClickListener{
	private SimpleTextAdapter<Zidian> adapter;
	private MyListPopupWindow popupWindow;
	@ViewInject(R.id.tvSelectCourse) private TextView tvSelectCourse;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NO_TITLE, R.style.photo_menu_dialog_style);
		// Uses the same key 7 that onDialogResult reads from the returned ZidianSplit.
		GetZidianFragment.newInstance(this, 7).show(getFragmentManager(), null);
	}
	
	@Override
	protected int getHeight() {
		return ViewGroup.LayoutParams.MATCH_PARENT;
	}

	@Event(R.id.rlOut) 
	private void outClick(View v){
		dismiss();
	}
	
	/**选择课程*/
	@Event(R.id.rlResgetSelectCourse)
	private void selectCourse(View v){
		popupWindow.showAsDropDown(v);
	}
	
	@Event(R.id.btnConfirm)
	private void confirm(View v){
		Integer course = (Integer) tvSelectCourse.getTag();
		if(course == null){
			showToast(R.string.hint_select_shou_ke_ke_mu);
		} else {
			notifyGetResult(course);
		}
	}

	@Override
	public void onDialogResult(ZidianSplit result) {
		List<Zidian> courses = result.get(7);
		// The first entry of the list is dropped before it is shown, so it can never be chosen.
		courses.remove(0);
		adapter = new SimpleTextAdapter<Zidian>(getActivity(), R.layout.item_tv,new SimpleTextAdapter.TextOffer<Zidian>() {
			@Override
			public CharSequence getText(Zidian item) {
				return item.getName();
			}
		}, courses);
		popupWindow = new MyListPopupWindow(getActivity());
		popupWindow.setAdapter(adapter);
		popupWindow.setOnItemClickListener(this);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Zidian course = adapter.getItem(position);
		tvSelectCourse.setText(course.getName());
		// Storing the value as an Integer tag is what lets confirm tell a pick apart from no pick.
		tvSelectCourse.setTag(Integer.valueOf(course.getValue()));
	}
}
