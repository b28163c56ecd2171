/*
 * Binds a growing list of AcerToBamboo offers to rows. addData appends and clearData empties, so a
 * reload needs clearData first, or the rows repeat. Only the price button is clickable: it hands
 * the tapped offer and its adapter position to the single listener, if one is set.
 */
package com.draladex.wasee.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draladex.wasee.R;
import com.draladex.wasee.bean.AcerToBamboo;

import java.util.ArrayList;

/**
 * The ways to exchange acer for bamboo: how much bamboo, and a button with its price in acer that
 * is reported to the listener.
 */
public class BambooExchangeAdapter extends RecyclerView.Adapter<BambooExchangeAdapter.BambooHolder> {

    private Context context;
    /**
     * The adapter owns this list. addData copies the item references in, so later changes to the
     * caller's list do not show here.
     */
    private ArrayList<AcerToBamboo> configs = new ArrayList<>();
    private OnBambooClickListener listener;

    public BambooExchangeAdapter(Context context) {
        this.context = context;
    }

    public void addData(ArrayList<AcerToBamboo> list) {
        configs.addAll(list);
        notifyDataSetChanged();
    }

    public void clearData() {
        configs.clear();
        notifyDataSetChanged();
    }

    public void setOnBambooClickListener(OnBambooClickListener listener) {
        this.listener = listener;
    }

    @Override
    public BambooHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BambooHolder(LayoutInflater.from(context).inflate(R.layout.item_bamboo_exchange, parent, false));
    }

    @Override
    public void onBindViewHolder(BambooHolder holder, final int position) {
        final AcerToBamboo config = configs.get(position);
        // Both texts come from format resources with the number as the argument. For example, a
        // getBambooNum of 10 fills the placeholder of R.string.bamboo_amount with 10.
        holder.bambooView.setText(context.getString(R.string.bamboo_amount, config.getBambooNum()));
        holder.priceView.setText(context.getString(R.string.acer_amount, config.getAcerNum()));
        // A new click listener is set on every bind and replaces the one a recycled holder
        // carried, so the captured config and position always match the row shown.
        holder.priceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before a listener is set are ignored.
                if (listener != null) {
                    listener.onBambooClick(config, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return configs.size();
    }

    class BambooHolder extends RecyclerView.ViewHolder {
        TextView bambooView;
        TextView priceView;

        BambooHolder(View itemView) {
            super(itemView);
            bambooView = (TextView) itemView.findViewById(R.id.exchange_bamboo_tv);
            priceView = (TextView) itemView.findViewById(R.id.exchange_price_btn);
        }
    }

    public interface OnBambooClickListener {
        void onBambooClick(AcerToBamboo bamboo, int position);
    }
}
