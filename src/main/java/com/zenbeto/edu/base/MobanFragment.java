/*
 * Shows the extra-lesson list for the signed-in user together with a filter bar. The user's
 * identity picks the title and the request url before the pager is built with that url. Both child
 * fragments are added to the same container in one transaction. When the filter selection changes,
 * the pager reloads using the filter bar's current related entries.
 */
package com.zenbeto.edu.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbeto.edu.bean.basic.Zidian;
import com.zenbeto.edu.config.NetConfig;
import com.zenbeto.edu.filter.bar.FilterBarFragment;
import com.zenbeto.edu.pager.SearchPagerFragment;
import com.fenvitra.jingzhieducation.Base.BaseBackfragment;
import com.fenvitra.jingzhieducation.InitApp.APP;
import com.fenvitra.jingzhieducation.InitApp.UserManager;
import com.fenvitra.jingzhieducation.R;
import com.fenvitra.jingzhieducation.buke.MyBukePagerFragment;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MobanFragment extends BaseBackfragment implements FilterBarFragment.OnZidianSelectedListener{
    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;
    @ViewInject(R.id.titleLeft)
    private View titleLeft;
    @ViewInject(R.id.titleAdd)
    private View titleAdd;
    private FilterBarFragment filterBarFragment;
    private SearchPagerFragment<?> pagerFragment;
    private String url;

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_for_search_pager, null);
    }
    
    @Override
    protected void initWidget(View parentView) {
        x.view().inject(this, parentView);
        // Only STUDENT and PARENT are handled; any other identity leaves url null and the title
        // unchanged, and parents also lose the add button.
        switch (APP.context.getUser_2().getUserIdentity()) {
        case UserManager.STUDENT:
            tvTitle.setText(R.string.my_extra_lessons);
            url=NetConfig.HuoquBukeYuyue;
            break;
        case UserManager.PARENT:
            tvTitle.setText(R.string.child_extra_lessons_info);
            titleAdd.setVisibility(View.GONE);
            url=NetConfig.JiazhangBuKeLieBiao;
            break;
        }
        filterBarFragment=getBarFragment();
        // Must follow the switch, since getPagerFragment hands url to the new pager when it is
        // created.
        pagerFragment=getPagerFragment();
        getFragmentManager().beginTransaction().add(R.id.mainBody, pagerFragment)
            .add(R.id.mainBody, filterBarFragment).commit();
    }
    
    private FilterBarFragment getBarFragment() {
        // The two arguments are fixed and do not depend on the user.
        return FilterBarFragment.newInstance(this,2,7);//本地写死，不需要动
    }
    private SearchPagerFragment<?> getPagerFragment() {
        MyBukePagerFragment pagerFragment=new MyBukePagerFragment();
        pagerFragment.setUrl(url);
        return pagerFragment;
    }

    public void onZidianSelected(Zidian zidian) {
        // The selected zidian is not read; the reload uses the filter bar's related list, and its
        // first argument is null.
        pagerFragment.reload(null, filterBarFragment.getRelativeZidians());
    }
    /**
     * Bound by xUtils to the titleAdd view, which stays visible only for students; the handler
     * does nothing.
     */
    @Event(R.id.titleAdd)
    private void add(View v){
        
    }
}
