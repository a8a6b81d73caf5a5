/*
 * Lists the current user's classes and lets the user open or leave one. onCreate shows the add
 * icon and calls getData, which shows a GetMyBanjiFragment; the MyBanji it delivers feeds
 * getClassList() into notifyDataPrepared of BaseEditFilterActivity. A tap opens
 * BanjiDetailActivity for that entry's ClassID. A long press stores the entry in selectedBanji and
 * asks for confirmation; after that, doExitBanji sends the exit request and, on success, runs
 * getData again to reload the list.
 */
package com.zenbeto.edu.banji.my;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenbeto.edu.banji.Banji;
import com.zenbeto.edu.banji.BanjiSearchActivity;
import com.zenbeto.edu.banji.BanjiViewHolder;
import com.zenbeto.edu.banji.detail.BanjiDetailActivity;
import com.zenbeto.edu.base.BaseDialogFragment;
import com.zenbeto.edu.base.adapter.BaseHolderAdapter;
import com.zenbeto.edu.base.adapter.BaseListAdapter;
import com.zenbeto.edu.bean.http.BaseHttpResult;
import com.zenbeto.edu.config.NetConfig;
import com.zenbeto.edu.filter.search.BaseEditFilterActivity;
import com.zenbeto.edu.util.HttpTool;
import com.zenbeto.edu.util.XHttpCallBack;
import com.fenvitra.jingzhieducation.R;

import java.util.HashMap;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_student_parent_my_banji)
public class StudentParentMyBanjiActivity extends BaseEditFilterActivity<Banji> implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    @ViewInject(R.id.Title_right_Iv)
    private ImageView eIv;
    /**
     * Set by a long press and read by doExitBanji once the dialog is confirmed; it holds the last
     * entry long-pressed.
     */
    private Banji selectedBanji;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActivityTitle(R.string.my_class);
        eIv.setImageResource(R.drawable.ic_add);
        eIv.setVisibility(View.VISIBLE);
        getData();
    }

    /**
     * Each call builds and shows a new fragment, so the list is fetched afresh; it runs at start
     * and again after a successful exit.
     */
    private void getData() {
        GetMyBanjiFragment getMyBanjiFragment = new GetMyBanjiFragment();
        getMyBanjiFragment.setOnDialogResultListener(new BaseDialogFragment.OnDialogResultListener<MyBanji>() {
            @Override
            public void onDialogResult(MyBanji result) {
                notifyDataPrepared(result.getClassList());
            }
        });
        getMyBanjiFragment.show(getFragmentManager(), null);
    }

    /**
     * Reacts to clicks on the view with id eLl and opens the search screen without waiting for a
     * result.
     */
    @Event(R.id.eLl)
    private void add(View view) {
        startActivity(new Intent(this, BanjiSearchActivity.class));
    }

    @Override
    protected BaseListAdapter<Banji> getAdapter(boolean isOriginal) {
        // Returns the same adapter type whether isOriginal is true or false, with BanjiViewHolder
        // binding each Banji row.
        return new BaseHolderAdapter<>(this, BanjiViewHolder.class);
    }

    @Override
    protected void onListViewInit(ListView listView, boolean isOriginal) {
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Banji banji = (Banji) parent.getItemAtPosition(position);
        BanjiDetailActivity.start(this, banji.getClassID());
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        selectedBanji = (Banji) parent.getItemAtPosition(position);
        showExitDialog();
        // Returning true marks the long press as handled, so the normal item click does not also
        // fire.
        return true;
    }

    private void showExitDialog() {
        // Confirm calls doExitBanji; the cancel button has a null listener, so it only closes the
        // dialog.
        new AlertDialog.Builder(this)
                .setTitle(R.string.exit_banji)
                .setMessage(R.string.hint_exit_banji)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        doExitBanji();
                    }
                })
                .setNeutralButton(R.string.cancel, null)
                .show();
    }

    private void doExitBanji() {
        HashMap<String, Object> map = new HashMap<>();
        // The class id comes from the entry saved when it was long-pressed.
        map.put("classid", selectedBanji.getClassID());
        HttpTool.get(NetConfig.ExitClass, map, new XHttpCallBack(this) {
            @Override
            public void onSuccess(String result) {
                BaseHttpResult<Void> httpResult = new Gson().fromJson(result, new TypeToken<BaseHttpResult<Void>>() {
                }.getType());
                if (httpResult.isBOOL()) {
                    // Reloading through getData rebuilds the list so the left class drops out; a
                    // failed reply leaves the list as it was and shows the server's info text.
                    getData();
                } else {
                    showToast(httpResult.getInfo());
                }
            }
        });
    }
}
