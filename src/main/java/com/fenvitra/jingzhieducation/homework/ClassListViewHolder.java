/*
 * Binds one class-name row of a selectable list: the name is shown, and text and bottom line turn
 * blue when the row is the adapter's selected item, gray otherwise.
 */
package com.fenvitra.jingzhieducation.homework;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbeto.edu.base.adapter.BaseHolderAdapter;
import com.zenbeto.edu.base.adapter.SelectedListAdapter;
import com.fenvitra.jingzhieducation.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_work_expand_item)	
public class ClassListViewHolder extends BaseHolderAdapter.BaseViewHolder<String>{
	@ViewInject(R.id.work_expand_item_class)
	private TextView className;
	
	@ViewInject(R.id.classList_bottomLine)
	private View bottomLine;

	@Override
	public void setViewContent(int position, String item,ViewGroup vg) {
		className.setText(item);
		// Assumes this holder is only used inside a SelectedListAdapter; any other adapter makes
		// this cast fail.
		SelectedListAdapter<String> adapter = (SelectedListAdapter<String>)getAdapter();
		Resources res = getContext().getResources();
		int textBlue = res.getColor(R.color.text_blue);
		int textGray = res.getColor(R.color.text_XXgray);
		int lineGray = res.getColor(R.color.line_XXgray);
		
		// Reference comparison, so a row matches only the very String instance held as selected,
		// not merely an equal string.
		if(adapter.getSelectedItem()==item){
			className.setTextColor(textBlue);
			bottomLine.setBackgroundColor(textBlue);
		}else{
			bottomLine.setBackgroundColor(lineGray);
			className.setTextColor(textGray);
		}
	}

}
