/*
 * Shows a class's members in a grid for a roll call and posts the marks to the server. A caller
 * fills the static member list through setStudents, then launches the screen with start, which
 * passes the class id. Tapping a name toggles that member's isSelect mark and the running count.
 * The send button switches the screen into a saved mode titled with today's date, which blocks
 * further toggles, and sends one request whose reply onSuccess turns into a toast. In saved mode
 * the back button first returns to the list view, and it closes the screen on the next press.
 */
package com.fenvitra.jingzhieducation.datacard;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenbeto.edu.banji.member.BanjiMember;
import com.zenbeto.edu.banji.member.Banji_call_the_rollBean;
import com.zenbeto.edu.base.BaseActivity;
import com.zenbeto.edu.bean.http.BaseHttpResult;
import com.zenbeto.edu.config.NetConfig;
import com.zenbeto.edu.controller.SkipUserInfo;
import com.zenbeto.edu.util.HttpTool;
import com.fenvitra.jingzhieducation.R;
import com.fenvitra.jingzhieducation.view.MyGridView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.kymjs.kjframe.widget.AdapterHolder;
import org.kymjs.kjframe.widget.KJAdapter;

/**
 * 点名
 *
 */
@SuppressWarnings("unchecked")
public class Call_the_rollActivity extends BaseActivity implements
        AdapterView.OnItemClickListener, View.OnClickListener {


    /**
     * Number of members currently toggled to selected. Each tap adds or removes one, and the total
     * is sent as "nottonum" on save. onCreate counts the marks the members already carry, so a
     * screen built anew (e.g. after rotation) keeps the total.
     */
    private int count = 0 ;
    /**
     * Hint text above the grid. It is hidden in saved mode and shown again when back leaves that
     * mode.
     */
    private TextView tishi;
    private TextView send;
    private MyGridView product_lists;
    /**
     * Class id from the launching intent, or 0 when the extra is absent. It is sent as classid and
     * passed on to Roll_listActivity.
     */
    private int classId;
    /**
     * Static, so it outlives the activity. setStudents appends to it before launch, and onDestroy
     * clears it together with listBeans once the screen is finishing, so the next launch starts
     * empty while a screen Android rebuilds (e.g. after rotation) keeps its members.
     */
    public static List<BanjiMember> lists = new ArrayList<BanjiMember>();
    private String results;
    public static List<Banji_call_the_rollBean> listBeans = new ArrayList<Banji_call_the_rollBean>();
    /**
     * Mode flag. The value "保存" is set after a save, blocks toggling and makes back return to the
     * list view. Null at start and "2" after back both count as list mode.
     */
    private String typ;
    private TextView titleName;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isFinishing()) {
            lists.clear();
            listBeans.clear();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_the_roll);
        send = (TextView) findViewById(R.id.send);
        titleName = (TextView) findViewById(R.id.tvTitle);
        titleName.setText("学生名单");
        findViewById(R.id.titleLeft).setOnClickListener(this);
        ImageView imageView = (ImageView) findViewById(R.id.Title_right_Iv);
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageResource(R.drawable.ic_shoukebiao);
        imageView.setOnClickListener(this);
        send.setOnClickListener(this);
        tishi = (TextView) findViewById(R.id.tishi);
        product_lists = (MyGridView) findViewById(R.id.product_list);
        product_lists.setOnItemClickListener(this);
        classId = getIntent().getIntExtra("classId", 0);
        for (BanjiMember member : lists) {
            count += member.getisSelect();
        }
        setAdapter();
    }

    /**
     * Binds the shared static list to the grid, so the adapter and sendMessage read the same
     * member objects whose isSelect the taps change.
     */
    private void setAdapter() {
        product_lists.setAdapter(new KJAdapter<BanjiMember>(product_lists,
                lists, R.layout.activity_school_dianming_item) {

            @Override
            public void convert(AdapterHolder helper, final BanjiMember item, boolean isScrolling) {
                helper.setText(R.id.texts, item.getNickName());
                final TextView tx = (TextView) helper.getView(R.id.texts);
                // The highlight follows isSelect, so marks made before the screen was rebuilt show.
                tx.setSelected(item.getisSelect() == 1);
                tx.setTextColor(Color.parseColor(item.getisSelect() == 1 ? "#ffffff" : "#404040"));
                tx.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // In saved mode a tap changes neither the mark nor the count.
                        if (!"保存".equals(typ)) {
                            // The view's selected state decides which way the toggle goes. convert
                            // sets it from isSelect, so the two agree whenever the cell is bound.
                            // Example: with 3 members and 1 marked, count is 1. Tapping an
                            // unmarked name sets its isSelect to 1 and count to 2.
                            if (tx.isSelected()) {
                                tx.setSelected(false);
                                tx.setTextColor(Color.parseColor("#404040"));
                                item.setisSelect(0);
                                count -= 1;
                            } else {
                                tx.setSelected(true);
                                tx.setTextColor(Color.parseColor("#ffffff"));
                                item.setisSelect(1);
                                count = count + 1;
                            }
                        }
                    }
                });
            }

        });

    }

    @Override
    public void onSuccess(String result) {
        System.out.println("班级成员-->" + result);
        results = result;
        Gson gson = new Gson();
        BaseHttpResult<List<BanjiMember>> res = gson.fromJson(result, new TypeToken<BaseHttpResult<List<BanjiMember>>>() {
        }.getType());
        if (res.isBOOL()) {
            showToast("保存成功!");
        } else {
            showToast(res.getInfo());
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BanjiMember item = (BanjiMember) parent.getItemAtPosition(position);
        SkipUserInfo.skip(Call_the_rollActivity.this, item.getCustomerType(), item.getCustomerKey());
    }

    /**
     * Launches with only the class id. The members must already be in lists through setStudents,
     * because the screen reads nothing else.
     */
    public static void start(Context context, int classId) {
        context.startActivity(new Intent(context, Call_the_rollActivity.class)
                .putExtra("classId", classId));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titleLeft:
                // In saved mode back restores the list title, hint and send button and sets typ to
                // "2", so toggling works again. Outside saved mode it closes the screen.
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
                // The title becomes today's date as yyyy-MM-dd, formatted in the device's default
                // time zone.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                Date curDate = new Date(System.currentTimeMillis());
                String str = formatter.format(curDate);
                titleName.setText(str);
                tishi.setVisibility(View.GONE);
                send.setVisibility(View.GONE);
                typ = "保存";
                // typ is set before the request goes out, so taps made while it is pending are
                // already blocked.
                sendMessage();
                break;
            case R.id.Title_right_Iv:
                // Opens Roll_listActivity for the same class id.
                Intent intent = new Intent(this, Roll_listActivity.class);
                intent.putExtra("classId", classId);
                startActivity(intent);
                break;
        }
    }

    /**
     * Builds one map per member holding ID, NickName and isSelect, and serializes the list with
     * Gson into the member field. It posts that field with classid and nottonum to ClassRollCall,
     * with this activity as the callback. The post sits inside the loop but fires only on the last
     * pass, when list has as many entries as lists. With no members the loop never runs and
     * nothing is sent. Example: 3 members with 1 marked gives a member array of three objects and
     * nottonum 1.
     */
    private void sendMessage() {
        List<Map> list = new ArrayList<Map>();
        for (int i = 0; i < lists.size(); i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("ID", lists.get(i).getID());
            map.put("NickName", lists.get(i).getNickName());
            map.put("isSelect", lists.get(i).getisSelect());
            list.add(map);
            if (lists.size() == list.size()) {
                HashMap<String, Object> maps = new HashMap<String, Object>();
                maps.put("classid", classId);
                maps.put("nottonum", count);
                maps.put("member", new Gson().toJson(list));
                HttpTool.post(NetConfig.ClassRollCall, maps, this);
            }
        }
    }

    /**
     * 将外部的数据追加到适配器数据源中
     *
     *
     */
    public static void setStudents(List<BanjiMember> studentList) {
        // Appends rather than replaces. Calling this twice before the screen finishes shows each
        // member twice. The members are the caller's own objects, so an earlier roll call's marks
        // are cleared here.
        for (BanjiMember member : studentList) {
            member.setisSelect(0);
        }
        lists.addAll(studentList);
        Log.d("--", "listcount" + lists.size());

    }

}
