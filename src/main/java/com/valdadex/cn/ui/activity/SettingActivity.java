/*
 * Shows the settings screen with the installed version label and rows that either check the server
 * for a newer build or open other screens. onCreate binds the views with ButterKnife, then fills
 * the title and version text, and onViewClicked dispatches on the clicked view's id. The version
 * row sends a GET carrying the account token and parses the reply into VersionInfo with Gson. Only
 * when the server's version code is higher than the installed one does it show a dialog. That
 * dialog's confirm button gives the APK URL to the system DownloadManager.
 */
package com.valdadex.cn.ui.activity;

import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valdadex.cn.R;
import com.valdadex.cn.base.BaseActivity;
import com.valdadex.cn.common.AppConstants;
import com.valdadex.cn.entity.VersionInfo;
import com.valdadex.cn.utils.AppUtils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

public class SettingActivity extends BaseActivity {

    @BindView(R.id.textView)
    TextView textView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.rlayout_version)
    RelativeLayout rlayoutVersion;
    @BindView(R.id.rlayout_introduce)
    RelativeLayout rlayoutIntroduce;
    @BindView(R.id.rlayout_about)
    RelativeLayout rlayoutAbout;
    @BindView(R.id.rlayout_your_idea)
    RelativeLayout rlayoutYourIdea;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Binding must follow setContentView because ButterKnife looks the views up in the
        // inflated layout; until it runs, the @BindView fields are null and the setText calls
        // below would throw.
        ButterKnife.bind(this);

        textView.setText("设置");
        initToolbar(toolbar, "");
        // For an installed version name of 1.2.0 the label reads "V 1.2.0".
        tvVersion.setText("V "+ AppUtils.getVersionName());
    }

    @OnClick({R.id.rlayout_version, R.id.rlayout_introduce, R.id.rlayout_about, R.id.rlayout_your_idea})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rlayout_version:
                // Only onSuccess is overridden, so a failed request shows nothing to the user;
                // tag(this) marks the request with this activity so it can be cancelled by that
                // tag.
                OkGo.<String>get("https://api.campus.example/app/service/version/getNewest/2").headers(AppConstants.TOKEN_HEADER, getAccountManager().getToken()).tag(this)
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {

                                // When the reply has no data object, getData() returns null and
                                // the check below skips the dialog entirely.
                                final VersionInfo versionInfo = new Gson().fromJson(response.body(),VersionInfo.class);

                                //提示更新版本
                                if(versionInfo.getData()!=null)
                                {

                                   // 服务器版本更高才提示
                                    if(versionInfo.getData().getVersioncode() >AppUtils.getVersionCode()) {
                                        // For example, a server version code of 12 against an
                                        // installed 11 opens the dialog, while 11 against 11 does
                                        // nothing; setCancelable(false) means only the two buttons
                                        // can close it.
                                        AlertDialog.Builder aLertDialog = new AlertDialog.Builder(SettingActivity.this, R.style.AlertDialogStyle)
                                                .setTitle("发现新版本")
                                                .setCancelable(false)
                                                .setMessage(versionInfo.getData().getDescription())
                                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialogInterface, int i) {
                                                        dialogInterface.dismiss();
                                                    }
                                                })
                                                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialogInterface, int i) {
                                                        // The download runs inside the system download
                                                        // service, so it continues after this dialog and
                                                        // activity are gone.
                                                        DownloadManager downloadManager = (DownloadManager)getSystemService(Context.DOWNLOAD_SERVICE);
                                                        Uri downloadUri = Uri.parse(versionInfo.getData().getUpdateurl());
                                                        DownloadManager.Request req = new DownloadManager.Request(downloadUri);
                                                        // Both Wi-Fi and mobile data are allowed, so the
                                                        // download is not held back waiting for Wi-Fi.
                                                        req.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
                                                        // The system notification stays visible while
                                                        // downloading and after completion, which is the
                                                        // user's only handle on the file because the app
                                                        // keeps no record of it.
                                                        req.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                                                        req.setVisibleInDownloadsUi(false);
                                                        // The file name is built from the server's version
                                                        // name; version name 1.3 yields
                                                        // CampusApp/CampusAppP1.3.apk under the public
                                                        // Downloads directory.
                                                        req.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "CampusApp/CampusAppP" + versionInfo.getData().getVersionname() + ".apk");
                                                        // The id returned by enqueue is discarded, so
                                                        // nothing in this class follows the download's
                                                        // progress or result.
                                                        downloadManager.enqueue(req);
                                                        dialogInterface.dismiss();
                                                    }
                                                });
                                        aLertDialog.create().show();
                                    }
                                }

                            }
                        });

                break;
            // The about and feedback rows only start another screen through BaseActivity's
            // openActivity and leave this one open.
            case R.id.rlayout_about:

                openActivity( AboutForChildActivity.class);

                break;
            case R.id.rlayout_your_idea:

                openActivity(FeedBackActivity.class);
                break;
        }
    }
}
