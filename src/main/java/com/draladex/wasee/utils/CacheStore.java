/*
 * Saves a whole ArrayList with Java serialization into a file named by the key under the app's
 * files folder, and reads it back the same way. A save replaces the file entirely, and a later
 * getList returns that list. Failures never reach the caller: they are printed, and reading then
 * yields an empty list.
 */
package com.draladex.wasee.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

/**
 * Keeps lists of Serializable items in the app's files, one file per key.
 */
public class CacheStore {

    /**
     * The list saved under key; an empty list when none is saved or it cannot be read.
     */
    @SuppressWarnings("unchecked")
    public static <T> ArrayList<T> getList(Context context, String key) {
        // The key is used directly as a file name, so it must be a valid name within the files
        // folder.
        File file = new File(context.getFilesDir(), key);
        if (file.exists()) {
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                // The cast checks only for ArrayList; the element type is not checked, so a list
                // saved with other items fails later, where an element is used.
                return (ArrayList<T>) in.readObject();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return new ArrayList<>();
    }

    /**
     * Overwrites any earlier list under the key. Items that are not Serializable make writeObject
     * throw; that is caught and printed, and the caller is not told.
     */
    public static <T> void saveList(Context context, ArrayList<T> list, String key) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(context.getFilesDir(), key)))) {
            out.writeObject(list);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
