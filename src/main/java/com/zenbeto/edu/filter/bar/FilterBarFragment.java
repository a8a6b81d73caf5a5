/*
 * Builds a row of filter tabs, one per requested type, each opening a picker in a shared panel
 * below the row. Once its views exist it shows a loader dialog for the types. The result arrives
 * in onDialogResult, which fills a starting pick for each type and then builds the tabs, so tab
 * labels and highlighted items come from selectedZidians. A pick in any picker goes through
 * itemListener, which relabels the open tab, records the pick by type, closes the panel and only
 * then tells the outside listener.
 */
package com.zenbeto.edu.filter.bar;

import android.app.Fragment;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbeto.edu.base.BaseDialogFragment;
import com.zenbeto.edu.base.BaseFragment;
import com.zenbeto.edu.basic.GetZidianFragment;
import com.zenbeto.edu.bean.basic.Zidian;
import com.zenbeto.edu.bean.basic.ZidianSplit;
import com.fenvitra.jingzhieducation.R;
import com.fenvitra.jingzhieducation.homework.TeacherHomeworkClassFragment;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.fragment_filter_bar)
public class FilterBarFragment extends BaseFragment implements View.OnClickListener,
        BaseDialogFragment.OnDialogResultListener<ZidianSplit> {
    @ViewInject(R.id.tabBody)
    private LinearLayout tabBody;
    @ViewInject(R.id.fragmentBody)
    private FrameLayout fragmentBody;
    /**
     * Receives each pick after the bar has stored it; set by newInstance.
     */
    private OnZidianSelectedListener listener;
    /**
     * Types to filter on, in tab order; getRelativeZidians returns its result in this same order.
     */
    private int[] types;

    private ZidianSplit split;
    private OnZidianSelectedListener itemListener;
    /**
     * The tab whose picker is showing, or null when the panel is closed; onClick keeps this in
     * step with the tab's selected state.
     */
    private View lastSelectedTab;
    /**
     * Current pick per type, keyed by the type number.
     */
    private SparseArray<Zidian> selectedZidians;
    private Zidian defaultZidian;
    /**
     * Values to preselect, matched by type and value in initDefaultZidians; they only count if set
     * before the loader answers.
     */
    private Zidian[] defaultZidians;

    public static FilterBarFragment newInstance(OnZidianSelectedListener listener,
                                                int... types) {
        FilterBarFragment fragment = new FilterBarFragment();
        fragment.listener = listener;
        fragment.types = types;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        selectedZidians = new SparseArray<Zidian>();
        itemListener = new OnZidianSelectedListener() {
            @Override
            public void onZidianSelected(Zidian zidian) {
                // The tag is the TabViewHolder stored by TabViewHolder.init; this relies on
                // lastSelectedTab being set, as it is while a picker panel is showing.
                TabViewHolder holder = (TabViewHolder) lastSelectedTab.getTag();
                holder.tvTabText.setText(zidian.getName());
                // Stored before the listener call below, so the listener already sees the new pick
                // through getSelectedValue and getRelativeZidians.
                selectedZidians.put(zidian.getType(), zidian);
                close();
                listener.onZidianSelected(zidian);
            }
        };
    }

    @Override
    protected void onViewInjected() {
        // The loader's answer comes back to this fragment's onDialogResult, which builds the tabs.
        GetZidianFragment.newInstance(this, types).show(getFragmentManager(), null);
    }

    public int[] getTypes() {
        return types;
    }

    /**
     * Picks in the order of types, with null for a type not yet picked; for types {2, 4} the
     * result is {pick of 2, pick of 4}.
     */
    public Zidian[] getRelativeZidians() {
        Zidian[] data = new Zidian[types.length];
        for (int i = 0; i < data.length; i++) {
            data[i] = selectedZidians.get(types[i]);
        }
        return data;
    }

    public Zidian getSelectedZian(int type) {
        return selectedZidians.get(type);
    }

    /**
     * Returns 0 when the type has no pick yet.
     */
    public int getSelectedValue(int type) {
        Zidian zidian = selectedZidians.get(type);
        return zidian == null ? 0 : zidian.getValue();
    }

    /**
     * The open tab is selected, so onClick takes its closing branch and hides the panel.
     */
    public void close() {
        if (lastSelectedTab != null) {
            onClick(lastSelectedTab);
        }
    }

    @Override
    public void onDialogResult(ZidianSplit result) {
        // A loader answering after this bar's screen is gone (e.g. rebuilt on rotation) is ignored.
        if (getActivity() == null) {
            return;
        }
        split = result;
        // Starting picks must exist before initTab, since tab labels and the pickers' highlighted
        // items are read from selectedZidians.
        initDefaultZidians();
        initTab();
    }

    /**
     * Shared by all tabs: only the first tab created without a divider request hides its
     * verticalLine, then this becomes 1 and later such requests leave the line shown.
     */
    private int tag = 0;

    private void initTab() {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // With one type the bar gets an extra leading tab; being created first it takes the tag
        // above, so the type's own tab at index 0 keeps its divider.
        if (types.length == 1) {
            //只有年级一个类型查找，默认加一个全部班级
            TabViewHolder holder = new TabViewHolder();
            x.view().inject(holder, inflater, tabBody);
            holder.init(getString(R.string.tab_allclass), TeacherHomeworkClassFragment.newInstance(holder.tvTabText, holder
                            .tabSpec, fragmentBody),
                    false);

        }

        for (int i = 0; i < types.length; i++) {
            TabViewHolder holder = new TabViewHolder();
            x.view().inject(holder, inflater, tabBody);
            int type = types[i];
            List<Zidian> list = split.get(type);

            // Every tab after the first asks to show its divider line.
            holder.init(getTabText(type), getFragment(type, list), i != 0);
        }
    }

    /**
     * A type with no selection first takes the first entry of its list. That entry is then
     * replaced by the first list entry whose value matches a default of its type. Existing selections are
     * kept. Every split.get(type) must hold at least one entry.
     */
    private void initDefaultZidians() {
        for (int i = 0; i < types.length; i++) {
            int type = types[i];
            if (selectedZidians.get(type) == null) {
                selectedZidians.append(type, split.get(type).get(0));
                if (defaultZidians == null || defaultZidians.length == 0) {
                    continue;
                }

                // The earliest list entry equal to a default of this type wins.
                outer:
                for (Zidian zidian : split.get(type)) {
                    for (int j = 0; j < defaultZidians.length; j++) {
                        // With list values {0, 3, 5} and a default of this type with value 5, the
                        // pick becomes the value-5 entry; with no match it stays the value-0 entry
                        // taken first.
                        if (defaultZidians[j].getType() == type && zidian.getValue() == defaultZidians[j].getValue()) {
                            selectedZidians.append(type, zidian);
                            break outer;
                        }
                    }
                }
            }
        }
    }

    public void setDefaultZidians(Zidian... zidians) {
        // Stored as given; read only when the loader's result arrives.
        defaultZidians = zidians;
    }

    private String getTabText(int type) {
        Zidian zidian = selectedZidians.get(type);
        // Not null here because initDefaultZidians gives every type an entry from its list before
        // initTab runs.
        return zidian.getName();
    }

    private Fragment getFragment(int zidianType, List<Zidian> list) {
        BaseFragment fragment = null;
        // Types 2 and 14 get the two-level grade picker, types 4, 7, 12 and 13 a flat list, each
        // with the current pick highlighted. Any other type returns null, and onClick needs a
        // non-null picker, so only these types can be given to the bar.
        switch (zidianType) {
            case 2:
            case 14:
                fragment = SelectGradeFragment.newInstance(list, itemListener,
                        selectedZidians.get(zidianType));
                break;
            case 4:
            case 7:
            case 12:
            case 13:
                fragment = ZidianListFragment.newInstance(list, itemListener,
                        selectedZidians.get(zidianType));
                break;
        }

        return fragment;
    }

    @Override
    public void onClick(View v) {
        // Clicking the open tab closes the panel; its picker stays added to the child manager and
        // is only hidden along with fragmentBody.
        if (v.isSelected()) {//关闭
            v.setSelected(false);
            fragmentBody.setVisibility(View.GONE);
            lastSelectedTab = null;
        } else {//显示
            // Deselect the previous tab so at most one tab shows as selected.
            if (lastSelectedTab != null) {
                lastSelectedTab.setSelected(false);
            }

            lastSelectedTab = v;
            v.setSelected(true);

            TabViewHolder holder = (TabViewHolder) v.getTag();
            // Reopening the same tab keeps its picker as it is. Switching tabs swaps the picker in
            // fragmentBody. The pickers are this bar's child fragments, so a picker opens in this
            // bar's own fragmentBody even when the screen holds another bar (e.g. one left from a
            // rebuild).
            if (!holder.fragment.isAdded()) {
                getChildFragmentManager().beginTransaction().replace(R.id.fragmentBody, holder
                        .fragment).commit();
            }

            fragmentBody.setVisibility(View.VISIBLE);
        }
    }

    /**
     * One tab, inflated from filter_bar_tab_view by xUtils injection and paired with its picker
     * fragment.
     */
    @ContentView(R.layout.filter_bar_tab_view)
    private class TabViewHolder {
        @ViewInject(R.id.tvTabText)
        private TextView tvTabText;
        @ViewInject(R.id.tabSpec)
        private View tabSpec;
        @ViewInject(R.id.verticalLine)
        private View verticalLine;
        private Fragment fragment;

        private void init(String tabText, Fragment fragment, boolean isShowVerticalLine) {
            this.fragment = fragment;
            // Width 0 with weight 1 gives every tab an equal share of tabBody's width.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout
                    .LayoutParams
                    .MATCH_PARENT);
            lp.weight = 1;

            if (!isShowVerticalLine && tag == 0) {
                verticalLine.setVisibility(View.GONE);
                ++tag;
            }

            tabBody.addView(tabSpec, lp);

            tvTabText.setText(tabText);
            // onClick reads this tag back to find the tab's picker.
            tabSpec.setTag(this);
            tabSpec.setOnClickListener(FilterBarFragment.this);
        }
    }

    /**
     * Used both by the pickers to report to the bar and by the bar to report to its owner.
     */
    public interface OnZidianSelectedListener {
        void onZidianSelected(Zidian zidian);
    }
}
