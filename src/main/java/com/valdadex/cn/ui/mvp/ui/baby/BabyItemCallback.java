/*
 * Ties one feed item to a confirm dialog: onConfirm passes that same bean to
 * fragment.onDeleteConfirmed, so each dialog acts on the item it was created for.
 */
package com.valdadex.cn.ui.mvp.ui.baby;

import com.valdadex.cn.entity.ClassFeed;
import com.valdadex.cn.utils.DialogUtils;

final class BabyItemCallback implements DialogUtils.ConfirmListener { private final BabyFragment fragment;

  private final ClassFeed.DataBean bean;

  private BabyItemCallback(BabyFragment fragment, ClassFeed.DataBean bean) {
    this.fragment = fragment;
    this.bean = bean;
  }

  public static DialogUtils.ConfirmListener create(BabyFragment fragment, ClassFeed.DataBean bean) {
    return new BabyItemCallback(fragment, bean);
  }

  @Override
  public void onConfirm() {
    fragment.onDeleteConfirmed(bean);
  }
 }
