/*
 * Shows the user's bamboo and acer counts with a list of acer-to-bamboo exchange offers, and lets
 * them trade one offer at a time. The presenter loads the balances and offers, which arrive in
 * showBambooList. When an offer is tapped, its cost is checked against the cached acer balance
 * before the presenter is asked to exchange it. A successful exchange posts a ChatIntentHolder
 * with mode 3 on EventBus. This activity's own subscriber reloads on mode 3, so the counts refresh
 * after each exchange and also whenever another screen posts mode 3.
 */
package com.draladex.wasee.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.draladex.lib_uiframework.base.mvp.MvpActivity;
import com.draladex.lib_uiframework.base.mvp.presenter.BasePresenter;
import com.draladex.lib_uiframework.helper.ToolbarHelper;
import com.draladex.lib_uiframework.util.ToastUtils;
import com.draladex.wasee.R;
import com.draladex.wasee.bean.AcerToBamboo;
import com.draladex.wasee.cache.ChatIntentHolder;
import com.draladex.wasee.ui.activity.presenter.ConfigPresenter;
import com.draladex.wasee.ui.activity.view.BambooListView;
import com.draladex.wasee.ui.adapter.BambooExchangeAdapter;
import com.draladex.wasee.view.ToastDialog;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WSExchangeBambooActy extends MvpActivity implements BambooListView {
    private Toolbar toolbar;
    private ToolbarHelper titleBar;
    private TextView bambooNumView;
    private TextView acerNumView;
    private RecyclerView recyclerView;
    private BambooExchangeAdapter bambooAdapter;
    private ConfigPresenter exchangePresenter;
    /**
     * Acer count parsed from the last loaded list. It is 0 until the first load, so before then
     * any offer costing more than 0 shows the insufficient-balance toast instead of sending a
     * request.
     */
    private int acerBalance = 0;

    @Override
    public BasePresenter createPresenter() {
        return createExchangePresenter();
    }

    /**
     * Keeps its own reference to the presenter so the click handler and the event subscriber can
     * call exchange and loadBambooValue on the same instance the base class gets from
     * createPresenter.
     */
    public ConfigPresenter createExchangePresenter() {
        exchangePresenter = new ConfigPresenter();
        return exchangePresenter;
    }

    @Override
    protected int provideLayoutResourceID() {
        return R.layout.acty_exange_bamboo;
    }

    @Override
    protected void initializeViewsAndData() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        titleBar = new ToolbarHelper(toolbar);
        titleBar.setTitle(R.string.exchange_bamboo_title);
        toolbar.setBackgroundResource(R.color.white);
        titleBar.getTitleView().setTextColor(getResources().getColor(R.color.normal_black_text));
        titleBar.setLeftImage(R.drawable.back_icon, this);
        setStatusBarColor(R.color.white);
        setStatusBarDarkMode();

        bambooNumView = (TextView) findViewById(R.id.bamboo_num_tv);
        acerNumView = (TextView) findViewById(R.id.acer_num_tv);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        bambooAdapter = new BambooExchangeAdapter(this);
        recyclerView.setAdapter(bambooAdapter);
        bambooAdapter.setOnBambooClickListener(new BambooExchangeAdapter.OnBambooClickListener() {
            @Override
            public void onBambooClick(AcerToBamboo bamboo, int position) {
                // Example: with a balance of 50, an offer costing 80 gives 50 < 80, so the toast
                // shows and nothing is sent. An offer costing exactly 50 passes and goes to the
                // presenter.
                if (acerBalance < bamboo.getAcerNum()) {
                    new ToastDialog(WSExchangeBambooActy.this, "元宝余额不足", 0).showToast();
                } else {
                    exchangePresenter.exchange(String.valueOf(bamboo.getConfigId()));
                }
            }
        });
        // Registration is paired with the unregister in onDestroy; without it EventBus would keep
        // a reference to the destroyed activity and keep delivering events to it.
        exchangePresenter.loadBambooValue();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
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
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showEmpty() {
    }

    @Override
    public void onExchanged() {
        // Balances are not updated here directly; the refresh happens when onMoonEvent receives
        // this mode 3 event and reloads from the presenter.
        EventBus.getDefault().post(new ChatIntentHolder(3));
    }

    @Override
    public void onExchangeFailed() {
        ToastUtils.show(this, "元宝兑换竹子失败");
    }

    @Override
    public void showBambooList(String bambooNum, String acerNum, ArrayList<AcerToBamboo> list) {
        bambooNumView.setText(bambooNum);
        // acerNum must be a decimal integer string. It is parsed before display so the click check
        // uses the same figure the user sees.
        acerBalance = Integer.parseInt(acerNum);
        acerNumView.setText(acerNum);
        // Clearing before adding makes every load, including the reload after an exchange, replace
        // the offers rather than append to them.
        bambooAdapter.clearData();
        bambooAdapter.addData(list);
    }

    /**
     * MAIN mode delivers on the UI thread whichever thread posted, so the reload starts there.
     * Every mode other than 3 is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(ChatIntentHolder event) {
        switch (event.getMode()) {
            case 3:
                exchangePresenter.loadBambooValue();
                break;
            default:
                break;
        }
    }
}
