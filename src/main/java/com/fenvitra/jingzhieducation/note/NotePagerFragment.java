/*
 * Supplies the parsing step for the paged note search: onHttpSuccess turns the JSON reply into a
 * list of JB_StudentNote through a Gson TypeToken, which keeps the element type.
 */
package com.fenvitra.jingzhieducation.note;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenbeto.edu.pager.SearchPagerFragment;
import com.fenvitra.jingzhieducation.Config.JavaBean.student.JB_StudentNote;

import java.util.List;

	public class NotePagerFragment extends SearchPagerFragment<JB_StudentNote>
	{
		@Override
		public List<JB_StudentNote> onHttpSuccess(String result)
		{
			List<JB_StudentNote> studentNotes = new Gson().fromJson(result, new TypeToken<List<JB_StudentNote>>()
			{
			}.getType());
			return studentNotes;
		}
	}
