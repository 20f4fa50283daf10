/*
 * When run, calls fragment.updateMsgBadge; create is the only way to get an instance, as the
 * constructor is private.
 */
package com.valdadex.cn.ui.mvp.ui.baby;

final class BabyReloadRunnable implements Runnable { private final BabyFragment fragment;

  private BabyReloadRunnable(BabyFragment fragment) {
    this.fragment = fragment;
  }

  public static Runnable create(BabyFragment fragment) {
    return new BabyReloadRunnable(fragment);
  }

  @Override
  public void run() {
    fragment.updateMsgBadge();
  }
 }
