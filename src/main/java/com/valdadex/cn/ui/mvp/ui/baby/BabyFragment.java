package com.valdadex.cn.ui.mvp.ui.baby;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valdadex.cn.R;
import com.valdadex.cn.adapter.BabyAdapter;
import com.valdadex.cn.adapter.ImageGridAdapter;
import com.valdadex.cn.base.BaseFragment;
import com.valdadex.cn.common.AccountManager;
import com.valdadex.cn.common.AppConstants;
import com.valdadex.cn.upload.QiniuUploader;
import com.valdadex.cn.entity.ClassFeed;
import com.valdadex.cn.entity.Images;
import com.valdadex.cn.entity.LikeList;
import com.valdadex.cn.entity.Login;
import com.valdadex.cn.entity.LoginList;
import com.valdadex.cn.entity.Msg;
import com.valdadex.cn.entity.ReplyList;
import com.valdadex.cn.entity.Tip;
import com.valdadex.cn.gen.FamilyMaskDao;
import com.valdadex.cn.gen.FeedMsgDao;
import com.valdadex.cn.gen.MsgLitepalDao;
import com.valdadex.cn.glideimageview.GlideImageView;
import com.valdadex.cn.ui.activity.AskForLeaveActivity;
import com.valdadex.cn.ui.activity.FeedMsgActivity;
import com.valdadex.cn.ui.activity.ImagesActivity;
import com.valdadex.cn.ui.activity.MsgActivity;
import com.valdadex.cn.ui.activity.RecipeActivity;
import com.valdadex.cn.ui.activity.SwitchAccountActivity;
import com.valdadex.cn.ui.activity.VideoPlayActivity;
import com.valdadex.cn.ui.mvp.ModelProvider;
import com.valdadex.cn.ui.mvp.ui.bbytask.BbyTaskActivity;
import com.valdadex.cn.utils.DensityUtils;
import com.valdadex.cn.utils.DialogUtils;
import com.valdadex.cn.utils.JsonHelper;
import com.valdadex.cn.utils.SpUtils;
import com.valdadex.cn.utils.AppUtils;
import com.valdadex.cn.widget.BigPicDialog;
import com.valdadex.cn.widget.NestFullListView;
import com.valdadex.cn.widget.RecycleItemDecoration;
import com.valdadex.cn.widget.ReplyDialog;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.qiniu.android.storage.Configuration;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.api.widget.Widget;
import com.qiniu.android.common.FixedZone;
import com.yanzhenjie.durban.Controller;
import com.yanzhenjie.durban.Durban;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class BabyFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.RequestLoadMoreListener, ImageGridAdapter.OnItemClickListener, BabyContract.BabyView, QiniuUploader.UploadCallback {
    private Login.DataBean loginUser;
    BabyPresenter presenter;
    List<ClassFeed.DataBean> feedList = new ArrayList<>();
    int errorCode;
    String errorMessage;
    private Integer classId;
    private int pageIndex = 1;
    private int pageSize = 10;
    private int totalCount;
    private NestFullListView replyListView;
    private TextView likeContentView;
    private ImageView likeIconView;
    private int likeResult;
    private List<Images> imageList = new ArrayList<>();
    private TextView newMsgView;
    private Handler handler = new Handler();
    private int replyId;
    private int cancelLikeResult;
    private int replyResult;
    // the reply shown, and the post removed, once the server has answered (onReplyPosted, showResult)
    private Runnable pendingReply;
    private Runnable pendingDelete;
    private MsgLitepalDao msgDao;
    private FamilyMaskDao familyMaskDao;
    private FeedMsgDao feedMsgDao;
    CollapsingToolbarLayoutState collapsingState;
    private ArrayList<String> imagePaths = new ArrayList<>();
    private ArrayList<String> selectedPaths;
    BabyAdapter adapter;

    BabyAdapter.OnCommentClickListener replyClickListener = new BabyAdapter.OnCommentClickListener() {
        @Override
        public void onCommentClick(NestFullListView listView, View convertView, int position) {
            final ClassFeed.DataBean feed = (ClassFeed.DataBean) convertView.getTag();
            final ReplyList reply = feed.getReplylist().get(position);
            if (reply.getAdduser() != AccountManager.getInstance(getContext()).getUserId()) {
                ReplyDialog.show(2, getActivity(), mRecyclerView, listView, reply, new ReplyDialog.ReplyListener() {
                    @Override
                    public void onReply(String content) {
                        presenter.postReply(feed.getShowid(), content, reply.getReplyid(), reply.getAdduser(), reply.getAddusername());
                        pendingReply = () -> {
                            if (replyResult == 0) {
                                ReplyList newReply = new ReplyList();
                                newReply.setContent(content);
                                newReply.setParentuserid(reply.getAdduser());
                                newReply.setParentusername(reply.getAddusername());
                                newReply.setAdduser(AccountManager.getInstance(getContext()).getUserId());
                                newReply.setAddusername(AccountManager.getInstance(getContext()).getChildName() + "家长");
                                newReply.setParentid(reply.getReplyid());
                                newReply.setReplyid(replyId);
                                feed.getReplylist().add(newReply);
                                listView.notifyDataChanged();
                            }
                        };
                    }
                });

            }
        }
    };

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_baby, container, false);
        ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        loginUser = AccountManager.getInstance(getContext()).getLogin().getData();
        familyMaskDao = AccountManager.getInstance(getContext()).getDaoSession().getFamilyMaskDao();
        feedMsgDao = AccountManager.getInstance(getContext()).getDaoSession().getFeedMsgDao();
        presenter = new BabyPresenter(this, ModelProvider.provide(getContext()));
        classId = AccountManager.getInstance(getContext()).getClassId();
        setupViews();
        setupToolbar();
        updateSwitchVisibility();
        adapter.setOnImageClickListener(this);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                updateMaskVisibility();
            }
        }, 1500);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                updateMsgBadge();
            }
        }, 1000);

        return view;
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        presenter.refreshFeeds(pageIndex, pageSize, String.valueOf(classId));
        adapter.setOnLoadMoreListener(this, mRecyclerView);

    }

    @Override
    public void onLikeResult(int result) {
        this.likeResult = result;
    }

    @Override
    public void onPictureSize(int width, int height) {

    }

    @Override
    public void showResult(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMessage = errorMsg;
        pendingDelete.run();
    }

    private enum CollapsingToolbarLayoutState {
        EXPANDED,
        COLLAPSED,
        INTERNEDIATE
    }

    @BindView(R.id.recycleView)
    RecyclerView mRecyclerView;
    @BindView(R.id.imageView)
    GlideImageView imageView;
    @BindView(R.id.swipe)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.app_bar_layout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.collapsing_toolbar_layout)
    CollapsingToolbarLayout mCollapsingToolbarLayout;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_msk)
    ImageView mIvMsk;
    @BindView(R.id.tv_bbytask)
    TextView tvBbytask;
    @BindView(R.id.tv_num)
    TextView mNum;
    @BindView(R.id.tv_swift)
    RelativeLayout tvSwift;
    @BindView(R.id.tv_leave)
    TextView tvLeave;
    @BindView(R.id.tv_recipe)
    TextView tvRecipe;
    @BindView(R.id.tv_message)
    TextView tvMessage;

    public void showCommentDialog(final ClassFeed.DataBean feed, final View convertView, final int position) {
        if (adapter.getHeaderLayoutCount() > 0) {
            replyListView = (NestFullListView) adapter.getViewByPosition(position + 1, R.id.fist_listView);
        } else {
            replyListView = (NestFullListView) adapter.getViewByPosition(position, R.id.fist_listView);
        }
        ImageView commentIcon = convertView.findViewById(R.id.item_feed_comment);
        final ReplyList reply = new ReplyList();
        reply.setAdduser(feed.getAdduser());
        reply.setAddusername(feed.getAddusername());
        ReplyDialog.show(1, getActivity(), mRecyclerView, commentIcon, reply,
                new ReplyDialog.ReplyListener() {
                    @Override
                    public void onReply(String content) {
                        presenter.postReply(feed.getShowid(), content, 0, 0, "");
                        pendingReply = () -> {
                            if (replyResult == 0) {
                                reply.setAdduser(AccountManager.getInstance(getContext()).getUserId());
                                reply.setAddusername(AccountManager.getInstance(getContext()).getChildName() + "家长");
                                reply.setContent(content);
                                reply.setReplyid(replyId);
                                feed.getReplylist().add(reply);
                                replyListView.notifyDataChanged();
                            }
                        };
                    }
                });
    }

    @Override
    public void onUploaded(final String headPic) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("gartenid", AccountManager.getInstance(getContext()).getLogin().getData().getStudent().getGartenid());
            jsonObject.put("studentid", AccountManager.getInstance(getContext()).getLogin().getData().getStudent().getStudentid());
            jsonObject.put("headpic", headPic);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        OkGo.<String>post("https://api.kindergarten.example/app/service/student/update").tag(this)
                .headers(AppConstants.TOKEN_HEADER, AccountManager.getInstance(getContext()).getToken())
                .upJson(jsonObject)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        AppUtils.deleteCachedFiles();
                        //更新登录用户信息
                        AccountManager.getInstance(getContext()).setHeadPic(headPic);
                        showToast("修改头像成功");
                        LoginList loginList = AccountManager.getInstance(getContext()).getLoginList();
                        if (loginList != null) {
                            int studentid = AccountManager.getInstance(getContext()).getLogin().getData().getStudentid();
                            for (int i = 0; i < loginList.getData().size(); i++) {
                                if (loginList.getData().get(i).getStudent().getStudentid() == studentid) {
                                    loginList.getData().get(i).getStudent().setHeadpic(headPic);
                                    Gson gson = new Gson();
                                    String json = gson.toJson(loginList);
                                    SpUtils.getInstance(getContext()).putString(AppConstants.KEY_LOGIN_LIST_JSON, json);
                                    return;
                                }
                            }
                        }
                    }

                });

    }

    @Override
    public void showFeeds(List<ClassFeed.DataBean> feeds, int totalCount) {
        this.totalCount = totalCount;
        if (totalCount > 0) {
            adapter.addData(feeds);
            adapter.loadMoreComplete();
        } else {
            adapter.setEmptyView(AppUtils.createFeedEmptyView(getContext(), mRecyclerView));
        }
    }

    @Override
    public void onItemClick(List<String> list, int position, View view) {
        if (list.size() == 1 && list.get(0).contains(".mp4")) {
            Bundle bundle = new Bundle();
            bundle.putString("path", "http://media.kindergarten.example/" + list.get(0));
            openActivity(VideoPlayActivity.class, bundle);
        } else {
            imageList.clear();
            for (int i = 0; i < list.size(); i++) {
                String loadUrl = list.get(i);
                int[] location = new int[2];
                view.getLocationInWindow(location);
                int locationX = location[0];//获取当前子像素横向偏移量
                int locationY = location[1];//获取当前子像素纵向偏移量
                int width = view.getWidth();
                int height = view.getHeight();
                Images images = new Images("http://media.kindergarten.example/" + loadUrl,
                        loadUrl, width, height, locationX, locationY);
                imageList.add(images);
            }
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", (Serializable) imageList);
            bundle.putInt("position", position);
            bundle.putInt("type", 2);
            bundle.putInt(AppConstants.EXTRA_KEY, 0);
            Intent intent = new Intent(getActivity(), ImagesActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
            getActivity().overridePendingTransition(0, 0);
        }

    }

    @Override
    public void onCancelLikeResult(int result) {
        this.cancelLikeResult = result;
    }

    @Override
    public void onReplyPosted(int result, int replyId) {
        this.replyResult = result;
        this.replyId = replyId;
        pendingReply.run();
    }

    @Override
    public void onUploadToken(String token) {
        Configuration config = new Configuration.Builder().zone(FixedZone.zone0).build();
        QiniuUploader.getInstance(getActivity()).uploadFiles(imagePaths, config, token, this);
    }

    @Override
    public void replaceFeeds(List<ClassFeed.DataBean> feeds, int totalCount) {
        this.totalCount = totalCount;
        if (totalCount > 0) {
            adapter.setNewData(feeds);
            adapter.loadMoreComplete();
        } else {
            adapter.setEmptyView(AppUtils.createFeedEmptyView(getContext(), mRecyclerView));
        }
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showError(String errorMsg) {
        showToast(errorMsg);
    }

    @Override
    protected void onFirstVisible() {

    }


    @OnClick({R.id.imageView, R.id.tv_swift, R.id.tv_seepic, R.id.tv_message, R.id.tv_bbytask, R.id.tv_leave, R.id.tv_recipe})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_swift:
                openActivity(SwitchAccountActivity.class);
                break;
            case R.id.imageView:
                openAlbum();
                break;
            case R.id.tv_seepic:
                showBigPic();
                break;
            case R.id.tv_message:
                openActivityForResult(MsgActivity.class, 888);
                break;
            case R.id.tv_bbytask:
                openActivity(BbyTaskActivity.class);
                mIvMsk.setVisibility(View.GONE);
                familyMaskDao.deleteAll();
                break;
            case R.id.tv_leave:
                openActivity(AskForLeaveActivity.class);
                break;
            case R.id.tv_recipe:
                openActivity(RecipeActivity.class);
                break;
        }
    }

    private void showBigPic() {
        final View contentView = View.inflate(getContext(), R.layout.dialog_big_pic, null);
        final ImageView imageView = contentView.findViewById(R.id.iv_pic);
        RequestOptions options = new RequestOptions();
        options.placeholder(R.mipmap.icon_feed);
        OkGo.<String>get("https://api.kindergarten.example/app/service/attendance/record/getPic/" + AccountManager.getInstance(getContext()).getLogin().getData().getStudent().getStudentid()).tag(this).headers(AppConstants.TOKEN_HEADER,
                AccountManager.getInstance(getContext()).getToken()).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String data = JsonHelper.parse(response.body()).getString("data");
                if (TextUtils.isEmpty(data)) {
                    showToast("当前无宝贝打卡照片");
                } else {
                    Glide.with(getContext()).load("http://photos.kindergarten.example/" + data).apply(options).into(imageView);
                    BigPicDialog picDialog = new BigPicDialog(getContext(), contentView, R.style.CusDialog);
                    picDialog.show();
                    picDialog.setCanceledOnTouchOutside(true);
                }

            }
        });

    }

    private void setupViews() {
        //姓名
        tvName.setText(AccountManager.getInstance(getContext()).getChildName());
        //头像
        String headPic = AccountManager.getInstance(getContext()).getHeadPic();
        RequestOptions options = new RequestOptions();
        if (!TextUtils.isEmpty(headPic)) {
            Glide.with(getContext()).load("http://media.kindergarten.example/" + headPic + "?imageView2/0/format/webp/interlace/1/q/70%7Cimageslim").apply(options).into(imageView);
        } else {
            imageView.setImageResource(R.drawable.ic_img_touxiang);
        }
        //初始数据
        feedList.clear();
        presenter.loadClassFeeds(pageIndex, pageSize, String.valueOf(classId));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        int padding = getResources().getDimensionPixelSize(R.dimen.item_padding);
        mRecyclerView.addItemDecoration(new RecycleItemDecoration(0, 0, 0, (int) ((1.2f) * padding)));
        adapter = new BabyAdapter(R.layout.item_baby, feedList);
        mRecyclerView.setAdapter(adapter);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.setOnLoadMoreListener(this, mRecyclerView);
        adapter.setOnItemChildClickListener(this);
        adapter.setOnCommentClickListener(replyClickListener);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        showNewMsgHeader();
    }

    private void showNewMsgHeader() {
        List<?> msgs = feedMsgDao.queryBuilder().where(FeedMsgDao.Properties.IsRead.eq(false), FeedMsgDao.Properties.UserId.eq(loginUser.getUserid())).build().list();
        if (msgs.size() > 0) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_new_msg, (ViewGroup) mRecyclerView.getParent(), false);
            newMsgView = view.findViewById(R.id.tv_msg);
            newMsgView.setText(msgs.size() + "条新消息");
            adapter.addHeaderView(view);
            mRecyclerView.scrollBy(0, -200);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    adapter.removeHeaderView(v);
                    openActivityForResult(FeedMsgActivity.class, 555);
                }
            });
        }
    }

    private void cropImage(String file) {
        // 裁剪后保存到文件夹
        String cropDirectory = Environment.getExternalStorageDirectory() + "/KidSpace/File/";
        Durban.with(this).title("裁剪").statusBarColor(getResources().getColor(R.color.colorPrimary)).toolBarColor(getResources().getColor
                (R.color.colorPrimary)).navigationBarColor(getResources().getColor(R.color.colorPrimary))
                .inputImagePaths(new String[]{file}).outputDirectory(cropDirectory).maxWidthHeight(500, 500).aspectRatio(1.0F, 1.0F).compressFormat(Durban.COMPRESS_JPEG).compressQuality(90)
                .gesture(Durban.GESTURE_ALL).controller(Controller.newBuilder()
                .enable(false).rotation(true).rotationTitle(true).scale(true).scaleTitle(true).build()).requestCode(200).start();
    }

    private void openAlbum() {
        Album.image(this).singleChoice().widget(Widget.newDarkBuilder(getContext())
                .toolBarColor(getResources().getColor(R.color.colorPrimary))
                .statusBarColor(getResources().getColor(R.color.colorPrimary))
                .navigationBarColor(getResources().getColor(R.color.bgColor_overlay))
                .title("图库").build())
                .columnCount(2)
                .camera(true)
                .onResult(result -> cropImage(result.get(0).getPath()))
                .start();
    }

    private void setupToolbar() {
        CollapsingToolbarLayout.LayoutParams layoutParams = new CollapsingToolbarLayout.LayoutParams(
                CollapsingToolbarLayout.LayoutParams.MATCH_PARENT, DensityUtils.dp2px
                (getContext(), 40) + DensityUtils
                .getStatusBarHeight(getContext()));
        mToolbar.setLayoutParams(layoutParams);
        mToolbar.setTitleMarginTop(DensityUtils.getStatusBarHeight(getContext()));
        mCollapsingToolbarLayout.setCollapsedTitleTextColor(getResources().getColor(R.color.white));
        mCollapsingToolbarLayout.setCollapsedTitleGravity(Gravity.CENTER);
        mAppBarLayout.addOnOffsetChangedListener(BabyOffsetListener.create(this));
    }

            void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (verticalOffset == 0) {
                    if (collapsingState != CollapsingToolbarLayoutState.EXPANDED) {
                        collapsingState = CollapsingToolbarLayoutState.EXPANDED;
                        mSwipeRefreshLayout.setEnabled(true);
                    }
                } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    if (collapsingState != CollapsingToolbarLayoutState.COLLAPSED) {
                        mCollapsingToolbarLayout.setTitle(AccountManager.getInstance(getContext()).getChildName());
                        collapsingState = CollapsingToolbarLayoutState.COLLAPSED;
                        mSwipeRefreshLayout.setEnabled(false);
                    }
                } else if (collapsingState != CollapsingToolbarLayoutState.INTERNEDIATE) {
                    if (collapsingState == CollapsingToolbarLayoutState.COLLAPSED) {
                        mCollapsingToolbarLayout.setTitle("");
                        mSwipeRefreshLayout.setEnabled(false);
                    }
                    collapsingState = CollapsingToolbarLayoutState.INTERNEDIATE;
                }
            }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 888) {
            if (resultCode == Activity.RESULT_OK) {
                List<?> msgs = msgDao.queryBuilder().where(MsgLitepalDao.Properties.IsRead.eq(false), MsgLitepalDao.Properties.UserId.eq(loginUser.getUserid())).build().list();
                if (msgs.size() > 0) {
                    mNum.setVisibility(View.VISIBLE);
                    if (msgs.size() > 99) {
                        mNum.setText("99+");
                    } else {
                        mNum.setText(msgs.size() + "");
                    }
                } else {
                    mNum.setVisibility(View.GONE);
                }
                Msg msg = new Msg();
                msg.setSize(msgs.size());
                EventBus.getDefault().post(msg);
            }

        } else if (requestCode == 555) {
            if (resultCode == Activity.RESULT_OK) {
                showNewMsgHeader();
            }
        } else if (requestCode == 200) {
            if (resultCode == Activity.RESULT_OK) {
                imagePaths = Durban.parseResult(data);
                Glide.with(getContext()).load(imagePaths.get(0)).into(imageView);
                presenter.loadUploadToken(AppConstants.QINIU_BUCKET);
            }
        }

    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Tip tip) {
        if (tip != null) {
            if (tip.getTip() == 1) {
                onRefresh();
            } else if (tip.getTip() == 2) {
                updateMaskVisibility();
            } else if (tip.getTip() == 3) {
                updateMsgBadge();
            } else if (tip.getTip() == 4) {
                if (adapter.getHeaderLayoutCount() == 0) {
                    showNewMsgHeader();
                } else {
                    List<?> msgs = feedMsgDao.queryBuilder().where(FeedMsgDao.Properties.IsRead.eq(false), FeedMsgDao.Properties.UserId.eq(loginUser.getUserid())).build().list();
                    newMsgView.setText(msgs.size() + "条新消息");
                }

            }
        }
    }

    final void updateMsgBadge() {
        msgDao = AccountManager.getInstance(getActivity()).getDaoSession().getMsgLitepalDao();
        List<?> msgs = msgDao.queryBuilder().where(MsgLitepalDao.Properties.IsRead.eq(false), MsgLitepalDao.Properties.UserId.eq(loginUser.getUserid())).build().list();
        if (msgs.size() > 0) {
            mNum.setVisibility(View.VISIBLE);
            if (msgs.size() > 99) {
                mNum.setText("99+");
            } else {
                mNum.setText(msgs.size() + "");
            }
        } else {
            mNum.setVisibility(View.GONE);
        }
    }

    final void updateMaskVisibility() {
        List<?> familyMasks = familyMaskDao.loadAll();
        if (familyMasks.size() > 0) {
            mIvMsk.setVisibility(View.VISIBLE);
        } else {
            mIvMsk.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        final ClassFeed.DataBean feed = (ClassFeed.DataBean) adapter.getItem(position);
        switch (view.getId()) {
            case R.id.tv_delete:
                confirmDelete(feed);
                break;
            case R.id.item_feed_like:
                toggleLike(feed, position);
                break;
            case R.id.item_feed_comment:
                showCommentDialog(feed, view, position);
                break;
        }
    }

    /**
     * 确定删除
     */
    private void confirmDelete(ClassFeed.DataBean feed) {
        DialogUtils.showDialog(getActivity(), "确定删除吗?", () -> onDeleteConfirmed(feed));
    }

    // 删除动态，服务器答复成功则从列表中移除，否则提示错误信息
    void onDeleteConfirmed(ClassFeed.DataBean feed) {
        presenter.removeItem(feed.getShowid());
        pendingDelete = () -> {
            if (errorCode == 0) {
                int position = AppUtils.findItemPosition(feed, adapter);
                adapter.remove(position);
                adapter.notifyItemRemoved(position);
                if (position != feedList.size()) {
                    adapter.notifyItemRangeChanged(position, adapter.getData().size() - position);
                }
            } else {
                showToast(errorMessage);
            }
        };
    }

    /**
     * 点赞或者取消
     */

    private void toggleLike(ClassFeed.DataBean feed, int position) {

        SpannableStringBuilder builder = new SpannableStringBuilder();
        //占位，随后替换成点赞图标
        builder.append(" ");
        if (adapter.getHeaderLayoutCount() > 0) {
            likeContentView = (TextView) adapter.getViewByPosition(mRecyclerView, position + 1, R.id.item_feed_like_content);//添加头部，position需要加一
            likeIconView = (ImageView) adapter.getViewByPosition(mRecyclerView, position + 1, R.id.item_feed_like);//添加头部，position需要加一
        } else {
            likeContentView = (TextView) adapter.getViewByPosition(mRecyclerView, position, R.id.item_feed_like_content);
            likeIconView = (ImageView) adapter.getViewByPosition(mRecyclerView, position, R.id.item_feed_like);
        }
        Integer userId = AccountManager.getInstance(getContext()).getUserId();
        // one's own like may stand after later likers: bring it first, where the branches below look for it
        for (int j = 1; j < feed.getLikelist().size(); j++) {
            if (feed.getLikelist().get(j).getUserid() == userId) {
                feed.getLikelist().add(0, feed.getLikelist().remove(j));
            }
        }
        if (feed.getLikelist() == null || feed.getLikelist().size() == 0) {
            likeContentView.setVisibility(View.VISIBLE);
            presenter.like(feed.getShowid());
            likeIconView.setImageResource(R.drawable.ic_icon_dianzan_copy);
            final LikeList likeList = new LikeList();
            likeList.setUserid(userId);
            likeList.setUsername(AccountManager.getInstance(getContext()).getChildName() + "家长");
            feed.getLikelist().add(0, likeList);
            builder.append(feed.getLikelist().get(0).getUsername());
            builder.setSpan(new ImageSpan(getContext(), R.mipmap.icon_zan), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            likeContentView.setText(builder);
        } else {
            if (feed.getLikelist().size() == 1 && feed.getLikelist().get(0).getUserid() == userId) {
                feed.getLikelist().remove(0);
                likeContentView.setVisibility(View.GONE);
                presenter.cancelLike(feed.getShowid(), userId);
                likeIconView.setImageResource(R.drawable.ic_icon_zan);

            } else {
                if (userId == feed.getLikelist().get(0).getUserid()) {
                    presenter.cancelLike(feed.getShowid(), userId);
                    likeIconView.setImageResource(R.drawable.ic_icon_zan);

                    feed.getLikelist().remove(0);

                    for (int j = 0; j < feed.getLikelist().size(); j++) {
                        builder.append(feed.getLikelist().get(j).getUsername());
                        if (j != feed.getLikelist().size() - 1) {
                            builder.append(",");
                        }

                    }
                    builder.setSpan(new ImageSpan(getContext(), R.mipmap.icon_zan), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    likeContentView.setText(builder);
                } else {
                    presenter.like(feed.getShowid());
                    likeIconView.setImageResource(R.drawable.ic_icon_dianzan_copy);
                    final LikeList likeList = new LikeList();
                    likeList.setUserid(userId);
                    likeList.setUsername(AccountManager.getInstance(getContext()).getChildName() + "家长");
                    feed.getLikelist().add(0, likeList);
                    for (int j = 0; j < feed.getLikelist().size(); j++) {
                        builder.append(feed.getLikelist().get(j).getUsername());
                        if (j != feed.getLikelist().size() - 1) {
                            builder.append(",");
                        }

                    }
                    builder.setSpan(new ImageSpan(getContext(), R.mipmap.icon_zan), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    likeContentView.setText(builder);
                }
            }
        }


    }

    @Override
    public void onLoadMoreRequested() {
        if (this.adapter.getData().size() >= totalCount) {
            this.adapter.loadMoreEnd(false);
        } else {
            pageIndex++;
            presenter.loadClassFeeds(pageIndex, pageSize, String.valueOf(classId));
        }

    }

    private void updateSwitchVisibility() {
        if (AccountManager.getInstance(getContext()).getLoginList() == null) {
            tvSwift.setVisibility(View.GONE);
        } else {
            tvSwift.setVisibility(View.VISIBLE);
        }
    }


}
