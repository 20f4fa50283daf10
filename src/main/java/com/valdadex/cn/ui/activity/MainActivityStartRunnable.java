package com.valdadex.cn.ui.activity;

/**
 * Runnable that calls requestNotices on the activity. It keeps the activity referenced until it runs
 * or is dropped.
 */
final class MainActivityStartRunnable implements Runnable {
  private final MainActivity activity;

  private MainActivityStartRunnable(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
        activity.requestNotices();
  }

  public static Runnable create(MainActivity activity) {
    return new MainActivityStartRunnable(activity);
  }
}
