/*
 * Holds the nearby Video list and binds each video to a TileHolder with the name and follow button
 * shown. It also builds the player intent that the two grid adapters use. Follow presses go to the
 * OnFollowClickListener given at construction, and the host applies the outcome through
 * updateItem, which changes one Video in place and redraws only that tile. playIntent serialises
 * every video into JSON for the player, so its keys must match what WSVideoPlayActy reads.
 */
package com.draladex.wasee.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.draladex.wasee.R;
import com.draladex.wasee.bean.Video;
import com.draladex.wasee.ui.activity.WSVideoPlayActy;
import com.draladex.wasee.utils.ImageLoader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The nearby videos: a tile per video with its author, its likes and a follow button. A tap on a
 * tile plays the list from that video (request 100, answered with the video's new state).
 */
public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.TileHolder> {

    private final Context context;
    /**
     * Must not be null: the follow button calls it with no check.
     */
    private final OnFollowClickListener listener;
    private final List<Video> videos = new ArrayList<>();

    public VideoListAdapter(Context context, OnFollowClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * A null page adds nothing but still redraws, so the caller can pass a failed load straight
     * through.
     */
    public void addData(List<Video> list) {
        if (list != null) {
            videos.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        videos.clear();
        notifyDataSetChanged();
    }

    public void updateItem(int position, String isFollow, String istum, String tums) {
        // Out-of-range positions are ignored: with five videos, positions 0 to 4 update, while 5
        // or -1 return at once.
        if (position < 0 || position >= videos.size()) return;
        Video video = videos.get(position);
        video.setIsfollow(isFollow);
        video.setIstum(istum);
        video.setTums(tums);
        notifyItemChanged(position);
    }

    @Override
    public TileHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TileHolder(LayoutInflater.from(context).inflate(R.layout.item_video_tile, parent, false));
    }

    @Override
    public void onBindViewHolder(final TileHolder holder, int position) {
        final Video video = videos.get(position);
        holder.bind(context, video, video.getImg());
        holder.nameTv.setVisibility(View.VISIBLE);
        holder.nameTv.setText(video.getName());
        // Only the exact string "1" counts as followed; null, "0" or anything else shows the
        // follow label.
        boolean followed = TextUtils.equals("1", video.getIsfollow());
        holder.followTv.setVisibility(View.VISIBLE);
        holder.followTv.setText(followed ? R.string.is_followed : R.string.follow_one);
        holder.followTv.setSelected(followed);
        holder.followTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Always asks for state "1", since an already-followed button is made unclickable
                // below.
                listener.onFollowClick(video.getUserId(), "1", v);
            }
        });
        // Must come after setOnClickListener, which makes the view clickable again; in the other
        // order a followed button would still take presses.
        holder.followTv.setClickable(!followed);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) context).startActivityForResult(playIntent(context, videos, holder.getAdapterPosition()), 100);
            }
        });
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    /**
     * Opens the player on the video at position, with the whole list to swipe through, in the
     * form WSVideoPlayActy reads ("information": {"videoList": [...]}, "position").
     */
    static Intent playIntent(Context context, List<Video> videos, int position) {
        JSONArray list = new JSONArray();
        try {
            for (Video video : videos) {
                // Pairs of key then value; the loop steps by two, so the twenty entries give ten
                // keys per video.
                String[] fields = {"video", video.getVideo(), "tums", video.getTums(), "isfollow", video.getIsfollow(),
                        "istum", video.getIstum(), "key", video.getKey(), "accId", video.getAccId(),
                        "userId", video.getUserId(), "consts", video.getConsts(), "name", video.getName(), "image", video.getImg()};
                JSONObject item = new JSONObject();
                for (int i = 0; i < fields.length; i += 2) {
                    // Null values become empty strings so every key is present; a video with no
                    // tums gets "tums": "".
                    item.put(fields[i], fields[i + 1] == null ? "" : fields[i + 1]);
                }
                list.put(item);
            }
            return new Intent(context, WSVideoPlayActy.class)
                    .putExtra("information", new JSONObject().put("videoList", list).toString())
                    .putExtra("position", position);
        } catch (JSONException e) {
            // JSONObject.put only throws for a null key or a non-finite number, and these literal
            // keys with string values produce neither, so the checked exception is rethrown
            // unchecked.
            throw new IllegalStateException(e);
        }
    }

    public interface OnFollowClickListener {
        /**
         * id is the author's userId, type the follow state asked for ("1").
         */
        void onFollowClick(String id, String type, View v);
    }

    /**
     * A video tile (item_video_tile): a cover, the like count, and the author and a follow
     * button, which only this list shows.
     */
    static class TileHolder extends RecyclerView.ViewHolder {
        final ImageView coverIv;
        final TextView tumsTv;
        final TextView nameTv;
        final TextView followTv;

        TileHolder(View itemView) {
            super(itemView);
            coverIv = (ImageView) itemView.findViewById(R.id.video_cover_iv);
            tumsTv = (TextView) itemView.findViewById(R.id.video_tums_tv);
            nameTv = (TextView) itemView.findViewById(R.id.video_name_tv);
            followTv = (TextView) itemView.findViewById(R.id.video_follow_tv);
        }

        /**
         * Sets only the cover and the like count. The name and follow views keep whatever the
         * layout gives them unless the caller sets them, as this list does.
         */
        void bind(Context context, Video video, String cover) {
            ImageLoader.loadPlainImage(context, coverIv, cover);
            tumsTv.setText(video.getTums());
        }
    }
}
