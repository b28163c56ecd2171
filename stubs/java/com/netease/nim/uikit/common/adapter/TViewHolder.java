package com.netease.nim.uikit.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * Stand-in of the IM UI kit's row holder (the kit cannot be had): inflates its layout once and
 * shows an item in it.
 */
public abstract class TViewHolder {

    protected Context context;
    protected View view;
    protected TAdapter adapter;
    protected int position;

    protected abstract int getResId();

    /** Looks up the row's views. */
    protected abstract void inflate();

    /** Shows the item in the row. */
    protected abstract void refresh(Object item);

    View getView(Context context, TAdapter adapter) {
        this.context = context;
        this.adapter = adapter;
        view = LayoutInflater.from(context).inflate(getResId(), null);
        inflate();
        return view;
    }

    void show(int position, Object item) {
        this.position = position;
        refresh(item);
    }

    protected <T extends View> T findViewById(int id) {
        return (T) view.findViewById(id);
    }
}
