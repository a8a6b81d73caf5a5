/*
 * Collects a sign-up for a school activity (class, name, sex and phone number) and posts it to the
 * ActivityEntry endpoint. onCreate reads the activity id from the "schoolcompetitionid" extra, and
 * initMyBanji opens a dialog fragment whose result fills the class adapter behind a drop-down
 * popup. Tapping etBanjiName shows that popup, and choosing a row sets selectedBanji. The send
 * button runs sendIt, which checks the fields in order and then calls getData to post. A true BOOL
 * in the reply opens the finish screen.
 */
package com.fenvitra.jingzhieducation.datacard;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbeto.edu.banji.Banji;
import com.zenbeto.edu.banji.my.GetMyBanjiFragment;
import com.zenbeto.edu.banji.my.MyBanji;
import com.zenbeto.edu.base.BaseActivity;
import com.zenbeto.edu.base.BaseDialogFragment;
import com.zenbeto.edu.base.adapter.SimpleTextAdapter;
import com.zenbeto.edu.config.NetConfig;
import com.zenbeto.edu.pop.MyListPopupWindow;
import com.zenbeto.edu.util.ToastUtil;
import com.fenvitra.jingzhieducation.InitApp.APP;
import com.fenvitra.jingzhieducation.R;
import com.fenvitra.jingzhieducation.Widget.ListViewForScrollView;
import com.fenvitra.jingzhieducation.util.HttpTools;
import com.fenvitra.jingzhieducation.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.utils.KJLoger;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_teacher_school_xyhd_join)
public class Teacher_school_xyhd_join_activity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * Points at the latest instance. onDestroy clears it only if it still refers to the instance
     * being destroyed.
     */
    public static Teacher_school_xyhd_join_activity intence = null;
    @ViewInject(R.id.Title_right_Iv)
    private ImageView ivRight;

    @ViewInject(R.id.ClassTopic)
    private ListViewForScrollView lvClassTopic;

    /**
     * Holds the "schoolcompetitionid" extra, or 0 when it is missing, and is sent to the server as
     * schoolactivityid.
     */
    private int schoolid;
    private String name_get;
    private String numbers;
    private String phonumber;
    private String jiankang;
    @ViewInject(R.id.send)
    private TextView send;
    @ViewInject(R.id.tv_jiankang)
    private TextView tv_jiankang;
    /**
     * sendIt reads the phone number from this field.
     */
    @ViewInject(R.id.tv_time)
    private EditText tv_mingzhu;
    /**
     * sendIt reads the name from this field, and a click on it also opens the class popup through
     * selectBanji.
     */
    @ViewInject(R.id.etBanjiName)
    private EditText etBanjiName;
    @ViewInject(R.id.img_sex_nan)
    private ImageView img_sex_nan;
    @ViewInject(R.id.img_sex_nv)
    private ImageView img_sex_nv;
    /**
     * Sex value sent with the form. It always matches whichever of the two sex images is selected.
     */
    private String sex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        APP.context.addActivity(this);
        intence = this;
        schoolid = getIntent().getIntExtra("schoolcompetitionid", 0);
        setActivityTitle(R.string.school_newborn_matriculation_join);
        KJLoger.debug("schoolid-------t" + schoolid);
        ivRight.setImageResource(R.drawable.ic_add);
        ivRight.setVisibility(View.GONE);

        // Starts loading the user's classes before the form is used. Until the dialog delivers
        // them, the class adapter is empty.
        initMyBanji();

        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendIt();
            }
        });
        // The first sex option is selected by default, and sex is set to match it, so the two
        // agree before any tap.
        img_sex_nan.setSelected(true);
        sex = "男";
        img_sex_nan.setOnClickListener(listener);
        img_sex_nv.setOnClickListener(listener);
    }

    private void sendIt() {
        // Checks run in order: name first, then phone, then the class inside getData. The first
        // missing value shows a toast and stops the submission.
        name_get = etBanjiName.getText().toString().trim();
        if (StringUtil.isTrimEmpty(name_get)) {
            showToast("请输入姓名");
        } else {
            phonumber = tv_mingzhu.getText().toString().trim();
            if (StringUtil.isTrimEmpty(phonumber)) {
                showToast("请输入联系电话");
            } else {
                getData();
            }
        }
    }

    private void getData() {

        // Without a chosen class there is no classid or classname to send, so nothing is posted.
        if (selectedBanji == null) {
            showToast("请选择班级");
            return;
        }
        String url = NetConfig.ActivityEntry;
        Map<String, Object> map = new HashMap<String, Object>();

        map.put("classname", selectedBanji.getClassName());
        map.put("classid", selectedBanji.getClassID());
        map.put("name", name_get);
        map.put("sex", sex);
        map.put("telephone", phonumber);
        // The activity id read from the intent goes out under the key schoolactivityid.
        map.put("schoolactivityid", schoolid);

        String ticket = APP.context.getUser_2().getTicket();
        // Posts the map together with the current user's ticket.
        HttpTools.jsonRequestPost(url, map, ticket, false,
                new HttpCallBack() {
                    @Override
                    public void onPreStart() {
                        Teacher_school_xyhd_join_activity.this.showProgressDialog();
                    }

                    @Override
                    public void onSuccess(String t) {
                        super.onSuccess(t);
                        KJLoger.debug("-------t" + t.toString());
                        try {
                            JSONObject obj = new JSONObject(t);
                            // getBoolean throws if BOOL is missing or not a boolean. The catch
                            // below reports that, and the handler message still follows.
                            boolean isBoo = obj.getBoolean("BOOL");

                            // Only a true BOOL counts as accepted, which closes the dialog and
                            // opens the finish screen. This screen is not finished, so it stays
                            // underneath.
                            if (isBoo == true) {
                                ToastUtil.showToast("提交成功");
                                Teacher_school_xyhd_join_activity.this.dismissProgressDialog();

                                Intent intent = new Intent(
                                        Teacher_school_xyhd_join_activity.this,
                                        Teacher_school_finish_activity.class);
                                startActivity(intent);

                            } else {
                                ToastUtil.showToast("暂无数据");
                            }
                        } catch (Exception E) {
                            E.printStackTrace();
                            ToastUtil.showToast("暂无数据");
                        }
                        // Sent after every success callback, including the false and exception
                        // cases, so the handler closes the progress dialog even when the branches
                        // above did not.
                        Message msg = new Message();
                        msg.what = 1;
                        handle.sendMessage(msg);
                    }

                    @Override
                    public void onFailure(int errorNo, String strMsg) {
                        // A network failure closes the dialog here directly, without going through
                        // the handler.
                        Teacher_school_xyhd_join_activity.this.dismissProgressDialog();
                        ToastUtil.showToast("暂无数据");
                    }
                });

    }

    @Override
    public void showProgressDialog() {
        super.showProgressDialog();
    }

    @Override
    public void dismissProgressDialog() {
        super.dismissProgressDialog();
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        super.onError(ex, isOnCallback);
    }

    private Handler handle = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Message 1 is posted by getData's success callback.
            if (msg.what == 1) {
                Teacher_school_xyhd_join_activity.this.dismissProgressDialog();

            }

            if (msg.what == 2) {
                Teacher_school_xyhd_join_activity.this.dismissProgressDialog();
                ToastUtil.showToast("暂无数据");

            }
        }

        ;
    };

    // 性别选择
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.img_sex_nan:
                    img_sex_nan.setSelected(true);
                    img_sex_nv.setSelected(false);
                    sex = "男";
                    break;
                case R.id.img_sex_nv:
                    img_sex_nan.setSelected(false);
                    img_sex_nv.setSelected(true);
                    sex = "女";
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Filled from the class dialog's result. Its count decides in selectBanji whether the popup
     * opens.
     */
    private SimpleTextAdapter<Banji> banjiAdapter;
    /**
     * Null until a popup row is tapped, and getData refuses to post while it is null.
     */
    private Banji selectedBanji;

    private void initMyBanji() {

        // The popup must exist before the adapter is attached to it and this activity is
        // registered for its row clicks.
        popupWindow = new MyListPopupWindow(this);
        banjiAdapter = new SimpleTextAdapter<>(this, R.layout.item_tv, new SimpleTextAdapter.TextOffer<Banji>() {
            @Override
            public CharSequence getText(Banji item) {
                // Each class shows as its class name followed by its grade name in parentheses.
                // onItemClick writes the same text to tv_jiankang.
                return item.getClassName() + "(" + item.getGradeName() + ")";
            }
        });
        popupWindow.setAdapter(banjiAdapter);
        popupWindow.setOnItemClickListener(this);

        // The fragment's result is a MyBanji, and its class list replaces the adapter's data.
        GetMyBanjiFragment fragment = new GetMyBanjiFragment();
        fragment.setOnDialogResultListener(new BaseDialogFragment.OnDialogResultListener<MyBanji>() {
            @Override
            public void onDialogResult(MyBanji result) {
                banjiAdapter.setData(result.getClassList());
            }
        });
        fragment.show(getFragmentManager(), null);
    }

    private MyListPopupWindow popupWindow;

    @Event(R.id.etBanjiName)
    private void selectBanji(View v) {
        // An empty adapter means no classes have arrived yet or the list was empty, so a hint
        // toast is shown instead of the popup.
        if (banjiAdapter.getCount() == 0) {
            showToast(R.string.hint_not_join_banji);
        } else {
            popupWindow.showAsDropDown(v);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Stores the chosen class for getData and shows its label in tv_jiankang.
        selectedBanji = banjiAdapter.getItem(position);
        tv_jiankang.setText(selectedBanji.getClassName() + "(" + selectedBanji.getGradeName() + ")");
    }

    @Override
    protected void onDestroy() {
        // Clears the static reference before the base class runs its own teardown.
        if (intence == this) {
            intence = null;
        }
        super.onDestroy();
    }
}
