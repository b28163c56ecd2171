/*
 * Hosts three pages in a ViewPager, starting on page 1, which is the only page that shows the
 * bottom bar; pages 0 and 2 hide the bar and show a home button that jumps back to page 1. The
 * message and mine icons switch to pages 0 and 2. The effect and sticker icons hide the bar and
 * call setControlsVisible with opposite flags on the fragment that the adapter returns for item 1.
 */
package com.draladex.wasee.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.draladex.lib_uiframework.base.activity.BaseToolbarActivity;
import com.draladex.wasee.R;
import com.draladex.wasee.ui.adapter.MainPagerAdapter;
import com.draladex.wasee.ui.fragment.AvChatPreviewFragment;

public class WSMainActy extends BaseToolbarActivity {

    private ViewPager viewPager;
    private RelativeLayout fragmentContainer;
    private RelativeLayout bottomLayout;

    private LinearLayout effectAndFiltersLayout;
    private ImageView effectIcon;
    private ImageView stickerIcon;
    private ImageView messageIcon;
    private ImageView mineIcon;
    private ImageView homeButton;

    private MainPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Features and fullscreen flags are applied before super.onCreate, so they are in place
        // before the base class builds any content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int provideLayoutResourceID() {
        return R.layout.acty_main;
    }

    @Override
    protected void initializeViewsAndData() {
        // find views by id
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        fragmentContainer = (RelativeLayout) findViewById(R.id.fragment_container);
        bottomLayout = (RelativeLayout) findViewById(R.id.bottom_rl);

        effectAndFiltersLayout = (LinearLayout) findViewById(R.id.effect_and_filters_ll);
        effectIcon = (ImageView) findViewById(R.id.effect_iv);
        stickerIcon = (ImageView) findViewById(R.id.sticker_iv);
        messageIcon = (ImageView) findViewById(R.id.message_iv);
        mineIcon = (ImageView) findViewById(R.id.mine_iv);
        homeButton = (ImageView) findViewById(R.id.home_btn);
        setSomeOnClickListeners(effectIcon, stickerIcon, messageIcon, mineIcon, homeButton);
        //fragment adapter
        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager(), this);
        viewPager.setAdapter(pagerAdapter);
        // The page listener is registered only after this call, so this first selection does not
        // run updateBottomBarForPage and the bar keeps its state from the layout.
        viewPager.setCurrentItem(1);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updateBottomBarForPage(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * Pages 0 and 2 hide the bar and show the home button, page 1 does the reverse, and any other
     * position changes nothing.
     */
    private void updateBottomBarForPage(int position) {
        if (position != 0 && position != 2) {
            if (position == 1) {
                bottomLayout.setVisibility(View.VISIBLE);
                homeButton.setVisibility(View.GONE);
            }
        } else {
            bottomLayout.setVisibility(View.GONE);
            homeButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void dealClickAction(View view) {
        switch (view.getId()) {
            case R.id.home_btn:
                viewPager.setCurrentItem(1);
                break;
            case R.id.effect_iv:
                setBottomBarVisible(false);
                ((AvChatPreviewFragment)pagerAdapter.getItem(1)).setControlsVisible(true,false);
                break;

            case R.id.sticker_iv:
                setBottomBarVisible(false);
                ((AvChatPreviewFragment)pagerAdapter.getItem(1)).setControlsVisible(false,true);
                break;
            case R.id.message_iv:
                viewPager.setCurrentItem(0);
                break;
            case R.id.mine_iv:
                viewPager.setCurrentItem(2);
                break;
            default:
                break;
        }
    }

    /**
     * Both animations are loaded again on each call; visibility is set first and the matching fade
     * is then attached to the bar.
     */
    public void setBottomBarVisible(boolean isVisible) {
        Animation enterAlpha = AnimationUtils.loadAnimation(this, R.anim.enteralpha);
        Animation exitAlpha = AnimationUtils.loadAnimation(this, R.anim.exitalpha);
        if (isVisible) {
            bottomLayout.setVisibility(View.VISIBLE);
            bottomLayout.setAnimation(enterAlpha);
        } else {
            bottomLayout.setVisibility(View.GONE);
            bottomLayout.setAnimation(exitAlpha);
        }
    }

}
