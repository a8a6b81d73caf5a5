/*
 * Screen listing the members of one class, narrowed to one customer type. start() puts the class
 * id and type into the intent; onCreate reads them back, picks a title for types 2, 3 and 4, and
 * sends a GET to the class-customer endpoint with this activity as the callback. onSuccess parses
 * the JSON into BanjiMember objects and hands them to the filter base class, whose adapter builds
 * rows with BanjiMemberViewHolder; tapping a row opens that member's profile.
 */
package com.zenbeto.edu.banji.member;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenbeto.edu.base.adapter.BaseHolderAdapter;
import com.zenbeto.edu.base.adapter.BaseListAdapter;
import com.zenbeto.edu.bean.http.BaseHttpResult;
import com.zenbeto.edu.config.NetConfig;
import com.zenbeto.edu.controller.SkipUserInfo;
import com.zenbeto.edu.filter.search.BaseEditFilterActivity;
import com.zenbeto.edu.util.HttpTool;
import com.fenvitra.jingzhieducation.R;

import java.util.HashMap;
import java.util.List;

import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.activity_banji_member)
public class BanjiMemberActivity extends BaseEditFilterActivity<BanjiMember> implements AdapterView.OnItemClickListener {
    /**
     * start() and onCreate must use these same keys.
     */
    private static final String EXTRA_CUSTOMER_TYPE = "EXTRA_CUSTOMER_TYPE";
    private static final String EXTRA_CLASS_ID      = "EXTRA_CLASS_ID";
    //专任教师
    public static final String EXTRA_ZHUAN_REN      = "EXTRA_ZHUAN_REN";

    private int customerType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Defaults to 0 when absent; 0 or any type other than 2, 3 or 4 keeps the default title
        // but is still sent to the server unchanged.
        customerType = intent.getIntExtra(EXTRA_CUSTOMER_TYPE, 0);
        switch (customerType) {
            case 2:
                setActivityTitle(R.string.banji_student);
                break;
            case 3:
                setActivityTitle(R.string.banji_teacher);
                break;
            case 4:
                setActivityTitle(R.string.banji_parent);
                break;
        }

        HashMap<String, Object> params = new HashMap<>();
        // The class id likewise becomes 0 if the intent lacks it.
        params.put("classid", intent.getIntExtra(EXTRA_CLASS_ID, 0));
        params.put("customertype", customerType);
        HttpTool.get(NetConfig.GetClassCustomer, params, this);
    }

    @Override
    protected void onListViewInit(ListView lv_list, boolean isOriginal) {
        lv_list.setOnItemClickListener(this);
    }

    @Override
    public void onSuccess(String result) {
        System.out.println("班级成员-->" + result);
        Gson gson = new Gson();
        BaseHttpResult<List<BanjiMember>> banjiMembers = gson.fromJson(result, new TypeToken<BaseHttpResult<List<BanjiMember>>>() {
        }.getType());
        // On a false flag the list is left as it was and the server's info text is shown instead.
        if (banjiMembers.isBOOL()) {
            notifyDataPrepared(banjiMembers.getResult());
        } else {
            showToast(banjiMembers.getInfo());
        }
    }

    @Override
    protected BaseListAdapter<BanjiMember> getAdapter(boolean isOriginal) {
        return new BaseHolderAdapter<>(this, BanjiMemberViewHolder.class);
    }

    public static void start(Context context, int classID, int customerType) {
        context.startActivity(new Intent(context, BanjiMemberActivity.class)
                .putExtra(EXTRA_CLASS_ID, classID)
                .putExtra(EXTRA_CUSTOMER_TYPE, customerType));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The profile is chosen by the member's own type and key, not by this screen's
        // customerType.
        BanjiMember listModel = (BanjiMember) parent.getItemAtPosition(position);
        SkipUserInfo.skip(this, listModel.getCustomerType(), listModel.getCustomerKey());
    }

}
