/*
 * Shows a growing list of Video items as tiles, reusing VideoListAdapter's TileHolder and the
 * item_video_tile layout. Callers add pages through addAll and empty the list with clear, and each
 * change redraws the whole grid. A tap builds the player intent from the full list and the tapped
 * position, then starts it without asking for a result.
 */
package com.draladex.wasee.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.draladex.wasee.R;
import com.draladex.wasee.bean.Video;

import java.util.ArrayList;
import java.util.List;

/**
 * The logged-in user's own videos as tiles with their likes; a tap plays the list from there.
 */
public class MediaGridAdapter extends RecyclerView.Adapter<VideoListAdapter.TileHolder> {

    private final Context context;
    /**
     * Owned by the adapter and changed only through addAll and clear, so the count and the bound
     * items stay in step.
     */
    private final List<Video> videos = new ArrayList<>();

    public MediaGridAdapter(Context context) {
        this.context = context;
    }

    public void addAll(List<Video> list) {
        videos.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        videos.clear();
        notifyDataSetChanged();
    }

    @Override
    public VideoListAdapter.TileHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VideoListAdapter.TileHolder(LayoutInflater.from(context).inflate(R.layout.item_video_tile, parent, false));
    }

    @Override
    public void onBindViewHolder(final VideoListAdapter.TileHolder holder, int position) {
        holder.bind(context, videos.get(position), videos.get(position).getImg());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, not bind time, so it matches the list after
                // items were added or removed.
                context.startActivity(VideoListAdapter.playIntent(context, videos, holder.getAdapterPosition()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }
}
