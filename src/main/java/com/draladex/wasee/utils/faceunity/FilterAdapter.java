/*
 * Builds a list of tile names and, for stickers, icon files when constructed; the lists never
 * change afterwards. Binding picks each tile's icon from the files, else from the given resource
 * array, else none. It marks the tile at selectedPosition. A tap reads the row's current position,
 * marks it through setSelectedPosition, which redraws every row, and passes position and name to
 * the listener.
 */
package com.draladex.wasee.utils.faceunity;

import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.draladex.wasee.R;
import com.draladex.wasee.network.FileDownloader;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Tiles to pick an effect from. Type 0: the stickers of a category, whose icons the splash
 * downloaded into "wasee/stickers/icon" as "category_name.png"; a tile's name is the sticker's.
 * Type 1: the engine's filters, filterNames, or the names (and icons) given. A tap marks the tile
 * and tells the listener its position and name.
 */
public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.Holder> {

    /**
     * The filter names used by type 1 when no names are given.
     */
    public static final String[] filterNames = {"origin", "delta", "electric", "slowlived", "tokyo", "warm"};

    public interface OnFilterSelectListener {
        void onFilterSelect(int position, String name);
    }

    /**
     * The size of names sets the item count; iconFiles is filled only for stickers, in the same
     * order, so position i of each belongs together.
     */
    private final List<String> names = new ArrayList<>();
    private final List<File> iconFiles = new ArrayList<>();
    /**
     * Used only when there are no icon files; positions beyond the array get no image.
     */
    private final int[] icons;
    /**
     * -1 marks no tile until one is selected.
     */
    private int selectedPosition = -1;
    private OnFilterSelectListener listener;

    public FilterAdapter(RecyclerView recyclerView, String category, int type, int[] icons, String[] names) {
        this.icons = icons;
        // Only type 1 takes the name path; any other type scans the sticker icons.
        if (type == 1) {
            this.names.addAll(Arrays.asList(names != null ? names : filterNames));
            return;
        }
        try {
            File[] files = FileDownloader.getDownloadDir("wasee/stickers/icon").listFiles();
            // Sorted so the tiles come in name order instead of listFiles' order.
            Arrays.sort(files);
            // E.g. category "cat" matches "cat_ears.png", and the name is "ears" once the prefix
            // and the four characters of ".png" are cut.
            String prefix = category + "_";
            for (File file : files) {
                String fileName = file.getName();
                if (fileName.startsWith(prefix) && fileName.endsWith(".png")) {
                    iconFiles.add(file);
                    this.names.add(fileName.substring(prefix.length(), fileName.length() - 4));
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void setOnFilterSelectListener(OnFilterSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Redraws every row, so the old tile loses its mark.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        // Icon files are decoded at each bind, on the thread that binds.
        if (!iconFiles.isEmpty()) {
            holder.icon.setImageBitmap(BitmapFactory.decodeFile(iconFiles.get(position).getPath()));
        } else if (icons != null && position < icons.length) {
            holder.icon.setImageResource(icons[position]);
        } else {
            holder.icon.setImageDrawable(null);
        }
        holder.name.setText(names.get(position));
        holder.itemView.setSelected(position == selectedPosition);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at tap time rather than captured at bind, so a row reused for another
                // position reports where it is now.
                int position = holder.getAdapterPosition();
                setSelectedPosition(position);
                if (listener != null) {
                    listener.onFilterSelect(position, names.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count follows names alone; icons only decorate the tiles.
        return names.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;

        Holder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.filter_item_iv);
            name = (TextView) itemView.findViewById(R.id.filter_item_tv);
        }
    }
}
