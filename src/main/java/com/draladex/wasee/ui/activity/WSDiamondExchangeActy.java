/*
 * Lets the user turn bamboo or acer into diamonds. A ConfigExchangePresenter, made in
 * createPresenter, loads the user's counts and the two lists of offers. Its ConfigView callbacks
 * write the counts into two TextViews and turn each offer into an int row {configId, cost,
 * diamonds} for one of two ConfigListAdapter lists. A tap on an offer's price sends its configId
 * and the "token" extra to the presenter, and onExchanged reloads the counts.
 */
package com.draladex.wasee.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draladex.lib_uiframework.base.mvp.MvpActivity;
import com.draladex.lib_uiframework.base.mvp.presenter.BasePresenter;
import com.draladex.lib_uiframework.helper.ToolbarHelper;
import com.draladex.lib_uiframework.util.ToastUtils;
import com.draladex.wasee.R;
import com.draladex.wasee.bean.AcerToConfig;
import com.draladex.wasee.bean.BambooConfig;
import com.draladex.wasee.ui.activity.presenter.ConfigExchangePresenter;
import com.draladex.wasee.ui.activity.view.ConfigView;

import java.util.ArrayList;
import java.util.List;

/**
 * Exchanges bamboo or acer for diamonds of the claw-machine module, for the module's user whose
 * token comes as the "token" extra.
 */
public class WSDiamondExchangeActy extends MvpActivity implements ConfigView {

    /**
     * Created in createPresenter and used by loadAll, onExchanged and every row's click listener.
     */
    private ConfigExchangePresenter exchangePresenter;
    private TextView bambooNumView;
    private TextView acerNumView;
    /**
     * The two lists use the same adapter class; only the cost format resource tells them apart.
     */
    private ConfigListAdapter bambooAdapter;
    private ConfigListAdapter acerAdapter;

    @Override
    public BasePresenter createPresenter() {
        exchangePresenter = new ConfigExchangePresenter();
        return exchangePresenter;
    }

    @Override
    protected int provideLayoutResourceID() {
        return R.layout.acty_diamond_exchange;
    }

    @Override
    protected void initializeViewsAndData() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        ToolbarHelper titleBar = new ToolbarHelper(toolbar);
        titleBar.setTitle(R.string.diamond_exchange_title);
        toolbar.setBackgroundResource(R.color.white);
        titleBar.getTitleView().setTextColor(getResources().getColor(R.color.normal_black_text));
        titleBar.setLeftImage(R.drawable.back_icon, this);
        setStatusBarColor(R.color.white);
        setStatusBarDarkMode();

        bambooNumView = (TextView) findViewById(R.id.bamboo_num_tv);
        acerNumView = (TextView) findViewById(R.id.acer_num_tv);
        // Each adapter gets the resource for its price button, so a bamboo row costing 10 shows
        // diamond_bamboo_cost filled with 10.
        bambooAdapter = new ConfigListAdapter(R.string.diamond_bamboo_cost);
        acerAdapter = new ConfigListAdapter(R.string.diamond_acer_cost);
        setUpList(R.id.bamboo_config_rv, bambooAdapter);
        setUpList(R.id.acer_config_rv, acerAdapter);
        // The lists and count views are found before loading, because the presenter's answers
        // write straight into them.
        loadAll();
    }

    private void setUpList(int id, ConfigListAdapter adapter) {
        RecyclerView list = (RecyclerView) findViewById(id);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
    }

    /**
     * loadBambooUser and loadDmosApi are the same pair that onExchanged repeats to refresh the
     * counts. Each ConfigView callback below fills just one view or list, so no answer depends on
     * another.
     */
    private void loadAll() {
        exchangePresenter.loadBambooUser();
        exchangePresenter.loadDmosApi();
        exchangePresenter.loadBambooConfig();
        exchangePresenter.loadAcerConfig();
    }

    @Override
    protected void dealClickAction(View view) {
        if (view.getId() == R.id.toolbar_left_image_btn) {
            finish();
        }
    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.show(this, msg);
    }

    @Override
    public void showBambooConfigs(List<BambooConfig> configs) {
        // Flattens each offer into {configId, bambooNum, wwDiamondNum}: slot 0 goes back to the
        // server on a tap, slot 1 is the price and slot 2 is the diamond count. For example, an
        // offer with id 3, 50 bamboo and 5 diamonds becomes {3, 50, 5}.
        List<int[]> rows = new ArrayList<>();
        for (BambooConfig config : configs) {
            rows.add(new int[]{config.getConfigId(), config.getBambooNum(), config.getWwDiamondNum()});
        }
        bambooAdapter.setRows(rows);
    }

    @Override
    public void showError(String msg) {
        ToastUtils.show(this, msg);
    }

    @Override
    public void showAcerConfigs(List<AcerToConfig> configs) {
        // Same row shape as the bamboo list, with the acer cost in slot 1, so both lists can share
        // ConfigListAdapter.
        List<int[]> rows = new ArrayList<>();
        for (AcerToConfig config : configs) {
            rows.add(new int[]{config.getConfigId(), config.getAcerNum(), config.getWwDiamondNum()});
        }
        acerAdapter.setRows(rows);
    }

    @Override
    public void showBamboo(String bamboo) {
        bambooNumView.setText(bamboo);
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showAcer(String acer) {
        acerNumView.setText(acer);
    }

    @Override
    public void onExchanged() {
        // After an exchange only the counts are reloaded; the offer lists stay as they were.
        ToastUtils.show(this, getString(R.string.diamond_exchange_done));
        exchangePresenter.loadBambooUser();
        exchangePresenter.loadDmosApi();
    }

    /**
     * One row per offer {configId, cost, diamonds}; its button exchanges it.
     */
    private class ConfigListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * A string resource id rather than the text itself; onBindViewHolder resolves it with
         * getString and the row's cost.
         */
        private final int costFormat;
        /**
         * Starts empty so getItemCount returns 0 before the first setRows; setRows keeps the
         * caller's list itself rather than a copy.
         */
        private List<int[]> rows = new ArrayList<>();

        ConfigListAdapter(int costFormat) {
            this.costFormat = costFormat;
        }

        void setRows(List<int[]> rows) {
            this.rows = rows;
            // A full refresh is needed because the whole list was replaced at once.
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // A bare anonymous ViewHolder is enough, because onBindViewHolder looks up its views
            // by id on every bind.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_bamboo_exchange, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Final so the click listener below keeps this row's own configId.
            final int[] row = rows.get(position);
            ((TextView) holder.itemView.findViewById(R.id.exchange_bamboo_tv)).setText(getString(R.string.diamond_amount, row[2]));
            TextView price = (TextView) holder.itemView.findViewById(R.id.exchange_price_btn);
            price.setText(getString(costFormat, row[1]));
            // Every bind sets a new listener, replacing the one a recycled view held, so a tap
            // always exchanges the row now on screen.
            price.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The token is read from the intent at tap time; without a "token" extra,
                    // getStringExtra gives null and the presenter receives that.
                    exchangePresenter.exchangeConfig(WSDiamondExchangeActy.this, row[0], getIntent().getStringExtra("token"));
                }
            });
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }
    }
}
