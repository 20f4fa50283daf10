package com.valdadex.cn.ui.mvp.ui.baby;

import android.view.View;

/**
 * Sends every click to onViewClicked, whichever view it was attached to.
 */
final class BabyClickListener implements View.OnClickListener { private final BabyFragment fragment;

  private BabyClickListener(BabyFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(BabyFragment fragment) {
    return new BabyClickListener(fragment);
  }

  @Override
  public void onClick(View v) {
    fragment.onViewClicked(v);
  }
 }
