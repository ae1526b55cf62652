/*
 * Feeds a ViewPager a fixed list of prebuilt views, one page each. A page's own view is its key
 * object: it is added to the container when the page is instantiated and removed when the page is
 * destroyed.
 */
package com.Galvivia.aodplusNew;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ViewListPagerAdapter extends PagerAdapter {
    private ArrayList<View> views = new ArrayList<>();

    /** The pages, in order; they are fixed once the adapter is made. */
    public ViewListPagerAdapter(List<View> views) {
        // Copies the given list, so later changes to it do not alter the pages.
        this.views.addAll(views);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(views.get(position));
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // A view still in the list keeps its index, so the pager does not rebuild it; any other
        // object is dropped.
        int index = views.indexOf(object);
        if (index == -1)
            return POSITION_NONE;
        else
            return index;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public View getItemView(int position) {
        return views.get(position);
    }
}
