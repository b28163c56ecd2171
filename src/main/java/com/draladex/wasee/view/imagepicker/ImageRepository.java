/*
 * A lazily created, process-wide singleton that holds the state of one picker session. The
 * selection never holds more than one path: toggleSelection either removes the path or makes it
 * the whole list, then notifies the single listener. reset starts a new session by clearing
 * everything, the listener included.
 */
package com.draladex.wasee.view.imagepicker;

import java.util.ArrayList;
import java.util.List;

/**
 * What the open image picker holds: the folders found, which one is shown and the picked image.
 * The picker returns one image, so picking another replaces the pick; picking it again drops it.
 */
public class ImageRepository {

    public interface SelectionListener {
        void onSelectionChanged();
    }

    private static ImageRepository instance;

    private final ArrayList<String> selectedPaths = new ArrayList<>();
    private List<ImageFolder> folders = new ArrayList<>();
    private int currentFolderIndex;
    private SelectionListener selectionListener;

    /**
     * Creates the instance on the first call and returns that same instance afterwards.
     */
    public static ImageRepository getInstance() {
        if (instance == null) {
            instance = new ImageRepository();
        }
        return instance;
    }

    /**
     * Forgets the last picker's folders, pick and listener.
     */
    public void reset() {
        selectedPaths.clear();
        // Uses a fresh list rather than clear(), so a list handed in earlier through setFolders is
        // left untouched.
        folders = new ArrayList<>();
        currentFolderIndex = 0;
        selectionListener = null;
    }

    public void setSelectionListener(SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    public int getSelectedCount() {
        return selectedPaths.size();
    }

    /**
     * The live list of picked paths.
     */
    public ArrayList<String> getSelectedPaths() {
        return selectedPaths;
    }

    public boolean isSelected(String path) {
        return selectedPaths.contains(path);
    }

    public void toggleSelection(String path) {
        // remove returns true when the path was already picked, which unpicks it. Otherwise the
        // old pick is cleared and this path becomes the only one. For example, picking A then B
        // gives [B], and picking B again gives [].
        if (!selectedPaths.remove(path)) {
            selectedPaths.clear();
            selectedPaths.add(path);
        }
        // The listener is told on both branches, pick and unpick alike.
        if (selectionListener != null) {
            selectionListener.onSelectionChanged();
        }
    }

    public void setFolders(List<ImageFolder> folders) {
        // Keeps the caller's list itself, not a copy.
        this.folders = folders;
    }

    public void setCurrentFolderIndex(int index) {
        currentFolderIndex = index;
    }
}
