package com.netease.nim.uikit.common.adapter;

/**
 * Stand-in of the IM UI kit's list delegate (the kit cannot be had): which row holder shows an
 * item, and whether a row takes taps.
 */
public interface TAdapterDelegate {
    int getViewTypeCount();

    Class<? extends TViewHolder> viewHolderAtPosition(int position);

    boolean enabled(int position);
}
