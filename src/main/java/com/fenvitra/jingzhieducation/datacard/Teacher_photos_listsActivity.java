/*
 * Shows one class album as a paged, pull-to-refresh list of upload posts, each with its uploader
 * and a grid of photo thumbnails. onCreate reads the class and album ids from the intent and calls
 * getData; onRefresh and onLoadMore change pageIndex and call getData again. getData either
 * replaces or extends the shared list field and installs a fresh adapter over it. Tapping a
 * thumbnail opens a full-screen PopupWindow with a ViewPager and a row of radio-button dots, and
 * the window behind is dimmed until the popup closes. Tapping a post's row or header opens the
 * uploader's profile through SkipUserInfo.
 */
package com.fenvitra.jingzhieducation.datacard;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenbeto.edu.banji.member.BanjiAlbumImg;
import com.zenbeto.edu.banji.topic.FileDetail;
import com.zenbeto.edu.base.BaseActivity;
import com.zenbeto.edu.bean.http.BaseHttpResult;
import com.zenbeto.edu.config.NetConfig;
import com.zenbeto.edu.controller.SkipUserInfo;
import com.zenbeto.edu.util.ToastUtil;
import com.fenvitra.jingzhieducation.InitApp.APP;
import com.fenvitra.jingzhieducation.R;
import com.fenvitra.jingzhieducation.Widget.ListViewForScrollView;
import com.fenvitra.jingzhieducation.util.GlideUtil;
import com.fenvitra.jingzhieducation.util.HttpTools;
import com.fenvitra.jingzhieducation.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;
import org.kymjs.kjframe.utils.KJLoger;
import org.kymjs.kjframe.widget.AdapterHolder;
import org.kymjs.kjframe.widget.KJAdapter;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 班级相册
 */
@ContentView(R.layout.fragment_teacher_school_xsrx)
public class Teacher_photos_listsActivity extends BaseActivity implements ListViewForScrollView.IXListViewListener, AdapterView.OnItemClickListener {
    /**
     * Static handle to the most recently created instance, assigned in onCreate and cleared in onDestroy.
     */
    public static Teacher_photos_listsActivity intence = null;
    @ViewInject(R.id.Title_right_Iv)
    private ImageView ivRight;
    /**
     * 1-based page number sent as pageindex; reset to 1 by onRefresh, raised by onLoadMore, and
     * lowered again by onFailure.
     */
    private int pageIndex = 1;
    /**
     * Rows shown in the list; it is replaced by page 1 and appended to by later pages, and it may
     * be null until the first successful response.
     */
    private List<BanjiAlbumImg> list;
    @ViewInject(R.id.ClassTopic)
    private ListViewForScrollView lvClassTopic;
    private ImageView pic1, pic2;
    /**
     * 班级id
     */
    private int classId;
    List<FileDetail> imgList;
    private String classTopic = "";
    private int AlbumID;//判断哪个相册
    private String title;
    private int id;
    private View view;
    private LinearLayout imgLayout;
    private PopupWindow mPopWindow;
    /**
     * The layout_back view, which is made visible only when the server answers with a failed
     * result.
     */
    private ImageView mView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        intence = this;
        classId = getIntent().getIntExtra("classId", 0);
        // AlbumID falls back to 1 when the intent has no extra, while classId falls back to 0.
        AlbumID=getIntent().getIntExtra("AlbumID",1);
        setActivityTitle(R.string.qingzhi_xiangce);
        KJLoger.debug("classId-------t" + classId);
        KJLoger.debug("AlbumID-------t" + AlbumID);
        ivRight.setImageResource(R.drawable.ic_add);
        ivRight.setVisibility(View.GONE);
        lvClassTopic.setXListViewListener(this);
        lvClassTopic.setOnItemClickListener(this);
        mView= (ImageView) findViewById(R.id.layout_back);
        getData();
    }

    @Override
    protected void onDestroy() {
        if (intence == this) {
            intence = null;
        }
        super.onDestroy();
    }
    /**
     * Runs on the main thread, so the refresh and load-more spinners are stopped there. What 1
     * only ends the loading state; what 2 also shows the empty-data toast.
     */
    private Handler handle = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                dismissProgressDialog();
                lvClassTopic.stopRefresh();
                lvClassTopic.stopLoadMore();
            }
            if (msg.what == 2) {
                dismissProgressDialog();
                ToastUtil.showToast("暂无数据");
                lvClassTopic.stopRefresh();
                lvClassTopic.stopLoadMore();
            }

        }

    };
    /**
     * Fetches page pageIndex with 10 items per page, using the user's ticket. Page 1 replaces the
     * rows and a later page is appended to them; a fresh adapter is then installed over the list.
     */
    private void getData() {
        // Both pull directions are switched on again before every request.
        lvClassTopic.setPullRefreshEnable(true);
        lvClassTopic.setPullLoadEnable(true);
        String url = NetConfig.GetClassAlbumImg;
        HttpParams map = new HttpParams();
        map.put("classid", classId);
        map.put("AlbumID", AlbumID);
        map.put("pageindex", pageIndex);
        map.put("pagesize", 10);
        // The user's ticket is passed with the request; this assumes a logged-in user is present
        // on APP.context.
        String ticket = APP.context.getUser_2().getTicket();
        HttpTools.jsonRequestGet(url, map, ticket, false, new HttpCallBack() {

            @Override
            public void onPreStart() {
                showProgressDialog();

            }

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                KJLoger.debug("-------t" + t.toString());
                BaseHttpResult<List<BanjiAlbumImg>> topicList = new Gson().fromJson(t, new TypeToken<BaseHttpResult<List<BanjiAlbumImg>>>() {
                }.getType());
                if (topicList.isBOOL()) {
                    List<BanjiAlbumImg> result = topicList.getResult();
                    // Appends only when this is a later page and rows already exist. Page 1, or a
                    // later page arriving while list is still null, replaces the list, and the
                    // result may itself be null.
                    if (pageIndex > 1 && list != null) {
                        if (result != null) {
                            list.addAll(result);
                        }
                    } else {
                        list = result;
                    }
                    if (list != null) {
                        KJLoger.debug("list-------t" + list.toArray().toString());
                    }
                    dismissProgressDialog();
                    // A new adapter is built on every success, so the list redraws from its
                    // current contents. For example, after page 2 adds 10 rows to page 1's 10, all
                    // 20 rows are bound again.
                    if (list != null && list.size() != 0) {
                        lvClassTopic.setAdapter(new KJAdapter<BanjiAlbumImg>(lvClassTopic, list, R.layout.item_photos_list) {
                            @Override
                            public void convert(AdapterHolder helper, final BanjiAlbumImg item, boolean isScrolling) {
                                ImageView imgers = helper.getView(R.id.item_live_iv_head);
                                GlideUtil.loadImageHead(Teacher_photos_listsActivity.this, item.getCustomerImg(), imgers);
                                helper.setText(R.id.item_live_tv_teacherName, "" + item.getNickName());
                                helper.setText(R.id.item_live_tv_grade, "" + item.getCreateTime());
                                helper.setText(R.id.item_live_tv_keMu, "上传  " + item.getImgNum() + "  张图片到相册");
                                // The nested grid shares the same JB_Photo list that is later
                                // handed to the popup, so a thumbnail's grid index is also its
                                // page in the ViewPager.
                                final List<JB_Photo> lists = item.getImgList();
                                MyGridView gridView= helper.getView(R.id.product_list);
                                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                        adapter调用(lists,i);
                                    }
                                });
                                LinearLayout ll_lays=helper.getView(R.id.ll_lay);
                                ll_lays.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        SkipUserInfo.skip(Teacher_photos_listsActivity.this,item.getCustomerType(),item.getCustomerKey());
                                    }
                                });
                                gridView.setAdapter(new KJAdapter<JB_Photo>(gridView, lists, R.layout.activity_school_xiangce_list_item) {
                                    @Override
                                    public void convert(AdapterHolder helper, JB_Photo item, boolean isScrolling) {
                                        ImageView imgs = helper.getView(R.id.img);
                                        ViewGroup.LayoutParams para = imgs.getLayoutParams();
                                        // Each thumbnail is a square a third of the screen width
                                        // minus 20 px. For example, a 1080 px wide screen gives
                                        // 360 - 20 = 340 px per side.
                                        para.height = APP.context.getScreenWidth() * 1 / 3 - 20;
                                        para.width = APP.context.getScreenWidth() * 1 / 3 - 20;
                                        imgs.setLayoutParams(para);
                                        GlideUtil.loadImage(Teacher_photos_listsActivity.this, item.getImgPath(), imgs);
                                    }
                                });
                            }
                        });
                    } else {
                        // An empty or null result leaves an empty list, so a later onRefresh still
                        // finds a non-null list to clear.
                        list = new ArrayList<BanjiAlbumImg>();
                        ToastUtil.showToast("暂无数据");
                    }
                } else {
                    // The loading state is still ended below through the handler, even when BOOL
                    // is false.
                    mView.setVisibility(View.VISIBLE);
                }
                // Message 1 stops the list's refresh and load-more indicators in all three
                // branches above.
                Message msg = new Message();
                msg.what = 1;
                handle.sendMessage(msg);
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                // Undoes onLoadMore's increment, so the next load-more asks for the same page
                // again. For example, if page 3 fails, pageIndex returns to 2 and the next
                // load-more requests 3.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                dismissProgressDialog();
                lvClassTopic.stopRefresh();
                lvClassTopic.stopLoadMore();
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

    @Override
    public void onRefresh() {
        pageIndex = 1;
        if (list != null) {
            // Empties the shared list in place and notifies the installed adapter, so the old rows
            // disappear before page 1 arrives.
            list.removeAll(list);
            ListAdapter adapter = lvClassTopic.getAdapter();
            // ListView wraps its adapter in a HeaderViewListAdapter when it has headers or
            // footers, so the real adapter is unwrapped before being notified.
            if (adapter instanceof HeaderViewListAdapter) {
                adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
            }
            if (adapter instanceof BaseAdapter) {
                ((BaseAdapter) adapter).notifyDataSetChanged();
            }
        }
        getData();
    }

    @Override
    public void onLoadMore() {
        // Re-enables pulling up before moving to the next page.
        lvClassTopic.setPullLoadEnable(true);
        // Load-more moves to the next page; the fetched page is then appended to the shown rows.
        pageIndex++;
        getData();

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // getItemAtPosition goes through the list's adapter, so any header offset in i is already
        // taken into account before the cast.
        BanjiAlbumImg member = (BanjiAlbumImg) adapterView.getItemAtPosition(i);
        showToast("" + member.getCustomerType());
        SkipUserInfo.skip(this,member.getCustomerType(),member.getCustomerKey());
    }
    /**
     * Opens the photo viewer at the tapped index only when no popup exists or the previous one has
     * been dismissed, so a repeated tap cannot stack two viewers.
     */
    public void adapter调用(List<JB_Photo> Beans,int postion){
        if (mPopWindow == null || !mPopWindow.isShowing()) {
            showPopupWindow(Beans,postion);
        }
    }
    /**
     * Builds the viewer: a full-height popup with one dot per photo, each tagged with its index.
     * The ViewPager's selected page checks the dot with the same tag. The list must hold at least
     * one photo, because the dot tagged 0 is checked at once.
     */
    private void showPopupWindow(List<JB_Photo> list,int position) {
        // 利用layoutInflater获得View
        View contentView = LayoutInflater.from(this).inflate(R.layout.tiezhi_picture_show, null);
        mPopWindow=new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, APP.context.getScreenHeight(), true);
        // 设置PopupWindow的View
        mPopWindow.setContentView(contentView);
        ImageView back=(ImageView)contentView.findViewById(R.id.popup_back);
        ViewPager popup_vp=(ViewPager)contentView.findViewById(R.id.popup_vp);
        final RadioGroup rg=(RadioGroup)contentView.findViewById(R.id.popup_rg);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopWindow.dismiss();
            }
        });
        //添加选择按钮
        for(int i=0;i<list.size();i++) {
            RadioButton rb=new RadioButton(this);
            rb.setButtonDrawable(getResources().getDrawable(R.drawable.viewpager_point));
            // The tag holds the photo index; findViewWithTag maps a page position back to its dot,
            // since the RadioButton ids are generated.
            rb.setTag(i);
            rg.addView(rb);
            //设置间距
            RadioGroup.LayoutParams params=(RadioGroup.LayoutParams)rb.getLayoutParams();
            params.leftMargin=10;
            rb.setLayoutParams(params);
        }
        // The first dot is checked here, and setCurrentItem below then moves to the tapped photo,
        // which fires onPageSelected and checks that photo's dot.
        rg.check(rg.findViewWithTag(0).getId());
        //给viewpager配置适配器
        ShowPictureAdapter showadapter=new ShowPictureAdapter(this,list);
        popup_vp.setAdapter(showadapter);
        //ViewPager滑动的监听
        popup_vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                rg.check(rg.findViewWithTag(position).getId());
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // 设置好参数之后再show
        mPopWindow.setFocusable(true);
        mPopWindow.setOutsideTouchable(true);
        // An empty background drawable is set together with outside-touchable, so a touch outside
        // the popup can dismiss it.
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopWindow.setAnimationStyle(R.style.AnimationFade);
        // Centered on leftView, with the status bar height as the vertical offset.
        mPopWindow.showAtLocation(leftView, Gravity.CENTER, 0, getStatusBarHeight());
        Log.i("mtag", "showPopupWindow: " + getStatusBarHeight());
        popup_vp.setCurrentItem(position);
        // The activity window is made fully transparent with dimming while the popup shows; the
        // dismiss listener restores alpha 1, which also clears the dim flag.
        backgroundAlpha(0f);//0.0-1.0
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }
    /**
     * 获得状态栏高度
     */
    public int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform's status_bar_height dimension by name; the result stays 0 when the
        // resource is not found.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @params bgAlpha 屏幕透明度0.0-1.0 1表示完全不透明
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        // Only an exact 1 clears FLAG_DIM_BEHIND; any other value, including 0, keeps the window
        // dimmed.
        if (bgAlpha == 1) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        getWindow().setAttributes(lp);
    }
}
