/*
 * Stand-in for the TitlePageIndicator of the ViewPagerIndicator library: a plain text view
 * that shows the title of the page in view, read through the pager's adapter as a
 * TitleProvider, and follows the pager as the page changes.
 */
package com.viewpagerindicator;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class TitlePageIndicator extends TextView implements ViewPager.OnPageChangeListener {
    private ViewPager mViewPager;

    public TitlePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setViewPager(ViewPager view) {
        mViewPager = view;
        mViewPager.setOnPageChangeListener(this);
        onPageSelected(mViewPager.getCurrentItem());
    }

    @Override
    public void onPageSelected(int position) {
        setText(((TitleProvider) mViewPager.getAdapter()).getTitle(position));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
