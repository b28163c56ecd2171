/*
 * Builds a ListView of plain text rows from the options array and makes it the popup's content.
 * Clicking a row hands options[position] to the listener, then dismisses. Only the height is set
 * here.
 */
package com.draladex.wasee.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

/**
 * A drop-down list of options; picking one reports its text and closes the list.
 */
public class OptionPopupWindow extends PopupWindow {

    private OnItemSelectedListener listener;

    public OptionPopupWindow(Context context, final String[] options) {
        super(context);
        ListView listView = new ListView(context);
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, options));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    // The position indexes the same array the adapter shows, so the reported text
                    // matches the tapped row.
                    listener.onItemSelected(options[position]);
                }
                // Dismisses even when no listener is set.
                dismiss();
            }
        });
        setContentView(listView);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // Focusable plus outside-touchable lets a touch outside the list, or back, close the
        // popup. The white drawable gives the list an opaque backdrop.
        setFocusable(true);
        setOutsideTouchable(true);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnItemSelectedListener {
        void onItemSelected(String text);
    }
}
