/*
 * Runs the growth-record upload in the background: onStartCommand reads the record from the
 * intent, fetches an upload token only when there are files, uploads every path to Qiniu and, once
 * a key has come back for each, posts the record with the joined keys. Success is announced by
 * broadcast and a server refusal by a toast. The key list is local to each upload call, so
 * separate start commands share no state.
 */
package com.valdadex.cn.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;
import android.widget.Toast;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.valdadex.cn.common.AccountManager;
import com.valdadex.cn.common.AppConstants;
import com.valdadex.cn.ui.mvp.ModelProvider;
import com.valdadex.cn.upload.QiniuUploader;
import com.valdadex.cn.utils.JsonHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Started by the splash. Uploads a growth record handed over by BuildGrowActivity, so that the upload outlives the
 * screen: its pictures or video to Qiniu, then the record to studentgrowth/new; then broadcasts
 * AppConstants.ACTION_GROW_UPLOADED.
 */
public class UpadateService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        // Only intents that carry "playdate" are handled; any other start, including a null
        // intent, does nothing.
        if (intent != null && intent.hasExtra("playdate")) {
            final List<String> paths = intent.getStringArrayListExtra("paths");
            // With no files there is nothing to upload, so the record goes straight to submit with
            // an empty key string, which becomes an empty attachjson.
            if (paths.isEmpty()) {
                submit(intent, "");
            } else {
                ModelProvider.provide(this).loadQiniuToken(AppConstants.QINIU_BUCKET, token -> upload(intent, paths, token));
            }
        }
        // START_NOT_STICKY means Android does not recreate the service with a null intent if the
        // process is killed, so an upload in progress is not resumed.
        return START_NOT_STICKY;
    }

    private void upload(final Intent intent, final List<String> paths, String token) {
        final List<String> keys = new ArrayList<>();
        // Uploads go to the fixed zone0 region rather than letting the SDK pick one.
        Configuration config = new Configuration.Builder().zone(FixedZone.zone0).build();
        QiniuUploader.getInstance(this).uploadFiles(paths, config, token, new QiniuUploader.UploadCallback() {
            @Override
            public void onUploaded(String key) {
                keys.add(key);
                // The record is submitted only when the number of returned keys equals the number
                // of paths; with three paths it goes out on the third onUploaded. Keys are joined
                // in the order they arrive.
                if (keys.size() == paths.size()) {
                    submit(intent, TextUtils.join(",", keys));
                }
            }

            @Override
            public void onPictureSize(int width, int height) {
            }
        });
    }

    private void submit(Intent intent, String keys) {
        try {
            JSONObject json = new JSONObject();
            json.put("studentid", AccountManager.getInstance(this).getLogin().getData().getStudentid());
            json.put("playdate", intent.getStringExtra("playdate"));
            json.put("content", intent.getStringExtra("content"));
            // The keys are wrapped in a JSON object stored as a string: keys "a,b" without the
            // video flag give {"pic":"a,b"}, and with the flag set give {"video":"a,b"}.
            json.put("attachjson", keys.isEmpty() ? ""
                    : new JSONObject().put(intent.getBooleanExtra("video", false) ? "video" : "pic", keys).toString());
            OkGo.<String>post("https://api.kindergarten.example/app/service/studentgrowth/new")
                    .tag(this)
                    .headers(AppConstants.TOKEN_HEADER, AccountManager.getInstance(this).getToken())
                    .upJson(json)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            JsonHelper helper = JsonHelper.parse(response.body());
                            // A result of 0 means the server stored the record; any other value
                            // shows the server's message and sends no broadcast.
                            if (helper.getInt("result") == 0) {
                                sendBroadcast(new Intent(AppConstants.ACTION_GROW_UPLOADED));
                            } else {
                                Toast.makeText(UpadateService.this, helper.getString("message"), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        } catch (JSONException e) {
            // If building the JSON fails, the failure is only logged: no request is sent and
            // nothing is broadcast.
            e.printStackTrace();
        }
    }
}
