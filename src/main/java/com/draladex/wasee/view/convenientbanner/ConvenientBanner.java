/*
 * Stacks a ViewPager that fills the frame with a centred row of dots pinned near the bottom.
 * setPages installs an adapter that asks the creator for a fresh holder per page, then rebuilds
 * one dot per page. Dots get images only once setPageIndicator supplies them, and markDots runs
 * again on every page change. Both setters return this for chaining and work in either order.
 */
package com.draladex.wasee.view.convenientbanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.draladex.wasee.view.convenientbanner.holder.ViewHolderCreator;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of pages the user swipes through, each drawn by a holder, with a dot per page below
 * that marks the page on show.
 */
public class ConvenientBanner extends FrameLayout {

    private final ViewPager viewPager;
    private final LinearLayout indicator;
    /**
     * Dot views in page order, so markDots can index them by position.
     */
    private final List<ImageView> dots = new ArrayList<>();
    /**
     * Expected to hold two entries: index 0 for other pages, 1 for the current page.
     */
    private int[] dotImages;

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // 24 dp above the bottom edge. Example: density 3 gives 72 px.
        params.bottomMargin = (int) (24 * getResources().getDisplayMetrics().density);
        addView(indicator, params);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                markDots(position);
            }
        });
    }

    public <T> ConvenientBanner setPages(final ViewHolderCreator creator, final List<T> pages) {
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // No looping: the count is exactly the list size.
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // The page view itself is the key returned by instantiateItem.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // A fresh holder for every instantiation; destroyed pages are removed, not reused.
                // The creator must return BannerHolder objects.
                BannerHolder holder = (BannerHolder) creator.createHolder();
                View page = holder.createView(container.getContext());
                // Pages must be Integer drawable ids; any other type throws ClassCastException
                // here.
                holder.updateUI(container.getContext(), position, (Integer) pages.get(position));
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Clears the old dots, so calling setPages again does not stack rows.
        indicator.removeAllViews();
        dots.clear();
        int gap = (int) (4 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < pages.size(); i++) {
            ImageView dot = new ImageView(getContext());
            dot.setPadding(gap, 0, gap, 0);
            indicator.addView(dot);
            dots.add(dot);
        }
        // Marks the dots for whatever page the pager shows once the adapter is set.
        markDots(viewPager.getCurrentItem());
        return this;
    }

    /** The dot of a page not on show, and of the page on show. */
    public ConvenientBanner setPageIndicator(int[] images) {
        dotImages = images;
        markDots(viewPager.getCurrentItem());
        return this;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    private void markDots(int current) {
        if (dotImages == null) {
            // Until setPageIndicator runs, the dots stay blank.
            return;
        }
        for (int i = 0; i < dots.size(); i++) {
            // Example: 3 pages with current 1 gives images[0], images[1], images[0].
            dots.get(i).setImageResource(dotImages[i == current ? 1 : 0]);
        }
    }
}
