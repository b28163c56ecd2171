/*
 * Shows the user's balance, passed in by the launching screen, above a list of items that the
 * presenter fetches. The base activity gets its presenter through createPresenter, which also
 * keeps it in a field. initializeViewsAndData uses that field to call loadWacers once the list and
 * its adapter exist. The presenter answers through showAcers, which hands the list to the adapter.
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
import com.draladex.wasee.R;
import com.draladex.wasee.bean.CommonAcer;
import com.draladex.wasee.ui.activity.presenter.WacerPresenter;
import com.draladex.wasee.ui.activity.view.AcerView;
import com.draladex.wasee.ui.adapter.CommonAcerAdapter;

import java.util.ArrayList;

public class WSRechargeByVirtualActy extends MvpActivity implements AcerView {
    private Toolbar toolbar;
    private ToolbarHelper titleBar;
    private TextView moneyText;
    private RecyclerView recyclerView;
    private CommonAcerAdapter adapter;
    private WacerPresenter presenter;

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Keeps a typed reference to the same instance the base class receives, so this activity can
     * call WacerPresenter methods without casting.
     */
    public WacerPresenter newPresenter() {
        presenter = new WacerPresenter();
        return presenter;
    }

    @Override
    protected int provideLayoutResourceID() {
        return R.layout.acty_recharge_by_virtual;
    }

    @Override
    protected void initializeViewsAndData() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        titleBar = new ToolbarHelper(toolbar);
        titleBar.setTitle(R.string.recharge_by_virtual_title);
        toolbar.setBackgroundResource(R.color.white);
        titleBar.getTitleView().setTextColor(this.getResources().getColor(R.color.normal_black_text));
        titleBar.setLeftImage(R.drawable.back_icon, this);
        setStatusBarColor(R.color.white);
        setStatusBarDarkMode();

        moneyText = (TextView) findViewById(R.id.my_money_tv);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommonAcerAdapter(this);
        recyclerView.setAdapter(adapter);
        // The balance comes from the "totalNum" string extra. If that extra is absent,
        // getStringExtra returns null and the TextView shows empty text.
        if (getIntent()!=null)
            moneyText.setText(getIntent().getStringExtra("totalNum"));
        // Loading is requested last, after the adapter is attached, so a result delivered through
        // showAcers always finds an adapter to fill.
        presenter.loadWacers();
    }

    @Override
    protected void dealClickAction(View v) {
        switch (v.getId()){
            case R.id.toolbar_left_image_btn:
                finish();
                break;
        }
    }

    @Override
    public void onLoadFailed() {

    }

    @Override
    public void showAcers(ArrayList<CommonAcer> commonAcers) {
        adapter.setData(commonAcers);
    }
}
