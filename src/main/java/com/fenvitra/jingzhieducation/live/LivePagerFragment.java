/*
 * Lists live rooms as a SearchPagerFragment. newInstance fixes the list URL and adapter. onCreate
 * registers the row click and adds the user's identity as customertype to the request parameters.
 * onHttpSuccess parses each response body into JB_LiveItemData items for the base pager, and a tap
 * opens the room's detail screen by its RID.
 */
package com.fenvitra.jingzhieducation.live;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenbeto.edu.base.adapter.BaseHolderAdapter;
import com.zenbeto.edu.live.LiveDetailActivity;
import com.zenbeto.edu.pager.SearchPagerFragment;
import com.fenvitra.jingzhieducation.Config.JavaBean.JB_BaseResponse;
import com.fenvitra.jingzhieducation.InitApp.APP;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.kymjs.kjframe.utils.KJLoger;

public class LivePagerFragment extends SearchPagerFragment<JB_LiveItemData> implements AdapterView.OnItemClickListener{
	/**
	 * The URL and adapter are set on a new instance before it is attached, so callers must go
	 * through this factory rather than the constructor.
	 */
	public static LivePagerFragment newInstance(String url,BaseHolderAdapter<JB_LiveItemData> adapter) {
	    LivePagerFragment fragment = new LivePagerFragment();
	    fragment.setUrl(url);
	    fragment.setAdapter(adapter);
	    return fragment;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setOnItemClickListener(this);
		Map<String, Object> map=new HashMap<String, Object>();
		// The identity is read from the app-wide user when the fragment is created, so it reflects
		// the user at that moment.
		map.put("customertype",APP.context.getUser_2().getUserIdentity() );
		setExtraRequestParams(map);
	}
	@Override
	public List<JB_LiveItemData> onHttpSuccess(String result) {
		KJLoger.debug("------------"+result);
		JB_BaseResponse<List<JB_LiveItemData>> base=new Gson()
                .fromJson(result,
						new TypeToken<JB_BaseResponse<List<JB_LiveItemData>>>() {
						}.getType());
		// Gives the parsed result list to the base pager; only the list is taken from the
		// response, and its success flag and message are not read here.
		return base.getResult();
	}
	/**
	 * The tapped row's RID is what the detail screen receives; the offset of one skips the header
	 * row.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		// position 0 is the list header
		LiveDetailActivity.start(getActivity(), getData().get(position-1).getRID());

	}
}
