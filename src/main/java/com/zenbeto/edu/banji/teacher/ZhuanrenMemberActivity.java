/*
 * Lets the owner of a class pick another member to transfer the class to. It is started through
 * start with a class ID, fetches that class's members with customertype 3, using the activity
 * itself as the HTTP callback, removes the logged-in user and hands the rest to the inherited
 * filterable list. Tapping a member asks for confirmation, then calls the class-transfer endpoint
 * with the class and member IDs. On success it toasts and starts TeacherMyBanjiActivity with
 * FLAG_ACTIVITY_CLEAR_TOP.
 */
package com.zenbeto.edu.banji.teacher;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenbeto.edu.banji.member.BanjiMember;
import com.zenbeto.edu.banji.member.BanjiMemberViewHolder;
import com.zenbeto.edu.base.adapter.BaseHolderAdapter;
import com.zenbeto.edu.base.adapter.BaseListAdapter;
import com.zenbeto.edu.bean.http.BaseHttpResult;
import com.zenbeto.edu.config.NetConfig;
import com.zenbeto.edu.filter.search.BaseEditFilterActivity;
import com.zenbeto.edu.util.HttpTool;
import com.zenbeto.edu.util.XHttpCallBack;
import com.fenvitra.jingzhieducation.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.xutils.view.annotation.ContentView;

/**
 * Description: 转人 成员列表
 */
@ContentView(R.layout.activity_banji_member)
public class ZhuanrenMemberActivity extends BaseEditFilterActivity<BanjiMember> implements AdapterView.OnItemClickListener {
    /**
     * Intent extra key shared by start and onCreate; both must use it for the class ID to arrive.
     */
    private static final String EXTRA_CLASS_ID = "EXTRA_CLASS_ID";
    private int classId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActivityTitle(R.string.banji_teacher);
        // Defaults to 0 when the activity is launched without the extra, as happens if it is not
        // started through start.
        classId = getIntent().getIntExtra(EXTRA_CLASS_ID, 0);
        HashMap<String, Object> map = new HashMap<>();
        map.put("classid", classId);
        map.put("customertype", 3);
        // Passing this routes the reply into this class's onSuccess override.
        HttpTool.get(NetConfig.GetClassCustomer, map, this);
    }

    @Override
    protected void onListViewInit(ListView listView, boolean isOriginal) {
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onSuccess(String result) {
        System.out.println("班级成员-->" + result);
        BaseHttpResult<List<BanjiMember>> httpResult = new Gson().fromJson(result,
                new TypeToken<BaseHttpResult<List<BanjiMember>>>() {
                }.getType());
        if (httpResult.isBOOL()) {
            //剔除自己
            List<BanjiMember> list = httpResult.getResult();
            int id = mApplication.getUser_2().getYonghuId();
            // Each member's customer ID is compared with the current user's ID, and removal goes
            // through the iterator because removing from the list inside a for-each loop would
            // throw ConcurrentModificationException. The loop stops at the first match. For
            // example, IDs [5, 9, 12] with user 9 become [5, 12].
            for (Iterator<BanjiMember> it = list.iterator(); it.hasNext(); ) {
                BanjiMember member = it.next();
                if (member.getCustomerID() == id) {
                    it.remove();
                    break;
                }
            }
            // On success the list, minus the current user, goes to the base class for display and
            // filtering. On failure only the server's info is toasted.
            notifyDataPrepared(list);
        } else {
            showToast(httpResult.getInfo());
        }
    }

    @Override
    protected BaseListAdapter<BanjiMember> getAdapter(boolean isOriginal) {
        return new BaseHolderAdapter<>(this, BanjiMemberViewHolder.class);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The member is read via getItemAtPosition, so a row from the filtered list maps to the
        // right member.
        final BanjiMember member = (BanjiMember) parent.getItemAtPosition(position);
        //转人
        showZhuanrenDialog(member);
    }

    /**
     * member is final so the dialog's click listener can capture it and pass it on to
     * doBanjiZhuanren.
     */
    private void showZhuanrenDialog(final BanjiMember member) {
        new AlertDialog.Builder(this)
                .setTitle(R.string.banji_zhuan_ren)
                .setMessage(R.string.hint_banji_zhuan_ren)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //转人
                        doBanjiZhuanren(member);
                    }
                })
                .setNeutralButton(R.string.cancel, null)
                .show();
    }

    private void doBanjiZhuanren(BanjiMember member) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("classid", classId);
        // customerid is the chosen member's customer ID, the same field used earlier to drop the
        // current user.
        map.put("customerid", member.getCustomerID());
        HttpTool.get(NetConfig.ClassTransfer, map, new XHttpCallBack(this) {
            @Override
            public void onSuccess(String result) {
                System.out.println("班级转人-->"+result);
                //刷新上个页面 关闭当前页面
                BaseHttpResult<Void> httpResult = new Gson().fromJson(result,
                        new TypeToken<BaseHttpResult<Void>>() {
                        }.getType());
                // Success toasts and goes back to the class list. Failure toasts the server's info
                // and stays here, so another member can be picked.
                if (httpResult.isBOOL()) {
                    showToast(R.string.hint_zhuan_ren_success);
                    //班级页面
                    startActivity(new Intent(ZhuanrenMemberActivity.this,
                            TeacherMyBanjiActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                } else {
                    showToast(httpResult.getInfo());
                }
            }
        });
    }

    /**
     * Entry point used by TeacherMyBanjiActivity's transfer menu item. It puts classId under
     * EXTRA_CLASS_ID, which onCreate reads.
     */
    public static void start(Context context, int classId) {
        context.startActivity(new Intent(context, ZhuanrenMemberActivity.class)
            .putExtra(EXTRA_CLASS_ID, classId));
    }
}
