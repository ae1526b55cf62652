package com.Galvivia.aodplusNew.swipeMenu;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Chooses the span count from a fixed column width, so the number of columns follows the space
 * available.
 */
public class AutoFitGridLayoutManager extends GridLayoutManager {

    private int columnWidth;
    private boolean needsRecalculation;

    protected AutoFitGridLayoutManager() {
        super(null, 0);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State s) {
        // Recalculates only when flagged, and only for a positive width, which also keeps the
        // division below from dividing by zero.
        if (needsRecalculation && columnWidth > 0) {
            final int availableSpace;
            final int padding;
            if (G2() == RecyclerView.VERTICAL) {
                availableSpace = H0() - p();
                padding = v();
            } else {
                availableSpace = t0() - u();
                padding = a();
            }
            // Fit as many columns of columnWidth as the remaining space allows, at least one.
            final int spanCount = Math.max(1, (availableSpace - padding) / columnWidth);
            w3(spanCount);
            // Cleared so later layout passes skip the recalculation until it is flagged again.
            needsRecalculation = false;
        }

        super.onLayoutChildren(recycler, s);
    }

}
