/*
 * A focusable, full-width PopupWindow whose content is a ListView built around a
 * FolderListAdapter. Row taps go to an optional FolderSelectListener. Before showing the popup,
 * the caller trims its height with setBottomOffset and can scroll the list with setSelection.
 */
package com.draladex.wasee.view.imagepicker;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.draladex.wasee.R;

/**
 * The folder list over the picker's grid, from the top of the window down to the bottom offset
 * (the footer bar). A tapped folder goes to the listener; a tap outside closes the list.
 */
public class FolderPopupWindow extends PopupWindow implements AdapterView.OnItemClickListener {

    public interface FolderSelectListener {
        void onFolderSelected(AdapterView<?> adapterView, View view, int position, long id);
    }

    private final Context context;
    private final ListView listView;
    private FolderSelectListener listener;

    public FolderPopupWindow(Context context, FolderListAdapter adapter) {
        // The ListView is built here and passed in as the content. The final true makes the popup
        // focusable, so it receives key and touch events while shown.
        super(new ListView(context), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        this.context = context;
        listView = (ListView) getContentView();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // Gives the popup a non-null background, which PopupWindow needs on older Android releases
        // before an outside touch will close it.
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.white)));
        setOutsideTouchable(true);
    }

    public void setOnFolderSelectListener(FolderSelectListener listener) {
        this.listener = listener;
    }

    public void setBottomOffset(int offset) {
        // Height is the display height in pixels minus the offset. For example, 1920 minus a
        // 144-pixel footer gives 1776.
        setHeight(context.getResources().getDisplayMetrics().heightPixels - offset);
    }

    public void setSelection(int position) {
        listView.setSelection(position);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps are dropped silently while no listener is set.
        if (listener != null) {
            listener.onFolderSelected(parent, view, position, id);
        }
    }
}
