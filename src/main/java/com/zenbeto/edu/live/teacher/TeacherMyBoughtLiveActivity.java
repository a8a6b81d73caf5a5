/*
 * Shows one MyBoughtLiveFragment list, built with argument 2, in mainBody. Any item action opens a
 * refund dialog for that item, and the dialog's result reloads the list.
 */
package com.zenbeto.edu.live.teacher;

import android.os.Bundle;

import com.zenbeto.edu.base.BaseActivity;
import com.zenbeto.edu.base.BaseDialogFragment;
import com.zenbeto.edu.base.adapter.BaseHolderAdapter;
import com.zenbeto.edu.base.adapter.BaseListAdapter;
import com.zenbeto.edu.live.RefundFragment;
import com.zenbeto.edu.live.fragment.MyBoughtLiveFragment;
import com.zenbeto.edu.live.holder.MyBoughtLiveViewHolder;
import com.fenvitra.jingzhieducation.R;
import com.fenvitra.jingzhieducation.live.JB_LiveItemData;

import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.fragment_for_search_pager)
public class TeacherMyBoughtLiveActivity extends BaseActivity implements BaseListAdapter.OnItemActionListener<JB_LiveItemData>, BaseDialogFragment.OnDialogResultListener<Void> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setActivityTitle(R.string.live);

        // Assigned here and read later in onDialogResult, which depends on this assignment having
        // run.
        fragment = new MyBoughtLiveFragment(2);

        BaseHolderAdapter<JB_LiveItemData> adapter = new BaseHolderAdapter<>
                (this, MyBoughtLiveViewHolder.class);
        adapter.setOnItemActionListener(this);

        fragment.setAdapter(adapter);

        getFragmentManager().beginTransaction().add(R.id.mainBody, fragment).commit();
    }

    private MyBoughtLiveFragment fragment;

    @Override
    public void onItemAction(int actionCode, int position, JB_LiveItemData item) {
        // Every item action, whatever its code, opens the refund dialog, with this activity
        // receiving the result.
        new RefundFragment(item.getCFID(), this).show(getFragmentManager(), null);
    }

    @Override
    public void onDialogResult(Void result) {
        // Refetches the list after the refund dialog reports a result.
        fragment.reload();
    }
}
