/*
 * Binds each Welfare present to a row with its name, the bamboo it needs, and a state line that
 * compares that need with the user's bamboo. Pages are appended with addData and removed with
 * clearData, and each call redraws every row.
 */
package com.draladex.wasee.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draladex.wasee.R;
import com.draladex.wasee.bean.Welfare;

import java.util.ArrayList;

/**
 * Lists the presents with the bamboo each needs, and whether the user's bamboo reaches it.
 */
public class WelfareAdapter extends RecyclerView.Adapter<WelfareAdapter.WelfareHolder> {

    private Context context;
    /**
     * Fixed at construction; with no setter, a changed balance shows only in a new adapter.
     */
    private int myBamboo;
    private ArrayList<Welfare> presents = new ArrayList<>();

    public WelfareAdapter(Context context, int myBamboo) {
        this.context = context;
        this.myBamboo = myBamboo;
    }

    /**
     * Appends rather than replaces, so a refresh calls clearData first.
     */
    public void addData(ArrayList<Welfare> list) {
        presents.addAll(list);
        notifyDataSetChanged();
    }

    public void clearData() {
        presents.clear();
        notifyDataSetChanged();
    }

    @Override
    public WelfareHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new WelfareHolder(LayoutInflater.from(context).inflate(R.layout.item_welfare, parent, false));
    }

    @Override
    public void onBindViewHolder(WelfareHolder holder, int position) {
        Welfare present = presents.get(position);
        holder.nameView.setText(present.getName());
        holder.needView.setText(context.getString(R.string.bamboo_amount, present.getBambooNum()));
        // Equal amounts count as reached: with 30 bamboo, a present needing 30 is reached and one
        // needing 50 shows 20 missing.
        if (myBamboo >= present.getBambooNum()) {
            holder.stateView.setText(R.string.welfare_reached);
        } else {
            holder.stateView.setText(context.getString(R.string.welfare_missing, present.getBambooNum() - myBamboo));
        }
    }

    @Override
    public int getItemCount() {
        return presents.size();
    }

    /**
     * Its three ids must exist in item_welfare; all three are set on every bind, since rows are
     * recycled.
     */
    class WelfareHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView needView;
        TextView stateView;

        WelfareHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.welfare_name_tv);
            needView = (TextView) itemView.findViewById(R.id.welfare_need_tv);
            stateView = (TextView) itemView.findViewById(R.id.welfare_state_tv);
        }
    }
}
