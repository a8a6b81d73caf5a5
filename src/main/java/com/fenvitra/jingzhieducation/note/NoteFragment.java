/*
 * Hosts the user's note list. initWidget picks the list endpoint from the user's identity, builds
 * a NotePagerFragment with that url and a NoteAdapter, builds a FilterBarFragment, and adds both
 * into one container. Choosing a filter reloads the pager with the bar's current selections.
 * Tapping a row opens MyNoteDetailFragment for that note's id.
 */
package com.fenvitra.jingzhieducation.note;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zenbeto.edu.bean.basic.Zidian;
import com.zenbeto.edu.config.NetConfig;
import com.zenbeto.edu.filter.bar.FilterBarFragment;
import com.fenvitra.jingzhieducation.Base.BaseActivity;
import com.fenvitra.jingzhieducation.Base.BaseBackfragment;
import com.fenvitra.jingzhieducation.Config.JavaBean.student.JB_StudentNote;
import com.fenvitra.jingzhieducation.InitApp.APP;
import com.fenvitra.jingzhieducation.InitApp.UserManager;
import com.fenvitra.jingzhieducation.R;

import org.kymjs.kjframe.utils.StringUtils;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

	/**
	 * 家长和学生的笔记列表页
	 * 
	 */
	public class NoteFragment extends BaseBackfragment implements FilterBarFragment.OnZidianSelectedListener,
			AdapterView.OnItemClickListener
	{
		@ViewInject(R.id.titleAdd)
		private View titleAdd;
		@ViewInject(R.id.titleLeft)
		private View titleLeft;
		@ViewInject(R.id.tvTitle)
		private TextView tvTitle;
		private FilterBarFragment filterBarFragment;
		private NotePagerFragment pagerFragment;
		private String url;
		
		@Override
		protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
		{
			return inflater.inflate(R.layout.fragment_for_search_pager, null);
		}
		
		@Override
		protected void initWidget(View parentView)
		{
			// Injection has to run first, so the annotated views are filled before tvTitle is used
			// and the titleLeft click handler is wired.
			x.view().inject(this, parentView);
			tvTitle.setText(R.string.my_note);
			
			// A student and a parent pick the list endpoint; any other identity leaves url null.
			int userid = APP.context.getUser_2().getUserIdentity();
			switch (userid)
			{
				case UserManager.STUDENT:
					url = NetConfig.GetNoteList;
					break;
				case UserManager.PARENT:
					url = NetConfig.GetNoteListByParent;
					break;
				default:
					break;
			}
			// url is set above before the pager is built, because getPagerFragment copies its
			// current value into the pager.
			filterBarFragment = getBarFragment();
			pagerFragment = getPagerFragment();
			// Both fragments go into R.id.mainBody, and the filter bar is added after the pager,
			// so it follows it in the container's child order.
			getFragmentManager().beginTransaction().add(R.id.mainBody, pagerFragment).add(R.id.mainBody, filterBarFragment).commit();
		}
		
		private FilterBarFragment getBarFragment()
		{
			return FilterBarFragment.newInstance(this, 2, 7);
		}
		
		private NotePagerFragment getPagerFragment()
		{
			NotePagerFragment pagerFragment = new NotePagerFragment();
			pagerFragment.setUrl(url);
			pagerFragment.setAdapter(new NoteAdapter(getActivity()));
			pagerFragment.setOnItemClickListener(this);// 设置监听
			return pagerFragment;
		}
		
		@Override
		public void onZidianSelected(Zidian zidian)
		{
			// The reload uses the full set from getRelativeZidians rather than only the zidian
			// passed in, with null as the first argument.
			pagerFragment.reload(null, filterBarFragment.getRelativeZidians());
		}
		
		@Event(value = { R.id.titleLeft })
		private void myClick(View v)
		{
			getActivity().onBackPressed();
		}
		
		// 列表item点击
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
		{
			MyNoteDetailFragment myNoteDetailFragment = new MyNoteDetailFragment();
			// The clicked position is reduced by one before indexing getData(), so position 1
			// opens the first note. The string ID is converted with StringUtils.toInt, and the
			// current identity is passed as userType.
			myNoteDetailFragment.setNoteId(StringUtils.toInt(((JB_StudentNote) pagerFragment.getData().get(arg2 - 1)).getID()),
					APP.context.getUser_2().getUserIdentity());
			((BaseActivity) getActivity()).changeBackHandledFragment(R.id.PatriarchMainActivity_FrameLayout, myNoteDetailFragment);
		}
	}
