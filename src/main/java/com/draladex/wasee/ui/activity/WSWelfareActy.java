/*
 * Lists the user's welfare items in a pull-to-refresh RecyclerView backed by WelfarePresenter.
 * Each refresh calls the presenter, which answers through showWelfare or onLoadFailed, and both
 * stop the spinner. The toolbar share button opens a ShareDialog with fixed text that includes the
 * user's name.
 */
package com.draladex.wasee.ui.activity;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.draladex.lib_uiframework.helper.ToolbarHelper;
import com.draladex.lib_uiframework.base.mvp.MvpActivity;
import com.draladex.lib_uiframework.base.mvp.presenter.BasePresenter;
import com.draladex.wasee.R;
import com.draladex.wasee.bean.Welfare;
import com.draladex.wasee.cache.UserCache;
import com.draladex.wasee.ui.activity.presenter.WelfarePresenter;
import com.draladex.wasee.ui.activity.view.WelfareView;
import com.draladex.wasee.ui.adapter.WelfareAdapter;
import com.draladex.wasee.view.dialog.ShareDialog;

import java.util.ArrayList;

public class WSWelfareActy extends MvpActivity implements OnRefreshListener, WelfareView {
    private Toolbar toolbar;
    private ToolbarHelper toolbarHelper;
    private SwipeToLoadLayout swipeLayout;
    private RecyclerView recyclerView;
    private WelfareAdapter adapter;
    private WelfarePresenter presenter;
    private String bamboo;
    private ShareDialog shareDialog;

    @Override
    public BasePresenter createPresenter() {
        return newWelfarePresenter();
    }

    /**
     * Keeps the created presenter in a field so that onRefresh can call it directly instead of
     * going through the base class.
     */
    public WelfarePresenter newWelfarePresenter() {
        presenter = new WelfarePresenter();
        return presenter;
    }

    @Override
    protected int provideLayoutResourceID() {
        return R.layout.acty_welfare;
    }

    @Override
    protected void initializeViewsAndData() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbarHelper = new ToolbarHelper(toolbar);
        toolbarHelper.setTitle(R.string.today_welfare_title);
        toolbar.setBackgroundResource(R.color.white);
        toolbarHelper.getTitleView().setTextColor(getResources().getColor(R.color.normal_black_text));
        toolbarHelper.setLeftImage(R.drawable.back_icon, this);
        toolbarHelper.setRightImage(R.drawable.icon_toolbar_share, this);
        toolbarHelper.getRightImageView().setColorFilter(Color.BLACK);
        setStatusBarColor(R.color.white);
        setStatusBarDarkMode();

        // The "my_bamboo" extra is a decimal string handed to the adapter as an int, e.g. "25"
        // becomes 25, and a missing extra becomes 0.
        bamboo = getIntent().getStringExtra("my_bamboo");

        swipeLayout = (SwipeToLoadLayout) findViewById(R.id.swipe_to_load_layout);
        recyclerView = (RecyclerView) findViewById(R.id.swipe_target);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new WelfareAdapter(this, bamboo == null ? 0 : Integer.parseInt(bamboo));
        recyclerView.setAdapter(adapter);

        swipeLayout.setOnRefreshListener(this);
        // Shows the spinner and starts the first load at once rather than waiting for a pull.
        swipeLayout.setRefreshing(true);
        onRefresh();
    }

    @Override
    protected void dealClickAction(View v) {
        switch (v.getId()) {
            case R.id.toolbar_left_image_btn:
                finish();
                break;
            case R.id.toolbar_right_image_btn:
                // Dismisses any dialog that is still open before building a new one, so only one
                // share dialog is ever shown.
                if (shareDialog != null && shareDialog.isShowing()) {
                    shareDialog.dismiss();
                }
                String shareTitle = UserCache.getInstance().getUser().getName() + "邀请你来wasee领礼品";
                String url = "http://www.sharehost.example/activity.html";
                String shareDesc = "上wasee，遇见真实的ta";
                shareDialog = new ShareDialog(this, shareTitle, "", url, shareDesc);
                shareDialog.show();
                break;
        }
    }

    @Override
    public void onRefresh() {
        presenter.loadPresents();
    }

    @Override
    public void showWelfare(ArrayList<Welfare> presents) {
        if (swipeLayout.isRefreshing()) {
            swipeLayout.setRefreshing(false);
        }

        // Each result replaces the list rather than appending to it, so a refresh never duplicates
        // items.
        adapter.clearData();
        adapter.addData(presents);
    }

    @Override
    public void onLoadFailed() {
        // On failure the spinner stops and the existing list stays as it was.
        if (swipeLayout.isRefreshing()) {
            swipeLayout.setRefreshing(false);
        }
    }
}
