/*
 * Recomputes the grid's span count from a fixed column width just before children are laid out,
 * then hands off to the normal grid layout pass.
 */
package com.Galvivia.aodplusNew.swipeMenu;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class AutoFitGridLayoutManager extends GridLayoutManager {

    private int columnWidth;
    private boolean needsRecalculation;

    protected AutoFitGridLayoutManager() {
        super(null, 1);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // The columnWidth > 0 check also keeps the division below from dividing by zero; the flag
        // limits the recount to one pass until it is set again.
        if (needsRecalculation && columnWidth > 0) {
            final int availableSpace;
            final int padding;
            if (getOrientation() == RecyclerView.VERTICAL) {
                // Width minus right padding here, minus left padding below: 1000 wide with 20
                // padding each side and columnWidth 300 gives 960 / 300 = 3 spans.
                availableSpace = getWidth() - getPaddingRight();
                padding = getPaddingLeft();
            } else {
                availableSpace = getHeight() - getPaddingTop();
                padding = getPaddingBottom();
            }
            // Fit as many columns of columnWidth as the remaining space allows, at least one.
            final int spanCount = Math.max(1, (availableSpace - padding) / columnWidth);
            setSpanCount(spanCount);
            // Cleared so later layout passes reuse this span count.
            needsRecalculation = false;
        }

        super.onLayoutChildren(recycler, state);
    }

}
