/*
 * Shows the bind-account page; only the toolbar is set up, white with a dark title and a back
 * arrow, and a tap on that arrow finishes the activity.
 */
package com.draladex.wasee.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;

import com.draladex.lib_uiframework.base.mvp.MvpActivity;
import com.draladex.lib_uiframework.base.mvp.presenter.Presenter;
import com.draladex.lib_uiframework.helper.ToolbarHelper;
import com.draladex.wasee.R;

/**
 * 绑定提现账户，从提现页的账户一栏打开
 */
public class WSBindAccountActy extends MvpActivity {

    @Override
    public Presenter createPresenter() {
        return null;
    }

    @Override
    protected int provideLayoutResourceID() {
        return R.layout.acty_bind_account;
    }

    @Override
    protected void initializeViewsAndData() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        ToolbarHelper toolbarHelper = new ToolbarHelper(toolbar);
        toolbarHelper.setTitle(R.string.bind_account_title);
        toolbar.setBackgroundResource(R.color.white);
        toolbarHelper.getTitleView().setTextColor(getResources().getColor(R.color.normal_black_text));
        // The activity is the arrow's listener, so the tap reaches dealClickAction, which matches
        // it by toolbar_left_image_btn.
        toolbarHelper.setLeftImage(R.drawable.back_icon, this);
        setStatusBarColor(R.color.white);
        setStatusBarDarkMode();
    }

    @Override
    protected void dealClickAction(View v) {
        // Only the back arrow is handled; any other id falls through the switch with no effect.
        switch (v.getId()) {
            case R.id.toolbar_left_image_btn:
                finish();
                break;
        }
    }
}
