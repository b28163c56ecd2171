/*
 * Lists grab records in a RecyclerView, one row per record, showing its image, name, time and a
 * single centre label for the outcome. The row layout has three outcome labels. The holder hides
 * the top and bottom ones when it is created, and binding only restyles the centre one. Images
 * load through the project's ImageLoader with the activity as context.
 */
package doll.leba.com.doll.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.draladex.dollsdk.beans.GrabRecord;

import doll.leba.com.doll.R;
import doll.leba.com.doll.image.ImageLoader;

import java.util.List;

public class GrabRecordAdapter extends RecyclerView.Adapter<GrabRecordAdapter.GrabRecordHolder> {
    private Activity activity;
    private List<GrabRecord.GrabRecordBean> records;

    public GrabRecordAdapter(Activity activity, List<GrabRecord.GrabRecordBean> records) {
        this.activity = activity;
        this.records = records;
    }

    @Override
    public GrabRecordHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the layout params declared on the XML root are not
        // applied.
        View view = LayoutInflater.from(activity).inflate(R.layout.sdk_item_my_doll, null);
        return new GrabRecordHolder(view);
    }

    @Override
    public void onBindViewHolder(GrabRecordHolder holder, int position) {
        GrabRecord.GrabRecordBean record = records.get(position);

        // Status strings "0", "1" and "2" each pick a text, colour and background for the centre
        // label. "1" and "2" share the fail colour and shape and differ only in text. Any other
        // value matches no case, so the label keeps whatever the reused holder last showed.
        switch (record.getStas()) {
            case "0":
                holder.centerView.setText(activity.getText(R.string.success));
                holder.centerView.setTextColor(Color.WHITE);
                holder.centerView.setBackgroundResource(R.drawable.success_shape);
                break;
            case "1":
                holder.centerView.setText(activity.getText(R.string.fail));
                holder.centerView.setTextColor(activity.getResources().getColor(R.color.fail_color));
                holder.centerView.setBackgroundResource(R.drawable.fail_shape);
                break;
            case "2":  // 已发货
                holder.centerView.setText(activity.getText(R.string.has_sent));
                holder.centerView.setTextColor(activity.getResources().getColor(R.color.fail_color));
                holder.centerView.setBackgroundResource(R.drawable.fail_shape);
                break;
        }

        holder.nameView.setText(record.getDesc());
        holder.catchTimeView.setText(record.getDt());

        ImageLoader.loadImage(activity, record.getImg(), holder.imageView);
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    class GrabRecordHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView nameView;
        TextView catchTimeView;
        TextView topView;
        TextView centerView;
        TextView bottomView;

        GrabRecordHolder(View v) {
            super(v);
            imageView = (ImageView) v.findViewById(R.id.image);
            nameView = (TextView) v.findViewById(R.id.doll_name);
            catchTimeView = (TextView) v.findViewById(R.id.catch_time);
            topView = (TextView) v.findViewById(R.id.top);
            centerView = (TextView) v.findViewById(R.id.center);
            bottomView = (TextView) v.findViewById(R.id.bottom);

            // Visibility is set once here rather than on each bind, because every row uses only
            // the centre label and recycling never changes that.
            topView.setVisibility(View.GONE);
            bottomView.setVisibility(View.GONE);
            centerView.setVisibility(View.VISIBLE);
        }
    }
}
