/*
 * Binds Matcher entries to item_matcher rows with a plain avatar and the user name, and hands the
 * tapped Matcher to the single MatcherSelectListener. Despite its name, setData appends to what is
 * already there. A new result therefore needs clear first, or the old matchers stay in the list.
 */
package com.draladex.wasee.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.draladex.wasee.R;
import com.draladex.wasee.bean.Matcher;
import com.draladex.wasee.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The people a match found, each with avatar and name; tapping one picks it.
 */
public class MatcherAdapter extends RecyclerView.Adapter<MatcherAdapter.MatcherHolder> {

    private final Context context;
    /**
     * Final and owned here; the caller's lists are copied in and never kept.
     */
    private final List<Matcher> matchers = new ArrayList<>();
    private MatcherSelectListener listener;

    public MatcherAdapter(Context context) {
        this.context = context;
    }

    public void clear() {
        matchers.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends through addAll. For example, two calls with 3 matchers each leave 6 rows unless
     * clear runs between them.
     */
    public void setData(List<Matcher> data) {
        matchers.addAll(data);
        notifyDataSetChanged();
    }

    public void setOnMatcherSelectListener(MatcherSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public MatcherHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MatcherHolder(LayoutInflater.from(context).inflate(R.layout.item_matcher, parent, false));
    }

    @Override
    public void onBindViewHolder(MatcherHolder holder, int position) {
        // Captured as final so that the listener set on this bind refers to the matcher of this
        // row, even after the holder is recycled and rebound.
        final Matcher matcher = matchers.get(position);
        holder.nameText.setText(matcher.getUserName());
        ImageLoader.loadPlainImage(context, holder.headImage, matcher.getUserAvatar());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While no listener is set, taps do nothing.
                if (listener != null) {
                    listener.onMatcherSelected(matcher);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return matchers.size();
    }

    static class MatcherHolder extends RecyclerView.ViewHolder {
        final ImageView headImage;
        final TextView nameText;

        MatcherHolder(View itemView) {
            super(itemView);
            headImage = (ImageView) itemView.findViewById(R.id.matcher_head_iv);
            nameText = (TextView) itemView.findViewById(R.id.matcher_name_tv);
        }
    }

    public interface MatcherSelectListener {
        void onMatcherSelected(Matcher matcher);
    }
}
