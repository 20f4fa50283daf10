/*
 * Runs the account settings screen: change password, clear cache, open the general settings screen
 * and log out. onCreate builds a CacheManager and shows its current size. Clearing asks for
 * confirmation through DialogUtils, then clears and re-reads the size. Logout also needs
 * confirmation, then posts the user id to the server. Only when the reply's result is 0 does it
 * wipe the stored login, push alias and tags and saved messages, open LoginActivity and finish the
 * tracked activities.
 */
package com.valdadex.cn.ui.activity;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.valdadex.cn.R;
import com.valdadex.cn.base.BaseActivity;
import com.valdadex.cn.common.AccountManager;
import com.valdadex.cn.common.AppConstants;
import com.valdadex.cn.ui.mvp.ui.login.LoginActivity;
import com.valdadex.cn.utils.AppManager;
import com.valdadex.cn.utils.CacheManager;
import com.valdadex.cn.utils.DialogUtils;
import com.valdadex.cn.utils.JsonHelper;
import com.valdadex.cn.utils.SpUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

public class SettingPwdActivity extends BaseActivity {

    /**
     * Created in onCreate; clearCache and refreshCacheSize dereference it, so neither may run
     * before onCreate has set it.
     */
    private CacheManager cacheHelper;

    @BindView(R.id.textView)
    TextView textView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rlayout_edit_pwd)
    RelativeLayout rlayoutEditPwd;
    @BindView(R.id.tv_cache_size)
    TextView tvCacheSize;
    @BindView(R.id.rlayout_clean_cache)
    RelativeLayout rlayoutCleanCache;
    @BindView(R.id.btn_loginout)
    Button btnLoginout;
    @BindView(R.id.rlayout_about)
    RelativeLayout rlayoutAbout;


    /**
     * The server is told first, and local state is cleared only on a success reply, so a failed
     * logout keeps the user signed in on this device.
     */
    final void logout(){
        Map<String, String> params = new HashMap<String, String>();
        // A stored login must exist here, because getLogin() and getData() are dereferenced
        // without checks. The concatenation sends the id as a string, so user 42 becomes
        // {"userid":"42"}.
        params.put("userid", ""+AccountManager.getInstance(this).getLogin().getData().getUserid());

        OkGo.<String>post("https://api.campus.example/app/service/user/studentfamily/logout")
                .tag(this).headers(AppConstants.TOKEN_HEADER, getAccountManager().getToken())
                .upJson(new org.json.JSONObject(params))

                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        JsonHelper jsonHelper = JsonHelper.parse(response.body());
                        int result = jsonHelper.getInt("result");

                        // Any result other than 0 leaves preferences, push registration and stored
                        // messages untouched and only shows the server's message.
                        if(result==0)
                        {
                            // Clears the login flag and cached login JSON. It also sets
                            // firstSplash back to true so the next launch uses the short splash
                            // countdown without an ad.
                            SpUtils.getInstance(SettingPwdActivity.this).putBoolean(AppConstants.KEY_IS_LOGIN,false);
                            SpUtils.getInstance(SettingPwdActivity.this).remove(AppConstants.KEY_LOGIN_JSON);
                            SpUtils.getInstance(SettingPwdActivity.this).remove(AppConstants.KEY_LOGIN_LIST_JSON);
                            SpUtils.getInstance(SettingPwdActivity.this).putBoolean("firstSplash",true);
                            // Removes the push alias and tags so this device stops receiving
                            // pushes addressed to the account that just left.
                            JPushInterface.deleteAlias(SettingPwdActivity.this,1);
                            JPushInterface.cleanTags(SettingPwdActivity.this,2);
                            // Deletes every row of the stored message table, not just the messages
                            // belonging to this user.
                            AccountManager.getInstance(SettingPwdActivity.this).getDaoSession().getMsgLitepalDao().deleteAll();
                            // LoginActivity is started before finishAllActivity runs, so the app
                            // has a screen to show once the existing activities close.
                            openActivity(LoginActivity.class);
                            AppManager.getInstance().finishAllActivity();

                        }
                        else {

                            String message = jsonHelper.getString("message");
                            Snackbar.make(toolbar,message,Snackbar.LENGTH_SHORT).show();

                        }

                    }
                });
    }

    private void confirmClearCache(){

        // clearCache is handed to the dialog as its callback, so nothing is deleted unless the
        // dialog invokes it.
        DialogUtils.showDialog(this,"是否清除缓存?", this::clearCache);

    }

    final void clearCache(){
        cacheHelper.clearCache();
        // The size is read again after clearing so the label shows the new value instead of the
        // old one.
        refreshCacheSize();
    }

    private void refreshCacheSize(){
        // getCacheSize already returns display text, which is shown unchanged.
        String cacheSizeStr = cacheHelper.getCacheSize();
        tvCacheSize.setText(cacheSizeStr);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_eidit_pwd);
        ButterKnife.bind(this);
        initToolbar(toolbar, "");
        textView.setText("设置");

        // Must come before refreshCacheSize, which reads from cacheHelper.
        cacheHelper = new CacheManager(this);

        refreshCacheSize();
    }

    @OnClick({R.id.rlayout_edit_pwd, R.id.rlayout_clean_cache, R.id.rlayout_about, R.id.btn_loginout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rlayout_edit_pwd:
                openActivity(ModifyPwdActivity.class);
                break;
            case R.id.rlayout_clean_cache:

                confirmClearCache();

                break;
            case R.id.rlayout_about:
                openActivity(SettingActivity.class);
                break;
            case R.id.btn_loginout:

                // The dialog is dismissed right after logout() starts its asynchronous request, so
                // it closes before the server replies.
                new AlertDialog.Builder(this,R.style.AlertDialogStyle)
                .setTitle("退出当前账号")
                .setMessage("退出后将清除与本账号相关的信息")
                .setPositiveButton("确定", (dialogInterface, i) -> {
                    logout();
                    dialogInterface.dismiss();
                })
                .setNegativeButton("取消", (dialogInterface, i) -> dialogInterface.dismiss())
                .create().show();

                break;
        }
    }


}
