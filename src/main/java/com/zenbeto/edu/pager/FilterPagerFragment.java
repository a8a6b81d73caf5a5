/*
 * Adds a FilterBarFragment to R.id.body once the views are injected, and reloads the list with the
 * bar's related Zidian values whenever one is selected.
 */
package com.zenbeto.edu.pager;

import com.zenbeto.edu.bean.basic.Zidian;
import com.zenbeto.edu.filter.bar.FilterBarFragment;
import com.fenvitra.jingzhieducation.R;

public abstract class FilterPagerFragment<T> extends SearchPagerFragment<T> implements
        FilterBarFragment.OnZidianSelectedListener {
    private FilterBarFragment filterBarFragment;
    /**
     * Must be set before the view is built, since onViewInjected hands it to the new bar.
     */
    private int[] types;

    @Override
    protected void onViewInjected() {
        filterBarFragment = newFilterBarFragment();
        getChildFragmentManager().beginTransaction().add(R.id.body, filterBarFragment)
                .commit();
    }

    public FilterBarFragment getFilterBarFragment() {
        return filterBarFragment;
    }

    public FilterBarFragment newFilterBarFragment() {
        return FilterBarFragment.newInstance(this, types);
    }

    @Override
    public void onZidianSelected(Zidian zidian) {
        // Passing null as the keyword clears any keyword currently set, because changeKeyword
        // counts it as a change.
        reload(null, filterBarFragment.getRelativeZidians());
    }

    public int[] getTypes() {
        return types;
    }

    public void setTypes(int... types) {
        this.types = types;
    }
}
