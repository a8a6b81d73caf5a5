/*
 * Shows the teacher's schedule as a list loaded once from the server when the screen is created. A
 * title-bar button opens AddTeachFormActivity, which returns here after a successful save. Each
 * row's homework button reaches onItemAction(), which publishes that row in a static field and
 * opens the homework web-view screen.
 */
package com.zenbeto.edu.banji.teacher.shoukebiao;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenbeto.edu.base.BaseActivity;
import com.zenbeto.edu.base.adapter.BaseHolderAdapter;
import com.zenbeto.edu.base.adapter.BaseListAdapter;
import com.zenbeto.edu.bean.http.BaseHttpResult;
import com.zenbeto.edu.config.NetConfig;
import com.zenbeto.edu.util.HttpTool;
import com.fenvitra.jingzhieducation.Base.SupportBaseActivity;
import com.fenvitra.jingzhieducation.R;
import com.fenvitra.jingzhieducation.homework.TeacherSetWorkFragment_WebView;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 授课表
 */
@ContentView(R.layout.activity_teach_form)
public class TeachFormActivity extends BaseActivity implements BaseListAdapter.OnItemActionListener<TeachForm> {
    @ViewInject(R.id.lv)
    private ListView lv;
    private BaseHolderAdapter<TeachForm> adapter;
    @ViewInject(R.id.Title_right_Iv)
    private ImageView ivRight;
    /**
     * Public static holder for the last row whose action was tapped; it is set just before the
     * homework screen starts, and no arguments are passed to that screen from here.
     */
    public static TeachForm teachformBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActivityTitle(R.string.teach_form);
        ivRight.setImageResource(R.drawable.ic_add);
        ivRight.setVisibility(View.VISIBLE);


        adapter = new BaseHolderAdapter<>(this, TeachFormViewHolder.class);
        adapter.setOnItemActionListener(this);
        lv.setAdapter(adapter);

        // Fetches the list with no parameters; the JSON reply is handled in onSuccess().
        HttpTool.get(NetConfig.GetTeachList, null, this);
    }

    @Override
    public void onSuccess(String result) {
        Log.d("result", result);
        BaseHttpResult<List<TeachForm>> httpResult = new Gson().fromJson(result, new TypeToken<BaseHttpResult<List<TeachForm>>>() {
        }.getType());
        if (httpResult.isBOOL()) {
            // On success the adapter's rows are replaced with the returned list; on failure the
            // server's info text is shown and the list stays as it was.
            adapter.notifyDataSetChanged(httpResult.getResult());
        } else {
            showToast(httpResult.getInfo());
        }
    }

    @Event(R.id.Title_rightLL)
    private void add(View v) {
        startActivity(new Intent(this, AddTeachFormActivity.class));
    }

    @Override
    public void onItemAction(int actionCode, int position, TeachForm item) {
        // actionCode is ignored; any row action sets the static item and starts the homework
        // fragment.
        teachformBean=item;
        SupportBaseActivity.start(this,new TeacherSetWorkFragment_WebView());
    }
}
