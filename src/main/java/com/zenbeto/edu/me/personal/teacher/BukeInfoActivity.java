/*
 * Shows the teacher's extra-lesson fee entries as a paged list and lets the teacher add, edit or
 * delete them. A PagerFragment drives paging and calls onLoadPage, which fetches one page and
 * hands the parsed list back. Rows report edit and delete taps through onItemAction. Adding and
 * editing first open a GetZidianFragment dialog, trim the returned split and then start
 * AddEditBukeInfoActivity, and a RESULT_OK from it reloads the list. A successful delete removes
 * the entry from the adapter without reloading.
 */
package com.zenbeto.edu.me.personal.teacher;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenbeto.edu.base.BaseActivity;
import com.zenbeto.edu.base.BaseDialogFragment;
import com.zenbeto.edu.base.adapter.BaseHolderAdapter;
import com.zenbeto.edu.base.adapter.BaseListAdapter;
import com.zenbeto.edu.basic.GetZidianFragment;
import com.zenbeto.edu.bean.basic.Zidian;
import com.zenbeto.edu.bean.basic.ZidianSplit;
import com.zenbeto.edu.config.NetConfig;
import com.zenbeto.edu.pager.LoadPageListener;
import com.zenbeto.edu.pager.PagerFragment;
import com.zenbeto.edu.util.HttpTool;
import com.zenbeto.edu.util.XHttpCallBack;
import com.fenvitra.jingzhieducation.Config.JavaBean.BaseJavaBean;
import com.fenvitra.jingzhieducation.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 补课信息
 */
@ContentView(R.layout.activity_class_buke_info)
public class BukeInfoActivity extends BaseActivity implements LoadPageListener,
        BaseListAdapter.OnItemActionListener<BukeInfo> {

    /**
     * Request codes for the edit screen; onActivityResult reloads on RESULT_OK without checking
     * which code came back.
     */
    private static final int REQUEST_ADD = 1;
    private static final int REQUEST_EDIT = 2;

    @ViewInject(R.id.Title_right_Iv)
    private ImageView ivRight;

    private BaseHolderAdapter<BukeInfo> adapter;
    private PagerFragment<BukeInfo> fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setActivityTitle(R.string.extra_lessons_info);
        ivRight.setImageResource(R.drawable.ic_add);
        ivRight.setVisibility(View.VISIBLE);

        // Rows are built by BukeInfoViewHolder, and this activity receives their modify and delete
        // actions.
        adapter = new BaseHolderAdapter<>(this, BukeInfoViewHolder.class);
        adapter.setOnItemActionListener(this);

        fragment = new PagerFragment<>();
        fragment.setAdapter(adapter);
        fragment.setLoadPageListener(this);

        // The pager fragment is added in code into R.id.container and calls back into onLoadPage
        // for each page.
        getFragmentManager().beginTransaction()
                .add(R.id.container, fragment).commit();
    }

    @Event(R.id.Title_right_Iv)
    private void add(View view) {
        // The dialog is asked for the same two keys, 2 and 7, that cleanUpZidianSplit reads, and
        // the split is trimmed before it reaches the edit screen.
        GetZidianFragment.newInstance(new BaseDialogFragment.OnDialogResultListener<ZidianSplit>() {
            @Override
            public void onDialogResult(ZidianSplit result) {
                cleanUpZidianSplit(result);
                AddEditBukeInfoActivity.startForAdd(BukeInfoActivity.this, REQUEST_ADD, result);
            }
        }, 2, 7).show(getFragmentManager(), null);
    }

    @Override
    public void onLoadPage(int pageSize, int pageIndex) {
        // Both paging values come from the pager fragment; this method only forwards them as
        // pagesize and pageindex.
        HashMap<String, Object> map = new HashMap<>(2);
        map.put("pagesize", pageSize);
        map.put("pageindex", pageIndex);
        HttpTool.get(NetConfig.JiaoshiBukeHuoquKemu, map, new XHttpCallBack(this) {
            @Override
            public void onSuccess(String result) {
                System.out.println("补课信息-->" + result);
                // The body is parsed as a bare JSON array of entries and passed to the pager as
                // one page.
                List<BukeInfo> list = new Gson().fromJson(result, new TypeToken<List<BukeInfo>>() {
                }.getType());
                fragment.notifySuccess(list);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // The pager is told first, then the base callback does its own error handling.
                fragment.notifyFailure(); // 通知列表数据获取失败
                super.onError(ex, isOnCallback);
            }
        });
    }

    private void modify(final BukeInfo bukeInfo) {
        GetZidianFragment.newInstance(new BaseDialogFragment.OnDialogResultListener<ZidianSplit>() {
            @Override
            public void onDialogResult(ZidianSplit result) {
                cleanUpZidianSplit(result);
                AddEditBukeInfoActivity.startForEdit(BukeInfoActivity.this, REQUEST_EDIT, result, bukeInfo);
            }
        }, 2, 7).show(getFragmentManager(), null);
    }

    private void delete(final BukeInfo bukeInfo) {
        Map<String, Object> map = new HashMap<>();
        // Only the entry's ID is sent.
        map.put("bukekemuid", bukeInfo.getID());
        HttpTool.post(NetConfig.JiaoshiShanchuBukeKemu, map, new XHttpCallBack(this) {
            @Override
            public void onSuccess(String result) {
                final BaseJavaBean bean = new Gson().fromJson(result, BaseJavaBean.class);
                if (bean.isBOOL()) {
                    // remove uses equals, which BukeInfo does not override, so it removes the very
                    // object the row handed over.
                    adapter.getData().remove(bukeInfo);
                    adapter.notifyDataSetChanged();
                    showToast(R.string.hint_delete_ok);
                } else
                    showToast(bean.getInfo());
            }
        });
    }

    @Override
    public void onItemAction(int actionCode, int position, BukeInfo bukeInfo) {
        // Action codes other than the two defined in BukeInfoViewHolder are ignored.
        switch (actionCode) {
            case BukeInfoViewHolder.ACTION_MODIFY:
                modify(bukeInfo);
                break;
            case BukeInfoViewHolder.ACTION_DELETE:
                delete(bukeInfo);
                break;
        }
    }

    /**
     * Edits the split in place. The list under key 2 loses its first entry and its last two, and
     * the list under key 7 loses its first entry, so lists of 10 and 5 become 7 and 4. The key-2
     * list needs at least three entries and the key-7 list at least one, or remove throws
     * IndexOutOfBoundsException.
     */
    private void cleanUpZidianSplit(ZidianSplit split) {
        List<Zidian> grads = split.get(2);
        grads.remove(0);
        grads.remove(grads.size() - 1);
        grads.remove(grads.size() - 1);
        List<Zidian> courses = split.get(7);
        courses.remove(0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any request code counts; a cancelled edit screen leaves the list as it is.
        if (resultCode == RESULT_OK)
            fragment.reload();
    }
}
