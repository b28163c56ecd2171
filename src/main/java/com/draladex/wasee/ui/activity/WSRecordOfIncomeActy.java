/*
 * Lists the user's income records in a pull-to-refresh list. createPresenter keeps the presenter
 * in a field. initializeViewsAndData then sets up the white toolbar with its back button, attaches
 * the adapter and refresh listener, and asks the presenter for records. Results come back through
 * showIncomeRecords and are passed to the adapter as given, empty or not. The back button is the
 * only click this screen handles.
 */
package com.draladex.wasee.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.draladex.lib_uiframework.base.mvp.MvpActivity;
import com.draladex.lib_uiframework.base.mvp.presenter.BasePresenter;
import com.draladex.lib_uiframework.helper.ToolbarHelper;
import com.draladex.wasee.R;
import com.draladex.wasee.bean.RecordOfIncome;
import com.draladex.wasee.ui.activity.presenter.WacerRecordsPresenter;
import com.draladex.wasee.ui.activity.view.IncomeRecordView;
import com.draladex.wasee.ui.adapter.RecordOfIncomeAdapter;

import java.util.ArrayList;

public class WSRecordOfIncomeActy extends MvpActivity implements OnRefreshListener, IncomeRecordView {
    private Toolbar toolbar;
    private ToolbarHelper titleBar;
    private SwipeToLoadLayout swipeLayout;
    private RecyclerView recyclerView;
    private RecordOfIncomeAdapter adapter;
    private WacerRecordsPresenter presenter;

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Keeps a typed reference to the instance handed to the base class, so loadWacerRecords can be
     * called without casting.
     */
    public WacerRecordsPresenter newPresenter() {
        presenter = new WacerRecordsPresenter();
        return presenter;
    }

    @Override
    protected int provideLayoutResourceID() {
        return R.layout.acty_record_of_income;
    }

    @Override
    protected void initializeViewsAndData() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        titleBar = new ToolbarHelper(toolbar);
        titleBar.setTitle(R.string.my_income_record);
        toolbar.setBackgroundResource(R.color.white);
        titleBar.getTitleView().setTextColor(this.getResources().getColor(R.color.normal_black_text));
        titleBar.setLeftImage(R.drawable.back_icon, this);
        setStatusBarColor(R.color.white);
        setStatusBarDarkMode();

        swipeLayout = (SwipeToLoadLayout) findViewById(R.id.swipe_to_load_layout);
        // The list uses the swipe_target id, which SwipeToLoadLayout expects for the content it
        // scrolls and refreshes.
        recyclerView = (RecyclerView) findViewById(R.id.swipe_target);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RecordOfIncomeAdapter(this);
        recyclerView.setAdapter(adapter);
        swipeLayout.setOnRefreshListener(this);
        // Records are requested after the adapter and refresh listener are set, so the reply
        // through showIncomeRecords has an adapter to fill.
        presenter.loadWacerRecords();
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
    public void showIncomeRecords(ArrayList<RecordOfIncome> incomes) {
        // Unlike the consumption screen, there is no empty-state branch here; an empty list is
        // passed straight to the adapter.
        adapter.setData(incomes);
    }

    @Override
    public void onRefresh() {
        // A pull only resets the refreshing state; nothing is reloaded.
        if (swipeLayout.isRefreshing())
            swipeLayout.setRefreshing(false);
    }
}
