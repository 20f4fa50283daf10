/*
 * Shows a fixed list of ready-made Views as ViewPager pages. instantiateItem adds the page at a
 * position to the container and returns that same View as its key. destroyItem removes it again,
 * and isViewFromObject matches keys by identity. Pages are never created here, only attached and
 * detached.
 */
package com.valdadex.cn.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 类描述：viewpager适配器
 */
public class ViewPagerAdatper extends PagerAdapter {

    private List<View> pages;
    public ViewPagerAdatper(List<View> pages) {
        super();
        this.pages = pages;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(pages.get(position));
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(pages.get(position));
        return pages.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
