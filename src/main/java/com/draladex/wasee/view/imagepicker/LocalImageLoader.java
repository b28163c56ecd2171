/*
 * The constructor starts a plain thread that queries MediaStore, groups the rows by parent
 * directory, and posts the finished list back through Activity.runOnUiThread. load does all the
 * grouping in one pass over a cursor sorted by date added, newest first, so every folder's list
 * and the folder order follow that order.
 */
package com.draladex.wasee.view.imagepicker;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.draladex.wasee.R;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the device's images from the media store off the main thread and hands them to the
 * callback on the main thread as folders: first one with every image (picker_image_folder), then
 * one per folder that holds images, each newest first. No images give no folders.
 */
public class LocalImageLoader {

    public interface LocalImageCallback {
        void onFoldersLoaded(List<ImageFolder> folders);
    }

    /**
     * folderPath limits the images to that folder; null reads them all.
     */
    public LocalImageLoader(final Activity activity, final String folderPath, final LocalImageCallback callback) {
        // Each construction starts its own thread, so loading begins as soon as the object is
        // built, with no separate start call.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<ImageFolder> folders = load(activity, folderPath);
                // Hands the result back to the main thread, so the callback can touch views.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFoldersLoaded(folders);
                    }
                });
            }
        }).start();
    }

    private static List<ImageFolder> load(Context context, String folderPath) {
        // With a folder, a LIKE filter keeps rows whose path starts with folderPath plus a slash,
        // so subfolders match too. For example, /sdcard/DCIM gives /sdcard/DCIM/%, which matches
        // /sdcard/DCIM/Camera/a.jpg.
        String selection = folderPath == null ? null : MediaStore.Images.Media.DATA + " LIKE ?";
        String[] args = folderPath == null ? null : new String[]{folderPath + "/%"};
        ImageFolder all = new ImageFolder(context.getString(R.string.picker_image_folder));
        // A LinkedHashMap keyed by directory keeps folders in first-seen order, so the folder
        // holding the newest image comes first after the all-images folder.
        Map<String, ImageFolder> byDir = new LinkedHashMap<>();
        // Asks only for the DATA column, the file path, sorted newest first. The query may return
        // null, which is handled below.
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, selection, args, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    String path = cursor.getString(0);
                    // Rows without a path are skipped and appear in no folder.
                    if (path == null) continue;
                    File dir = new File(path).getParentFile();
                    // Folders are keyed by full path, not name, so two directories both called
                    // Camera stay separate folders even though they show the same name.
                    ImageFolder folder = byDir.get(dir.getPath());
                    if (folder == null) {
                        folder = new ImageFolder(dir.getName());
                        byDir.put(dir.getPath(), folder);
                    }
                    folder.imagePaths.add(path);
                    all.imagePaths.add(path);
                }
            } finally {
                // Closed in finally, so the cursor is released even if reading throws.
                cursor.close();
            }
        }
        List<ImageFolder> folders = new ArrayList<>();
        // The all-images folder is added only when something was found, so an empty result is an
        // empty list, never a folder with no images.
        if (!all.imagePaths.isEmpty()) {
            folders.add(all);
            folders.addAll(byDir.values());
        }
        return folders;
    }
}
