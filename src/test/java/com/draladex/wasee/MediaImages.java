/*
 * Provides a ContentProvider registered under the media store's authority, whose one images table
 * lives in an in-memory SQLite database. Code that queries MediaStore images therefore sees only
 * what a test puts in. A test calls install once, then add for each image. add writes a real JPEG
 * file and inserts its path and added time through the content resolver, which lands in insert
 * here. Queries pass the caller's projection, selection and sort order straight to the table.
 */
package com.draladex.wasee;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The device's media store as the image picker reads it (a test stand-in): the images table, in
 * an in-memory database, behind the media store's authority. Images go in as a device's media
 * scanner would put them: their file path and the time they were added.
 */
public class MediaImages extends ContentProvider {

    private SQLiteDatabase db;

    /** Registers an empty media store. */
    public static void install() {
        // Robolectric creates the provider and calls onCreate, so each install starts with an
        // empty table.
        Robolectric.setupContentProvider(MediaImages.class, MediaStore.AUTHORITY);
    }

    /**
     * Writes a w x h JPEG named name into the folder dir of the app's external files and adds it
     * to the media store, added at the given second; answers its path.
     */
    public static String add(String dir, String name, int w, int h, long added) throws Exception {
        // The folder sits under the app's external files dir: add("Camera", "a.jpg", ...) writes
        // Camera/a.jpg there. mkdirs does nothing if the folder already exists.
        File folder = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), dir);
        folder.mkdirs();
        File file = new File(folder, name);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Compressed as a JPEG at quality 90, so the file decodes as a w x h image.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ContentValues values = new ContentValues();
        // DATA and DATE_ADDED are the "_data" and "date_added" columns created in onCreate. added
        // is in seconds, so an image added later has a larger value and sorts after the others by
        // it.
        values.put(MediaStore.Images.Media.DATA, file.getPath());
        values.put(MediaStore.Images.Media.DATE_ADDED, added);
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        return file.getPath();
    }

    @Override
    public boolean onCreate() {
        // A null path gives an in-memory database, which lives only as long as the provider.
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _data TEXT, date_added INTEGER)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // uri is ignored: every media URI reads the one images table.
        return db.query("images", projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // db.insert returns the new row id, or -1 on failure, and that id is appended to the URI
        // the caller gave.
        return ContentUris.withAppendedId(uri, db.insert("images", null, values));
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
