/*
 * Lists the classes of one school so the user can open one and join it. On create it shows the
 * create-class entry only to teachers. If the user's school id parses to a positive number, it
 * shows that school's name and requests its classes. The activity is itself the request callback,
 * so the answer comes back in onSuccess and is handed to the filtering base class. Picking another
 * school through SelectSchoolActivity calls onSchoolSelected, which relabels the screen and
 * requests again. Tapping a row opens that class's detail screen.
 */
package com.zenbeto.edu.banji;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenbeto.edu.banji.detail.BanjiDetailActivity;
import com.zenbeto.edu.banji.teacher.AddBanjiActivity;
import com.zenbeto.edu.base.adapter.BaseHolderAdapter;
import com.zenbeto.edu.base.adapter.BaseListAdapter;
import com.zenbeto.edu.bean.http.BaseHttpResult;
import com.zenbeto.edu.config.NetConfig;
import com.zenbeto.edu.filter.search.BaseEditFilterActivity;
import com.zenbeto.edu.school.OnSchoolSelectedListener;
import com.zenbeto.edu.school.School;
import com.zenbeto.edu.school.SelectSchoolActivity;
import com.zenbeto.edu.util.HttpTool;
import com.fenvitra.jingzhieducation.InitApp.UserManager;
import com.fenvitra.jingzhieducation.R;

import org.kymjs.kjframe.utils.StringUtils;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import java.util.HashMap;
import java.util.List;

/**
 * 加入班级: lists the classes of a school (the user's own school first, any other one picked
 * through SelectSchoolActivity), filtered by the typed name. A tapped class opens its detail,
 * where the user applies to join. Teachers may create a class instead.
 */
@ContentView(R.layout.activity_banji_search)
public class BanjiSearchActivity extends BaseEditFilterActivity<Banji>
        implements OnSchoolSelectedListener, AdapterView.OnItemClickListener {
    @ViewInject(R.id.tvSelectSchool)
    private TextView tvSelectSchool;
    @ViewInject(R.id.tvAddBanji)
    private TextView tvAddBanji;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActivityTitle("加入班级");
        UserManager user = mApplication.getUser_2();
        if (user.getUserIdentity() == UserManager.TEACHER) {
            tvAddBanji.setVisibility(View.VISIBLE);
        }
        // If the id is 0 or less, no request is sent and the list stays empty until the user picks
        // a school.
        int schoolid = StringUtils.toInt(user.getXuexiaoId());
        if (schoolid > 0) {
            tvSelectSchool.setText(user.getXuexiao());
            getBanji(schoolid);
        }
    }

    private void getBanji(int schoolid) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("schoolid", schoolid);
        // Only page 1 is requested; this screen never asks for further pages.
        map.put("pageindex", 1);
        // Passing this makes BaseActivity show its loading dialog on start and hide it when the
        // request finishes.
        HttpTool.get(NetConfig.GetClassList, map, this);
    }

    @Override
    public void onSuccess(String result) {
        // The anonymous TypeToken subclass keeps the full generic type, so Gson builds Banji
        // objects instead of plain maps.
        BaseHttpResult<List<Banji>> httpResult = new Gson().fromJson(result,
                new TypeToken<BaseHttpResult<List<Banji>>>() {
                }.getType());
        if (httpResult.isBOOL()) {
            // The list goes to BaseEditFilterActivity, whose list views use the adapters from
            // getAdapter and the click setup in onListViewInit below.
            notifyDataPrepared(httpResult.getResult());
        } else {
            showToast(httpResult.getInfo());
        }
    }

    @Event(R.id.tvSelectSchool)
    private void selectSchool(View v) {
        // This activity is passed as both the context and the listener, so the chosen school comes
        // back through onSchoolSelected.
        SelectSchoolActivity.start(this, this);
    }

    @Override
    public void onSchoolSelected(School school) {
        tvSelectSchool.setText(school.getName());
        // The school's value is sent as the schoolid parameter of the class-list request.
        getBanji(school.getValue());
    }

    @Event(R.id.tvAddBanji)
    private void addBanji(View v) {
        startActivity(new Intent(this, AddBanjiActivity.class));
    }

    @Override
    protected BaseListAdapter<Banji> getAdapter(boolean isOriginal) {
        // The same row type is used whether isOriginal is true or false.
        return new BaseHolderAdapter<>(this, BanjiViewHolder.class);
    }

    @Override
    protected void onListViewInit(ListView listView, boolean isOriginal) {
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // getItemAtPosition reads the tapped list's own adapter, so the id belongs to the row that
        // is shown, even when the list is filtered.
        BanjiDetailActivity.start(this, ((Banji) parent.getItemAtPosition(position)).getClassID());
    }
}
