/*
 * Shows the user's income total and links to the screens that use it. On open, loadIncomeData asks
 * the presenter's loadTcut for the amount, and showIncome writes it into totalNumText. The record
 * button opens the income history. The withdraw and buy buttons start their screens for a result
 * and pass the displayed total as the string extra "totalNum", so their input depends on the last
 * value shown here.
 */
package com.draladex.wasee.ui.activity;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.draladex.lib_uiframework.base.mvp.MvpActivity;
import com.draladex.lib_uiframework.base.mvp.presenter.Presenter;
import com.draladex.lib_uiframework.helper.ToolbarHelper;
import com.draladex.wasee.R;
import com.draladex.wasee.ui.activity.presenter.MyIncomePresenter;
import com.draladex.wasee.ui.activity.view.MyIncomeView;

/**
 * 我的收益Activity
 **/
public class WSMyIncomeActy extends MvpActivity implements MyIncomeView {

    private Toolbar toolbar;
    private ToolbarHelper toolbarHelper;
    private TextView totalNumText, withdrawsButton, buyButton;
    private MyIncomePresenter presenter;

    @Override
    public Presenter createPresenter() {
        return initPresenter();
    }

    public MyIncomePresenter initPresenter() {
        // The only place presenter is assigned; initializeViewsAndData calls loadIncomeData, which
        // depends on it.
        return presenter = new MyIncomePresenter();
    }

    @Override
    protected int provideLayoutResourceID() {
        return R.layout.acty_my_income;
    }

    @Override
    protected void initializeViewsAndData() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbarHelper = new ToolbarHelper(toolbar);
        toolbarHelper.setTitle(R.string.my_income_title);
        toolbar.setBackgroundResource(R.color.white);
        toolbarHelper.getTitleView().setTextColor(getResources().getColor(R.color.normal_black_text));

        toolbarHelper.setLeftImage(R.drawable.back_icon, this);
        toolbarHelper.setRightText(R.string.my_income_record, this);

        setStatusBarColor(R.color.white);
        setStatusBarDarkMode();

        totalNumText = (TextView) findViewById(R.id.total_num);
        withdrawsButton = (TextView) findViewById(R.id.withdraws_btn);
        buyButton = (TextView) findViewById(R.id.buy_btn);

        setSomeOnClickListeners(withdrawsButton, buyButton);

        // Loads once when the screen is set up; nothing here reloads it later.
        loadIncomeData();
    }

    public void loadIncomeData() {
        // Uses loadTcut, the same request name the profile page uses for its earnings amount.
        presenter.loadTcut();
    }

    @Override
    protected void dealClickAction(View v) {
        switch (v.getId()) {
            case R.id.toolbar_left_image_btn:
                this.finish();
                break;
            case R.id.toolbar_right_text_btn:
                Intent intent = new Intent
                        (this, WSRecordOfIncomeActy.class);
                startActivity(intent);
                break;
            case R.id.withdraws_btn:
                Intent withdrawIntent = new Intent();
                withdrawIntent.setClass(this, WSWithdrawalsActy.class);
                // The extra is the text as displayed, so before showIncome runs, or after a failed
                // load, it carries whatever the layout put there.
                withdrawIntent.putExtra("totalNum", totalNumText.getText().toString());
                // Request codes 1001 and 1002 tell the withdrawals and virtual recharge screens
                // apart when they return.
                startActivityForResult(withdrawIntent, 1001);
                break;
            case R.id.buy_btn:
                Intent rechargeIntent = new Intent();
                rechargeIntent.setClass(this, WSRechargeByVirtualActy.class);
                rechargeIntent.putExtra("totalNum", totalNumText.getText().toString());
                startActivityForResult(rechargeIntent, 1002);
                break;
        }
    }

    @Override
    public void showIncome(String income) {
        // The income string is shown unformatted.
        totalNumText.setText(income);
    }

    @Override
    public void onIncomeLoadFailed() {

    }
}
