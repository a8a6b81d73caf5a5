/*
 * Shows a profile card for the person identified by keyid by loading it from the server and
 * filling in a header, a row of count tabs, a photo carousel and a list. The host calls
 * setcustomerid first. onResume then resets paging and fetches either the student card (identity
 * 2) or the family card (any other identity), and Gson parses each response into the shared
 * userInfoCard, which the matching setmainview method renders. The top-right menu offers sharing
 * and adding a friend; adding a friend chains a group lookup, a group picker popup and an add
 * request. A handler and a runnable advance the carousel through a padded list of image views, and
 * the page listener maps the padding pages back to real ones.
 */
package com.fenvitra.jingzhieducation.datacard;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenbeto.edu.base.BaseDialogFragment;
import com.zenbeto.edu.base.WebActivity;
import com.zenbeto.edu.config.NetConfig;
import com.zenbeto.edu.live.parent.ParentLiveListActivity;
import com.zenbeto.edu.util.ToastUtil;
import com.fenvitra.jingzhieducation.Base.BaseActivity;
import com.fenvitra.jingzhieducation.Base.BaseBackfragment;
import com.fenvitra.jingzhieducation.Config.JavaBean.JB_BaseResponse;
import com.fenvitra.jingzhieducation.Config.JavaBean.student.zoom.JB_ZoomGroup;
import com.fenvitra.jingzhieducation.InitApp.APP;
import com.fenvitra.jingzhieducation.InitApp.UserManager;
import com.fenvitra.jingzhieducation.Patriarch.PatriarchHomePage.PatriarchCollectionDetailFragment;
import com.fenvitra.jingzhieducation.Patriarch.PatriarchMainActivity;
import com.fenvitra.jingzhieducation.R;
import com.fenvitra.jingzhieducation.Student.My.StudentZoon.PopupAddfriendAdapter;
import com.fenvitra.jingzhieducation.Student.StudentMainActivity;
import com.fenvitra.jingzhieducation.Student.homepage.ADInfo;
import com.fenvitra.jingzhieducation.Student.homepage.BaseViewPager;
import com.fenvitra.jingzhieducation.Student.homepage.CycleViewPagerHandler;
import com.fenvitra.jingzhieducation.Student.homepage.ViewFactory;
import com.fenvitra.jingzhieducation.Teacher.TeacherMainActivity;
import com.fenvitra.jingzhieducation.Widget.AffirmDialog;
import com.fenvitra.jingzhieducation.Widget.ScrollListView;
import com.fenvitra.jingzhieducation.Widget.ViewClick;
import com.fenvitra.jingzhieducation.setSystem.SystemTool;
import com.fenvitra.jingzhieducation.util.HttpTools;
import com.fenvitra.jingzhieducation.util.UMShareTools;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;
import org.kymjs.kjframe.ui.ViewInject;
import org.kymjs.kjframe.utils.KJLoger;

/**
 * The fragment is its own page-change listener, so the carousel's wrap-around logic in
 * onPageSelected and onPageScrollStateChanged reads and resets this class's position fields
 * directly.
 */
public class UserInfoCardFragment extends BaseBackfragment implements ViewPager.OnPageChangeListener {
    private ScrollView scrollView;
    private ScrollListView listview;
    private BaseViewPager viewPager, parentViewPager;
    private TextView tv_name, tv_school, Tab_0_Num,
            Tab_1_Num, Tab_2_Num, Tab_3_Num, Tab_4_Num, Tab_0_Name, Tab_1_Name,
            Tab_2_Name, Tab_3_Name, Tab_4_Name, titleName;
    private TextView tv_loadMore;// 加载更多
    private ImageView iv_touxiang;// 头像
    private PopupWindow popADD;
    /**
     * Holds the carousel adapter; setViewpageI replaces it with a new one on every call.
     */
    private ViewPagerAdapter adapter;
    /**
     * Friend groups are cached here after the first add-friend tap fetches them, and later taps
     * reuse them.
     */
    private List<JB_ZoomGroup> friendGroup;
    /**
     * Holds the card being shown. A response either replaces it or appends its rows to it, and
     * both list adapters read from it directly rather than from a copy.
     */
    private JB_UserInfoCard userInfoCard = new JB_UserInfoCard();
    public ScrollView homeSc;
    /**
     * Next page for the student request. onResume resets it to 1 and each successful response
     * increments it, so it stays one ahead of the last page loaded.
     */
    private int pageindex = 1;
    /**
     * Width of the group selector text, measured once that view is laid out and then used as the
     * width of the group list popup.
     */
    private int popW;
    /**
     * Holds the ID of the chosen group, taken from the selected row in ShowChackPublicDataPop.
     */
    private int friendType = -1;// 加好友的类型
    /**
     * keyid and identity are set through setcustomerid. Identity 2 selects the student request and
     * layout, and identity 4 enables the parent tab actions in widgetClick.
     */
    private String keyid;
    private int identity;
    private LinearLayout layout_patriarch_more;// 查看更多(家长)
    private LinearLayout Tab_0, Tab_1, Tab_2, Tab_3, Tab_4;

    /**
     * Must run before the fragment resumes, because onResume uses both values to choose and build
     * the request.
     */
    public void setcustomerid(String keyid, int identity) {
        KJLoger.debug("-------keyid--" + keyid + "-------identity-" + identity);
        this.keyid = keyid;
        this.identity = identity;
    }

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container,
                                Bundle bundle) {
        View contentview = inflater.inflate(R.layout.fragment_userinfocard,
                null);
        return contentview;
    }

    @Override
    protected void initWidget(View parentView) {
        super.initWidget(parentView);
        titleName = (TextView) parentView.findViewById(R.id.tvTitle);
        ImageView titleRight = ((ImageView) parentView
                .findViewById(R.id.Title_right_Iv));
        // The right title icon is shown with the three-dot image, and widgetClick turns its taps
        // into the menu popup.
        titleRight.setVisibility(View.VISIBLE);
        parentView.findViewById(R.id.titleLeft).setOnClickListener(this);
        titleRight.setImageResource(R.drawable.ic_3dot);
        titleRight.setOnClickListener(this);

        scrollView = ((ScrollView) parentView
                .findViewById(R.id.fragment_userinfo_Viewpager_Larout));
        // Starts the card scrolled to the header.
        scrollView.scrollTo(0, 0);

        listview = (ScrollListView) parentView
                .findViewById(R.id.fragment_userinfo_lv);
        viewPager = (BaseViewPager) parentView
                .findViewById(R.id.fragment_userinfo_viewpager);

        iv_touxiang = (ImageView) parentView
                .findViewById(R.id.fragment_userinfo_iv_touxiang);
        tv_name = (TextView) parentView
                .findViewById(R.id.fragment_userinfo_tv_name);
        tv_school = (TextView) parentView
                .findViewById(R.id.fragment_userinfo_tv_xuexiao);
        tv_loadMore = (TextView) parentView
                .findViewById(R.id.fragment_userinfo_tv_more); // 加载更多

        Tab_0_Num = (TextView) parentView
                .findViewById(R.id.fragment_userinfo_bottom_layout_Tab_0_Num);
        Tab_1_Num = (TextView) parentView
                .findViewById(R.id.fragment_userinfo_bottom_layout_Tab_1_Num);
        Tab_2_Num = (TextView) parentView
                .findViewById(R.id.fragment_userinfo_bottom_layout_Tab_2_Num);

        Tab_3_Num = (TextView) parentView
                .findViewById(R.id.fragment_userinfo_bottom_layout_Tab_3_Num);
        Tab_4_Num = (TextView) parentView
                .findViewById(R.id.fragment_userinfo_bottom_layout_Tab_4_Num);

        Tab_0_Name = (TextView) parentView
                .findViewById(R.id.fragment_userinfo_bottom_layout_Tab_0_Name);
        Tab_1_Name = (TextView) parentView
                .findViewById(R.id.fragment_userinfo_bottom_layout_Tab_1_Name);
        Tab_2_Name = (TextView) parentView
                .findViewById(R.id.fragment_userinfo_bottom_layout_Tab_2_Name);

        Tab_3_Name = (TextView) parentView
                .findViewById(R.id.fragment_userinfo_bottom_layout_Tab_3_Name);
        Tab_4_Name = (TextView) parentView
                .findViewById(R.id.fragment_userinfo_bottom_layout_Tab_4_Name);

        Tab_0 = (LinearLayout) parentView
                .findViewById(R.id.fragment_userinfo_bottom_layout_Tab_0);
        Tab_1 = (LinearLayout) parentView
                .findViewById(R.id.fragment_userinfo_bottom_layout_Tab_1);
        Tab_2 = (LinearLayout) parentView
                .findViewById(R.id.fragment_userinfo_bottom_layout_Tab_2);

        Tab_3 = (LinearLayout) parentView
                .findViewById(R.id.fragment_userinfo_bottom_layout_Tab_3);
        Tab_4 = (LinearLayout) parentView
                .findViewById(R.id.fragment_userinfo_bottom_layout_Tab_4);
        // 添加家长的布局
        layout_patriarch_more = (LinearLayout) parentView
                .findViewById(R.id.fragment_userinfo_layout_patriarch_more);
        // Only load-more and the parent "more" link get listeners here. The tabs get theirs in
        // setmainviewForParents, so in student mode tab taps never reach widgetClick.
        tv_loadMore.setOnClickListener(this);
        parentView.findViewById(R.id.fragment_userinfo_patriarch_tv_more)
                .setOnClickListener(this);
    }

    @Override
    protected void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.titleLeft:
                getActivity().onBackPressed();
                break;
            case R.id.Title_right_Iv:
                showpop();
                break;
            // The parent "more" link and the second tab share one branch. It acts only when
            // identity is 4, and then opens an article list page in WebActivity.
            case R.id.fragment_userinfo_patriarch_tv_more:
            case R.id.fragment_userinfo_bottom_layout_Tab_1:
                if (identity == 4) {
                    // 家长查看更多
                    WebActivity.start(getActivity(),
                            "http://m.portal.example/WebSite/ArticleList");
                }
                break;
            // For a student card, load-more requests the next page using pageindex; for any other
            // identity it fetches the family card again.
            case R.id.fragment_userinfo_tv_more:
                // 点击加载更多
                if (identity == 2) {
                    getDataCardForStudent();
                } else {
                    getDataCardForParents();
                }
                break;
            // The first tab opens the live list for the shown card's customer ID, only on a parent
            // card.
            case R.id.fragment_userinfo_bottom_layout_Tab_0:
                // 「我的直播」
                if (identity == 4) {
                    ParentLiveListActivity.start(getActivity(), userInfoCard.getCustomerID());
                }
                break;
            // 点击我，回到我的个人主页
            case R.id.fragment_userinfo_bottom_layout_Tab_2:
                // The "me" tab chooses the main activity by the signed-in user's own identity, not
                // the viewed card's, and passes the "My" extra for student and parent. The current
                // activity is finished and the target is started with CLEAR_TOP and SINGLE_TOP, so
                // an existing instance is brought forward instead of stacked.
                if (identity == 4) {
                    Intent intent = new Intent();
                    switch (APP.context.getUser_2().getUserIdentity()) {
                        case UserManager.STUDENT:
                            intent.setClass(getActivity(), StudentMainActivity.class);
                            intent.putExtra("My", true);
                            break;
                        case UserManager.TEACHER:
                            intent.setClass(getActivity(), TeacherMainActivity.class);
                            break;
                        case UserManager.PARENT:
                            intent.setClass(getActivity(), PatriarchMainActivity.class);
                            intent.putExtra("My", true);
                            break;
                        default:
                            break;
                    }
                    getActivity().finish();
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                }
                break;
        }
    }

    // 获取网络数据
    public void getDataCardForStudent() {
        // The wait dialog is dismissed on every callback path below.
        shoWaitDialog();
        String url = NetConfig.GetDataCard;
        HttpParams params = new HttpParams();
        params.put("keyid", keyid);
        // pageindex is sent as it stands and is incremented only on success, so a failed request
        // is retried with the same page.
        params.put("pageindex", pageindex);
        String ticket = APP.context.getUser_2().getTicket();
        HttpTools.jsonRequestGet(url, params, ticket, false, new HttpCallBack() {

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                KJLoger.debug("------" + t);
                Gson gson = new Gson();
                Type type = new TypeToken<JB_BaseResponse<JB_UserInfoCard>>() {
                }.getType();
                JB_BaseResponse<JB_UserInfoCard> jb = gson.fromJson(t,
                        type);
                // When isBOOL is false, the server's info text is toasted and the card and page
                // stay as they were.
                if (jb.isBOOL()) {
                    // Example: onResume sets 1, and the first success raises it to 2, which fails
                    // the pageindex > 2 test, so the card is replaced. A load-more then sends 2,
                    // success raises it to 3, and the new rows are appended because rows are
                    // already shown.
                    pageindex++;
                    // If this is a later page and rows are already shown, its rows are appended to
                    // the current card. Otherwise the whole card is replaced by the response,
                    // including counts, photos and profile fields.
                    if (pageindex > 2 && userInfoCard.getOperationsOfDay() != null
                            && userInfoCard.getOperationsOfDay().size() != 0) {
                        listview.setFocusable(true);
                        for (JB_OperationsOfDay item : jb.getResult()
                                .getOperationsOfDay()) {
                            userInfoCard.getOperationsOfDay().add(item);
                        }
                    } else {
                        userInfoCard = jb.getResult();
                        listview.setFocusable(false);
                    }
                    // A response with fewer than 3 rows is treated as the last page. For example,
                    // a page returning 2 rows hides load-more, while a page of exactly 3 leaves it
                    // visible.
                    if (jb.getResult().getOperationsOfDay().size() == 0
                            || jb.getResult().getOperationsOfDay().size() < 3) {
                        tv_loadMore.setVisibility(View.GONE);
                    }
                    // The old carousel pages are removed before setmainviewForStudent rebuilds
                    // them through setData.
                    viewPager.removeAllViews();
                    setmainviewForStudent();
                } else {
                    ToastUtil.showToast(jb.getInfo());
                }
                dismissDialog();
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                dismissDialog();
                KJLoger.debug("------errorNo--" + errorNo + "-------strMsg--"
                        + strMsg);
                // A network failure only shows a toast; the card and pageindex are left untouched.
                ToastUtil.showToast(R.string.hint_net_error);
            }
        });
    }

    // 给学生设置数据
    private void setmainviewForStudent() {
        // The head image is loaded only when the path is non-empty; otherwise the view keeps
        // whatever image it already shows.
        if (userInfoCard.getImgPath() != null
                && !"".equals(userInfoCard.getImgPath())) {
            ViewFactory.getHeadImageView(getActivity(), iv_touxiang,
                    userInfoCard.getImgPath());
        }
        // In a Chinese locale the nickname is formatted into the XX_QZONE string resource;
        // otherwise the title is the bare nickname.
        if (SystemTool.isChinese()) {
            // 中文环境
            String name = userInfoCard.getNickName();
            titleName.setText(getString(R.string.XX_QZONE, name));
        } else {
            // 英文环境
            titleName.setText(userInfoCard.getNickName());
        }

        tv_name.setText(userInfoCard.getNickName());
        tv_school.setText(userInfoCard.getSchoolName());

        // Appending "" turns each count into a String, so setText receives text rather than a
        // number.
        Tab_0_Num.setText(userInfoCard.getTestPaperTotal() + "");
        Tab_1_Num.setText(userInfoCard.getQuestionTotal() + "");
        Tab_2_Num.setText(userInfoCard.getAnswerTotal() + "");
        Tab_3_Num.setText(userInfoCard.getStudyTotal() + "");
        Tab_4_Num.setText(userInfoCard.getNoteTotal() + "");

        // The carousel is rebuilt from the photo list on every render.
        setData(userInfoCard.getPhotoList());

        // A new adapter is built on every render over the current rows list, so appended rows
        // appear in the list.
        UserInfoCardAdapter adapter = new UserInfoCardAdapter(
                (BaseActivity) getActivity(),
                userInfoCard.getOperationsOfDay());
        listview.setAdapter(adapter);
    }


    // 获取网络数据(家长)
    public void getDataCardForParents() {
        shoWaitDialog();
        // The family request carries keyid and the ticket but no page number.
        String url = NetConfig.GetFamilyDataCard;
        HttpParams params = new HttpParams();
        params.put("keyid", keyid);
        String ticket = APP.context.getUser_2().getTicket();
        HttpTools.jsonRequestGet(url, params, ticket, false, new HttpCallBack() {

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                KJLoger.debug("------" + t);
                Gson gson = new Gson();
                Type type = new TypeToken<JB_BaseResponse<JB_UserInfoCard>>() {
                }.getType();
                JB_BaseResponse<JB_UserInfoCard> jb = gson.fromJson(t,
                        type);
                if (jb.isBOOL()) {
                    // pageindex is raised here too, though this request never sends it.
                    pageindex++;
                    // Unlike the student path, there is no page test. If the current card already
                    // has rows, the response's rows are appended; otherwise the card is replaced.
                    if (userInfoCard.getOperationsOfDay() != null
                            && userInfoCard.getOperationsOfDay().size() != 0) {
                        listview.setFocusable(true);
                        for (JB_OperationsOfDay item : jb.getResult()
                                .getOperationsOfDay()) {
                            userInfoCard.getOperationsOfDay().add(item);
                        }
                    } else {
                        userInfoCard = jb.getResult();
                        listview.setFocusable(false);
                    }
                    // Load-more is hidden after every family response, so the family card is
                    // fetched as a single page.
                    tv_loadMore.setVisibility(View.GONE);
                    viewPager.removeAllViews();
                    setmainviewForParents();
                } else {
                    ToastUtil.showToast(jb.getInfo());
                }
                dismissDialog();
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                dismissDialog();
                KJLoger.debug("------errorNo--" + errorNo + "-------strMsg--"
                        + strMsg);
                ToastUtil.showToast(R.string.hint_net_error);
            }
        });
    }


    // 给家长设置数据
    private void setmainviewForParents() {
        if (userInfoCard.getImgPath() != null
                && !"".equals(userInfoCard.getImgPath())) {
            ViewFactory.getHeadImageView(getActivity(), iv_touxiang,
                    userInfoCard.getImgPath());
        }
        if (SystemTool.isChinese()) {
            // 中文环境
            String name = userInfoCard.getNickName();
            titleName.setText(getString(R.string.XX_QZONE, name));
        } else {
            // 英文环境
            titleName.setText(userInfoCard.getNickName());
        }

        tv_name.setText(userInfoCard.getNickName());
        // The subtitle reads industry, a space, then professional, but only when both are
        // non-empty; otherwise tv_school keeps its previous text.
        if (userInfoCard.getIndustry() != null && !"".equals(userInfoCard.getIndustry())
                && userInfoCard.getProfessional() != null && !"".equals(userInfoCard.getProfessional())) {
            tv_school.setText(userInfoCard.getIndustry() + " " + userInfoCard.getProfessional());
        }

        // The family layout reuses the tab row. The first three tabs are relabelled live,
        // recommend and me, with their counts hidden, and the last two are hidden; the tabs get
        // click listeners only here.
        Tab_0.setVisibility(View.VISIBLE);
        Tab_1.setVisibility(View.VISIBLE);
        Tab_2.setVisibility(View.VISIBLE);
        Tab_3.setVisibility(View.GONE);
        Tab_4.setVisibility(View.GONE);
        layout_patriarch_more.setVisibility(View.VISIBLE);

        Tab_0_Name.setText(getString(R.string.live));
        Drawable drawable = getResources().getDrawable(R.drawable.ic_live_icon);
        // Each drawable is set as the top compound drawable with its intrinsic bounds, which
        // places the icon above the label.
        Tab_0_Name.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        Tab_1_Name.setText(getString(R.string.recommend));
        drawable = getResources().getDrawable(R.drawable.ic_patriarch_my_bottom_false);
        Tab_1_Name.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        Tab_2_Name.setText(getString(R.string.me));
        drawable = getResources().getDrawable(R.drawable.ic_patriarch_my_bottom_false);
        Tab_2_Name.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        Tab_0_Num.setVisibility(View.GONE);
        Tab_1_Num.setVisibility(View.GONE);
        Tab_2_Num.setVisibility(View.GONE);
        Tab_0.setOnClickListener(this);
        Tab_1.setOnClickListener(this);
        Tab_2.setOnClickListener(this);
        setData(userInfoCard.getPhotoList());
        //设置列表的形式与学生的不同
        listview.setAdapter(new CollectionLVAdapter());
        // The list's margins are zeroed for the family layout. The cast assumes the list's layout
        // params are margin params.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) listview.getLayoutParams();
        params.setMargins(0, 0, 0, 0);
        listview.setLayoutParams(params);

    }

    // 三个点点击后的显示界面
    public void showpop() {
        // The menu popup is inflated anew on each tap, and popADD is overwritten with the new
        // window.
        View contentView = LayoutInflater.from(getActivity()).inflate(
                R.layout.popupwindow_teacherinfo, null);
        contentView.findViewById(R.id.layout_popup_teacherinfo_share)
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        UMShareTools.JB_UMShare umShare = new UMShareTools.JB_UMShare();
                        // The share link is built from keyid. The title is the current title text,
                        // and the content is the school name.
                        umShare.setUrl("http://m.portal.example/Shared/DataCard?keyid=" + keyid);
                        umShare.setTitle(titleName.getText().toString());
                        umShare.setContent(userInfoCard.getSchoolName());
                        umShare.setImgpath(userInfoCard.getImgPath());
                        UMShareTools.shareStudyVideoMessage(getActivity(), umShare);
                        popADD.dismiss();
                    }
                });
        contentView.findViewById(R.id.layout_popup_teacherinfo_add_friend)
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The first tap fetches groups through a dialog fragment and opens the
                        // picker from its result callback; later taps reuse the cache. If no
                        // result arrives, friendGroup stays null and the next tap fetches again.
                        if (friendGroup == null) {
                            GetFriendTypeRequestFragment.getinctance(
                                    new BaseDialogFragment.OnDialogResultListener<List<JB_ZoomGroup>>() {

                                        @Override
                                        public void onDialogResult(
                                                List<JB_ZoomGroup> result) {
                                            friendGroup = result;
                                            KJLoger.debug("-------"
                                                    + friendGroup.size());
                                            ShowDialog(friendGroup);
                                        }
                                    }).show(getFragmentManager(), null);
                        } else {
                            ShowDialog(friendGroup);
                        }
                        // The menu closes straight after either path starts, without waiting for
                        // the group result.
                        popADD.dismiss();
                    }
                });
        popADD = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popADD.setAnimationStyle(R.style.PopupAnimation);
        // A background drawable is set because PopupWindow needs one on older platform versions to
        // close on outside touches and the back key.
        BitmapDrawable drawable = new BitmapDrawable();
        // 设置弹出窗体的背景
        popADD.setBackgroundDrawable(drawable);
        popADD.setFocusable(true);
        // Anchored at the top-right of the window that holds the title, shifted 140 px down.
        popADD.showAtLocation(titleName, Gravity.TOP | Gravity.RIGHT, 0, 140);
    }

    // 加好友获取要发送的数据
    public void ShowDialog(final List<JB_ZoomGroup> resul) {
        KJLoger.debug("------ShowDialog-");
        friendType = -1;
        View dialogView = LayoutInflater.from(getActivity()).inflate(
                R.layout.pop_addfriends, null);
        final TextView tv_xuanzeleibie = ((TextView) dialogView
                .findViewById(R.id.pop_addfrienfs_tv_xuanzeleibie));
        // The selector's width is unknown until layout. This one-shot global layout listener reads
        // it into popW and then removes itself, so the group list popup can match it.
        ViewTreeObserver vto2 = tv_xuanzeleibie.getViewTreeObserver();
        vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @SuppressLint("NewApi")
            @Override
            public void onGlobalLayout() {
                tv_xuanzeleibie.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                popW = tv_xuanzeleibie.getWidth();// 获取宽度
            }
        });
        tv_xuanzeleibie.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the group list for this dialog's groups. A pick writes both the selector
                // text and friendType.
                ShowChackPublicDataPop(tv_xuanzeleibie, (List<JB_ZoomGroup>) resul);
            }
        });
        final AffirmDialog dialog = new AffirmDialog(dialogView);
        // The confirm button is wired inside AffirmDialog's listener callback, which receives the
        // dialog's view. Confirm closes the dialog only when a group has been chosen.
        dialog.setListener(new ViewClick() {

            @Override
            public void setclick(View view) {
                view.findViewById(R.id.pop_addfrienfs_tv_confirm)
                        .setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // -1 means no group has been chosen. The field is reset each time
                                // the dialog opens, so a choice does not carry over.
                                if (friendType != -1) {
                                    sendAddFriendData();
                                    dialog.dismiss();
                                } else {
                                    // Otherwise asks the user to pick a friend type, and the
                                    // dialog stays open.
                                    ViewInject.toast("请选择好友类型");
                                }
                                KJLoger.debug("------friendType-" + friendType);
                            }

                        });
            }
        });
        // Shown with the activity's framework fragment manager under the tag "Reservation",
        // whereas the other dialogs here use the fragment's getFragmentManager.
        dialog.show(getActivity().getFragmentManager(), "Reservation");
    }

    private void sendAddFriendData() {
        KJLoger.debug("------sendAddFriendData-");
        // The request dialog fragment receives 2, the chosen group ID and the viewed keyid. Both
        // branches toast whatever result string comes back.
        AddFriendRequestFragment
                .getinctance(2, friendType, keyid,
                        new BaseDialogFragment.OnDialogResultListener<String>() {

                            @Override
                            public void onDialogResult(String result) {
                                KJLoger.debug("------sendAddFriendData-"
                                        + result);
                                if ("OK".equals(result)) {
                                    ToastUtil.showToast(result);
                                } else {
                                    ToastUtil.showToast(result);
                                }
                            }
                        }).show(getFragmentManager(), null);
    }


    // 点击后的布局
    public void ShowChackPublicDataPop(final TextView tv,
                                       final List<JB_ZoomGroup> data) {
        View contentView = LayoutInflater.from(getActivity()).inflate(
                R.layout.popup_listview, null);
        // Sized to popW so the list lines up with the selector text above it.
        final PopupWindow pop = new PopupWindow(contentView, popW,
                ViewGroup.LayoutParams.WRAP_CONTENT, false);
        ListView lv = (ListView) contentView
                .findViewById(R.id.Popup_listview_lv);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Shows the selected row's group name and stores its ID in friendType, which lets
                // confirm send the request.
                tv.setText(data.get(position).getGroupTypeName());
                friendType = data.get(position).getID();
                pop.dismiss();
            }
        });
        PopupAddfriendAdapter adapter = new PopupAddfriendAdapter(
                getActivity(), data);
        lv.setAdapter(adapter);
        pop.setFocusable(true);
        ColorDrawable dw = new ColorDrawable();
        pop.setBackgroundDrawable(dw);
        // Centred in the window; the anchor view only supplies the window token, not the position.
        pop.showAtLocation(tv, Gravity.CENTER, 0, 0);

    }

    /**
     * Carousel state: infos holds the image URLs, and views holds the padded list of image views
     * that the adapter serves.
     */
    private List<ADInfo> infos = new ArrayList<ADInfo>();
    private List<ImageView> views = new ArrayList<ImageView>();
    private int time = 4000;// 默认轮播时间
    private int currentPosition = 0;// 轮播当前位置
    private boolean isScrolling = false;
    private boolean isCycle = true;// 是否循环
    private boolean isWheel = true;// 是否轮播
    /**
     * Time of the last finger lift, the last idle state or the last automatic advance; the
     * runnable measures elapsed time from it.
     */
    private long releaseTime = 0;// 手指松开、页面不滚动时间，防止手机松开后短时间进行滚动

    /**
     * Handler message codes: WHEEL advances one page, while WHEEL_WAIT only reschedules.
     */
    private int WHEEL = 100;// 转动
    private int WHEEL_WAIT = 101;// 等待
    /**
     * Index among the real images to start on; an out-of-range value falls back to 0 in
     * setViewpageI.
     */
    int showPosition = 0;

    public void setData(List<JB_Photo> PhotoList) {
        infos.clear();
        // An empty photo list gets a single placeholder image, so infos always has at least one
        // entry for the first and last lookups below.
        if (PhotoList.size() > 0) {
            for (int i = 0; i < PhotoList.size(); i++) {
                ADInfo info = new ADInfo();
                info.setUrl(userInfoCard.getPhotoList().get(i).getImgPath());
                info.setContent("图片-->" + i);
                infos.add(info);
            }
        } else {
            ADInfo info = new ADInfo();
            info.setUrl("http://assets.sample.example/Image/AD/1.png");
            info.setContent("图片-->" + 0);
            infos.add(info);
        }

        // 将最后一个ImageView添加进来
        views.clear();
        // The views list is padded with a copy of the last image in front and a copy of the first
        // at the end. For example, three photos A, B and C give [C, A, B, C, A]: five pages, with
        // the real ones at indexes 1 to 3.
        views.add(ViewFactory.getImageView(getActivity(),
                infos.get(infos.size() - 1).getUrl(), viewPager.getWidth(),
                viewPager.getHeight()));
        for (int i = 0; i < infos.size(); i++) {
            views.add(ViewFactory.getImageView(getActivity(), infos.get(i).getUrl(),
                    viewPager.getWidth(), viewPager.getHeight()));
        }
        // 将第一个ImageView添加进来
        views.add(ViewFactory.getImageView(getActivity(), infos.get(0).getUrl(),
                viewPager.getWidth(), viewPager.getHeight()));
        setViewpageI();
    }

    public void setViewpageI() {
        // A new adapter is created over the shared views list. The page listener and an offscreen
        // limit of 3 are set before the adapter is attached.
        adapter = new ViewPagerAdapter();
        viewPager.setOffscreenPageLimit(3);
        viewPager.setOnPageChangeListener(this);
        viewPager.setAdapter(adapter);

        if (showPosition < 0 || showPosition >= views.size())
            showPosition = 0;
        int startPosition = showPosition;
        // With cycling on, real image k sits at page k + 1 because of the front padding, so the
        // default showPosition of 0 starts on page 1, the first real image.
        if (isCycle)
            startPosition = showPosition + 1;

        viewPager.setCurrentItem(startPosition);
        // The first automatic advance is scheduled after time, which is 4000 ms.
        handler.postDelayed(runnable, time);// 开始轮播
    }

    private CycleViewPagerHandler handler = new CycleViewPagerHandler(
            getActivity()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Unless the user is dragging, WHEEL moves one page forward with animation. It then
            // stamps releaseTime and reschedules the runnable after time, so the next run finds
            // 4000 ms elapsed and advances again.
            if (msg.what == WHEEL && views.size() != 0) {
                if (!isScrolling) {
                    int max = views.size() + 1;
                    // Example with five views and currentPosition 3, the real C: position becomes
                    // 4, the padding copy of A. onPageSelected maps that to 1, and the idle state
                    // then jumps there without animation.
                    int position = (currentPosition + 1) % views.size();
                    viewPager.setCurrentItem(position, true);
                    if (position == max) { // 最后一页时回到第一页
                        viewPager.setCurrentItem(1, false);
                    }
                }
                releaseTime = System.currentTimeMillis();
                handler.removeCallbacks(runnable);
                handler.postDelayed(runnable, time);
            } else if (msg.what == WHEEL_WAIT && views.size() != 0) {
                handler.removeCallbacks(runnable);
                handler.postDelayed(runnable, time);
            }

        }

    };
    final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Stops, without rescheduling, once the host activity is gone or finishing, which ends
            // the loop.
            if ((getActivity() == null || getActivity().isFinishing()))
                return;

            if (isWheel) {
                long now = System.currentTimeMillis();
                // Advances only when more than time - 500 = 3500 ms have passed since releaseTime;
                // otherwise WHEEL_WAIT puts off the next check by another 4000 ms.
                if (now - releaseTime > time - 500) {
                    handler.sendEmptyMessage(WHEEL);
                } else {
                    handler.sendEmptyMessage(WHEEL_WAIT);
                }
            }
        }
    };
    // ----viewPager手动触发器--------
    public void ImageCycleViewListeners(ADInfo info, int postion, View imageView) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // In ViewPager's constants, 1 is dragging and 0 is idle. Dragging sets isScrolling and
        // returns, so the handler skips its advance; idle and settling both clear the flag.
        if (state == 1) {// viewPager在滚动
            isScrolling = true;
            return;
        } else if (state == 0) {// viewPager滚动结束
            // Re-enables the outer pager's scrolling when scrolling ends, if an outer pager has
            // been set.
            if (parentViewPager != null) {
                parentViewPager.setScrollable(true);
            }
            releaseTime = System.currentTimeMillis();
            // On idle, the pager jumps without animation to currentPosition, which onPageSelected
            // may have remapped from a padding page to the real one. This makes the wrap look
            // seamless.
            viewPager.setCurrentItem(currentPosition, false);
        }
        isScrolling = false;
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int position) {
        // Example with five views: max is 4. Landing on page 0, the copy of C, sets
        // currentPosition to 3, the real C; landing on page 4, the copy of A, sets it to 1.
        int max = views.size() - 1;
        currentPosition = position;
        // With cycling off, the selected position is used unchanged.
        if (!isCycle)
            return;
        if (position == 0) {
            currentPosition = max - 1;
        } else if (position == max) {
            currentPosition = 1;
        }
    }


    /**
     * The pages are the prebuilt views themselves. instantiateItem returns the view as the page
     * key, so isViewFromObject is an identity check.
     */
    private class ViewPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The view is removed from the pager but stays in views, so the same ImageView is
            // added again when its page comes back.
            container.removeView((View) object);
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {

            ImageView v = views.get(position);
            // The click listener is attached again each time the page is instantiated.
            v.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // 本人的名片，点击图片进入图片设置
                    if (keyid.equals(APP.context.getUser_2().getYonghuKey())) {
                        pageindex = 1;
                        SetTeacherInfoPhotoFragment Tfragment = new SetTeacherInfoPhotoFragment();
                        Tfragment.setdata(userInfoCard.getPhotoList());
                        changefragment(Tfragment);
                        userInfoCard = new JB_UserInfoCard();
                    }
                }
            });
            container.addView(v);
            return v;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads from page 1 and shows load-more again. The student path then
        // replaces the card, since pageindex becomes 2 after the first success.
        pageindex = 1;
        tv_loadMore.setVisibility(View.VISIBLE);
        if (identity == 2) {
            getDataCardForStudent();
        } else {
            getDataCardForParents();
        }
    }

    @Override
    public boolean onBackPressed() {
        // Returns false in every case.
        return false;
    }

    //适配器(家长)
    class CollectionLVAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Reads getInforList on every call, so the count follows whichever card is current.
            return userInfoCard.getInforList().size();
        }

        @Override
        public Object getItem(int position) {
            return userInfoCard.getInforList().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressLint("ViewHolder")
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is ignored, which is why the
            // ViewHolder lint check is suppressed.
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_lv_patriarch_homepage_collection, null);
            // A null or empty image path gets the default collection picture as the row
            // background; otherwise the image is loaded into the row view.
            if (userInfoCard.getInforList().get(position).getImgPath() != null) {//首页头图没有图片则显示默认
                if (!"".equals(userInfoCard.getInforList().get(position).getImgPath())){
                ViewFactory.getImageView(getActivity(), view,
                        userInfoCard.getInforList().get(position).getImgPath());}
                    else{
                    view.setBackgroundResource(R.drawable.picture_patriarch_homepage_collection);//给view设置默认图片
                }
            } else {
                view.setBackgroundResource(R.drawable.picture_patriarch_homepage_collection);
            }

            TextView tv_collection = ((TextView) view.findViewById(R.id.item_collection_textview_bottom));
            tv_collection.setText(userInfoCard.getInforList().get(position).getTitle());
            TextView tv_likeCount = ((TextView) view.findViewById(R.id.collection_likecount));
            tv_likeCount.setText(userInfoCard.getInforList().get(position).getZanCount());
            TextView tv_collectionCount = ((TextView) view.findViewById(R.id.tv_collection_count));
            tv_collectionCount.setText(userInfoCard.getInforList().get(position).getShoucangCount());

            // Tapping a row opens the detail fragment for that entry inside
            // PatriarchMainActivity_FrameLayout, so the host must be a BaseActivity with that
            // container.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PatriarchCollectionDetailFragment CollectionDetail = new PatriarchCollectionDetailFragment();
                    CollectionDetail.setdata(userInfoCard.getInforList().get(position));
                    ((BaseActivity) getActivity()).changeBackHandledFragment(
                            R.id.PatriarchMainActivity_FrameLayout, CollectionDetail);
                }
            });
            return view;

        }
    }
}
