/*
 * Forwards every AppBarLayout offset change, with layout and offset unchanged, to the fragment's
 * onOffsetChanged; instances come only from create.
 */
package com.valdadex.cn.ui.mvp.ui.baby;

import android.support.design.widget.AppBarLayout;

final class BabyOffsetListener implements AppBarLayout.OnOffsetChangedListener { private final BabyFragment fragment;

  private BabyOffsetListener(BabyFragment fragment) {
    this.fragment = fragment;
  }

  public static AppBarLayout.OnOffsetChangedListener create(BabyFragment fragment) {
    return new BabyOffsetListener(fragment);
  }

  @Override
  public void onOffsetChanged(AppBarLayout layout, int offset) {
    fragment.onOffsetChanged(layout, offset);
  }
 }
