/*
 * Shows ConfigOfAcerOrWacer options as tiles whose selected state comes from each config's own
 * flag. A tap does not change that flag; it only tells the listener. The listener must then call
 * select or deselect, which set the flag on the object and redraw every tile. A single choice
 * therefore depends on the listener deselecting the previously selected tile itself.
 */
package com.draladex.wasee.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draladex.wasee.R;
import com.draladex.wasee.bean.ConfigOfAcerOrWacer;

import java.util.ArrayList;

/**
 * The recharge options as tiles; a tapped tile is reported to the listener, which selects or
 * deselects it.
 */
public class ConfigAdapter extends RecyclerView.Adapter<ConfigAdapter.ConfigHolder> {

    private Context context;
    private ArrayList<ConfigOfAcerOrWacer> configs = new ArrayList<>();
    private OnConfigSelectListener listener;

    public ConfigAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list by reference, and the selection lives in its items, so a new list
     * brings its own flags.
     */
    public void setData(ArrayList<ConfigOfAcerOrWacer> configs) {
        this.configs = configs;
        notifyDataSetChanged();
    }

    /**
     * config does not have to belong to the current list: the flag is set regardless, and
     * notifyDataSetChanged rebinds every row.
     */
    public void select(ConfigOfAcerOrWacer config) {
        config.setIsSelect(true);
        notifyDataSetChanged();
    }

    /**
     * Clears the flag on this object only; any other selected config stays selected.
     */
    public void deselect(ConfigOfAcerOrWacer config) {
        config.setIsSelect(false);
        notifyDataSetChanged();
    }

    public void setOnConfigSelectListener(OnConfigSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public ConfigHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ConfigHolder(LayoutInflater.from(context).inflate(R.layout.item_acer_config, parent, false));
    }

    @Override
    public void onBindViewHolder(ConfigHolder holder, int position) {
        final ConfigOfAcerOrWacer config = configs.get(position);
        holder.numView.setText(context.getString(R.string.acer_amount, config.getNum()));
        holder.priceView.setText(context.getString(R.string.rmb_price, config.getRmb()));
        // Applied on every bind so that a recycled tile does not keep the previous row's
        // selection.
        holder.itemView.setSelected(config.isSelect());
        // The whole tile is the click target, unlike BambooExchangeAdapter, which listens on its
        // price button only.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onConfigSelect(config);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return configs.size();
    }

    class ConfigHolder extends RecyclerView.ViewHolder {
        TextView numView;
        TextView priceView;

        ConfigHolder(View itemView) {
            super(itemView);
            numView = (TextView) itemView.findViewById(R.id.acer_amount_tv);
            priceView = (TextView) itemView.findViewById(R.id.acer_price_tv);
        }
    }

    public interface OnConfigSelectListener {
        void onConfigSelect(ConfigOfAcerOrWacer config);
    }
}
