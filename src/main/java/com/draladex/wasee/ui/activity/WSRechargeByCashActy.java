/*
 * Shows a recharge screen: the balance, a three-column grid of amount options from the presenter,
 * an Alipay or WeChat choice, and a pay button. The presenter fills the balance and the options
 * through showBalance() and showConfigs(). Tapping an option toggles its selection both in the
 * adapter and in the configs list. The pay button places an order for the first selected option in
 * configs. Toolbar and row clicks all go to dealClickAction(), and selectPayMethod() only swaps
 * the two check icons.
 */
package com.draladex.wasee.ui.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draladex.lib_uiframework.helper.ToolbarHelper;
import com.draladex.lib_uiframework.base.mvp.MvpActivity;
import com.draladex.lib_uiframework.base.mvp.presenter.MvpPresenter;
import com.draladex.wasee.R;
import com.draladex.wasee.bean.ConfigOfAcerOrWacer;
import com.draladex.wasee.ui.activity.presenter.PayPresenter;
import com.draladex.wasee.ui.activity.view.AcerConfigView;
import com.draladex.wasee.ui.adapter.ConfigAdapter;

import java.util.ArrayList;

/**
 * 现金充值界面
 */
public class WSRechargeByCashActy extends MvpActivity implements AcerConfigView {

    private Toolbar toolbar;
    private ToolbarHelper toolbarHelper;

    private ImageView alipaySelectIcon;
    private ImageView wechatSelectIcon;
    private LinearLayout payByWechatLayout;
    private LinearLayout payByAlipayLayout;

    private RecyclerView recyclerView;
    private ConfigAdapter adapter;
    /**
     * Created in initPresenter(), which createPresenter() returns; used here for loadDmosValue()
     * and createAcerOrder().
     */
    private PayPresenter presenter;
    private TextView payButton;
    private TextView moneyView;
    private LinearLayout getBambooButton;
    /**
     * Options as last supplied by showConfigs(). The pay button reads their isSelect flags, so the
     * select listener keeps these flags in step with the adapter's selection.
     */
    private ArrayList<ConfigOfAcerOrWacer> configs = new ArrayList<ConfigOfAcerOrWacer>();

    @Override
    protected int provideLayoutResourceID() {
        return R.layout.acty_recharge_by_cash;
    }

    @Override
    protected void initializeViewsAndData() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbarHelper = new ToolbarHelper(toolbar);

        toolbarHelper.setTitle(R.string.recharge_by_cash_title);

        toolbar.setBackgroundResource(R.color.white);
        toolbarHelper.getTitleView().setTextColor(getResources().getColor(R.color.normal_black_text));
        toolbarHelper.setLeftImage(R.drawable.back_icon, WSRechargeByCashActy.this);
        toolbarHelper.setRightText(R.string.recharge_by_cash_record,WSRechargeByCashActy.this);
        toolbarHelper.getRightTextView().setTextColor(getResources().getColor(R.color.text_color_666));
        setStatusBarColor(R.color.white);
        setStatusBarDarkMode();

        moneyView = (TextView) findViewById(R.id.my_money_tv);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        payButton = (TextView) findViewById(R.id.pay_btn);
        wechatSelectIcon = (ImageView) findViewById(R.id.wechat_select_iv);
        alipaySelectIcon = (ImageView) findViewById(R.id.alipay_select_iv);
        payByWechatLayout = (LinearLayout) findViewById(R.id.pay_by_wechat_ll);
        payByAlipayLayout = (LinearLayout) findViewById(R.id.pay_by_alipay_ll);
        getBambooButton = (LinearLayout) findViewById(R.id.get_bamboo_btn);

        // Amount options are shown three per row.
        recyclerView.setLayoutManager(new GridLayoutManager(WSRechargeByCashActy.this, 3));
        adapter = new ConfigAdapter(this);
        recyclerView.setAdapter(adapter);
        adapter.setOnConfigSelectListener(new ConfigAdapter.OnConfigSelectListener() {
            @Override
            public void onConfigSelect(ConfigOfAcerOrWacer config) {
                // Tapping a selected option deselects it, and tapping an unselected one selects
                // it. The loop copies the change to every entry in configs with the same rmb
                // amount. The pay button switches between its disabled-looking and its normal
                // orange background.
                if (config.isSelect()) {
                    adapter.deselect(config);
                    for (int i = 0; i< configs.size();i++){
                        if(configs.get(i).getRmb() == config.getRmb()){
                            configs.get(i).setIsSelect(false);
                        }
                    }
                    payButton.setBackgroundResource(R.drawable.selector_btn_no_border_orange_dis);
                } else {
                    adapter.select(config);
                    for (int i = 0; i< configs.size();i++){
                        if(configs.get(i).getRmb() == config.getRmb()){
                            configs.get(i).setIsSelect(true);
                        }
                    }
                    payButton.setBackgroundResource(R.drawable.selector_btn_no_border_orange);
                }
            }
        });

        // Asks the presenter for the values this screen shows.
        presenter.loadDmosValue();
        setSomeOnClickListeners(payButton, payByAlipayLayout, payByWechatLayout, getBambooButton);
        // Alipay starts checked.
        selectPayMethod(true);
    }


    @Override
    protected void dealClickAction(View v) {
        switch (v.getId()) {
            case R.id.toolbar_left_image_btn:
                finish();
                break;
            case R.id.toolbar_right_text_btn:
                startActivity(new Intent(WSRechargeByCashActy.this,WSRecordOfConsumptionActy.class));
                break;
            case R.id.get_bamboo_btn:
                startActivity(WSExchangeBambooActy.class);
                break;
            case R.id.pay_by_wechat_ll:
                selectPayMethod(false);
                break;
            case R.id.pay_by_alipay_ll:
                selectPayMethod(true);
                break;
            case R.id.pay_btn:
                // Only the first selected entry in configs is ordered, and with none selected the
                // click does nothing. For example, a selected option with rmb 30 sends
                // createAcerOrder(this, "30", "0").
                for (ConfigOfAcerOrWacer config : configs) {
                    if (config.isSelect()) {
                        presenter.createAcerOrder(this, String.valueOf(config.getRmb()), "0");
                        break;
                    }
                }
                break;
        }
    }

    @Override
    public void showBalance(String balance) {
        moneyView.setText(balance);
    }


    @Override
    public void showEmpty() {

    }

    @Override
    public void showConfigs(ArrayList<ConfigOfAcerOrWacer> acerConfig) {
        // The field now points to the list given to the adapter, so any earlier selection recorded
        // in configs is dropped.
        configs = acerConfig;
        adapter.setData(acerConfig);
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showComplete() {

    }

    @Override
    public void showFailure() {

    }

    @Override
    public MvpPresenter createPresenter() {
        return initPresenter();
    }

    public PayPresenter initPresenter() {
        presenter = new PayPresenter();
        return presenter;
    }

    /**
     * true checks Alipay and unchecks WeChat, and false does the reverse; no other state changes.
     */
    public void selectPayMethod(boolean isAlipay) {
        if (isAlipay) {
            alipaySelectIcon.setImageResource(R.drawable.recharge_by_cash_selected);
            wechatSelectIcon.setImageResource(R.drawable.recharge_by_cash_unselected);
        } else {
            alipaySelectIcon.setImageResource(R.drawable.recharge_by_cash_unselected);
            wechatSelectIcon.setImageResource(R.drawable.recharge_by_cash_selected);
        }
    }
}
