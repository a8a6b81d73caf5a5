/*
 * Shows a school's detail page. Once the view is built, a GET request keyed by schoolId fills the
 * header texts, the avatar and a photo grid, and the title bar offers back and share. Share
 * content comes from teacherinfo, which settype can supply and a successful response replaces;
 * layout_type decides whether a link carrying keyid is attached. The rest is an image carousel.
 * setViewpageI installs an adapter over views, and onPageSelected with onPageScrollStateChanged
 * keep currentPosition off the duplicated edge pages. A handler and a runnable advance one page
 * every time milliseconds unless the user touched the pager recently.
 */
package com.fenvitra.jingzhieducation.datacard;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenbeto.edu.config.NetConfig;
import com.zenbeto.edu.util.ToastUtil;
import com.fenvitra.jingzhieducation.Base.BaseBackfragment;
import com.fenvitra.jingzhieducation.Config.JavaBean.JB_BaseResponse;
import com.fenvitra.jingzhieducation.InitApp.APP;
import com.fenvitra.jingzhieducation.Patriarch.PatriarchHomePage.PatriarchCollectionLVAdapter;
import com.fenvitra.jingzhieducation.R;
import com.fenvitra.jingzhieducation.Student.homepage.ADInfo;
import com.fenvitra.jingzhieducation.Student.homepage.BaseViewPager;
import com.fenvitra.jingzhieducation.Student.homepage.CycleViewPagerHandler;
import com.fenvitra.jingzhieducation.Student.homepage.ViewFactory;
import com.fenvitra.jingzhieducation.Widget.ScrollListView;
import com.fenvitra.jingzhieducation.util.HttpTools;
import com.fenvitra.jingzhieducation.util.UMShareTools;
import com.fenvitra.jingzhieducation.view.MyGridView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;
import org.kymjs.kjframe.utils.KJLoger;

public class About_school_activity extends BaseBackfragment implements  ViewPager.OnPageChangeListener{

    public static final int ABOUT_TEACHER = 1;
    public static final int ABOUT_SCHOOL = 2;
    private TextView titleName;
    private TextView tv_name;//姓名
    private TextView tv_contentName;//学校或简介：
    private TextView tv_content;//内容;
    /**
     * Chooses the share branch in widgetClick; ABOUT_TEACHER applies until settype changes it.
     */
    private int layout_type = ABOUT_TEACHER;
    private LinearLayout faculty;
    private RelativeLayout Class_style;
    private LinearLayout newborn_matriculation;
    private LinearLayout school_curriculum;
    private RelativeLayout information_bulletin;
    private RelativeLayout Sport_Entries;
    private RelativeLayout Location;
    private RelativeLayout Campus_Information;
    private RelativeLayout school_activity;
    private PatriarchCollectionLVAdapter collectionAdapter;
    public ScrollView homeSc;
    private ScrollListView lv;
    private MyGridView goodList;
    private About_schoolimglist_picAdapter adapters;
    private BaseViewPager viewPager;
    private ImageView iv_touxiang;
    private TextView tv_school;
    private TextView tv_schoolnames;
    private TextView tv_ps;
    private TextView tv_times;
    private TextView tv_phos;
    private TextView tv_addresss;
    private TextView neirongs;
    private String keyid;
    private School_detail_bean teacherinfo;
    private List<JB_Photo> goods;
    /**
     * Supplies the share branch, the text and image source, and the keyid put into the teacher
     * link; a later successful school response replaces teacherinfo but leaves type and keyid as
     * set.
     */
    public void settype(int type,School_detail_bean teacherinfo, String keyid){
        this.layout_type = type;
        this.teacherinfo = teacherinfo;
        this.keyid = keyid;
    }
    /**
     * schoolId is fixed at construction and sent as the "schoolid" request parameter. It is also
     * kept in the arguments, which onCreate copies back when Android builds the fragment anew
     * through the empty constructor.
     */
    public About_school_activity(int schoolId) {
        this.schoolId = schoolId;
        Bundle args = new Bundle();
        args.putInt("schoolId", schoolId);
        setArguments(args);
    }

    public About_school_activity() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent only when the empty constructor is used without setArguments, in
        // which case schoolId keeps its default 0 and 0 is sent as the school id.
        Bundle args = getArguments();
        if (args != null) {
            schoolId = args.getInt("schoolId");
        }
    }
    private int schoolId;
    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentview = inflater.inflate(R.layout.fragment_about_school, null);
        return contentview;
    }

    @Override
    protected void initWidget(View parentView) {
        super.initWidget(parentView);
        // The grid adapter wraps this same list object, so the response fills it with addAll and a
        // notify instead of building a new adapter.
        goods =new ArrayList<>();
        titleName = (TextView) parentView.findViewById(R.id.tvTitle);
        ImageView titleRight = (ImageView) parentView.findViewById(R.id.Title_right_Iv);
        titleRight.setVisibility(View.VISIBLE);
        parentView.findViewById(R.id.titleLeft).setOnClickListener(this);
        titleRight.setImageResource(R.drawable.picture_patriarch_share);
        titleRight.setOnClickListener(this);
        titleName.setText("简介");
        goodList = (MyGridView) parentView.findViewById(R.id.product_list);
        adapters = new About_schoolimglist_picAdapter(goods,getActivity());
        goodList.setAdapter(adapters);

        viewPager = (BaseViewPager) parentView.findViewById(R.id.fragment_teacherinfo_viewpager);
        iv_touxiang = (ImageView) parentView.findViewById(R.id.fragment_teacherinfo_iv_touxiang);
        tv_school = (TextView) parentView.findViewById(R.id.my_info_name);
        tv_schoolnames = (TextView) parentView.findViewById(R.id.tv_schoolname);
        tv_ps = (TextView) parentView.findViewById(R.id.tv_p);
        tv_times = (TextView) parentView.findViewById(R.id.tv_time);
        tv_phos = (TextView) parentView.findViewById(R.id.tv_pho);
        tv_addresss = (TextView) parentView.findViewById(R.id.tv_address);
        neirongs = (TextView) parentView.findViewById(R.id.neirong);

        // Runs only after every view field is bound, because the success callback writes straight
        // into these views.
        getshoolinfo();
    }

    @Override
    protected void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()){
            case R.id.titleLeft:
                getActivity().onBackPressed();
                break;
            // Both branches read teacherinfo, so sharing relies on settype or a completed
            // successful request having set it; only the teacher branch attaches a link.
            case R.id.Title_right_Iv:
                UMShareTools.JB_UMShare umShare=new UMShareTools.JB_UMShare();
                switch (layout_type){
                    case ABOUT_TEACHER:
                        umShare.setUrl("http://m.share-host.example/Shared/TeacherIntro?keyid="+keyid);
                        umShare.setTitle(titleName.getText().toString());
                        umShare.setContent(teacherinfo.getIntro());
                        umShare.setImgpath(teacherinfo.getImgPath());

                        break;
                    case ABOUT_SCHOOL:
                        umShare.setTitle(titleName.getText().toString());
                        umShare.setContent(teacherinfo.getIntro());
                        umShare.setImgpath(teacherinfo.getImgPath());
                        break;
                }
                UMShareTools.shareStudyVideoMessage(getActivity(), umShare);
                break;
        }
    }

    private void getshoolinfo() {

        // The dialog is closed on each callback path: after the BOOL check on success, whichever
        // way it goes, and on network failure.
        shoWaitDialog();
        String url = NetConfig.GetSchoolDetail;
        HttpParams params = new HttpParams();
        params.put("schoolid", schoolId);
        // The ticket comes from the signed-in user held by the application object and is passed
        // beside the params rather than inside them.
        String ticket=APP.context.getUser_2().getTicket();
       HttpTools.jsonRequestGet(url, params, ticket, false , new HttpCallBack() {
           public String restut;

           @Override
           public void onSuccess(String t) {
               super.onSuccess(t);
               KJLoger.debug("------" + t);
               Gson gson = new Gson();
               Type type = new TypeToken<JB_BaseResponse<School_detail_bean>>() {
               }.getType();
               JB_BaseResponse<School_detail_bean> jb = gson.fromJson(t, type);

               // When BOOL is false, the body's info text is toasted and no view is changed.
               if (jb.isBOOL()) {
                   teacherinfo = jb.getResult();
                   tv_school.setText(teacherinfo.getSchoolName());
                   ViewFactory.getHeadImageView(getActivity(), iv_touxiang, teacherinfo.getImgPath());
                   tv_school.setText(teacherinfo.getSchoolName());
                   tv_schoolnames.setText(teacherinfo.getSchoolType());
                   tv_ps.setText(teacherinfo.getResponsibleName());
                   tv_times.setText(teacherinfo.getEstablishTime());
                   tv_phos.setText(teacherinfo.getTelephone());
                   tv_addresss.setText(teacherinfo.getAddress());
                   neirongs.setText(teacherinfo.getIntro());
                   // Images are appended to the list the adapter already holds, and the notify
                   // makes the grid redraw from it.
                   goods.addAll(teacherinfo.getImgList());
                   adapters.notifyDataSetChanged();
               } else {
                   ToastUtil.showToast(jb.getInfo());
               }
               dismissDialog();
           }

           @Override
           public void onFailure(int errorNo, String strMsg) {
               super.onFailure(errorNo, strMsg);
               dismissDialog();
               KJLoger.debug("------errorNo--" + errorNo + "-------strMsg--" + strMsg);
               ToastUtil.showToast(R.string.hint_net_error);
           }
       });

    }
    /**
     * Builds the carousel from views. With isCycle on, the list is expected to hold the real pages
     * framed by a copy of the last page at index 0 and a copy of the first at the end, so the
     * start page is shifted by one. Example: three images give five views, and showPosition 0
     * opens on index 1.
     */
    public void setViewpageI(){
        //轮播数量
        int doc = views.size();
        //重置适配器
        adapter = new ViewPagerAdapter();
        viewPager.setOffscreenPageLimit(3);
        viewPager.setOnPageChangeListener(this);
        viewPager.setAdapter(adapter);
        //设置默认显示项
        if (showPosition <0 || showPosition >= views.size()) {
            showPosition = 0;
        }
        if(isCycle){
            showPosition = showPosition+1;
        }
        viewPager.setCurrentItem(showPosition);
        //延迟自动播放
        handler.postDelayed(runnable, time);
    }

    public void ImageCycleViewListeners(ADInfo info,int postion,View imageView){

    }
    @Override
    public void onPageScrollStateChanged(int state) {
        // While a finger drags, the handler skips advancing but still reschedules itself.
        if(state == ViewPager.SCROLL_STATE_DRAGGING){
            isScrolling = true;
        }else{
            if(state == ViewPager.SCROLL_STATE_IDLE){
                if (parentViewPager != null)
                    parentViewPager.setScrollable(true);
                // Restarts the idle window that the runnable measures before it allows the next
                // automatic step.
                releaseTime = System.currentTimeMillis();
                // Once the pager settles, this jumps without animation to currentPosition, which
                // onPageSelected may have mapped from a duplicate edge page to its real
                // counterpart, so the loop looks seamless.
                viewPager.setCurrentItem(currentPosition, false);
            }
            isScrolling = false;
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }
    @Override
    public void onPageSelected(int index) {
        // Example with five views: max is 4. Landing on index 0 (the copy of the last image) maps
        // to 3, and landing on 4 (the copy of the first) maps to 1.
        int max = views.size()-1;
        //如果开启了循环模式，第一个是重复的最后一个，最后一个是重复的第一个
        currentPosition = index;
        if(isCycle){
            if(index==0){
                currentPosition = max-1;
            }else if(index==max){
                currentPosition = 1;
            }
            index =currentPosition -1; //减去重复的一个position,便于指示器指示坐标
        }
    }
    private boolean isScrolling=false; //滑动状态,手触屏为true，安释放为false
    private boolean isCycle = true ;//是否开启循环，默认开启
    private List<ADInfo> infos = new ArrayList<ADInfo>();
    private List<ImageView> views = new ArrayList<ImageView>();
    /**
     * Auto-advance period in milliseconds; the runnable also uses time-500 as its idle threshold.
     */
    private int time = 4000;
    private int currentPosition=0;
    private ImageView[] indicators;
    //ViewPager adapter类
    private ViewPagerAdapter adapter;
    //滑动时禁用父容器事件
    private BaseViewPager parentViewPager;
    private long releaseTime=0;//手指释放时间值
    private boolean isWheel = true;//是否轮播
    /**
     * Message codes for the handler: WHEEL advances a page, and WHEEL_WAIT only reschedules the
     * check.
     */
    private int WHEEL = 100;
    private int WHEEL_WAIT = 101;
    int showPosition=0;
    //自动轮播启动
    private CycleViewPagerHandler handler =new CycleViewPagerHandler(getActivity()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Advances with animation only when the user is not dragging. Either way it
            // reschedules, removing any pending runnable first so that only one check stays
            // queued.
            if(msg.what==WHEEL && views.size()!=0){
                if (!isScrolling) {
                    int max = views.size()+1;
                    // The modulo keeps the target inside views; for example, with five views and
                    // currentPosition 4 the target is 0.
                    int position = (currentPosition + 1) % views.size();
                    viewPager.setCurrentItem(position,true);
                    if(position==max){ //最后一页时回到第一页
                        viewPager.setCurrentItem(1,false);
                    }
                }
                releaseTime = System.currentTimeMillis();
                handler.removeCallbacks(runnable);
                handler.postDelayed(runnable, time);
                return;
            }

            if(msg.what==WHEEL_WAIT && views.size()!=0){
                handler.removeCallbacks(runnable);
                handler.postDelayed(runnable, time);
            }
        }
    };
    final Runnable runnable = new Runnable(){
        public void run(){
            // Ends the loop once the host activity is gone, since nothing is posted again from
            // this path.
            if(getActivity()==null||getActivity().isFinishing()){
                return;
            }
            if(isWheel){
                long now = System.currentTimeMillis();
                // Example: a release 1000 ms ago gives 1000 < 3500, so WHEEL_WAIT postpones the
                // step; a release 3600 ms ago sends WHEEL and the pager advances. When isWheel is
                // false nothing is sent and the loop stops.
                if(now-releaseTime>time-500){
                    handler.sendEmptyMessage(WHEEL);
                }else{
                    handler.sendEmptyMessage(WHEEL_WAIT);
                }
            }
        }
    };
    @Override
    public boolean onBackPressed() {
        return false;
    }
    private class ViewPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Pages are the ImageViews themselves, because instantiateItem returns the view, so
            // identity is the match test.
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
        @Override
        public View instantiateItem(ViewGroup container, int position) {
            ImageView v = views.get(position);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports infos at currentPosition - 1 to offset the leading duplicate page in
                    // cycle mode; ImageCycleViewListeners has an empty body.
                    ImageCycleViewListeners(infos.get(currentPosition - 1), currentPosition, v);
                }
            });
            container.addView(v);
            return v;
        }
    }
}
