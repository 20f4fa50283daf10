/*
 * Builds a bottom-anchored, full-width dialog whose window asks for the keyboard and resizes
 * around it. The send button dismisses the dialog, then hands the trimmed, non-empty text to the
 * listener. When both scrollView and anchorView are given, a layout listener on the input panel
 * scrolls so the anchor's bottom edge lines up with the panel's top. Callers go through the static
 * show, which builds and shows the dialog in one step.
 */
package com.valdadex.cn.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.valdadex.cn.R;
import com.valdadex.cn.entity.ReplyList;

/**
 * 屏幕底部的评论/回复输入框：输入文字后点“发送”，把文字交给 ReplyListener。
 * 键盘弹出后，若给了 scrollView，就滚动它，让 anchorView 的底边正好露在输入框上方。
 */
public class ReplyDialog extends Dialog {

    /** 回复某条回复；其余（1）是评论动态 */
    private static final int TYPE_REPLY = 2;

    private ReplyDialog(final int type, Activity activity, final View scrollView, final View anchorView,
                        ReplyList reply, final ReplyListener listener) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_reply);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // ALWAYS_VISIBLE opens the keyboard as soon as the dialog shows. ADJUST_RESIZE shrinks the
        // window so the panel rides up above the keyboard, which causes the relayout that the
        // scroll listener below reacts to.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        final EditText input = findViewById(R.id.reply_input);
        // reply is dereferenced only for type 2; for any other type it is unused.
        input.setHint(type == TYPE_REPLY ? "回复 " + reply.getAddusername() : "评论");
        input.requestFocus();
        findViewById(R.id.reply_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = input.getText().toString().trim();
                // Blank or whitespace-only input is ignored and the dialog stays open.
                if (content.isEmpty()) {
                    return;
                }
                dismiss();
                listener.onReply(content);
            }
        });

        if (scrollView != null && anchorView != null) {
            final View panel = findViewById(R.id.reply_panel);
            panel.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    int[] anchorLocation = new int[2];
                    anchorView.getLocationOnScreen(anchorLocation);
                    int[] panelLocation = new int[2];
                    panel.getLocationOnScreen(panelLocation);
                    // An anchor bottom at 1500 and a panel top at 1100 give dy = 400, which
                    // scrolls the content up 400 pixels. Once the two are aligned dy is 0, and
                    // later layouts leave the scroll alone.
                    int dy = anchorLocation[1] + anchorView.getHeight() - panelLocation[1];
                    if (dy != 0) {
                        scrollView.scrollBy(0, dy);
                    }
                }
            });
        }
    }

    /**
     * @param type       1 评论动态，2 回复 reply 的作者（提示“回复 名字”）
     * @param scrollView 键盘弹出后要滚动的列表，可为 null
     * @param anchorView 要露在输入框上方的 View
     */
    public static void show(int type, Activity activity, View scrollView, View anchorView, ReplyList reply,
                            ReplyListener listener) {
        new ReplyDialog(type, activity, scrollView, anchorView, reply, listener).show();
    }

    public interface ReplyListener {
        void onReply(String content);
    }
}
