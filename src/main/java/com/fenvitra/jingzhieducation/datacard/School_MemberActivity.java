/*
 * Lists the classes of one school and opens a class's detail page when a row is tapped. onCreate
 * reads the school id and sends a GET for the class list, with this activity as the callback, so
 * the reply arrives in onSuccess. It also shows a GetSchoolBanjiFragment dialog for the same
 * school. Both the HTTP reply and the dialog's result go to notifyDataPrepared, and the rows are
 * drawn by the adapter from getAdapter.
 */
package com.fenvitra.jingzhieducation.datacard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenbeto.edu.banji.Banji;
import com.zenbeto.edu.banji.BanjiViewHolder;
import com.zenbeto.edu.banji.Banji_result;
import com.zenbeto.edu.banji.detail.School_BanjiDetailActivity;
import com.zenbeto.edu.base.BaseDialogFragment;
import com.zenbeto.edu.base.adapter.BaseHolderAdapter;
import com.zenbeto.edu.base.adapter.BaseListAdapter;
import com.zenbeto.edu.bean.http.BaseHttpResult;
import com.zenbeto.edu.config.NetConfig;
import com.zenbeto.edu.filter.search.BaseEditFilterActivity;
import com.zenbeto.edu.util.HttpTool;
import com.fenvitra.jingzhieducation.R;

import java.util.HashMap;
import java.util.List;

import org.xutils.view.annotation.ContentView;

/**
 * 功能描述： 班级风采
 */
@ContentView(R.layout.activity_banji_member)
public class School_MemberActivity extends BaseEditFilterActivity<Banji> implements AdapterView.OnItemClickListener {
    private int schoolid;//传下来的学校id
    private static final String EXTRA_CLASS_ID = "EXTRA_CLASS_ID";
    private static final String EXTRA_CUSTOMER_TYPE = "EXTRA_CUSTOMER_TYPE";
    public static final String EXTRA_ZHUAN_REN = "EXTRA_ZHUAN_REN";
    private int customerType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActivityTitle("班级风采");
        // If the intent has no "schoolid" extra, the id is 0 and that 0 is sent in the request.
        schoolid = getIntent().getIntExtra("schoolid", 0);
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("schoolid", schoolid);
        // Only the first page is requested here.
        map.put("pageindex", 1);
        HttpTool.get(NetConfig.GetClassList, map, this);
        getData();
    }

    private void getData() {
        //获取数据
        GetSchoolBanjiFragment getSchoolfragment = new GetSchoolBanjiFragment(schoolid);
        getSchoolfragment.setOnDialogResultListener(new BaseDialogFragment.OnDialogResultListener<Banji_result>() {
            @Override
            public void onDialogResult(Banji_result result) {
                // The dialog's Banji_result passes its list straight to the base class, the same
                // way onSuccess does.
                notifyDataPrepared(result.getResult());
            }
        });
        // A null tag is passed, so this dialog cannot be found later by tag.
        getSchoolfragment.show(getFragmentManager(), null);
    }
    @Override
    protected void onListViewInit(ListView listView, boolean isOriginal) {
        // The activity itself is the click handler. This runs for each list the base class sets
        // up, original or not.
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onSuccess(String result) {
        System.out.println("班级list-->" + result);
        Gson g = new Gson();
        // The anonymous TypeToken subclass keeps the full generic type (result wrapper holding a
        // list of Banji) at runtime, so Gson can build Banji objects instead of plain maps.
        BaseHttpResult<List<Banji>> httpResult = g.fromJson(result,
                new TypeToken<BaseHttpResult<List<Banji>>>() {
                }.getType());
        // A false flag means the server refused the request, and its info text is shown as a toast
        // instead of updating the list.
        if (httpResult.isBOOL()) {
            notifyDataPrepared(httpResult.getResult());
        } else {
            showToast(httpResult.getInfo());
        }
    }

    @Override
    protected BaseListAdapter<Banji> getAdapter(boolean isOriginal) {
        // The original and the other list use the same adapter type, with each row bound by
        // BanjiViewHolder.
        return new BaseHolderAdapter<>(this, BanjiViewHolder.class);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item comes from the adapter, so the cast holds as long as the adapter holds Banji
        // objects.
        Banji banji = (Banji) parent.getItemAtPosition(position);
        School_BanjiDetailActivity.start(this, banji.getClassID());
    }

    /**
     * Puts the class id and customer type extras under the EXTRA_ constants.
     */
    public static void start(Context context, int classID, int customerType) {
        context.startActivity(new Intent(context, School_MemberActivity.class)
                .putExtra(EXTRA_CLASS_ID, classID).putExtra(EXTRA_CUSTOMER_TYPE, customerType));
    }
}
