/*
 * A full-screen pager over the image URLs passed in the intent, opened at the chosen image, with a
 * "current of total" label. Tapping an image or pressing back closes it with a fade. The starting
 * position arrives as an adapter position from the picker grid, whose position 0 is the camera
 * tile, so it is shifted down by one to become a page index.
 */
package com.draladex.wasee.ui.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.draladex.lib_uiframework.base.activity.BaseToolbarActivity;
import com.draladex.wasee.R;

import java.util.ArrayList;

public class WSImagePreviewActy extends BaseToolbarActivity {

    private ViewPager pager;
    private TextView indexText;

    private ArrayList<String> imageUrls;

    @Override
    protected int provideLayoutResourceID() {
        return R.layout.activity_wsimage_preview;
    }

    @Override
    protected void initializeViewsAndData() {
        setStatusBarColor(R.color.transparent);
        setStatusBarDarkMode();
        // The pager adapter reads this list for its count and pages, so it has to be set before
        // the adapter is attached.
        imageUrls = getIntent().getStringArrayListExtra("image_urls");
        pager = (ViewPager) findViewById(R.id.image_vp);
        pager.setAdapter(new PreviewPagerAdapter());
        // The extra counts the camera tile as position 0, so position 5 opens page index 4, the
        // fifth image.
        pager.setCurrentItem(getIntent().getIntExtra("selected_image_position", 0) - 1);
        // Registered after setCurrentItem, so the opening page does not fire onPageSelected; the
        // label for it is set at the end of this method.
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Page indexes start at 0, and the label shows 1-based numbers.
                indexText.setText(String.format(getString(R.string.index_text), position + 1, imageUrls.size()));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        indexText = (TextView) findViewById(R.id.index_tv);

        // The raw extra is already 1-based: for position 5, page index 4 opens and this shows 5,
        // the same value that onPageSelected gives for index 4.
        indexText.setText(String.format(getString(R.string.index_text), getIntent().getIntExtra("selected_image_position", 0), imageUrls.size()));

    }

    @Override
    protected void dealClickAction(View v) {

    }

    /**
     * Plays the same fade pair that the picker uses when it opens this screen.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.in_fade, R.anim.out_fade);
    }

    private class PreviewPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * Each page is a new ImageView that closes the screen when tapped.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(WSImagePreviewActy.this);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
            container.addView(imageView);
            Glide.with(WSImagePreviewActy.this).load(imageUrls.get(position)).centerCrop().into(imageView);
            // The view itself is returned as the page key, which is why isViewFromObject compares
            // by identity.
            return imageView;
        }

        /**
         * Removes the same view that instantiateItem added, since the key is that view.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
