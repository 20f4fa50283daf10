/*
 * Splits fragment setup into hooks. onCreateView returns what initView builds, then onViewCreated
 * runs initData. onFirstVisible fires once per instance, when the fragment is at the same time
 * resumed, not hidden and marked visible to the user. Any of onResume, onHiddenChanged and
 * setUserVisibleHint can be the last of those to become true, so each of them checks again.
 */
package com.valdadex.cn.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

/**
 * Base of the app's fragments: builds the view through initView,
 * then calls initData; calls onFirstVisible once, the first time the fragment is shown; opens
 * other screens and shows messages.
 */
public class BaseFragment extends Fragment {

    /**
     * Set on the first onFirstVisible. It belongs to the instance, so a fragment recreated by the
     * system fires onFirstVisible again.
     */
    private boolean firstVisibleDone;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return initView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onViewCreated runs only when initView returned a view, so with the default null,
        // initData is never called.
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        checkFirstVisible();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            checkFirstVisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            checkFirstVisible();
        }
    }

    private void checkFirstVisible() {
        // In a ViewPager an off-screen page is resumed with the hint false, so it waits until a
        // swipe sets the hint true. A setUserVisibleHint that comes before the fragment is resumed
        // does nothing here, and onResume catches it later.
        if (!firstVisibleDone && isResumed() && !isHidden() && getUserVisibleHint()) {
            firstVisibleDone = true;
            onFirstVisible();
        }
    }

    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    protected void initData() {
    }

    /** Called once, when the fragment is first shown to the user. */
    protected void onFirstVisible() {
    }

    public void openActivity(Class<?> cls) {
        openActivity(cls, null);
    }

    public void openActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(getActivity(), cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /** The result comes back to this fragment's onActivityResult. */
    public void openActivityForResult(Class<?> cls, int requestCode) {
        // Unlike the activity version, no extras can be passed along.
        startActivityForResult(new Intent(getActivity(), cls), requestCode);
    }

    public void showToast(String msg) {
        if (getActivity() != null) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
    }
}
