/*
 * Shows the teacher's classes in a paged list and lets the user add, edit or delete them.
 * PagerFragment asks for each page through onLoadPage, which fetches it over HTTP and hands the
 * parsed list back, while row buttons reach onItemAction through the adapter. Add and edit first
 * open a GetZidianFragment picker, trim its lists in cleanUpZidianSplit, then start
 * AddEditClassInfoActivity for a result that onActivityResult turns into a reload or a redraw.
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
 * 班级信息管理
 */
@ContentView(R.layout.activity_class_buke_info)
public class ClassInfoActivity extends BaseActivity implements LoadPageListener, BaseListAdapter.OnItemActionListener<ClassInfo> {
    /**
     * Shared by onCreate, the page callbacks and onActivityResult; notifySuccess, notifyFailure
     * and reload all go through this instance.
     */
    private PagerFragment<ClassInfo> fragment;
    private BaseHolderAdapter<ClassInfo> adapter;
    /**
     * Request codes that let onActivityResult tell a finished add from a finished edit.
     */
    private static final int REQUEST_ADD = 1;
    private static final int REQUEST_EDIT = 2;

    @ViewInject(R.id.Title_right_Iv)
    private ImageView ivRight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActivityTitle(R.string.class_info);
        ivRight.setImageResource(R.drawable.ic_add);
        ivRight.setVisibility(View.VISIBLE);


        // Registering this activity as the adapter's listener is what routes each
        // ClassInfoViewHolder's modify and delete buttons to onItemAction.
        adapter = new BaseHolderAdapter<>(this, ClassInfoViewHolder.class);
        adapter.setOnItemActionListener(this);
        fragment = new PagerFragment<>();
        fragment.setAdapter(adapter);
        fragment.setLoadPageListener(this);
        getFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
    }


    @Event(R.id.Title_right_Iv)
    private void add(View view) {
        // The local named fragment hides the pager field. The picker is given 2 and 7, the same
        // keys cleanUpZidianSplit later reads from the result.
        GetZidianFragment fragment = GetZidianFragment.newInstance(new BaseDialogFragment.OnDialogResultListener<ZidianSplit>() {
            @Override
            public void onDialogResult(ZidianSplit result) {
                // The split is trimmed in place before it is handed to the add screen.
                cleanUpZidianSplit(result);
                AddEditClassInfoActivity.startForAdd(ClassInfoActivity.this, REQUEST_ADD, result);
            }
        }, 2, 7);
        fragment.show(getFragmentManager(), null);
    }


    @Override
    public void onLoadPage(int pageSize, int pageIndex) {
        // Page size and index come from PagerFragment and are sent as the pagesize and pageindex
        // query parameters.
        HashMap<String, Object> map = new HashMap<>(2);
        map.put("pagesize", pageSize);
        map.put("pageindex", pageIndex);
        HttpTool.get(NetConfig.HuoquBanjiXinxi, map, new XHttpCallBack(this) {
            @Override
            public void onSuccess(String result) {
                // 班级信息
                List<ClassInfo> list = new Gson().fromJson(result, new TypeToken<List<ClassInfo>>() {
                }.getType());
                // The body is parsed as a bare JSON array of ClassInfo and handed to the pager as
                // this page's rows.
                fragment.notifySuccess(list);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // The pager hears of the failure before the base callback's own error handling
                // runs.
                fragment.notifyFailure();
                super.onError(ex, isOnCallback);
            }
        });
    }

    /**
     * 修改班级
     */
    private void modifyClass(final ClassInfo classInfo) {
        GetZidianFragment fragment = GetZidianFragment.newInstance(new BaseDialogFragment.OnDialogResultListener<ZidianSplit>() {
            @Override
            public void onDialogResult(ZidianSplit result) {
                cleanUpZidianSplit(result);
                // The tapped row's item travels with the trimmed split to the edit screen.
                AddEditClassInfoActivity.startForEdit(ClassInfoActivity.this, REQUEST_EDIT, result, classInfo);
            }
        }, 2, 7);
        fragment.show(getFragmentManager(), null);
    }

    /**
     * 删除班级
     *
     * @param classInfo
     */
    public void deleteClass(final ClassInfo classInfo) {
        Map<String, Object> map = new HashMap<>();
        map.put("ciid", classInfo.getID());
        HttpTool.post(NetConfig.JiaoshiShanchuBanji, map, new XHttpCallBack(this) {
            @Override
            public void onSuccess(String result) {
                BaseJavaBean base = new Gson().fromJson(result, BaseJavaBean.class);
                // The row is removed locally only when BOOL is true. remove(Object) drops the
                // first element equal to the tapped item, so the list is not fetched again.
                // Otherwise the server's info message is shown.
                if (base.isBOOL()) {
                    adapter.getData().remove(classInfo);
                    adapter.notifyDataSetChanged();
                    showToast(R.string.hint_delete_ok);
                } else {
                    showToast(base.getInfo());
                }
            }
        });
    }

    @Override
    public void onItemAction(int actionCode, int position, ClassInfo item) {
        // Codes come from ClassInfoViewHolder, and any other code is ignored.
        switch (actionCode) {
            case ClassInfoViewHolder.ACTION_MODIFY:
                modifyClass(item);
                break;
            case ClassInfoViewHolder.ACTION_DELETE:
                deleteClass(item);
                break;
        }
    }

    /**
     * Mutates the picker result. The list under key 2 loses its first entry and its last two, and
     * the list under key 7 loses its first. For example, a key-2 list of 8 entries ends with 5. A
     * key-2 list with fewer than 3 entries, or an empty key-7 list, makes remove throw
     * IndexOutOfBoundsException.
     */
    private void cleanUpZidianSplit(ZidianSplit split) {
        List<Zidian> grades = split.get(2);
        grades.remove(0);
        grades.remove(grades.size() - 1);
        grades.remove(grades.size() - 1);
        List<Zidian> courses = split.get(7);
        courses.remove(0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results change nothing. An add calls reload so the new class is fetched, and
        // an edit only redraws the rows already loaded.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_ADD) {
                fragment.reload();
            } else if (requestCode == REQUEST_EDIT) {
                adapter.notifyDataSetChanged();
            }
        }
    }
}
