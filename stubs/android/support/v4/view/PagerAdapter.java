/*
 * Stand-in for the support library's PagerAdapter, which no registry here serves.
 * The platform's own com.android.internal.widget.PagerAdapter does the work.
 */
package android.support.v4.view;

public abstract class PagerAdapter extends com.android.internal.widget.PagerAdapter {
}
