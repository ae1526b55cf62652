/*
 * Makes a ViewPager's height follow its current page. After a normal measure, it measures the
 * current adapter view with unbounded height, then measures the pager again with exactly that
 * height.
 */
package com.Galvivia.aodplusNew;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.util.Vector;

public class WrapContentHeightViewPager extends ViewPager {
    private static Vector<Integer> cachedHeights = new Vector<>();

    public WrapContentHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Needs a ViewListPagerAdapter to be set before measuring; an empty adapter leaves the
        // height at 0.
        ViewListPagerAdapter adapter = (ViewListPagerAdapter) getAdapter();
        View child = null;
        if (adapter.getCount() > 0)
            child = adapter.getItemView(getCurrentItem());
        int height = 0;
        if (child != null) {
            child.measure(widthMeasureSpec,
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            height = child.getMeasuredHeight();
        }

        heightMeasureSpec = MeasureSpec
                .makeMeasureSpec(height, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }



}
