/*
 * A ListView adapter over a list of ImageFolder objects. Each row shows the folder's name, image
 * count and cover image, and the row at selectedIndex is tinted. The owner swaps in new lists with
 * setFolders and moves the mark with setSelectedIndex, and both redraw the list at once. A null
 * list is replaced by an empty one, so the count is then zero.
 */
package com.draladex.wasee.view.imagepicker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.draladex.wasee.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the picker's folder list: each folder's newest image, name and image count; the
 * folder shown in the grid is marked.
 */
public class FolderListAdapter extends BaseAdapter {

    private final Context context;
    private List<ImageFolder> folders;
    /**
     * Position of the marked row. It starts at 0, so the first folder is marked until told
     * otherwise, and it is not checked against the list size.
     */
    private int selectedIndex;

    public FolderListAdapter(Context context, List<ImageFolder> folders) {
        this.context = context;
        this.folders = folders == null ? new ArrayList<ImageFolder>() : folders;
    }

    public void setFolders(List<ImageFolder> folders) {
        this.folders = folders == null ? new ArrayList<ImageFolder>() : folders;
        // Redraws every visible row so they show the new list.
        notifyDataSetChanged();
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return folders.size();
    }

    @Override
    public ImageFolder getItem(int position) {
        return folders.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id names a position, not a folder, and can point
        // to a different folder after setFolders.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a row only when the ListView has no recycled row to reuse. A recycled row keeps
        // its old values until the lines below overwrite all of them.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_image_folder, parent, false);
        }
        ImageFolder folder = getItem(position);
        ((TextView) convertView.findViewById(R.id.folder_name_tv)).setText(folder.name);
        ((TextView) convertView.findViewById(R.id.folder_count_tv)).setText(context.getString(R.string.picker_folder_count, folder.imagePaths.size()));
        // The cover is the first path, which is the newest image because the loader fills paths
        // newest first. Glide loads it centre-cropped into the row's image view.
        Glide.with(context).load(folder.imagePaths.get(0)).centerCrop().into((ImageView) convertView.findViewById(R.id.folder_cover_iv));
        // Both branches set a background on every bind, so a recycled row that was marked does not
        // stay marked.
        convertView.setBackgroundResource(position == selectedIndex ? R.color.picker_folder_selected : R.color.white);
        return convertView;
    }
}
