/*
 * When run, calls fragment.updateMaskVisibility on whichever thread runs it; instances come only
 * from create, since the constructor is private.
 */
package com.valdadex.cn.ui.mvp.ui.baby;

final class BabyRefreshRunnable implements Runnable {
    private final BabyFragment fragment;

    private BabyRefreshRunnable(BabyFragment fragment) {
        this.fragment = fragment;
    }

    public static Runnable create(BabyFragment fragment) {
        return new BabyRefreshRunnable(fragment);
    }

    @Override
    public void run() {
        fragment.updateMaskVisibility();
    }
}
