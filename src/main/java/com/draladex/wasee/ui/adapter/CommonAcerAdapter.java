/*
 * Shows CommonAcer offers as rows of amount and price in the item_acer_config layout, with no
 * click handling. Data comes only through setData, which swaps in the caller's list itself rather
 * than a copy.
 */
package com.draladex.wasee.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draladex.wasee.R;
import com.draladex.wasee.bean.CommonAcer;

import java.util.ArrayList;

/**
 * Lists the acer offers: how much acer, for what price.
 */
public class CommonAcerAdapter extends RecyclerView.Adapter<CommonAcerAdapter.AcerHolder> {

    private Context context;
    /**
     * Starts empty so that getItemCount works before setData is called.
     */
    private ArrayList<CommonAcer> acers = new ArrayList<>();

    public CommonAcerAdapter(Context context) {
        this.context = context;
    }

    public void setData(ArrayList<CommonAcer> acers) {
        // Keeps a reference to the caller's list, so changing that list later without a notify
        // leaves the rows out of date. Passing null makes getItemCount throw on the next layout.
        this.acers = acers;
        notifyDataSetChanged();
    }

    @Override
    public AcerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AcerHolder(LayoutInflater.from(context).inflate(R.layout.item_acer_config, parent, false));
    }

    @Override
    public void onBindViewHolder(AcerHolder holder, int position) {
        CommonAcer acer = acers.get(position);
        // getNum fills R.string.acer_amount and getRmb fills R.string.rmb_price, the same
        // resources and layout that ConfigAdapter uses.
        holder.numView.setText(context.getString(R.string.acer_amount, acer.getNum()));
        holder.priceView.setText(context.getString(R.string.rmb_price, acer.getRmb()));
    }

    @Override
    public int getItemCount() {
        return acers.size();
    }

    class AcerHolder extends RecyclerView.ViewHolder {
        TextView numView;
        TextView priceView;

        AcerHolder(View itemView) {
            super(itemView);
            numView = (TextView) itemView.findViewById(R.id.acer_amount_tv);
            priceView = (TextView) itemView.findViewById(R.id.acer_price_tv);
        }
    }
}
