/*
 * Runs the launch screen, which chooses between the first-install welcome flow and an ad with a
 * countdown. It then asks for storage, camera and audio permissions and routes to MainActivity or
 * LoginActivity by the saved login flag. onCreate fills the permission list, stops push, checks
 * first install and starts UpadateService. A first install opens WelcomActivity for result 555,
 * and its return runs the same ad and countdown steps. The countdown lasts 1 or 3 seconds
 * depending on the firstSplash preference, and the handler posts the permission request after that
 * same delay. A permanent denial opens the settings dialog with code 400, whose return re-checks
 * the permissions; any other denial closes all activities.
 */
package com.valdadex.cn.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
import com.valdadex.cn.R;
import com.valdadex.cn.base.BaseActivity;
import com.valdadex.cn.base.BaseApplication;
import com.valdadex.cn.common.AccountManager;
import com.valdadex.cn.common.AppConstants;
import com.valdadex.cn.entity.AdList;
import com.valdadex.cn.service.UpadateService;
import com.valdadex.cn.ui.mvp.ui.login.LoginActivity;
import com.valdadex.cn.utils.AppManager;
import com.valdadex.cn.utils.JsonHelper;
import com.valdadex.cn.utils.SpUtils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashScreenActivity extends BaseActivity {

    @BindView(R.id.img_ad)
    ImageView imgAd;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.rlayout_next)
    RelativeLayout rlayoutNext;
    @BindView(R.id.layout_root)
    LinearLayout layout_root;


    /**
     * The timer only updates the label; navigation is driven by the permissionRequest runnable
     * posted on handler, not by onFinish.
     */
    private SkipCountDown skipTimer;
    private Handler handler = new Handler();

    class SkipCountDown extends CountDownTimer {
        public SkipCountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division floors the remaining time, so 2990 ms left shows "2s 跳过".
            tvNext.setText(millisUntilFinished / 1000 + "s 跳过");
        }

        @Override
        public void onFinish() {
            tvNext.setText("0s 跳过");
        }
    }


    /**
     * Filled in onCreate with the same three permissions the runnable requests, and used by the
     * code-400 branch of onActivityResult to re-check them after the settings screen.
     */
    private List<String> permissions = new ArrayList<String>();

    private void checkFirstInstall() {
        // A missing key defaults to false, so a fresh install always goes to WelcomActivity first.
        boolean isFirstInstall = SpUtils.getInstance(this).getBoolean("first_install", false);

        //第一次启动
        if (!isFirstInstall) {
            openActivityForResult(WelcomActivity.class, 555);
        } else {
            loadAd();
            startCountdown();
        }

    }

    private void startCountdown() {

        // A missing key defaults to true, so a new or logged-out user gets the 1-second path;
        // logout in SettingPwdActivity sets it back to true.
        boolean isFirstSplash = SpUtils.getInstance(this).getBoolean("firstSplash", true);

        //第一次启动闪屏不显示广告图
        if (isFirstSplash) {
            rlayoutNext.setVisibility(View.GONE);
            tvNext.setText("1s 跳过");
            skipTimer = new SkipCountDown(1000, 1000);
            skipTimer.start();
            // The delay matches the timer's length, so the permission prompt appears as the label
            // reaches zero.
            handler.postDelayed(permissionRequest, 1000);

        } else {
            rlayoutNext.setVisibility(View.VISIBLE);
            tvNext.setText("3s 跳过");
            skipTimer = new SkipCountDown(3000, 1000);
            skipTimer.start();
            handler.postDelayed(permissionRequest, 3000);
        }
    }




    /**
     * Request code 200 is the only code that permissionListener's switch handles.
     */
    Runnable permissionRequest = new Runnable() {
        @Override
        public void run() {
            AndPermission.with(SplashScreenActivity.this)
                    .requestCode(200)
                    .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA,Manifest.permission.RECORD_AUDIO)
                    .callback(permissionListener)
                    .start();
        }
};

    private PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantedPermissions) {
            switch (requestCode) {
                case 200:

                    // The same routing as the code-400 branch of onActivityResult: the saved login
                    // flag picks MainActivity or LoginActivity, and the splash finishes either
                    // way.
                    boolean isLogin = SpUtils.getInstance(SplashScreenActivity.this).getBoolean(AppConstants.KEY_IS_LOGIN, false);
                    if (isLogin) {

                        openActivity(MainActivity.class);
                        finish();

                    } else {

                        openActivity(LoginActivity.class);
                        finish();
                    }

                    break;
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            switch (requestCode) {
                case 200: {
                    // True when the user has chosen never to be asked again; the settings dialog
                    // returns with code 400 to onActivityResult.
                    if (AndPermission.hasAlwaysDeniedPermission(SplashScreenActivity.this, deniedPermissions)) {
                        AndPermission.defaultSettingDialog(SplashScreenActivity.this, 400).show();
                    } else {
                        // Any other denial closes every tracked activity, ending the launch.
                        AppManager.getInstance().finishAllActivity();
                    }
                    break;
                }
            }
        }
    };

    @Override
    protected boolean isTitleBarEnabled() {
        return false;
    }


    public void loadAd() {


        JSONObject params = new JSONObject();
        try {
            params.put("curpage", 1);
            params.put("pagesize", 10);
            params.put("type", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The ad request is sent only when firstSplash is already false; the first splash shows no
        // ad.
        boolean isFirstSplash = SpUtils.getInstance(this).getBoolean("firstSplash", true);
        //第一次启动闪屏不显示广告图
        if (!isFirstSplash) {

            OkGo.<String>post("https://api.campus.example/app/service/ad/list").tag(this).headers(AppConstants.TOKEN_HEADER, AccountManager.getInstance(this).getToken())
                    .upJson(params)

                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            JsonHelper jsonHelper = JsonHelper.parse(response.body());
                            int result = jsonHelper.getInt("result");
                            int total = jsonHelper.getInt("total");

                            // Needs both a success result and at least one ad, and only the first
                            // ad in the list is shown.
                            if (result == 0 && total > 0) {

                                SpUtils.getInstance(SplashScreenActivity.this).putBoolean("firstSplash", false);
                                AdList adList = new Gson().fromJson(response.body(), AdList.class);
                                // picturesjson holds a JSON string of its own, so it is parsed a
                                // second time to read "pic".
                                JsonHelper picturesJson = JsonHelper.parse(adList.getData().get(0).getPicturesjson());
                                String imgAdUrl = picturesJson.getString("pic");
                                // Loading through the application context keeps the request
                                // independent of this activity's lifecycle; a fixed
                                // image-processing query is appended to the path.
                                Glide.with(BaseApplication.getContext()).load("http://img.campus.example/" + imgAdUrl + "?imageView2/0/format/webp/interlace/1/q/70%7Cimageslim").into(imgAd);

                            }

                        }
                    });
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked, so returning from WelcomActivity in any way continues to the
        // ad and countdown.
        switch (requestCode) {
            case 555:

                loadAd();

                startCountdown();

                break;
            case 400: {
                // Uses the list filled in onCreate to see whether the user granted everything on
                // the settings screen.
                if (AndPermission.hasPermission(this, permissions)) {
                    boolean isLogin = SpUtils.getInstance(this).getBoolean(AppConstants.KEY_IS_LOGIN, false);
                    if (isLogin) {
                        openActivity(MainActivity.class);
                        finish();
                    } else {
                        openActivity(LoginActivity.class);
                        finish();
                    }
                }
                break;
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        ButterKnife.bind(this);

        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        permissions.add(Manifest.permission.CAMERA);
        permissions.add(Manifest.permission.RECORD_AUDIO);

        JPushInterface.stopPush(this);

        checkFirstInstall();

        // The service is started on every launch, before any permission or login decision.
        startService(new Intent(SplashScreenActivity.this, UpadateService.class));

    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer and removing the pending runnable stops navigation or a permission
        // prompt from running after the activity is gone.
        if (skipTimer != null) {
            skipTimer.cancel();
        }
        handler.removeCallbacks(permissionRequest);
        super.onDestroy();
    }


    @OnClick({R.id.tv_next, R.id.rlayout_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_next:
                openActivity(MainActivity.class);
                finish();
                // The pending permission request is removed so it does not fire after skipping;
                // this path goes to MainActivity without the permission request or the login
                // check.
                handler.removeCallbacks(permissionRequest);

                break;
        }
    }
}
