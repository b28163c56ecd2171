/*
 * Keeps a list of Video items for another user's profile and binds them to VideoListAdapter's
 * tiles. Once setUser has run, the cover is the profile user's photo; before that it is each
 * video's own image. A tap starts the player for a result from the hosting activity, which must be
 * the context passed in.
 */
package com.draladex.wasee.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.draladex.wasee.R;
import com.draladex.wasee.bean.User;
import com.draladex.wasee.bean.Video;

import java.util.ArrayList;
import java.util.List;

/**
 * Another user's videos on their profile, as tiles with the user's photo and the likes; a tap
 * plays the list from there (request 100, answered with the video's new like count).
 */
public class VideoGridAdapter extends RecyclerView.Adapter<VideoListAdapter.TileHolder> {

    private final Context context;
    private final List<Video> videos = new ArrayList<>();
    /**
     * Null until setUser; setting it redraws every tile with the user's photo as cover.
     */
    private User user;

    public VideoGridAdapter(Context context) {
        this.context = context;
    }

    public void setUser(User user) {
        this.user = user;
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, so a caller that edits it must also notify the adapter.
     */
    public List<Video> getData() {
        return videos;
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
        Video video = videos.get(position);
        holder.bind(context, video, user != null ? user.getImgpath() : video.getImg());
        // The context is cast to Activity here, so the adapter only works when it was created with
        // one; the position is read at tap time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) context).startActivityForResult(VideoListAdapter.playIntent(context, videos, holder.getAdapterPosition()), 100);
            }
        });
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }
}
