/*
 * Draws one round white dot per ViewPager page and marks the current page by selecting its dot,
 * with the other dots at 40% opacity. setViewPager builds the dots from the adapter's count,
 * registers this view as a page listener, and marks the pager's current item at once. The pager
 * therefore needs its adapter set first.
 */
package com.eltevio.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 引导页圆点指示器, 每页一个圆点, 当前页高亮
 */
public class CircleIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {

    public CircleIndicator(Context context) {
        super(context);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager viewPager) {
        // Clears old dots so a second call does not add to them.
        removeAllViews();
        // 8 dp in pixels. For example, density 2.0 gives 16 px dots with 8 px side margins, so 16
        // px between neighbouring dots.
        int size = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < viewPager.getAdapter().getCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(Color.WHITE);
            View view = new View(getContext());
            view.setBackground(dot);
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            addView(view, params);
        }
        viewPager.addOnPageChangeListener(this);
        // Marks the starting page now, because the listener only hears later changes.
        onPageSelected(viewPager.getCurrentItem());
    }

    @Override
    public void onPageSelected(int position) {
        // A position with no matching dot leaves every dot unselected and faded.
        for (int i = 0; i < getChildCount(); i++) {
            View dot = getChildAt(i);
            dot.setSelected(i == position);
            dot.setAlpha(i == position ? 1f : 0.4f);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
