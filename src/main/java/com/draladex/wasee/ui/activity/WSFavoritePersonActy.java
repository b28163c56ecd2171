/*
 * Shows two tabbed pages of followed users: the ones this user follows and the ones following this
 * user. A CommonTabLayout and a ViewPager are kept in step both ways. Swiping a page selects the
 * matching tab, and tapping a tab moves the pager. Tab index and page index are used
 * interchangeably, so the two must list pages in the same order.
 */
package com.draladex.wasee.ui.activity;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.draladex.lib_uiframework.base.mvp.MvpActivity;
import com.draladex.lib_uiframework.base.mvp.presenter.BasePresenter;
import com.draladex.lib_uiframework.helper.ToolbarHelper;
import com.draladex.wasee.R;
import com.draladex.wasee.bean.TabEntity;
import com.draladex.wasee.ui.activity.presenter.FavoritePersonPresenter;
import com.draladex.wasee.ui.activity.view.FavoritePersonView;
import com.draladex.wasee.ui.adapter.FavoriteTabPagerAdapter;

import java.util.ArrayList;

public class WSFavoritePersonActy extends MvpActivity implements OnTabSelectListener, FavoritePersonView {
    private Toolbar toolbar;
    private ToolbarHelper titleBar;
    private CommonTabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Insertion order fixes the tab indices, with 0 for the users this one follows and 1 for
     * followers. These must match the page order of FavoriteTabPagerAdapter.
     */
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    private FavoriteTabPagerAdapter pagerAdapter;
    private FavoritePersonPresenter favoritePresenter;

    @Override
    public BasePresenter createPresenter() {
        return createFavoritePresenter();
    }

    public FavoritePersonPresenter createFavoritePresenter() {
        favoritePresenter = new FavoritePersonPresenter();
        return favoritePresenter;
    }

    @Override
    protected int provideLayoutResourceID() {
        return R.layout.acty_favorite_person;
    }

    @Override
    protected void initializeViewsAndData() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        titleBar = new ToolbarHelper(toolbar);
        titleBar.setTitle(R.string.favorite_person_title);
        toolbar.setBackgroundResource(R.color.white);
        titleBar.getTitleView().setTextColor(getResources().getColor(R.color.normal_black_text));
        titleBar.setLeftImage(R.drawable.back_icon, this);
        setStatusBarColor(R.color.white);
        setStatusBarDarkMode();
        tabLayout = (CommonTabLayout) findViewById(R.id.tab_layout);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        tabEntities.add(new TabEntity("我关注的", 0, 0));
        tabEntities.add(new TabEntity("关注我的", 0, 0));
        tabLayout.setTabData(tabEntities);
        // The fragment manager is passed in so the adapter's pages are tied to this activity.
        pagerAdapter = new FavoriteTabPagerAdapter(getSupportFragmentManager(), this);
        viewPager.setAdapter(pagerAdapter);
        // Opens on the first page, matching the tab strip's default selection.
        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Keeps the tab strip in step when the user swipes between pages.
                tabLayout.setCurrentTab(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Tab taps reach onTabSelect only after this call, once the pager and its adapter exist.
        tabLayout.setOnTabSelectListener(this);
    }

    @Override
    protected void dealClickAction(View view) {
        switch (view.getId()) {
            case R.id.toolbar_left_image_btn:
                finish();
                break;
        }
    }

    @Override
    public void onTabSelect(int i) {
        // The tab index is passed straight through as the page index.
        viewPager.setCurrentItem(i);
    }

    @Override
    public void onTabReselect(int i) {

    }
}
