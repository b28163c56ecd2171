/*
 * Adapter for the friend request list that keeps TAdapter's row creation and then hands the
 * listener given at construction to each row's holder, so actions on a row reach that listener.
 */
package com.draladex.wasee.ui.nim.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.draladex.wasee.ui.nim.viewholder.FriendRequestsHolder;
import com.netease.nim.uikit.common.adapter.TAdapter;
import com.netease.nim.uikit.common.adapter.TAdapterDelegate;

import java.util.List;

public class FriendRequestsAdapter extends TAdapter {

    private FriendRequestsHolder.SystemMessageListener systemMessageListener;

    public FriendRequestsAdapter(Context context, List<?> data, TAdapterDelegate tapActionDelegate,FriendRequestsHolder.SystemMessageListener listener) {
        super(context, data, tapActionDelegate);
        systemMessageListener=listener;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        // The holder is read from the tag of the view that super.getView returns; when the
        // listener is null the holder is left unchanged.
        if(systemMessageListener!=null){
            ((FriendRequestsHolder)view.getTag()).setListener(systemMessageListener);
        }
        return view;
    }

}
