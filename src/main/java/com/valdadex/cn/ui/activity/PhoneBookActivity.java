/*
 * Lists the kindergarten's teachers as contacts, each row offering a text message or a call.
 * onCreate shows the loading view, reads the student's class id and sets up the list.
 * initRecyclerView starts loadTeachers, whose success and error callbacks both go on to
 * loadExtendTeachers, so the two requests run one after the other and append to the same contacts
 * list. Only the second request's success path sorts the list, feeds the index decoration,
 * refreshes the adapter and hides the loading view. Button taps inside a row reach
 * onItemChildClick.
 */
package com.valdadex.cn.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valdadex.cn.R;
import com.valdadex.cn.common.AccountManager;
import com.valdadex.cn.common.AppConstants;
import com.valdadex.cn.adapter.ContractTeaAdapter;
import com.valdadex.cn.base.BaseActivity;
import com.valdadex.cn.entity.ContactBean;
import com.valdadex.cn.entity.ContractGar;
import com.valdadex.cn.utils.AppUtils;
import com.valdadex.cn.utils.ContactUtils;
import com.valdadex.cn.utils.DialogUtils;
import com.valdadex.cn.widget.CustomItemDecoration;
import com.valdadex.cn.widget.WidgetHelper;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneBookActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.recycleView)
    RecyclerView mRecyclerView;
    @BindView(R.id.textView)
    TextView mTextView;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    private ContractTeaAdapter adapter;
    private CustomItemDecoration itemDecoration;
    /**
     * The student's class id, read in onCreate before the requests start; only extended teachers
     * linked to this class are kept.
     */
    private int classId;
    /**
     * The adapter holds this very list, so rows appended by either callback appear after
     * notifyDataSetChanged.
     */
    private List<ContactBean> contacts = new ArrayList<ContactBean>();

    /**
     * ACTION_DIAL only opens the dialer with the number filled in; the user still places the call.
     */
    void dial(String number) {
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
    }

    /**
     * The smsto URI opens a messaging app addressed to the number, with no text filled in.
     */
    private void sendSms(String number) {
        Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + number));
        startActivity(sendIntent);
    }

    private void callPhone(String number) {
        // Dial only after the user confirms
        DialogUtils.showDialog(this, "确定要拨打吗?", () -> dial(number));
    }

    /**
     * itemDecoration is created here, before any reply can arrive, because the second callback
     * calls setData on it.
     */
    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        adapter = new ContractTeaAdapter(R.layout.item_contract, contacts);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(adapter);
        itemDecoration = new CustomItemDecoration(this);
        mRecyclerView.addItemDecoration(itemDecoration);
        loadTeachers();
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.setOnItemChildClickListener(this);
    }

    private void loadTeachers() {
        String url = "https://api.campus.example/app/service/user/teacher/list";
        JSONObject params = new JSONObject();
        try {
            // One page of up to 500 entries is requested, so teachers beyond the first 500 are
            // never loaded.
            params.put("curpage", 1);
            params.put("pagesize", 500);
            params.put("gartenid", getAccountManager().getLogin().getData().getStudent().getGartenid());
            params.put("dimissionstatus", 2);
            params.put("role", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        OkGo.<String>post(url)
                .tag(this)
                .headers(AppConstants.TOKEN_HEADER, getAccountManager().getToken())
                .upJson(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Rows are added only when the reply both reports a total and a good
                        // result, and each teacher becomes a name and mobile pair.
                        if (AppUtils.hasTotal(response.body()) && AppUtils.isResultOk(response.body())) {
                            ContractGar fromJson = new Gson().fromJson(response.body(), ContractGar.class);
                            for (int i = 0; i < fromJson.getData().size(); i++) {
                                ContactBean contactBean = new ContactBean();
                                contactBean.setName(fromJson.getData().get(i).getUsername());
                                contactBean.setPhone(fromJson.getData().get(i).getMobileno());
                                contacts.add(contactBean);
                            }
                        }
                        // Called whatever the first reply held, so the second list always loads.
                        loadExtendTeachers();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // An error also continues to the second request, which is the only place
                        // the loading view is hidden.
                        loadExtendTeachers();
                    }
                });
    }

    private void loadExtendTeachers() {
        String url = "https://api.campus.example/app/service/user/teacher/extendlist";
        JSONObject params = new JSONObject();
        try {
            params.put("curpage", 1);
            params.put("pagesize", 500);
            params.put("gartenid", getAccountManager().getLogin().getData().getStudent().getGartenid());
            params.put("dimissionstatus", 2);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        OkGo.<String>post(url)
                .tag(this)
                .headers(AppConstants.TOKEN_HEADER, getAccountManager().getToken())
                .upJson(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (AppUtils.hasTotal(response.body()) && AppUtils.isResultOk(response.body())) {
                            ContractGar fromJson = new Gson().fromJson(response.body(), ContractGar.class);
                            for (int i = 0; i < fromJson.getData().size(); i++) {
                                ContactBean contactBean = new ContactBean();
                                // A teacher is kept once for each class entry whose id equals
                                // classId, so a teacher listed twice under that class is added
                                // twice, as the same ContactBean.
                                List<ContractGar.DataClassBean> classlist = fromJson.getData().get(i).getClasslist();
                                for (int j = 0; j < classlist.size(); j++) {
                                    if (classlist.get(j).getClassid() == classId) {
                                        contactBean.setName(fromJson.getData().get(i).getUsername());
                                        contactBean.setPhone(fromJson.getData().get(i).getMobileno());
                                        contacts.add(contactBean);
                                    }
                                }
                            }
                        } else if (AppUtils.isResultOk(response.body()) && AppUtils.hasNoTotal(response.body())) {
                            adapter.setEmptyView(AppUtils.createEmptyView(PhoneBookActivity.this, mRecyclerView));
                        }
                        // the garten's teachers of the first list show even when the class has none
                        ContactUtils.sort(contacts);
                        String indexStr = ContactUtils.getIndexString(contacts);
                        itemDecoration.setData(contacts, indexStr);
                        adapter.notifyDataSetChanged();
                        hideLoading();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Hides the loading view but skips the sort, index and refresh steps.
                        hideLoading();
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_book);
        ButterKnife.bind(this);
        showLoading();
        initToolbar(mToolbar, "");
        if (WidgetHelper.shouldAdjust(this)) {
            WidgetHelper.adjust(this.findViewById(android.R.id.content));
        }
        mTextView.setText("通讯录");
        // Must be set before initRecyclerView, which starts the request whose callback filters by
        // it.
        classId = AccountManager.getInstance(this).getLogin().getData().getStudent().getClassid();
        Log.w("gz", "" + classId);
        initRecyclerView();

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The item is taken by position from the adapter: iv_duanxin sends a text, iv_dianhua asks
        // before dialing, and other child ids are ignored.
        ContactBean item = (ContactBean) adapter.getItem(position);
        switch (view.getId()) {
            case R.id.iv_duanxin:
                sendSms(item.getPhone());
                break;
            case R.id.iv_dianhua:
                callPhone(item.getPhone());
                break;
            default:
                break;
        }
    }
}
