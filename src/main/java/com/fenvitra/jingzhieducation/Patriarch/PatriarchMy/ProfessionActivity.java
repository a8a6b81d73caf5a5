/*
 * Lets the parent edit their industry and job title. On create it shows the current values from
 * the stored user and opens GetZidianFragment for dictionary list 13, whose result fills the
 * industry choices. Tapping the industry text opens a dropdown of those choices, which sets
 * professionID and the shown name. The submit button sends both values through HttpTool.get with
 * this activity as the callback. onSuccess then writes them back to the stored user, saves it and
 * closes, but only when the server reports success.
 */
package com.fenvitra.jingzhieducation.Patriarch.PatriarchMy;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zenbeto.edu.base.BaseActivity;
import com.zenbeto.edu.base.BaseDialogFragment;
import com.zenbeto.edu.base.adapter.SimpleTextAdapter;
import com.zenbeto.edu.basic.GetZidianFragment;
import com.zenbeto.edu.bean.basic.Zidian;
import com.zenbeto.edu.bean.basic.ZidianSplit;
import com.zenbeto.edu.config.NetConfig;
import com.zenbeto.edu.util.HttpTool;
import com.zenbeto.edu.util.ToastUtil;
import com.fenvitra.jingzhieducation.Config.JavaBean.BaseJavaBean;
import com.fenvitra.jingzhieducation.InitApp.APP;
import com.fenvitra.jingzhieducation.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.kymjs.kjframe.utils.KJLoger;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_profession)
public class ProfessionActivity extends BaseActivity {
    @ViewInject(R.id.ProfessionActiviy_edt_job)
    private EditText edt_job;
    @ViewInject(R.id.ProfessionActiviy_tv_industry)
    private TextView tv_industry;
    /**
     * Industry choices. The list is empty until the dictionary dialog returns, so tapping the
     * industry field before then opens an empty dropdown.
     */
    private List<Zidian> data = new ArrayList<>();
    /**
     * Read from the stored user when the activity object is built; the code treats 0 as no
     * industry chosen yet.
     */
    private int professionID = APP.context.getUser_2().getHangYeId();

    public static void startActivity(Activity aty) {
        Intent intent = new Intent(aty, ProfessionActivity.class);
        aty.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActivityTitle("修改职业");
        getData();
        edt_job.setText(APP.context.getUser_2().getZhiYe());
        tv_industry.setText(APP.context.getUser_2().getHangYeMiaoShu());
    }

    private void getData() {
        GetZidianFragment.newInstance(new BaseDialogFragment.OnDialogResultListener<ZidianSplit>() {
            @Override
            public void onDialogResult(ZidianSplit result) {
                // Replaces the list the popup reads. When the user has no industry, the first
                // entry becomes both the id and the shown name.
                data = result.get(13);
                if (professionID == 0) {
                    professionID = data.get(0).getValue();
                    tv_industry.setText(data.get(0).getName());
                }
            }
        }, 13).show(getFragmentManager(), null);
    }

    @Event(R.id.submittBtn)
    private void commitProfessionData(View v) {
        sendData();
    }

    @Event(R.id.ProfessionActiviy_tv_industry)
    private void selectProfession(View v) {
        showDataPop(tv_industry, data);
    }

    /**
     * 数据选择显示框(代替dialog)
     */
    private void showDataPop(final TextView anchor, final List<Zidian> data) {
        View contentView = LayoutInflater.from(this).inflate(
                R.layout.popup_listview, null);
        // The popup is as wide as the anchor text view and as tall as its content, and it opens
        // below the anchor.
        final PopupWindow pop = new PopupWindow(contentView, anchor
                .getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, false);
        ListView lv = (ListView) contentView
                .findViewById(R.id.Popup_listview_lv);
        SimpleTextAdapter<Zidian> adapter = new SimpleTextAdapter<Zidian>(
                this, R.layout.item_tv,
                new SimpleTextAdapter.TextOffer<Zidian>() {
                    @Override
                    public CharSequence getText(Zidian item) {
                        return item.getName();
                    }
                },
                data);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int arg2, long arg3) {
                // arg2 is the tapped row, an index into the same list the adapter shows.
                professionID = data.get(arg2).getValue();
                anchor.setText(data.get(arg2).getName());
                pop.dismiss();
            }
        });
        pop.setFocusable(true);
        // The background drawable is set together with focusable so the popup can close on an
        // outside touch.
        ColorDrawable dw = new ColorDrawable();
        pop.setBackgroundDrawable(dw);
        pop.showAsDropDown(anchor);
    }

    private void sendData() {
        String url = NetConfig.EditProfessional;
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("industryid", professionID);
        map.put("professional", edt_job.getText().toString().trim());
        // The activity itself is the callback for the reply.
        HttpTool.get(url, map, this);
    }

    @Override
    public void onSuccess(String result) {
        super.onSuccess(result);
        KJLoger.debug("-----" + result);
        Gson gson = new Gson();
        BaseJavaBean bean = gson.fromJson(result, BaseJavaBean.class);
        if (bean.isBOOL()) {
            APP.context.getUser_2().setHangYeId(professionID);
            // The industry description is taken from the displayed text, which holds the chosen
            // entry's name.
            APP.context.getUser_2().setHangYeMiaoShu(tv_industry.getText().toString());
            APP.context.getUser_2().setZhiYe(edt_job.getText().toString().trim());
            // The user is saved only after all three fields are set, so the stored user matches
            // what was sent.
            APP.context.saveUser();
            finish();
        } else {
            ToastUtil.showToast(bean.getInfo());
        }
    }
}
