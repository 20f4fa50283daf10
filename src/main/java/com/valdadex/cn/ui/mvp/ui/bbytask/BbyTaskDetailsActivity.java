/*
 * Shows one task passed in from the list, its completion state and attachments, and lets the
 * student finish it. initData reads the task from the Intent extras, draws the state from its
 * finish count, then asks the presenter for details. showDetails fills in the text and parses the
 * attachment pictures off the main thread through ParsePicsFunction and PicGridConsumer. Tapping
 * the action button either opens AddRecordActivity with request code 110 for task type 1 or
 * submits directly; both success paths go through markCompletedAndNotify, which redraws the state
 * and posts a Tip of 5 so the list screen reloads. For completed type-1 tasks, the student's own
 * reply is loaded and shown.
 */
package com.valdadex.cn.ui.mvp.ui.bbytask;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.valdadex.cn.R;
import com.valdadex.cn.adapter.ImageGridAdapter;
import com.valdadex.cn.base.BaseActivity;
import com.valdadex.cn.common.AppConstants;
import com.valdadex.cn.entity.BbyTaskReplyList;
import com.valdadex.cn.entity.BbytaskDetails;
import com.valdadex.cn.entity.Images;
import com.valdadex.cn.entity.TaskList;
import com.valdadex.cn.entity.Tip;
import com.valdadex.cn.glideimageview.GlideImageView;
import com.valdadex.cn.ui.activity.AddRecordActivity;
import com.valdadex.cn.ui.activity.ImagesActivity;
import com.valdadex.cn.ui.mvp.ModelProvider;
import com.valdadex.cn.utils.AppUtils;
import com.valdadex.cn.utils.JsonHelper;
import com.valdadex.cn.widget.ExpandableTextView;
import com.valdadex.cn.widget.ScrollGridView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BbyTaskDetailsActivity extends BaseActivity implements ImageGridAdapter.OnItemClickListener, BbyTaskDetailsContract.View2 {

    /**
     * Reused for every image-viewer launch; it is cleared and refilled on each tap.
     */
    public List<Images> images = new ArrayList<>();
    /**
     * Package-private because PicGridConsumer assigns it.
     */
    ImageGridAdapter adapter;
    private int taskId;
    private int taskType;
    /**
     * The logged-in student's registration time, compared with the task's creation time in
     * canAddRecord.
     */
    private String studentAddTime = "";
    private String taskAddTime = "";
    private BbyTaskDetailsContract.Presenter presenter;
    /**
     * Set by showCompletionState to the count it last drew.
     */
    private int finishState;
    /**
     * Parsed by isExpired with the yyyy-MM-dd pattern; if it cannot be parsed, the state label
     * gets an empty value.
     */
    private String deadline;
    @BindView(R.id.textView)
    TextView textView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_add_record)
    TextView tvAddRecord;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_build_task_name)
    TextView tvBuildTaskName;
    @BindView(R.id.tv_complet_state)
    TextView tvCompletState;
    @BindView(R.id.tv_look_it)
    TextView tvLookIt;
    @BindView(R.id.tv_complet_time)
    TextView tvCompletTime;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.tv_task_introduce)
    TextView tvTaskIntroduce;
    @BindView(R.id.gridview)
    ScrollGridView gridview;
    @BindView(R.id.item_feed_avatar)
    GlideImageView itemFeedAvatar;
    @BindView(R.id.item_feed_name)
    TextView itemFeedName;
    @BindView(R.id.etv)
    ExpandableTextView etv;
    @BindView(R.id.item_feed_grid)
    ScrollGridView itemFeedGrid;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.llayout_reply)
    LinearLayout llayoutReply;

    private void showCompletionState(int finishnum) {
        // Cleared first because the label is built with append, and this method runs again after a
        // completion.
        tvCompletState.setText("");

        // Zero means not finished. Any other value takes the finished branch, which is why
        // markCompletedAndNotify can pass 2.
        if (finishnum == 0) {
            String text = "";
            String textColor = "#ffaa51";

            try {
                // A past deadline hides the button whatever canAddRecord would say.
                if (isExpired(deadline)) {
                    tvAddRecord.setVisibility(View.GONE);
                    text = "已截止";
                    textColor = "#e63d41";
                } else {
                    // Before the deadline, the button shows only when the student registered on an
                    // earlier day than the task was created.
                    if (canAddRecord(taskAddTime)) {
                        tvAddRecord.setVisibility(View.VISIBLE);
                    } else {
                        tvAddRecord.setVisibility(View.GONE);
                    }
                    text = "未完成";
                    textColor = "#ffaa51";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            finishState = finishnum;

            SpannableString spannableString = new SpannableString(text);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(textColor)), 0,
                    spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvCompletState.append("完成情况：");
            tvCompletState.append(spannableString);
        } else {
            String text = "已完成";
            SpannableString spannableString = new SpannableString(text);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#2eb24a")), 0,
                    spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvCompletState.append("完成情况：");
            tvCompletState.append(spannableString);
            tvAddRecord.setVisibility(View.GONE);

            finishState = finishnum;

            // Only type-1 tasks reveal the reply block and request replies. This needs presenter
            // to be set, which initData does before the first call here.
            if (taskType == 1) {
                llayoutReply.setVisibility(View.VISIBLE);
                presenter.loadReplies(taskId);
            }
        }
    }

    /**
     * Both dates go through the same day pattern, so the time of day is ignored. Parsing reads
     * only the leading date of a longer string. A deadline equal to today gives equal times and is
     * not expired; only earlier days are.
     */
    private boolean isExpired(String deadline) throws ParseException {
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        Date d1, d2;

        d1 = df.parse(deadline);
        d2 = df.parse(AppUtils.formatDate(new Date()));

        return d1.getTime() < d2.getTime();
    }

    private void initData() {
        presenter = new BbyTaskDetailPresenter(this, ModelProvider.provide(getApplicationContext()));
        // The extras must carry the task under EXTRA_KEY, as the list screen puts it.
        Bundle extras = getIntent().getExtras();
        TaskList.DataBean bean = (TaskList.DataBean) extras.getSerializable(AppConstants.EXTRA_KEY);
        studentAddTime = getAccountManager().getLogin().getData().getStudent().getAddtime();
        taskAddTime = bean.getAddtime();
        taskId = bean.getTaskid();
        taskType = bean.getTasktype();
        deadline = bean.getDeadline();
        // Drawn before the details arrive, and after the presenter is created, since the finished
        // branch may call it.
        showCompletionState(bean.getFinishnum());
        presenter.loadDetails(taskId);
    }


    /**
     * Returns true only when the student's registration day is strictly earlier than the task's
     * creation day. The same day gives false, and an unparsable date gives true.
     */
    private boolean canAddRecord(String taskAddTime) {
        try {
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            Date d1, d2;
            d1 = df.parse(studentAddTime);
            d2 = df.parse(taskAddTime);

            return d1.getTime() < d2.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return true;
    }


    @Override
    public void showDetails(BbytaskDetails.DataBean bean, int taskType, int finishnum, String pics) {
        // Ends the loading state begun in onCreate.
        hideLoading();
        tvTitle.setText(bean.getTitle());
        // Drops the last three characters of the add time; for a value shaped like yyyy-MM-dd
        // HH:mm:ss, that removes the seconds. A value shorter than three characters would throw.
        tvBuildTaskName.setText(bean.getAddusername() + " " + bean.getAddtime().substring(0, bean.getAddtime().length() - 3));
        tvCompletTime.setText("计划截止时间：" + bean.getDeadline());
        // Uses the taskType parameter, which shadows the field set in initData.
        if (taskType == 1) {
            tvAddRecord.setEnabled(true);
            tvAddRecord.setText("提交任务");
        } else {
            tvAddRecord.setEnabled(true);
            tvAddRecord.setText("宝贝已经完成了");
        }

        tvTaskIntroduce.setText(bean.getContent());
        // Attachment strings of ten characters or fewer are treated as having no pictures, and the
        // grid is left empty.
        if (pics.length() > 10) {
            // Parsing runs on the io scheduler and the grid is filled back on the main thread,
            // since PicGridConsumer touches views.
            Observable.just(pics)
                    .map(ParsePicsFunction.getInstance())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(PicGridConsumer.create(this));
        }
    }


    @Override
    public void showReplies(List<BbyTaskReplyList.DataBean> data) {
        for (BbyTaskReplyList.DataBean bean : data) {
            // Only replies by the logged-in student on this task are drawn. If several match, each
            // one overwrites the previous one's views, so the last one wins.
            if (bean.getStudentid() == getAccountManager().getLogin().getData().getStudentid() && taskId == bean.getTaskid()) {
                // The avatar path is appended to a fixed image host prefix; a null or empty path
                // falls back to the default avatar drawable.
                if (bean.getHeadpic() != null && !bean.getHeadpic().equals("")) {
                    Glide.with(this).load("http://cdn.example/" + bean.getHeadpic()).into(itemFeedAvatar);
                } else {
                    itemFeedAvatar.setImageResource(R.drawable.ic_img_touxiang);
                }
                itemFeedName.setText(bean.getAddusername());
                // Null or empty content leaves the text view as it was.
                if (bean.getReplycontent() != null && bean.getReplycontent().length() > 0) {
                    etv.setText(bean.getReplycontent());
                }
                tvTime.setText(bean.getAddtime());
                String replyattachjson = bean.getReplyattachjson();
                // The literal string "null" is treated like a missing attachment.
                if (replyattachjson != null && replyattachjson.length() > 0 && !replyattachjson.equals("null")) {
                    itemFeedGrid.setVisibility(View.VISIBLE);
                    List<String> pics = new ArrayList<>();
                    // Each comma-separated entry under "pic" becomes one trimmed path.
                    String[] split = JsonHelper.parse(replyattachjson).getString("pic").split(",");
                    for (int i = 0; i < split.length; i++) {
                        pics.add(split[i].trim());
                    }
                    // One, two or four pictures use two columns, and any other count uses three.
                    // For example, three pictures give one row of three, and four give a
                    // two-by-two block.
                    if (pics.size() == 1 || pics.size() == 2 || pics.size() == 4) {
                        itemFeedGrid.setNumColumns(2);
                    } else {
                        itemFeedGrid.setNumColumns(3);
                    }
                    ImageGridAdapter adapter = new ImageGridAdapter(this, pics);
                    itemFeedGrid.setAdapter(adapter);
                    // The grid itself is made non-clickable; taps are delivered through the
                    // adapter listener set below.
                    itemFeedGrid.setClickable(false);
                    itemFeedGrid.setPressed(false);
                    itemFeedGrid.setEnabled(false);
                    adapter.setListener(new ImageGridAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(List<String> pics, int position, View view) {
                            images.clear();
                            for (int i = 0; i < pics.size(); i++) {
                                String url = pics.get(i);
                                int[] location = new int[2];
                                // Every entry gets the tapped cell's window position and size, not
                                // the position and size of its own cell.
                                view.getLocationInWindow(location);
                                int x = location[0];
                                int y = location[1];
                                int width = view.getWidth();
                                int height = view.getHeight();
                                Images image = new Images("http://cdn.example/" + url, width, height, x, y);
                                images.add(image);
                            }
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("data", (Serializable) images);
                            bundle.putInt("position", position);
                            bundle.putInt(AppConstants.EXTRA_KEY, 1);
                            Intent intent = new Intent(BbyTaskDetailsActivity.this, ImagesActivity.class);
                            intent.putExtras(bundle);
                            startActivity(intent);
                            // Passing 0 for both animations turns off the activity transition.
                            overridePendingTransition(0, 0);
                        }
                    });
                }
            }
        }

    }

    /**
     * Handles taps on the task's own attachment grid, where PicGridConsumer registered this
     * activity as the listener.
     */
    @Override
    public void onItemClick(List<String> pics, int position, View view) {

        images.clear();
        for (int i = 0; i < pics.size(); i++) {
            String url = pics.get(i);
            int[] location = new int[2];
            // As in the reply grid, every entry takes the tapped view's position and size.
            view.getLocationInWindow(location);
            int x = location[0];
            int y = location[1];
            int width = view.getWidth();
            int height = view.getHeight();
            Images image = new Images("http://cdn.example/" + url, width, height, x, y);
            images.add(image);
        }
        Bundle bundle = new Bundle();
        // "data" holds the full list, "position" holds the tapped index, and EXTRA_KEY is set to
        // 1.
        bundle.putSerializable("data", (Serializable) images);
        bundle.putInt("position", position);
        bundle.putInt(AppConstants.EXTRA_KEY, 1);
        Intent intent = new Intent(this, ImagesActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
        overridePendingTransition(0, 0);
    }

    @Override
    public void showError(String msg) {
        showToast(msg);
    }

    @Override
    public void onSubmitSuccess() {
        // Redraws the finished state and tells the list screen to reload, before the button is
        // hidden.
        markCompletedAndNotify();
        tvAddRecord.setVisibility(View.GONE);
        Snackbar.make(tvAddRecord, "提交成功", Snackbar.LENGTH_SHORT).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 110 is the request code used in onViewClicked; a record screen that returns without
        // RESULT_OK leaves the state unchanged.
        if (requestCode == 110 && RESULT_OK == resultCode) {
            markCompletedAndNotify();
        }
    }

    private void markCompletedAndNotify() {
        // Any non-zero count selects the finished branch; for type-1 tasks, this also reveals and
        // loads the reply block.
        showCompletionState(2);
        Tip tip = new Tip();
        tip.setTip(5);
        // BbyTaskActivity.onEvent reloads its list on a Tip of 5.
        EventBus.getDefault().post(tip);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bbytask_details);
        // Binding must come before showLoading and initData, which touch the bound views.
        ButterKnife.bind(this);
        showLoading();
        textView.setText("任务详情");
        initToolbar(toolbar, "");
        initData();
    }

    @OnClick(R.id.tv_add_record)
    public void onViewClicked() {
        // Type-1 tasks need a record entered on another screen, and its result arrives in
        // onActivityResult. Other types are submitted directly and confirmed in onSubmitSuccess.
        if (taskType == 1) {
            Bundle bundle = new Bundle();
            bundle.putInt("taskid", taskId);
            openActivityForResult(AddRecordActivity.class, 110, bundle);
        } else {
            presenter.submit(taskId, getAccountManager().getLogin().getData().getStudentid());
        }
    }
}
