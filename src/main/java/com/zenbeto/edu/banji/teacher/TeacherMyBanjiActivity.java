/*
 * Lists the teacher's classes with a badge for pending new members, and offers class actions.
 * getData shows GetMyBanjiFragment, whose result both sets the badge and feeds the class list into
 * the inherited filterable list through notifyDataPrepared. A tap opens class detail. A long-press
 * stores the class in selectedBanji and opens either the transfer/dissolve menu, when isMine is
 * true, or a leave-class confirmation. Dissolve and leave send the class ID to the server and call
 * getData again on success, so the list and badge refresh.
 */
package com.zenbeto.edu.banji.teacher;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenbeto.edu.banji.Banji;
import com.zenbeto.edu.banji.BanjiSearchActivity;
import com.zenbeto.edu.banji.BanjiViewHolder;
import com.zenbeto.edu.banji.detail.BanjiDetailActivity;
import com.zenbeto.edu.banji.my.GetMyBanjiFragment;
import com.zenbeto.edu.banji.my.MyBanji;
import com.zenbeto.edu.banji.teacher.shoukebiao.TeachFormActivity;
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

/**
 * Description: 我的班级
 */
@ContentView(R.layout.activity_teacher_my_banji)
public class TeacherMyBanjiActivity extends BaseEditFilterActivity<Banji>
        implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    @ViewInject(R.id.tvMemberCount)
    private TextView tvMemberCount;
    @ViewInject(R.id.titleImage1)
    private ImageView ivRight1;
    @ViewInject(R.id.titleImage2)
    private ImageView ivRight2;
    /**
     * Set on long-press and read later by the dialog callbacks and the dissolve and leave
     * requests, so those act on the class pressed last.
     */
    private Banji selectedBanji;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActivityTitle(R.string.my_class);
        ivRight1.setImageResource(R.drawable.ic_shoukebiao);
        ivRight1.setVisibility(View.VISIBLE);
        ivRight2.setImageResource(R.drawable.ic_add);
        ivRight2.setVisibility(View.VISIBLE);
        // Runs on creation, and runs again after a dissolve or leave succeeds.
        getData();
    }

    /**
     * 获取班级列表
     */
    private void getData() {
        // A new fragment is created for every load. Its listener receives the whole MyBanji
        // payload, which carries both the apply count and the class list.
        GetMyBanjiFragment fragment = new GetMyBanjiFragment();
        fragment.setOnDialogResultListener(new BaseDialogFragment.OnDialogResultListener<MyBanji>() {
            @Override
            public void onDialogResult(MyBanji result) {
                //申请消息数或新成员数
                if (result.getApplyNum() == 0) {
                    // INVISIBLE keeps the badge's space in the layout, unlike GONE, so nearby
                    // views do not shift when the count drops to zero.
                    tvMemberCount.setVisibility(View.INVISIBLE);
                } else {
                    // The count is turned into a String because setText with a bare int would be
                    // read as a string resource ID.
                    tvMemberCount.setText(result.getApplyNum() + "");
                    tvMemberCount.setVisibility(View.VISIBLE);
                }
                //班级列表
                notifyDataPrepared(result.getClassList());
            }
        });
        fragment.show(getFragmentManager(), null);
    }

    @Event(R.id.titleImage1)
    private void shoukebiao(View v) {
        //授课表
        startActivity(new Intent(this, TeachFormActivity.class));
    }

    @Event(R.id.titleImage2)
    private void add(View v) {
        //加入班级
        startActivity(new Intent(this, BanjiSearchActivity.class));
    }

    /**
     * 新成员
     *
     * @param v
     */
    @Event(R.id.ivRight)
    private void newMember(View v) {
        // After an accept, NewMemberActivity's back handling comes back to this activity with
        // FLAG_ACTIVITY_CLEAR_TOP.
        startActivity(new Intent(this, NewMemberActivity.class));
    }

    @Override
    protected BaseListAdapter<Banji> getAdapter(boolean isOriginal) {
        // The same BanjiViewHolder row type is used whatever isOriginal is.
        return new BaseHolderAdapter<>(this, BanjiViewHolder.class);
    }

    @Override
    protected void onListViewInit(ListView listView, boolean isOriginal) {
        // Both listeners are attached whatever isOriginal is, so taps and long-presses behave the
        // same on every list the base class sets up.
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The class comes from parent.getItemAtPosition, so it is read from the adapter currently
        // shown rather than from a stored list.
        BanjiDetailActivity.start(this, ((Banji) parent.getItemAtPosition(position)).getClassID());
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        selectedBanji = (Banji) parent.getItemAtPosition(position);
        // isMine picks the menu. Classes it marks get transfer and dissolve, and all others get
        // only the leave confirmation.
        if (selectedBanji.isMine()) {
            //负责人 转班 解散
            showCaozuoDialog();
        } else {
            //退班
            showExitDialog();
        }
        // Returning true consumes the long-press, so onItemClick does not also open the detail
        // page.
        return true;
    }

    private void showCaozuoDialog() {
        new AlertDialog.Builder(this)
                .setItems(R.array.banji_caozuo_array, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Indices follow the order of banji_caozuo_array. 0 opens the transfer
                        // member picker for the selected class, 1 asks to confirm dissolving, and
                        // any other index does nothing.
                        switch (which) {
                            case 0:
                                //转人
                                ZhuanrenMemberActivity.start(TeacherMyBanjiActivity.this, selectedBanji.getClassID());
                                break;
                            case 1:
                                //解散
                                showJiesanDialog();
                                break;
                        }
                    }
                })
                .setNeutralButton(R.string.cancel, null)
                .show();
    }

    /**
     * 解散
     */
    private void showJiesanDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.jie_san_banji)
                .setMessage(R.string.hint_jie_san_banji)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //解散
                        doJiesan();
                    }
                })
                .setNeutralButton(R.string.cancel, null)
                .show();
    }

    private void doJiesan() {
        HashMap<String, Object> map = new HashMap<>();
        // classid is read from selectedBanji when the request is built, so a later long-press does
        // not change a request already sent.
        map.put("classid", selectedBanji.getClassID());
        HttpTool.get(NetConfig.ClassDissolution, map, new XHttpCallBack(this) {
            @Override
            public void onSuccess(String result) {
                Log.i("-->", "" + result);
                BaseHttpResult<Void> httpResult = new Gson().fromJson(result,
                        new TypeToken<BaseHttpResult<Void>>() {
                        }.getType());
                // On success getData reloads both the class list and the badge. On failure the
                // server's info is toasted and the list stays as it was.
                if (httpResult.isBOOL()) {
                    getData();
                } else {
                    showToast(httpResult.getInfo());
                }
            }
        });
    }

    /**
     * 退班
     */
    private void showExitDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.exit_banji)
                .setMessage(R.string.hint_exit_banji)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //退班
                        doExitBanji();
                    }
                })
                .setNeutralButton(R.string.cancel, null)
                .show();
    }

    private void doExitBanji() {
        HashMap<String, Object> map = new HashMap<>();
        // As with dissolving, the class ID is captured when the request is built from the class
        // last long-pressed.
        map.put("classid", selectedBanji.getClassID());
        HttpTool.get(NetConfig.ExitClass, map, new XHttpCallBack(this) {
            @Override
            public void onSuccess(String result) {
                BaseHttpResult<Void> httpResult = new Gson().fromJson(result,
                        new TypeToken<BaseHttpResult<Void>>() {
                        }.getType());
                // Success reloads through getData, so the class just left drops out of the list.
                // Failure toasts the server's info.
                if (httpResult.isBOOL()) {
                    getData();
                } else {
                    showToast(httpResult.getInfo());
                }
            }
        });
    }
}
