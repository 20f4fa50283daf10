/*
 * Builds a reply to a task: the user picks up to nine pictures, which fill paths and the
 * three-column grid, and writes text. On submit both are checked, an upload token is fetched, each
 * path is uploaded and the returned keys are collected; once all keys are back, the reply is
 * posted with taskid, student id, text and keys. The activity is itself the upload callback, so
 * paths and keys are state shared by the picker, the grid's item clicks and the upload. A server
 * result of 0 sets RESULT_OK and closes the screen.
 */
package com.valdadex.cn.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.valdadex.cn.R;
import com.valdadex.cn.adapter.PicAdapter;
import com.valdadex.cn.base.BaseActivity;
import com.valdadex.cn.common.AppConstants;
import com.valdadex.cn.ui.mvp.ModelProvider;
import com.valdadex.cn.ui.mvp.model.ApiModel;
import com.valdadex.cn.upload.QiniuUploader;
import com.valdadex.cn.utils.JsonHelper;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hands in a type 1 baby task ("taskid"): text and pictures, uploaded to Qiniu, as the student's reply. RESULT_OK
 * once the server holds it.
 */
public class AddRecordActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener, QiniuUploader.UploadCallback {

    /**
     * The same list backs the adapter, so every change to it must be followed by a notify call for
     * the grid to match.
     */
    private final List<String> paths = new ArrayList<>();
    /**
     * Keys returned by the uploads of the current submission; each submission counts its own
     * uploads against paths.size().
     */
    private final List<String> keys = new ArrayList<>();
    private PicAdapter adapter;
    private EditText etContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_record);
        ((TextView) findViewById(R.id.textView)).setText("添加记录");
        initToolbar(findViewById(R.id.toolbar), "");
        etContent = findViewById(R.id.et_content);
        RecyclerView recycleView = findViewById(R.id.recycleView);
        recycleView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new PicAdapter(R.layout.item_pick_image, paths);
        adapter.setOnItemChildClickListener(this);
        recycleView.setAdapter(adapter);
        findViewById(R.id.tv_add_pic).setOnClickListener(this);
        findViewById(R.id.tv_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_add_pic) {
            // Multiple choice with the camera offered inside the picker, capped at nine
            // selections.
            Album.image(this).multipleChoice().columnCount(3).camera(true).selectCount(9).onResult(new Action<ArrayList<AlbumFile>>() {
                @Override
                public void onAction(ArrayList<AlbumFile> result) {
                    // A new pick replaces the earlier selection rather than adding to it: picking
                    // two pictures after three leaves two.
                    paths.clear();
                    for (AlbumFile file : result) {
                        paths.add(file.getPath());
                    }
                    adapter.notifyDataSetChanged();
                }
            }).start();
        } else if (paths.isEmpty() || etContent.getText().toString().trim().isEmpty()) {
            // Only the submit view reaches this branch; text that is empty or only whitespace, or
            // having no picture, stops the submission before anything is sent.
            showToast("请填写内容并添加图片");
        } else {
            // The loading indicator shown here is hidden in submitReply's onSuccess.
            showLoading();
            // Cleared so keys from an earlier attempt do not count toward this one's completion
            // check.
            keys.clear();
            ModelProvider.provide(this).loadQiniuToken(AppConstants.QINIU_BUCKET, new ApiModel.ListCallback<String>() {
                @Override
                public void onResult(String token) {
                    Configuration config = new Configuration.Builder().zone(FixedZone.zone0).build();
                    QiniuUploader.getInstance(AddRecordActivity.this).uploadFiles(paths, config, token, AddRecordActivity.this);
                }
            });
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Any child click on a grid item removes that path, and the adapter is refreshed because
        // it shows this same list.
        paths.remove(position);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onPictureSize(int width, int height) {
    }

    @Override
    public void onUploaded(String key) {
        keys.add(key);
        // The reply is posted only once every picture has a key; with four pictures it goes out on
        // the fourth onUploaded.
        if (keys.size() == paths.size()) {
            submitReply();
        }
    }

    private void submitReply() {
        try {
            JSONObject json = new JSONObject();
            json.put("taskid", getIntParam("taskid"));
            json.put("studentid", getAccountManager().getLogin().getData().getStudentid());
            json.put("replycontent", etContent.getText().toString().trim());
            // Keys k1 and k2 become the string {"pic":"k1,k2"}, joined in arrival order.
            json.put("replyattachjson", new JSONObject().put("pic", TextUtils.join(",", keys)).toString());
            OkGo.<String>post("https://api.kindergarten.example/app/service/babytask/task/reply/new")
                    .tag(this)
                    .headers(AppConstants.TOKEN_HEADER, getAccountManager().getToken())
                    .upJson(json)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            hideLoading();
                            JsonHelper helper = JsonHelper.parse(response.body());
                            // Any result other than 0 keeps the screen open and shows the server's
                            // message.
                            if (helper.getInt("result") == 0) {
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                showToast(helper.getString("message"));
                            }
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
