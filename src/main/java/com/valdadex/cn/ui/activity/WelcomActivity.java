/*
 * Shows a two-page introduction with a highlight dot that slides between two gray dots as the
 * pages move, plus a button on the last page that closes the screen. onCreate inflates the pages,
 * adds the dots, then registers listeners. A one-time layout listener measures the gap between the
 * dots. The page listener uses that gap to place the highlight and shows the button only on page
 * 1. A first_install flag of true is also stored in SpUtils.
 */
package com.valdadex.cn.ui.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valdadex.cn.R;
import com.valdadex.cn.adapter.ViewPagerAdatper;
import com.valdadex.cn.base.BaseActivity;
import com.valdadex.cn.utils.SpUtils;
import com.valdadex.cn.widget.DepthPageTransformer;

import java.util.ArrayList;
import java.util.List;

public class WelcomActivity extends BaseActivity {


	@BindView(R.id.viewpager)
	ViewPager mViewPager;
	//引导图片下面的指示
	@BindView(R.id.in_ll)
	LinearLayout mLinearLayout;
	@BindView(R.id.iv_light_dots)
	ImageView mIvLightDots;
	/**
	 * ViewPager的数据源
	 */
	private List<View> pageViews;
	/**
	 * 底下的小点
	 */
	private ImageView dot1, dot2;
	/**
	 * Horizontal distance in pixels between the two gray dots, measured once after layout. It is 0
	 * until then, so the highlight stays at the left edge.
	 */
	private int dotOffset;
	@BindView(R.id.iv_btn)
	RelativeLayout btnIv;


	/**
	 * 初始化页面的数据
	 */
	private void initPages() {
		pageViews = new ArrayList<>();
		//创建
		LayoutInflater inflater = getLayoutInflater();
		LayoutInflater mInflater = LayoutInflater.from(this);
		// Pages are inflated with a null parent, which leaves attaching them to the ViewPager
		// adapter.
		View page1 = mInflater.inflate(R.layout.we_indicator1, null);
		View page2 = mInflater.inflate(R.layout.we_indicator2, null);


		pageViews.add(page1);
		pageViews.add(page2);
	}

	/**
	 * 创建底部的两个小点
	 */
	private void initDots() {
		dot1 = new ImageView(this);
		dot1.setImageResource(R.drawable.gray_dot);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
		                                                                 LinearLayout.LayoutParams.WRAP_CONTENT);
		// The same params object is used for both dots, so each one gets a 40-pixel right margin.
		params.setMargins(0, 0, 40, 0);
		mLinearLayout.addView(dot1, params);

		dot2 = new ImageView(this);
		dot2.setImageResource(R.drawable.gray_dot);
		mLinearLayout.addView(dot2, params);
	}

	/**
	 * 页面监听
	 */
	private void initListeners() {
		// Children 0 and 1 of mLinearLayout are the dots added by initDots, which therefore must
		// run before the first layout pass.
		mIvLightDots.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				//计算两个点的left值之差
				dotOffset =
						mLinearLayout.getChildAt(1).getLeft() - mLinearLayout.getChildAt(0).getLeft();
				// Removing the listener keeps the gap from being measured again on later layouts.
				mIvLightDots.getViewTreeObserver().removeGlobalOnLayoutListener(this);
			}
		});
		mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				//时刻计算被选中小点的左边距
				float leftMarg = dotOffset * (position + positionOffset);
				// leftMarg is dotOffset times the fractional page position; e.g. with a 60-pixel
				// gap, halfway from page 0 to page 1 gives 60 × 0.5 = 30.
				RelativeLayout.LayoutParams params =
						(RelativeLayout.LayoutParams) mIvLightDots.getLayoutParams();
				params.leftMargin = (int) leftMarg;//这里可以动画
				// Setting the params again is what makes the highlight lay out at its new margin.
				mIvLightDots.setLayoutParams(params);
			}

			@Override
			public void onPageSelected(int position) {
				// Page 1 is the last of the two pages, so the button appears only there and is
				// hidden again when the user swipes back.
				if (position == 1) {
					btnIv.setVisibility(View.VISIBLE);
				}
				if (position != 1 && btnIv.getVisibility() == View.VISIBLE) {
					btnIv.setVisibility(View.GONE);

				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}

	@Override
	protected boolean canSwipeBack() {
		// Returning false turns off BaseActivity's swipe-back on this screen.
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		ButterKnife.bind(this);
		//初始化
		initPages();
		// The adapter needs pageViews, so initPages must run first.
		mViewPager.setAdapter(new ViewPagerAdatper(pageViews));
		initDots();
		initListeners();
		mViewPager.setPageTransformer(true, new DepthPageTransformer());
		// The flag is written as soon as the screen is created, not when the user reaches the
		// button.
		SpUtils.getInstance(this).putBoolean("first_install", true);

	}

    @OnClick(R.id.iv_btn)
    public void onClick() {
        finish();
    }
}
