/*
 * createView must run before updateUI, which writes into the ImageView it made, so one holder
 * serves one page. A null or non-positive id leaves the picture empty.
 */
package com.draladex.wasee.view.convenientbanner;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

/**
 * Draws one banner page: the picture of a drawable id, filling the page.
 */
public class BannerHolder {

    private ImageView imageView;

    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    public void updateUI(Context context, int position, Integer drawableId) {
        if (drawableId != null && drawableId > 0) {
            imageView.setImageResource(drawableId);
        }
    }
}
