/*
 * A plain mutable holder: a display name plus a public list of image paths that starts empty and
 * that the loader appends to.
 */
package com.draladex.wasee.view.imagepicker;

import java.util.ArrayList;

/**
 * A folder of the device's images: its name and the paths of its images, newest first.
 */
public class ImageFolder {

    public String name;
    public ArrayList<String> imagePaths = new ArrayList<>();

    public ImageFolder(String name) {
        this.name = name;
    }
}
