/*
 * Gives every screen one shared setup path. onCreate applies the title and status bar choices from
 * the overridable flags, registers the screen with AppManager and builds the edge-swipe detector;
 * onDestroy undoes the registration. The flags are read during onCreate, so a subclass must answer
 * them correctly from the start. Touches reach the swipe detector through dispatchTouchEvent
 * before any child view sees them. The loading dialog is one lazily made instance per screen,
 * dismissed on destroy.
 */
package com.valdadex.cn.base;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.valdadex.cn.common.AccountManager;
import com.valdadex.cn.utils.AppManager;
import com.valdadex.cn.utils.DensityUtils;

/**
 * Base of the app's screens: keeps each one on the AppManager stack, sets up the toolbar, opens
 * other screens, shows messages and a loading dialog, reads the extras it was started with, and
 * closes on a swipe from the left edge.
 */
public class BaseActivity extends AppCompatActivity {

    /** A swipe back must start this close to the left edge and travel this far (dp). */
    private static final int SWIPE_EDGE_DP = 30;
    private static final int SWIPE_DISTANCE_DP = 100;

    /**
     * Made on the first showLoading and reused after that, so repeated calls never stack dialogs.
     * It is null until then.
     */
    private ProgressDialog loadingDialog;
    private GestureDetector swipeBackDetector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature can only be requested before content is added, so this runs in onCreate
        // ahead of anything a subclass does after calling super.
        if (!isTitleBarEnabled()) {
            supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // setStatusBarColor exists only from Lollipop on; on older versions the status bar keeps
        // its theme color.
        if (!hasToolbar() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.BLACK);
        }
        // Paired with removeActivity in onDestroy, so a screen leaves the AppManager stack when it
        // is destroyed.
        AppManager.getInstance().addActivity(this);
        swipeBackDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // A swipe back needs all four: both events present, a start inside the left edge
                // strip, a rightward travel past the distance limit, and a mostly horizontal
                // speed. For example, take a fling from x=10 to x=500 px with velocities 2000 and
                // 400. It closes the screen when 10 px is under the edge limit and 490 px is over
                // the distance limit after dp2px. The same fling starting at x=300 does nothing.
                if (e1 != null && e2 != null
                        && e1.getX() < DensityUtils.dp2px(BaseActivity.this, SWIPE_EDGE_DP)
                        && e2.getX() - e1.getX() > DensityUtils.dp2px(BaseActivity.this, SWIPE_DISTANCE_DP)
                        && Math.abs(velocityX) > Math.abs(velocityY)) {
                    onBackPressed();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector's answer is ignored and the event always goes on to super, so the views
        // below still get every touch, even when a swipe closes the screen.
        if (canSwipeBack() && swipeBackDetector != null) {
            swipeBackDetector.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDestroy() {
        // A dialog still showing when its screen is destroyed leaks its window, so it is dismissed
        // first.
        hideLoading();
        AppManager.getInstance().removeActivity(this);
        super.onDestroy();
    }

    /** false: the screen runs full screen, without title and status bar. */
    protected boolean isTitleBarEnabled() {
        return true;
    }

    /** false: the toolbar shows no back arrow. */
    protected boolean isBackEnabled() {
        return true;
    }

    /** false: a swipe from the left edge does not close the screen. */
    protected boolean canSwipeBack() {
        return true;
    }

    /** false: the screen has no toolbar to match, and its status bar is black. */
    protected boolean hasToolbar() {
        return true;
    }

    /**
     * Makes the toolbar the action bar with the given title, with a back arrow that closes the
     * screen unless isBackEnabled says otherwise.
     */
    protected void initToolbar(Toolbar toolbar, String title) {
        toolbar.setTitle(title);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(isBackEnabled());
        }
        // This is set after setSupportActionBar, which installs its own navigation listener on the
        // toolbar. This one replaces it, so the arrow runs onBackPressed directly.
        if (isBackEnabled()) {
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
    }

    public void openActivity(Class<?> cls) {
        openActivity(cls, null);
    }

    public void openActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void openActivityForResult(Class<?> cls, int requestCode) {
        openActivityForResult(cls, requestCode, null);
    }

    public void openActivityForResult(Class<?> cls, int requestCode, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /** A message that stays a little longer than showToast's. */
    public void showMessage(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setMessage("加载中...");
            // A tap outside does not close it. The back key still can, since the dialog's
            // cancelable setting is left at its default.
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        // Not shown while the screen is finishing, since its window could no longer be added. A
        // dialog that is already showing is not shown again.
        if (!isFinishing() && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /** An int extra the screen was started with, 0 when absent. */
    protected int getIntParam(String key) {
        Bundle extras = getIntent().getExtras();
        // Bundle.getInt also gives 0 when the key holds a value of another type.
        return extras == null ? 0 : extras.getInt(key);
    }

    /** A string extra the screen was started with, null when absent. */
    protected String getStringParam(String key) {
        Bundle extras = getIntent().getExtras();
        return extras == null ? null : extras.getString(key);
    }

    public AccountManager getAccountManager() {
        return AccountManager.getInstance(this);
    }
}
