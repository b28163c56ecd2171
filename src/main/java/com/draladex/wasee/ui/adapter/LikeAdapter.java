/*
 * Binds User items to item_like_user rows: a circular avatar loaded through ImageLoader, the name,
 * the constellation and a follow label. The flag given at construction is fixed for the adapter's
 * life and decides how the label is worked out. addData appends and clear empties, so loading more
 * pages adds to the same list.
 */
package com.draladex.wasee.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.draladex.wasee.R;
import com.draladex.wasee.bean.User;
import com.draladex.wasee.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of users with their photo, name, constellation and follow state: every user of the
 * list the logged-in user follows (isMineLike) is followed; in the list of followers the state
 * is whether the logged-in user follows them back.
 */
public class LikeAdapter extends RecyclerView.Adapter<LikeAdapter.UserHolder> {

    private final Context context;
    private final boolean isMineLike;
    /**
     * Final and owned by the adapter; callers change it only through addData and clear.
     */
    private final List<User> users = new ArrayList<>();

    public LikeAdapter(Context context, boolean isMineLike) {
        this.context = context;
        this.isMineLike = isMineLike;
    }

    public void addData(List<User> list) {
        users.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        users.clear();
        notifyDataSetChanged();
    }

    @Override
    public UserHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new UserHolder(LayoutInflater.from(context).inflate(R.layout.item_like_user, parent, false));
    }

    @Override
    public void onBindViewHolder(UserHolder holder, int position) {
        User user = users.get(position);
        ImageLoader.loadCircleImage(context, holder.headIv, user.getImgpath());
        holder.nameTv.setText(user.getName());
        holder.constsTv.setText(user.getConsts());
        // TextUtils.equals counts a null isFollow as not followed. For example, with isMineLike
        // false, an isFollow of "0" or null gives follow_one unselected, while "1" gives
        // is_followed selected. With isMineLike true, isFollow is not consulted.
        boolean followed = isMineLike || TextUtils.equals("1", user.getIsFollow());
        holder.followTv.setText(followed ? R.string.is_followed : R.string.follow_one);
        // Set on every bind so that a recycled row does not keep the previous user's state. Rows
        // get no click listener, so the label is display only.
        holder.followTv.setSelected(followed);
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    static class UserHolder extends RecyclerView.ViewHolder {
        final ImageView headIv;
        final TextView nameTv;
        final TextView constsTv;
        final TextView followTv;

        UserHolder(View itemView) {
            super(itemView);
            headIv = (ImageView) itemView.findViewById(R.id.like_head_iv);
            nameTv = (TextView) itemView.findViewById(R.id.like_name_tv);
            constsTv = (TextView) itemView.findViewById(R.id.like_consts_tv);
            followTv = (TextView) itemView.findViewById(R.id.like_follow_tv);
        }
    }
}
