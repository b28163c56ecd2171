/*
 * Shows grab records as rows with a checkbox each and turns the checked rows into a
 * comma-separated id string. onCreateViewHolder and onBindViewHolder hand off to createItemHolder
 * and bindItem. checkedStates, keyed by adapter position, is filled by the constructor and
 * bindItem, and changed by the checkbox listeners. getSelectedIds reads it to build the result.
 */
package doll.leba.com.doll.adapter;

import android.app.Activity;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.draladex.dollsdk.beans.GrabRecord;

import doll.leba.com.doll.R;
import doll.leba.com.doll.image.ImageLoader;

import java.util.List;

public class ApplyDeliveryAdapter extends RecyclerView.Adapter{

    private Activity activity;
    private List<GrabRecord.GrabRecordBean> records;
    /**
     * Maps row position to checked state. SparseBooleanArray.get returns false for a position that
     * has no entry.
     */
    private SparseBooleanArray checkedStates;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((CheckableHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    /**
     * Every row starts checked. The constructor reads records.size(), so records must not be null.
     */
    public ApplyDeliveryAdapter(Activity activity, List<GrabRecord.GrabRecordBean> records) {
        this.activity = activity;
        this.records = records;
        checkedStates = new SparseBooleanArray();
        for (int i = 0; i< records.size(); i++) {
            checkedStates.put(i,true);
        }
    }

    public CheckableHolder createItemHolder(ViewGroup parent, int viewType) {
        return new CheckableHolder(LayoutInflater.from(activity).inflate(R.layout.sdk_item_post,null));
    }

    public void bindItem(final CheckableHolder holder, final int position) {
        GrabRecord.GrabRecordBean bean = records.get(position);
        ImageLoader.loadImage(activity, bean.getImg(), holder.itemImage);
        holder.dollNameText.setText(bean.getDesc());
        holder.catchTimeText.setText(bean.getDt());
        // size() counts stored entries, not the highest key. With 3 rows stored, positions 3 and
        // above get a new true entry the first time they bind.
        if(position>=checkedStates.size()){
            checkedStates.put(position, true);
        }
        // Set from the stored state on every bind. A recycled checkbox shows this row's state, not
        // the previous row's.
        holder.checkBox.setChecked(checkedStates.get(position));

        // A new listener is set on each bind, so a recycled holder writes to the position it is
        // now showing.
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.checkBox.isChecked()) {
                    checkedStates.put(position, true);
                } else {
                    checkedStates.put(position, false);
                }
            }
        });
    }

    /**
     * Walks records in order and appends the grab id of each checked row. With ids 7, 8 and 9 and
     * row 1 unchecked, the result is "7,9". With nothing checked, it is an empty string.
     */
    public String getSelectedIds() {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i=0; i<records.size(); i++) {
            if (checkedStates.get(i)) {
                stringBuilder.append(records.get(i).getGrabId()).append(",");
            }
        }
        // Drops the comma left after the last id. When nothing was appended there is no comma, so
        // the string stays empty.
        if(stringBuilder.toString().endsWith(",")){
            stringBuilder.deleteCharAt(stringBuilder.length() -1);
        }
        return stringBuilder.toString();
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    /**
     * 内部类
     * CheckBox的ViewHolder
     */
    class CheckableHolder  extends RecyclerView.ViewHolder{
        AppCompatCheckBox checkBox;
        ImageView itemImage;
        TextView dollNameText;
        TextView catchTimeText;

        CheckableHolder(View view) {
            super(view);
            checkBox = (AppCompatCheckBox) view.findViewById(R.id.checkbox);
            itemImage = (ImageView) view.findViewById(R.id.image);
            dollNameText = (TextView) view.findViewById(R.id.doll_name);
            catchTimeText = (TextView) view.findViewById(R.id.catch_time);
        }

    }
}
