/*
 * Hosts the app's three main tabs and keeps an unread-notice badge on the first tab. onCreate
 * loads the logged-in user and the notice DAO, shows BabyFragment, builds the navigation bar and
 * starts a version check, then registers the user's push alias and tags. requestNotices walks the
 * server's notice list page by page, stores new notices inside a DAO transaction, and once every
 * page is in it counts the user's unread rows to set the badge. EventBus events keep the badge
 * current: a Msg event carries a count directly, while a Tip with value 3 triggers a fresh count
 * from the database.
 */
package com.valdadex.cn.ui.activity;

import android.app.DownloadManager;
import android.content.DialogInterface;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ashokvarma.bottomnavigation.BottomNavigationItem;
import com.valdadex.cn.R;
import com.valdadex.cn.common.AccountManager;
import com.valdadex.cn.common.AppConstants;
import com.valdadex.cn.base.BaseActivity;
import com.valdadex.cn.entity.Login;
import com.valdadex.cn.entity.Msg;
import com.valdadex.cn.entity.MsgList;
import com.valdadex.cn.entity.MsgLitepal;
import com.valdadex.cn.entity.Tip;
import com.valdadex.cn.entity.VersionInfo;
import com.valdadex.cn.gen.MsgLitepalDao;
import com.valdadex.cn.ui.fragment.GrowFragment;
import com.valdadex.cn.ui.fragment.MoreFragment;
import com.valdadex.cn.ui.mvp.ui.baby.BabyFragment;
import com.valdadex.cn.utils.AppUtils;
import com.valdadex.cn.utils.JsonHelper;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives the bar's tab callbacks itself, so tab switching is handled in onTabSelected.
 */
public class MainActivity extends BaseActivity implements BottomNavigationBar.OnTabSelectedListener {

    @BindView(R.id.bottom_navigation_bar)
    BottomNavigationBar mBottomNavigationBar;

    private BabyFragment babyFragment;
    private GrowFragment growFragment;
    private MoreFragment moreFragment;
    /**
     * Badge on the first tab. It starts hidden and is shown only while an unread count above zero
     * is known.
     */
    com.ashokvarma.bottomnavigation.TextBadgeItem badgeItem;
    /**
     * Set in onCreate before any other method reads it. initJPush, saveNotices and both unread
     * queries need it non-null.
     */
    Login.DataBean user;
    MsgLitepalDao msgDao;
    /**
     * One-based page number of the next notice request. Only requestNotices advances it, and it
     * keeps its value between calls, as loadedCount does.
     */
    int curPage = 1;
    private int pageSize = 50;
    /**
     * Running total of notices received across pages. It is compared with the server's total to
     * decide when paging stops.
     */
    int loadedCount = 0;
    /**
     * Time of the last back press that showed the exit hint. Starting at zero makes the first
     * press always show the hint.
     */
    private long lastBackPressTime = 0;
    /**
     * Created during field initialisation on the activity's thread. It runs the start task 1500 ms
     * after onCreate.
     */
    private Handler handler = new Handler();


    /**
     * Builds three fixed tabs (baby, grow, more) with the badge on the first, selects position 0,
     * then starts the update check.
     */
    private void initBottomNavigation() {
        mBottomNavigationBar
                .setMode(BottomNavigationBar.MODE_FIXED)
                .setBackgroundStyle(BottomNavigationBar.BACKGROUND_STYLE_STATIC);
        badgeItem = new com.ashokvarma.bottomnavigation.TextBadgeItem().setBorderWidth(4).setBackgroundColor(Color.RED).hide();
        mBottomNavigationBar.addItem(new BottomNavigationItem(R.drawable.ic_icon_baobei, "宝贝")
                .setActiveColorResource(R.color.colorPrimary)
                .setBadgeItem(badgeItem)
        ).addItem(new BottomNavigationItem(R.mipmap.icon_chengzhang, "成长")
                .setActiveColorResource(R.color.colorPrimary)
        ).addItem(new BottomNavigationItem(R.drawable.ic_icon_gengduo, "更多")
                .setActiveColorResource(R.color.colorPrimary)
        ).setFirstSelectedPosition(0).initialise();

        // Tab 0 already has babyFragment from initDefaultFragment, so a later onTabSelected(0)
        // only shows that instance.
        mBottomNavigationBar.setTabSelectedListener(this);

        // Asks the server for the newest version record, sending the session token, and tags the
        // request with this activity.
        OkGo.<String>get("https://api.portal.example/portal/service/version/getNewest/2")
                .headers(AppConstants.TOKEN_HEADER, getAccountManager().getToken())
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Gson gson = new Gson();
                        VersionInfo versionInfo = gson.fromJson(response.body(), VersionInfo.class);
                        // Prompts only when the server's version code is strictly greater than the
                        // installed one. For example, server 12 against installed 12 shows
                        // nothing, while 13 shows the dialog.
                        if (versionInfo.getData() != null && versionInfo
                                .getData().getVersioncode() > AppUtils.getVersionCode()) {
                            // Not cancelable, so the user must pick one of the two buttons to
                            // close it.
                            AlertDialog dialog = new AlertDialog.Builder(MainActivity.this, R.style.AlertDialogStyle)
                                    .setTitle("发现新版本")
                                    .setCancelable(false)
                                    .setMessage(versionInfo.getData().getDescription())
                                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }).setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Hands the package download to the system
                                            // DownloadManager, so the transfer runs outside this
                                            // activity.
                                            DownloadManager downloadManager = (DownloadManager) MainActivity.this
                                                    .getSystemService(DOWNLOAD_SERVICE);
                                            Uri uri = Uri.parse(versionInfo.getData().getUpdateurl());
                                            DownloadManager.Request request = new DownloadManager.Request(uri);
                                            // The download may use either mobile data or Wi-Fi.
                                            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE
                                                    | DownloadManager.Request.NETWORK_WIFI);
                                            request.setNotificationVisibility(DownloadManager.Request
                                                    .VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                                            request.setVisibleInDownloadsUi(false);
                                            // Saves into the public Downloads folder as
                                            // Portal/PortalP plus the version name plus .apk. For
                                            // example, version name 2.1 gives
                                            // Portal/PortalP2.1.apk.
                                            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "Portal/PortalP" +
                                                    versionInfo.getData().getVersionname() + ".apk");
                                            // enqueue returns at once and the download continues
                                            // after the dialog is dismissed.
                                            downloadManager.enqueue(request);
                                            dialog.dismiss();
                                        }
                                    }).create();
                            dialog.show();
                        }
                    }
                });
    }

    /**
     * 设置默认的Fragment
     */
    private void initDefaultFragment() {
        // Replaces the container content with a new BabyFragment and keeps the reference.
        // onTabSelected(0) later shows this same instance instead of adding a second one.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        babyFragment = new BabyFragment();
        transaction.replace(R.id.layout_main, babyFragment).commit();
    }

    private void initJPush() {
        // Uses the user id as the push alias. The int argument is the JPush sequence number, 1 for
        // the alias call and 2 for the tag call.
        JPushInterface.setAlias(this, 1, user.getUserid() + "");
        // Tags are the literal S plus the class and garten ids. For example, class id 12 and
        // garten id 5 give S, class12 and garten5.
        Set<String> tags = new HashSet<>();
        tags.add("S");
        tags.add("class" + user.getStudent().getClassid());
        tags.add("garten" + user.getStudent().getGartenid());
        JPushInterface.setTags(this, 2, tags);
    }

    @Override
    protected boolean isBackEnabled() {
        return false;
    }

    /**
     * 依次获取消息
     */
    final void requestNotices() {
        // Each call sends one page (curPage, 50 per page) for the student's garten and class with
        // role 4. On success the chain either finishes or recurses for the next page. Example with
        // a total of 120: the running count goes 50, 100, 120, and the third page ends the chain.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("curpage", curPage);
            jsonObject.put("pagesize", pageSize);
            jsonObject.put("gartenid", getAccountManager().getLogin().getData().getStudent().getGartenid());
            jsonObject.put("classid", getAccountManager().getLogin().getData().getStudent().getClassid());
            jsonObject.put("role", 4);
        } catch (JSONException e) {
            // A JSONException is only logged, and the request is still sent with whatever fields
            // were set.
            e.printStackTrace();
        }

        OkGo.<String>post("https://api.portal.example/portal/service/notice/receivelist").tag(this).
                headers(AppConstants.TOKEN_HEADER, getAccountManager().getToken()).
                upJson(jsonObject).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // A failed result, or a body without a total, ends the chain here and leaves the
                // badge unchanged.
                if (AppUtils.isResultOk(response.body()) && AppUtils.hasTotal(response.body())) {
                    Gson gson = new Gson();
                    MsgList msgList = gson.fromJson(response.body(), MsgList.class);
                    // Runs the insert work in one DAO transaction. Any exception is logged, and
                    // counting still goes on with this page's size.
                    try {
                        // 只保存本地还没有的通知
                        msgDao.getSession().runInTx(MessageListRunnable.create(MainActivity.this, msgList));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Counts every notice the server returned, whether or not it was new locally.
                    loadedCount += msgList.getData().size();
                    // Paging stops once the running count reaches the server's total.
                    if (loadedCount >= JsonHelper.parse(response.body()).getInt("total")) {
                        List<MsgLitepal> unReadmsgList = msgDao.queryBuilder().
                                where(MsgLitepalDao.Properties.IsRead.eq(false), MsgLitepalDao.Properties.UserId.
                                        eq(user.getUserid())).build().list();
                        if (unReadmsgList.size() > 0) {
                            // Counts above 99 show 99+. For example, 150 unread shows 99+, 12
                            // shows 12, and zero hides the badge.
                            if (unReadmsgList.size() > 99) {
                                badgeItem.show().setText("99+");
                            } else {
                                badgeItem.show().setText(unReadmsgList.size() + "");
                            }
                        } else {
                            badgeItem.hide();
                        }
                        // This activity's own onEvent(Tip) also receives the Tip with value 3 and
                        // answers it with another recount.
                        Tip tip = new Tip();
                        tip.setTip(3);
                        EventBus.getDefault().post(tip);
                    } else {
                        // Requests the next page with the same filters.
                        curPage += 1;
                        requestNotices();
                    }
                }
            }
        });
    }

    /**
     * Inserts each notice of the page unless a row already has the key noticeid + userid (notice
     * 40 for user 7 gives key 47). Existing rows, including their read flag, are left as they are,
     * and new rows start unread.
     */
    void saveNotices(MsgList msgList) {
        for (MsgList.DataBean bean : msgList.getData()) {
            if (msgDao.queryBuilder().where(MsgLitepalDao.Properties.Id.
                    eq(bean.getNoticeid() + user.getUserid())).build().unique() == null) {
                MsgLitepal msgLitepal = new MsgLitepal(bean.getNoticeid() + user.getUserid(),
                        bean.getNoticeid(), bean.getNoticetype(), bean.getContent(),
                        bean.getAddtime(), false, bean.getTitle(), bean.getUsername(),
                        bean.getAttachjson(), user.getUserid());
                msgDao.insert(msgLitepal);
            }
        }
    }

    @Override
    public void onTabSelected(int position) {
        // Hides every created fragment, then either adds the chosen one on its first visit or
        // shows the existing one, all in one commit. Fragments are hidden rather than replaced, so
        // they stay alive across tab switches.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        hideFragments(transaction);
        switch (position) {
            case 0:
                if (babyFragment == null) {
                    babyFragment = new BabyFragment();
                    transaction.add(R.id.layout_main, babyFragment);
                } else {
                    transaction.show(babyFragment);
                }
                break;
            case 1:
                if (growFragment == null) {
                    growFragment = new GrowFragment();
                    transaction.add(R.id.layout_main, growFragment);
                } else {
                    transaction.show(growFragment);
                }
                break;
            case 2:
                if (moreFragment == null) {
                    moreFragment = new MoreFragment();
                    transaction.add(R.id.layout_main, moreFragment);
                } else {
                    transaction.show(moreFragment);
                }
                break;
            // Positions outside 0 to 2 leave every fragment hidden.
            default:
                break;
        }
        transaction.commit();
    }

    public void hideFragments(FragmentTransaction ft) {
        //如果fragment不为空则隐藏
        if (babyFragment != null) {
            ft.hide(babyFragment);
        }
        if (growFragment != null) {
            ft.hide(growFragment);
        }
        if (moreFragment != null) {
            ft.hide(moreFragment);
        }
    }

    @Override
    public void onTabUnselected(int position) {

    }

    @Override
    public void onTabReselected(int position) {

    }

    @Override
    public void onBackPressed() {
        long secondTime = System.currentTimeMillis();
        // Exit needs two presses within 2000 ms. A press at 10000 ms shows the hint and one at
        // 11500 ms exits. Without that second press, a press at 13000 ms shows the hint again and
        // restarts the window.
        if (secondTime - lastBackPressTime > 2000) {
            showToast("再按一次退出程序");
            lastBackPressTime = secondTime;
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        JPushInterface.resumePush(this);
        // Registered here and unregistered in onDestroy, so badge events reach the activity only
        // while it exists.
        EventBus.getDefault().register(this);
        // user and msgDao must be set before the init calls and before any notice request, because
        // all of them read these fields.
        user = AccountManager.getInstance(this).getLogin().getData();
        msgDao = AccountManager.getInstance(this).getDaoSession().getMsgLitepalDao();
        // The default fragment is placed before the bar is built, so tab 0 already has its
        // fragment.
        initDefaultFragment();
        initBottomNavigation();
        initJPush();
        // Runs the start task on the main-thread handler 1500 ms later.
        handler.postDelayed(MainActivityStartRunnable.create(this), 1500);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Msg msg) {
        // Uses the event's count as given, without a query, with the same 99+ cap and hide-at-zero
        // rule as requestNotices.
        if (msg != null) {
            int count = msg.getSize();
            if (count > 0) {
                if (count > 99) {
                    badgeItem.show().setText("99+");
                } else {
                    badgeItem.show().setText(count + "");
                }
            } else {
                badgeItem.hide();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Tip tip) {
        if (tip != null) {
            // Only value 3 triggers a recount of this user's unread rows; other values are ignored
            // here.
            if (tip.getTip() == 3) {
                List<MsgLitepal> unReadmsgList = msgDao.queryBuilder().
                        where(MsgLitepalDao.Properties.IsRead.eq(false), MsgLitepalDao.Properties.UserId.
                                eq(user.getUserid())).build().list();
                if (unReadmsgList.size() > 0) {
                    if (unReadmsgList.size() > 99) {
                        badgeItem.show().setText("99+");
                    } else {
                        badgeItem.show().setText(unReadmsgList.size() + "");
                    }
                } else {
                    badgeItem.hide();
                }
            }
        }
    }
}
