/*
 * Lists the user's consumption records in a pull-to-refresh list, or shows a placeholder when
 * there are none. createPresenter keeps the presenter in a field, and initializeViewsAndData
 * builds the toolbar and list and asks that presenter for records. The presenter answers through
 * showIncomeRecords. An empty result reveals the empty view with a message and picture instead of
 * touching the adapter, while a non-empty one is handed to the adapter. Pulling down only clears
 * the refreshing indicator.
 */
package com.draladex.wasee.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.draladex.lib_uiframework.base.mvp.MvpActivity;
import com.draladex.lib_uiframework.base.mvp.presenter.BasePresenter;
import com.draladex.lib_uiframework.helper.ToolbarHelper;
import com.draladex.wasee.R;
import com.draladex.wasee.bean.RecordOfIncome;
import com.draladex.wasee.ui.activity.presenter.AcerRecordsPresenter;
import com.draladex.wasee.ui.activity.view.IncomeView;
import com.draladex.wasee.ui.adapter.RecordOfIncomeAdapter;

import java.util.ArrayList;

public class WSRecordOfConsumptionActy extends MvpActivity implements OnRefreshListener, IncomeView {
    private Toolbar toolbar;
    private ToolbarHelper titleBar;
    private SwipeToLoadLayout swipeLayout;
    private RecyclerView recyclerView;
    private RecordOfIncomeAdapter adapter;
    private AcerRecordsPresenter presenter;
    private LinearLayout emptyView;
    private TextView emptyText;

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Keeps a typed reference to the instance given to the base class, so loadAcerRecords can be
     * called directly.
     */
    public AcerRecordsPresenter newPresenter() {
        presenter = new AcerRecordsPresenter();
        return presenter;
    }

    @Override
    protected int provideLayoutResourceID() {
        return R.layout.acty_record_of_consumption;
    }

    @Override
    protected void initializeViewsAndData() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        titleBar = new ToolbarHelper(toolbar);
        titleBar.setTitle(R.string.recharge_by_cash_record);
        toolbar.setBackgroundResource(R.color.white);
        titleBar.getTitleView().setTextColor(this.getResources().getColor(R.color.normal_black_text));
        titleBar.setLeftImage(R.drawable.back_icon, this);
        setStatusBarColor(R.color.white);
        setStatusBarDarkMode();

        swipeLayout = (SwipeToLoadLayout) findViewById(R.id.swipe_to_load_layout);
        // The list is found by the swipe_target id, the id SwipeToLoadLayout uses for the
        // scrolling content it drives.
        recyclerView = (RecyclerView) findViewById(R.id.swipe_target);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RecordOfIncomeAdapter(this);
        recyclerView.setAdapter(adapter);
        swipeLayout.setOnRefreshListener(this);
        // Records are requested only after the adapter is attached, and the reply arrives through
        // showIncomeRecords.
        presenter.loadAcerRecords();
        // showIncomeRecords reads emptyView and emptyText, so both must be assigned before the
        // presenter delivers a result.
        emptyView = (LinearLayout) findViewById(R.id.empty_view);
        emptyText = (TextView) findViewById(R.id.empty_text);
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
    public void onRefresh() {
        // No reload is requested here; a pull only resets the refreshing state.
        if (swipeLayout.isRefreshing())
            swipeLayout.setRefreshing(false);
    }

    @Override
    public void showIncomeRecords(ArrayList<RecordOfIncome> incomes) {
        // An empty list switches to the placeholder: a fixed "no consumption records yet" message
        // and a cartoon image are shown, and the adapter keeps whatever it held.
        if (incomes.isEmpty()){
            emptyText.setText("暂无消费记录~");
            emptyView.setVisibility(View.VISIBLE);
            ImageView iv = (ImageView) findViewById(R.id.empty_iv);
            iv.setImageResource(R.drawable.img_default_myvideo_cartoon);
        }else {
            // A non-empty result goes to the adapter; this branch does not change the empty view's
            // visibility.
            adapter.setData(incomes);
        }
    }
}
