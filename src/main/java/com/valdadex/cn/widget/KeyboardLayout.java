/*
 * Detects the soft keyboard showing or hiding. While attached, it registers a global layout
 * listener. On each layout pass it compares the window's visible frame against the root view's
 * height, and calls the KeyboardListener only when the computed showing state flips.
 */
package com.valdadex.cn.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

/**
 * 监听软键盘弹出/收起的布局：窗口可见区域比根 View 矮出四分之一屏以上时认为键盘弹出，
 * 状态变化时回调 KeyboardListener。
 */
public class KeyboardLayout extends LinearLayout {

    private KeyboardListener keyboardListener;
    /**
     * Last reported state. It starts false, so nothing is reported until the keyboard first
     * appears.
     */
    private boolean keyboardShowing;

    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect visible = new Rect();
            getWindowVisibleDisplayFrame(visible);
            int screenHeight = getRootView().getHeight();
            // A root height of 1920 with a visible bottom of 1100 gives 820, which is above 1920 /
            // 4 = 480, so the keyboard counts as shown. The height passed on is 0 whenever it
            // counts as hidden.
            int keyboardHeight = screenHeight - visible.bottom;
            boolean showing = keyboardHeight > screenHeight / 4;
            if (showing != keyboardShowing) {
                keyboardShowing = showing;
                if (keyboardListener != null) {
                    keyboardListener.onKeyboardChanged(showing, showing ? keyboardHeight : 0);
                }
            }
        }
    };

    public KeyboardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setKeyboardListener(KeyboardListener listener) {
        keyboardListener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removed on detach so the listener, which refers to this layout, stops receiving
        // callbacks from the window's view tree.
        getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        super.onDetachedFromWindow();
    }

    public interface KeyboardListener {
        void onKeyboardChanged(boolean showing, int keyboardHeight);
    }
}
