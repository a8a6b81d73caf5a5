/*
 * Lets the user rate and review something with stars, free text and optional keyword labels, and
 * posts the result to one of two endpoints chosen by the keywords type. start and startForLive put
 * a target id, a second id and type 1 or 8 into the Intent. onCreate reads the type and shows
 * GetKeywordsFragment, whose result fills the FlowLayout with label views followed by an add-label
 * view. Tapping a label toggles its selected state, and add inserts a custom label, already
 * selected, just before that last view. commit joins the selected labels into a comma-separated
 * string and posts the form; onSuccess finishes the screen on a true reply and otherwise shows the
 * reply's message.
 */
package com.zenbeto.edu.pingjia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenbeto.edu.base.BaseActivity;
import com.zenbeto.edu.base.BaseDialogFragment;
import com.zenbeto.edu.bean.Keywords;
import com.zenbeto.edu.bean.http.BaseHttpResult;
import com.zenbeto.edu.config.NetConfig;
import com.zenbeto.edu.keywords.GetKeywordsFragment;
import com.zenbeto.edu.util.HttpTool;
import com.fenvitra.jingzhieducation.R;
import com.fenvitra.jingzhieducation.Widget.FlowLayout;
import com.fenvitra.jingzhieducation.util.StringUtil;

import java.util.HashMap;
import java.util.List;

import org.kymjs.kjframe.utils.KJLoger;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 评价
 */
@ContentView(R.layout.activity_pingjia)
public class PingjiaActivity extends BaseActivity implements View.OnClickListener {
    private static final String EXTRA_DATA_ID="EXTRA_DATA_ID";
    private static final String EXTRA_TID="EXTRA_TID";
    private static final String EXTRA_KEYWORDS_TYPE="EXTRA_KEYWORDS_TYPE";
    @ViewInject(R.id.ratingBar)
    private RatingBar ratingBar;
    @ViewInject(R.id.labelBody)
    private FlowLayout labelBody;
    @ViewInject(R.id.etPingjia)
    private EditText etPingjia;

    @ViewInject(R.id.etLabel)
    private EditText etLebel;

    @ViewInject(R.id.Title_right_tv)
    private TextView tvRight;
    @ViewInject(R.id.btnAdd)
    private Button btnAdd;
    private LayoutInflater mInflater;
    /**
     * Keywords type from the Intent, 0 when absent; it picks the keyword set and, in commit, the
     * endpoint: 1 or 8, while any other value posts nothing.
     */
    private int keywordsType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActivityTitle(R.string.pingjia);
        tvRight.setText(R.string.commit);
        tvRight.setVisibility(View.VISIBLE);
        mInflater = getLayoutInflater();
        Intent intent=getIntent();
        keywordsType=intent.getIntExtra(EXTRA_KEYWORDS_TYPE,0);
        //关键词
        GetKeywordsFragment.newInstance(keywordsType, new BaseDialogFragment.OnDialogResultListener<List<Keywords>>() {
            @Override
            public void onDialogResult(List<Keywords> result) {
                if (result != null && result.size() > 0) {
                    for (Keywords keyWords : result) {
                        labelBody.addView(getLabelTextView(keyWords.getContent()));
                    }
                }
                // Runs even when result is null or empty, so the add-label view ends up as the
                // last child; add relies on that position to insert before it.
                addLastTextView();
            }
        }).show(getFragmentManager(),null);
    }

    private TextView getLabelTextView(String text) {
        // Inflated with labelBody as parent but not attached, so the caller decides where the view
        // goes.
        TextView tv = (TextView) mInflater.inflate(R.layout.item_select_grade_course, labelBody, false);
        tv.setOnClickListener(this);
        tv.setText(text);
        tv.setBackgroundResource(R.drawable.selector_selected_blue_orange_full_solid);
        tv.setTextColor(0xffffffff);
        return tv;
    }

    private void addLastTextView() {
        TextView tv = (TextView) mInflater.inflate(R.layout.item_select_grade_course, labelBody, false);
        tv.setOnClickListener(this);
        tv.setText(R.string.add_label);
        // Fixed id 100 marks the add-label view, and onClick tells it apart from ordinary labels
        // by this id.
        tv.setId(100);
        tv.setBackgroundResource(R.drawable.shape_blue_stroke_no_solid);
        tv.setTextColor(getResources().getColor(R.color.Title_color));
        labelBody.addView(tv);
    }

    @Override
    public void onClick(View v) {
        // The add-label view shows or hides the label editor and Add button, clearing the text
        // when opening; any other child is a label and flips its selected state, which getLabels
        // reads.
        if (v.getId() == 100) {
            if (etLebel.getVisibility() == View.VISIBLE) {
                etLebel.setVisibility(View.GONE);
                btnAdd.setVisibility(View.GONE);
            } else {
                etLebel.setVisibility(View.VISIBLE);
                btnAdd.setVisibility(View.VISIBLE);
                etLebel.setText(null);
                etLebel.requestFocus();
            }
        }else{
            v.setSelected(!v.isSelected());
        }
    }

    @Event(R.id.Title_right_tv)
    private void commit(View v){
        String content= etPingjia.getText().toString();
        // The trimmed text must reach 10 characters: "  good  " counts as 4 and is refused, yet
        // the untrimmed text is what gets sent.
        if(content.trim().length()<10){
            showToast(R.string.hint_input_pingjia_content);
        }else {
            HashMap<String,Object>map=new HashMap<>();
            // The rating is truncated to an int, so 3.5 stars is sent as 3.
            map.put("star", (int) ratingBar.getRating());
            map.put("content", content);
            String labels=getLabels();
            // The keyword entry is left out entirely when no label is selected.
            if(labels!=null){
                map.put("keyword", labels);
            }
            Intent intent=getIntent();
            // Type 1 sends makeupid and scustomerid to AddComment, type 8 sends rid and
            // tcustomerid to AddSeedingComment; a missing extra is sent as 0.
            switch (keywordsType){
                case 1:
                    map.put("makeupid",intent.getIntExtra(EXTRA_DATA_ID,0));
                    map.put("scustomerid",intent.getIntExtra(EXTRA_TID,0));
                    HttpTool.post(NetConfig.AddComment,map,this);
                    break;
                case 8://直播
                    KJLoger.debug("---a--rid-"+intent.getIntExtra(EXTRA_DATA_ID,0));
                    map.put("rid",intent.getIntExtra(EXTRA_DATA_ID,0));
                    map.put("tcustomerid",intent.getIntExtra(EXTRA_TID,0));
                    HttpTool.post(NetConfig.AddSeedingComment,map,this);
                    break;
            }
        }
    }

    @Override
    public void onSuccess(String result) {
        KJLoger.debug("---------"+result);
        // The reply is parsed as BaseHttpResult<Integer>, but only its flag and info are used
        // here.
        BaseHttpResult<Integer> httpResult=new Gson().fromJson(result,new TypeToken<BaseHttpResult<Integer>>(){}.getType());
        if(httpResult.isBOOL()){
            finish();
        }else{
            showToast(httpResult.getInfo());
        }
    }

    @Event(R.id.btnAdd)
    private void add(View v) {
        String pingjia = etLebel.getText().toString();
        // Duplicates of existing labels are not checked, so the same text can be added twice.
        if (StringUtil.isEmpty(pingjia)) {
            showToast(R.string.hint_input_label);
        } else {
            TextView tv = getLabelTextView(pingjia);
            tv.setSelected(true);
            // Index getChildCount()-1 places the new label just before the add-label view, keeping
            // that view last.
            labelBody.addView(tv,labelBody.getChildCount()-1);
        }
    }
    private String getLabels(){
        StringBuilder sb=new StringBuilder();
        for (int i=0;i<labelBody.getChildCount();i++){
            // Every child is cast to TextView, including the add-label view, which is never
            // selected because onClick does not toggle it.
            TextView tv= (TextView) labelBody.getChildAt(i);
            if(tv.isSelected()){
                sb.append(tv.getText());
                sb.append(",");
            }
        }
        String s =null;
        if(sb.length()!=0){
            // Drops the trailing comma: selected labels A and B give "A,B"; with none selected the
            // method returns null.
            sb.deleteCharAt(sb.length()-1);
            s=sb.toString();
        }
        return s;
    }

    /**
     * 评价（关键词类型 1）
     */
    public static void start(Activity activity,int makeupId,int scustomerId){
        // makeupId travels in EXTRA_DATA_ID and scustomerId in EXTRA_TID, the same keys
        // startForLive uses for its ids.
        activity.startActivity(
                new Intent(activity,PingjiaActivity.class)
                .putExtra(EXTRA_DATA_ID,makeupId)
                .putExtra(EXTRA_TID,scustomerId)
                .putExtra(EXTRA_KEYWORDS_TYPE,1));
    }

    /**
     * 直播评价（关键词类型 8）
     */
    public static void startForLive(Activity activity,int rid,int tid){
        activity.startActivity(
                new Intent(activity,PingjiaActivity.class)
                        .putExtra(EXTRA_DATA_ID,rid)
                        .putExtra(EXTRA_TID,tid)
                        .putExtra(EXTRA_KEYWORDS_TYPE,8));
    }
}
