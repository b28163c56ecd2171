/*
 * Lists the user's bamboo records. createPresenter makes a BambooRecordsPresenter, and
 * initializeViewsAndData builds the toolbar and a vertical RecyclerView with a
 * RecordOfIncomeAdapter before asking that presenter to load. The presenter answers through the
 * IncomeView callbacks, and showIncomeRecords hands the list to the adapter. The page reuses the
 * consumption-records layout, so its list is found under swipe_target.
 */
package com.draladex.wasee.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.draladex.lib_uiframework.base.mvp.MvpActivity;
import com.draladex.lib_uiframework.base.mvp.presenter.BasePresenter;
import com.draladex.lib_uiframework.helper.ToolbarHelper;
import com.draladex.wasee.R;
import com.draladex.wasee.bean.RecordOfIncome;
import com.draladex.wasee.ui.activity.presenter.BambooRecordsPresenter;
import com.draladex.wasee.ui.activity.view.IncomeView;
import com.draladex.wasee.ui.adapter.RecordOfIncomeAdapter;

import java.util.ArrayList;

/**
 * 竹子记录：竹子的每次增减，从竹子弹窗打开
 */
public class WSBambooRecorderActivity extends MvpActivity implements IncomeView {
    private RecordOfIncomeAdapter adapter;
    /**
     * Set in createPresenter and used by initializeViewsAndData to start the load, so the
     * presenter must exist by the time the views are set up.
     */
    private BambooRecordsPresenter presenter;

    @Override
    public BasePresenter createPresenter() {
        presenter = new BambooRecordsPresenter();
        return presenter;
    }

    @Override
    protected int provideLayoutResourceID() {
        return R.layout.acty_record_of_consumption;
    }

    @Override
    protected void initializeViewsAndData() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        ToolbarHelper titleBar = new ToolbarHelper(toolbar);
        titleBar.setTitle(R.string.bamboo_record_title);
        toolbar.setBackgroundResource(R.color.white);
        titleBar.getTitleView().setTextColor(getResources().getColor(R.color.normal_black_text));
        titleBar.setLeftImage(R.drawable.back_icon, this);
        setStatusBarColor(R.color.white);
        setStatusBarDarkMode();

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.swipe_target);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RecordOfIncomeAdapter(this);
        recyclerView.setAdapter(adapter);
        // The load starts only after the adapter is attached, because showIncomeRecords writes
        // straight into adapter.
        presenter.loadBambooRecords();
    }

    @Override
    protected void dealClickAction(View v) {
        switch (v.getId()) {
            case R.id.toolbar_left_image_btn:
                finish();
                break;
        }
    }

    @Override
    public void onLoadFailed() {

    }

    @Override
    public void showIncomeRecords(ArrayList<RecordOfIncome> records) {
        // Replaces whatever the adapter showed with the presenter's list; the presenter calls this
        // only for a successful answer that carries data.
        adapter.setData(records);
    }
}
