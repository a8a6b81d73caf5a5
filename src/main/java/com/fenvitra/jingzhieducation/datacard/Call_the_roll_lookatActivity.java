/*
 * Shows a saved roll call as a read-only grid. The caller passes the record's JSON member list and
 * its creation time through start. setAdapter parses that list and highlights members whose
 * isSelect is 1. The screen reuses the roll-call layout, titled with the creation time, with the
 * hint and send button hidden. Taps on names change nothing, and both the back button and the
 * right title icon close the screen.
 */
package com.fenvitra.jingzhieducation.datacard;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenbeto.edu.banji.member.Banji_call_the_rollBean;
import com.zenbeto.edu.base.BaseActivity;
import com.fenvitra.jingzhieducation.R;
import com.fenvitra.jingzhieducation.view.MyGridView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.kymjs.kjframe.widget.AdapterHolder;
import org.kymjs.kjframe.widget.KJAdapter;

/**
 * 查看点名
 *
 */
@SuppressWarnings("unchecked")
public class Call_the_roll_lookatActivity extends BaseActivity implements
        AdapterView.OnItemClickListener, View.OnClickListener {

    private TextView tishi;
    private TextView send;
    private MyGridView product_lists;
    private int classId;
    private String results;
    /**
     * Filled from the result extra in setAdapter. Here it is an instance field, unlike the static
     * list of the roll-call screen.
     */
    public List<Banji_call_the_rollBean> listBeans = new ArrayList<Banji_call_the_rollBean>();
    private String typ;
    private TextView titleName;
    /**
     * Creation time from the intent, shown unchanged as the title.
     */
    private String CreateTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_the_roll);
        Intent intent = getIntent();
        results = intent.getStringExtra("result");
        CreateTime = intent.getStringExtra("CreateTime");
        send = (TextView) findViewById(R.id.send);
        titleName = (TextView) findViewById(R.id.tvTitle);
        findViewById(R.id.titleLeft).setOnClickListener(this);
        ImageView imageView = (ImageView) findViewById(R.id.Title_right_Iv);
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageResource(R.drawable.ic_shoukebiao);
        imageView.setOnClickListener(this);
        send.setOnClickListener(this);
        tishi = (TextView) findViewById(R.id.tishi);
        product_lists = (MyGridView) findViewById(R.id.product_list);
        product_lists.setOnItemClickListener(this);
        titleName.setText(CreateTime);
        // Hiding the hint and send button opens the record directly in view mode.
        tishi.setVisibility(View.GONE);
        send.setVisibility(View.GONE);
        setAdapter();
    }

    private void setAdapter() {
        System.out.println("返回-->" + results);
        // The result extra must be a JSON array, because the target type is a list of beans.
        listBeans = new Gson().fromJson(results, new TypeToken<List<Banji_call_the_rollBean>>() {
        }.getType());
        product_lists.setAdapter(new KJAdapter<Banji_call_the_rollBean>(product_lists,
                listBeans, R.layout.activity_school_dianming_item) {

            @Override
            public void convert(AdapterHolder helper, final Banji_call_the_rollBean item, boolean isScrolling) {
                helper.setText(R.id.texts, item.getNickName());
                TextView tx = (TextView) helper.getView(R.id.texts);
                // Marked members get the selected background and white text, and the rest get grey
                // text. No click listener is attached to the cells, so this screen cannot change
                // the marks.
                if (item.getisSelect() == 1) {
                    tx.setSelected(true);
                    tx.setTextColor(Color.parseColor("#ffffff"));
                } else {
                    tx.setSelected(false);
                    tx.setTextColor(Color.parseColor("#404040"));
                }
            }

        });
    }

    @Override
    public void onSuccess(String result) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    /**
     * result is the JSON array of members; createTime is the title text.
     */
    public static void start(Context context, String result, String createTime) {
        context.startActivity(new Intent(context, Call_the_roll_lookatActivity.class)
                .putExtra("result", result).putExtra("CreateTime", createTime));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titleLeft:
                // typ is set only in the send branch, so from the start state back closes the
                // screen.
                if ("保存".equals(typ)) {
                    titleName.setText("学生名单");
                    tishi.setVisibility(View.VISIBLE);
                    send.setVisibility(View.VISIBLE);
                    typ = "2";
                } else {
                    finish();
                }
                break;
            case R.id.send:
                showToast("保存");
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                Date curDate = new Date(System.currentTimeMillis());
                String str = formatter.format(curDate);
                titleName.setText(str);
                tishi.setVisibility(View.GONE);
                send.setVisibility(View.GONE);
                typ = "保存";
                break;
            case R.id.Title_right_Iv:
                // Here the right icon closes this screen instead of opening another list.
                finish();
                break;
        }
    }
}
