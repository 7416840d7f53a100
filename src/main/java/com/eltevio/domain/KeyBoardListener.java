/*
 * Resizes the activity's first content child to the height left visible above the soft keyboard.
 * init registers a global layout listener. On each layout pass the listener measures the visible
 * window frame against the child's top on screen. Only when that height is positive and differs
 * from the last one applied does it become the child's layout height, followed by a new layout
 * request.
 */
package com.eltevio.domain;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 软键盘弹出时把页面高度调整为可见区域高度，使输入框不被遮挡
 */
public class KeyBoardListener {

    private final View mChildOfContent;
    /**
     * Last height applied. It starts at 0, so the first positive measurement always applies.
     */
    private int usableHeightPrevious;

    /**
     * Must run after setContentView. With no content child yet, mChildOfContent is null and init
     * fails.
     */
    private KeyBoardListener(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
    }

    public static KeyBoardListener getInstance(Activity activity) {
        return new KeyBoardListener(activity);
    }

    public void init() {
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
    }

    private void possiblyResizeChildOfContent() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        int[] location = new int[2];
        mChildOfContent.getLocationOnScreen(location);
        // Visible frame bottom minus the child's top on screen. For example, a frame ending at
        // 1200 with the child at 75 gives 1125.
        int usableHeightNow = r.bottom - location[1];
        // Each requestLayout brings another layout pass back here, so skipping an unchanged height
        // stops the same height from being requested again and again.
        if (usableHeightNow > 0 && usableHeightNow != usableHeightPrevious) {
            ViewGroup.LayoutParams params = mChildOfContent.getLayoutParams();
            params.height = usableHeightNow;
            mChildOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }
}
