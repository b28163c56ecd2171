/*
 * Runs a withdrawal form whose preview converts the typed amount with a rate fetched by
 * ScalePresenter. loadScale is requested at the end of setup, and showScale stores the answer in
 * rate. Until it arrives the rate stays 0, so the preview reads "0.0". A text watcher keeps
 * amounts of 300 or more ending in 0 and shows amount times rate. Tapping the account row opens
 * WSBindAccountActy.
 */
package com.draladex.wasee.ui.activity;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draladex.lib_uiframework.helper.ToolbarHelper;
import com.draladex.lib_uiframework.base.mvp.MvpActivity;
import com.draladex.lib_uiframework.base.mvp.presenter.BasePresenter;
import com.draladex.wasee.R;
import com.draladex.wasee.ui.activity.presenter.ScalePresenter;
import com.draladex.wasee.ui.activity.view.ScaleView;

public class WSWithdrawalsActy extends MvpActivity implements ScaleView {

    private Toolbar toolbar;
    private ToolbarHelper toolbarHelper;
    private RelativeLayout accountLayout;
    private TextView accountText;
    private TextView countText;
    private TextView successCountText;
    private TextView withdrawButton;
    private EditText numberEdit;

    private ScalePresenter presenter;
    /**
     * Stays 0 if the load fails, because onLoadFailed leaves it untouched.
     */
    private float rate = 0.0f;

    @Override
    public BasePresenter createPresenter() {
        return newWithdrawalsPresenter();
    }

    public ScalePresenter newWithdrawalsPresenter() {
        presenter = new ScalePresenter();
        return presenter;
    }

    @Override
    protected int provideLayoutResourceID() {
        return R.layout.acty_with_drawals;
    }

    @Override
    protected void initializeViewsAndData() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbarHelper = new ToolbarHelper(toolbar);
        toolbarHelper.setTitle(R.string.withdrawals_title);
        toolbar.setBackgroundResource(R.color.white);
        toolbarHelper.getTitleView().setTextColor(getResources().getColor(R.color.normal_black_text));
        toolbarHelper.setLeftImage(R.drawable.back_icon, this);
        toolbarHelper.setRightText(R.string.withdrawals_rule, this);
        setStatusBarColor(R.color.white);
        setStatusBarDarkMode();

        accountLayout = (RelativeLayout) findViewById(R.id.withdrawals_account_rl);
        accountText = (TextView) findViewById(R.id.withdrawals_account_tv);
        countText = (TextView) findViewById(R.id.withdraws_count_tv);
        successCountText = (TextView) findViewById(R.id.withdrawals_success_count_tv);
        withdrawButton = (TextView) findViewById(R.id.withdrawals_btn);
        numberEdit = (EditText) findViewById(R.id.withdrawals_num_et);

        if (getIntent() != null) {
            // The text already in countText from the layout is used as a format template, and the
            // "totalNum" extra is filled into it.
            countText.setText(String.format(countText.getText().toString(), getIntent().getStringExtra("totalNum")));
        } else {
            countText.setText(String.format(countText.getText().toString(), "0"));
        }

        successCountText.setText("0");

        // Clicks on these two views are routed to dealClickAction.
        setSomeOnClickListeners(accountLayout, withdrawButton);

        numberEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Amounts under 300, or an empty box, show "0". For larger ones the last digit is
                // forced to 0, e.g. typing "305" becomes "300".
                if (editable.length() > 0 && Integer.valueOf(editable.toString()) >= 300) {
                    String amount = editable.toString();
                    if (!amount.substring(amount.length() - 1).equals("0")) {
                        // The watcher is detached while setText runs, so the replacement does not
                        // re-enter afterTextChanged, and it is attached again afterwards.
                        numberEdit.removeTextChangedListener(this);
                        amount = amount.substring(0, amount.length() - 1) + "0";
                        numberEdit.setText(amount);
                        numberEdit.addTextChangedListener(this);
                    }

                    // Uses float multiplication, so with rate 0.5 the amount "300" shows "150.0".
                    successCountText.setText(String.valueOf(Integer.valueOf(amount) * rate));
                } else {
                    successCountText.setText("0");
                }
            }
        });

        // The preview is not recomputed when the rate arrives. It changes only on the next edit.
        presenter.loadScale();
    }

    @Override
    protected void dealClickAction(View v) {
        switch (v.getId()) {
            case R.id.toolbar_left_image_btn:
                finish();
                break;
            case R.id.withdrawals_account_rl:
                startActivity(new Intent(this, WSBindAccountActy.class));
                break;
        }
    }

    @Override
    public void showScale(float scale) {
        rate = scale;
    }

    /**
     * Does nothing, so the rate stays 0.
     */
    @Override
    public void onLoadFailed() {
    }
}
