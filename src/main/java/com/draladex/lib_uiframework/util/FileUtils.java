/*
 * Lists file names under a path relative to the external storage root and returns them as one
 * string with a comma after each name. getFileNamesByExt walks subdirectories recursively and
 * keeps only names ending in the given extension, with the extension removed. getFileNames lists
 * only the top level and keeps extensions. Both return an empty string when external storage is
 * not mounted.
 */
package com.draladex.lib_uiframework.util;

import android.os.Environment;
import android.util.Log;

import java.io.File;

public class FileUtils {

    /**
     * Computed once when the class loads, by string concatenation of the root directory.
     */
    public static String externalStorageDir = Environment.getExternalStorageDirectory() + "";

    public static String getFileNamesByExt(String path, String ext) {
        // The path is trimmed, so a null path throws before the mount check.
        File file = new File(Environment.getExternalStorageDirectory() + File.separator + path.trim());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // listFiles returns null for a missing path or a plain file, which collectNamesByExt
            // treats as no files.
            return collectNamesByExt(file.listFiles(), ext);
        }
        return "";
    }

    /**
     * 获取该路径下所有文件名
     *
     * @param path
     * @return
     */
    public static String getFileNames(String path) {
        File file = new File(Environment.getExternalStorageDirectory() + File.separator + path.trim());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return joinFileNames(file.listFiles());
        }
        return "";
    }

    /**
     * 递归遍历文件目录，提取制定ext的文件名
     *
     * @param files
     * @param ext
     * @return
     */
    public static String collectNamesByExt(File[] files, String ext) {
        String names = "";

        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    Log.i("filescan", "若是文件目录。继续读1" + file.getName() + file.getPath());
                    // Names from a subdirectory are appended in listing order; directory names
                    // themselves are never added.
                    names += collectNamesByExt(file.listFiles(), ext);
                    Log.i("filescan", "若是文件目录。继续读2" + file.getName() + file.getPath());
                } else {
                    String name = file.getName();
                    // Example: with ext "txt", "a.txt" adds "a," and "notes.v1.txt" adds
                    // "notes.v1,", while "b.TXT" is skipped because endsWith is case-sensitive.
                    if (name.endsWith("." + ext)) {
                        Log.i("filescan", "文件名txt：：   " + name.substring(0, name.lastIndexOf(".")));
                        names += name.substring(0, name.lastIndexOf(".")) + ",";
                    }
                }
            }
        }

        return names;
    }

    /**
     * 返回目录下所有文件名字，逗号分隔
     *
     * @param files
     * @return
     */
    public static String joinFileNames(File[] files) {
        String names = "";

        if (files != null) {
            for (File file : files) {
                // Subdirectories are listed by name too, and the result ends with a trailing
                // comma.
                names += file.getName() + ",";
            }
        }

        return names;
    }

}
