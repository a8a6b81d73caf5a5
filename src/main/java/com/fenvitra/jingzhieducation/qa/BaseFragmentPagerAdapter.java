/*
 * Pages a fixed list of framework Fragments inside a ViewPager. instantiateItem and destroyItem
 * only add attach, add or detach steps to the shared transaction. finishUpdate commits that batch
 * and runs it at once. A fragment is added the first time its page is shown, then detached and
 * re-attached, so it is never removed.
 */
package com.fenvitra.jingzhieducation.qa;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages of (framework) fragments for a support ViewPager. A page's fragment is added once and
 * then detached and attached as the pager moves, so it keeps its state.
 */
public class BaseFragmentPagerAdapter extends PagerAdapter {
    private final FragmentManager fragmentManager;
    private final List<? extends Fragment> fragments;
    /**
     * Pending transaction shared by one pager update. It is created lazily by the first
     * instantiate or destroy call and cleared by finishUpdate.
     */
    private FragmentTransaction transaction;

    public BaseFragmentPagerAdapter(FragmentManager fragmentManager, List<? extends Fragment> fragments) {
        this.fragmentManager = fragmentManager;
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }
        Fragment fragment = fragments.get(position);
        // A detached fragment is re-attached and one never added goes into the container's id. A
        // fragment already added and attached needs no step.
        if (fragment.isDetached()) {
            transaction.attach(fragment);
        } else if (!fragment.isAdded()) {
            transaction.add(container.getId(), fragment);
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }
        transaction.detach((Fragment) object);
    }

    /**
     * Executing the pending transactions right after commit creates the fragments' views now. That
     * matters because isViewFromObject compares against getView(), which is null until then.
     */
    @Override
    public void finishUpdate(ViewGroup container) {
        if (transaction != null) {
            transaction.commitAllowingStateLoss();
            transaction = null;
            fragmentManager.executePendingTransactions();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }
}
