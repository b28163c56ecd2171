/*
 * Binds Lab items to item_lab rows showing a name and a description. Each row gets two click
 * targets, wired again on every bind: the whole row reports to OnLabClickListener, and the enter
 * text view reports to OnLabActionListener. Both pass only the lab's id, so a listener must look
 * the lab up again if it needs more. setLabs replaces the list by reference.
 */
package com.draladex.wasee.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draladex.wasee.R;
import com.draladex.wasee.bean.Lab;

import java.util.ArrayList;

/**
 * The labs as rows: a tap on a row is reported to OnLabClickListener, a tap on its enter button to
 * OnLabActionListener, each with the lab's id.
 */
public class LabListAdapter extends RecyclerView.Adapter<LabListAdapter.LabHolder> {

    public interface OnLabClickListener {
        void onLabClick(String labId);
    }

    public interface OnLabActionListener {
        void onLabAction(String id);
    }

    private final Context context;
    /**
     * Starts empty so that getItemCount works before setLabs. It is replaced as a whole and never
     * appended to.
     */
    private ArrayList<Lab> labs = new ArrayList<>();
    private OnLabClickListener onLabClickListener;
    private OnLabActionListener onLabActionListener;

    public LabListAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null list would make getItemCount throw on the next layout.
     */
    public void setLabs(ArrayList<Lab> labs) {
        this.labs = labs;
        notifyDataSetChanged();
    }

    public void setOnLabClickListener(OnLabClickListener listener) {
        onLabClickListener = listener;
    }

    public void setOnLabActionListener(OnLabActionListener listener) {
        onLabActionListener = listener;
    }

    @Override
    public LabHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LabHolder(LayoutInflater.from(context).inflate(R.layout.item_lab, parent, false));
    }

    @Override
    public void onBindViewHolder(LabHolder holder, int position) {
        final Lab lab = labs.get(position);
        holder.nameView.setText(lab.getName());
        holder.descView.setText(lab.getDesc());
        // The enter view has its own listener, so a tap on it is handled there and not as a row
        // tap.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each listener field is read at tap time, so a listener set after binding still
                // takes effect without a rebind.
                if (onLabClickListener != null) onLabClickListener.onLabClick(lab.getId());
            }
        });
        holder.enterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onLabActionListener != null) onLabActionListener.onLabAction(lab.getId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return labs.size();
    }

    /**
     * Static, so holders keep no reference to the adapter.
     */
    static class LabHolder extends RecyclerView.ViewHolder {
        final TextView nameView;
        final TextView descView;
        final TextView enterView;

        LabHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.lab_name_tv);
            descView = (TextView) itemView.findViewById(R.id.lab_desc_tv);
            enterView = (TextView) itemView.findViewById(R.id.lab_enter_tv);
        }
    }
}
