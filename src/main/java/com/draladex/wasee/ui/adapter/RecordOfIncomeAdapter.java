/*
 * Binds each RecordOfIncome to a row of three text views, filled with its description, time and
 * amount. The whole list arrives at once through setData, which swaps it and redraws every row.
 */
package com.draladex.wasee.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draladex.wasee.R;
import com.draladex.wasee.bean.RecordOfIncome;

import java.util.ArrayList;

/**
 * Lists records of income or spending: what it was, when, and the amount.
 */
public class RecordOfIncomeAdapter extends RecyclerView.Adapter<RecordOfIncomeAdapter.RecordHolder> {

    private Context context;
    /**
     * Starts empty, so the list shows no rows before the first setData.
     */
    private ArrayList<RecordOfIncome> records = new ArrayList<>();

    public RecordOfIncomeAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the given list itself, not a copy. It must not be null, since getItemCount calls size
     * on it.
     */
    public void setData(ArrayList<RecordOfIncome> records) {
        this.records = records;
        notifyDataSetChanged();
    }

    @Override
    public RecordHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecordHolder(LayoutInflater.from(context).inflate(R.layout.item_record_of_income, parent, false));
    }

    @Override
    public void onBindViewHolder(RecordHolder holder, int position) {
        // Rows are recycled, so all three fields are set on every bind to clear the values of an
        // earlier record.
        RecordOfIncome record = records.get(position);
        holder.descView.setText(record.getDesc());
        holder.timeView.setText(record.getTime());
        holder.numView.setText(record.getNum());
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    class RecordHolder extends RecyclerView.ViewHolder {
        TextView descView;
        TextView timeView;
        TextView numView;

        RecordHolder(View itemView) {
            super(itemView);
            descView = (TextView) itemView.findViewById(R.id.record_desc_tv);
            timeView = (TextView) itemView.findViewById(R.id.record_time_tv);
            numView = (TextView) itemView.findViewById(R.id.record_num_tv);
        }
    }
}
