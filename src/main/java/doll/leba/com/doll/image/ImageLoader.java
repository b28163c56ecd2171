/*
 * Static Glide helpers that load an image URL into an ImageView, showing head_default while the
 * load runs.
 */
package doll.leba.com.doll.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import doll.leba.com.doll.R;

public class ImageLoader {

    public static void loadImage(Context context, String url, ImageView image) {
        // head_default is used both as the placeholder and as the error image, so a failed load
        // leaves the default head showing.
        Glide.with(context).load(url).placeholder(R.drawable.head_default).error(R.drawable.head_default).into(image);
    }

    public static void loadImageDrawable(Context context, String url, final ImageView imageView) {
        // No error drawable is set here, and the custom target sets the drawable itself and
        // ignores the animation argument, so no transition is played.
        Glide.with(context).load(url).placeholder(R.drawable.head_default).into(new SimpleTarget<GlideDrawable>() {

            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                imageView.setImageDrawable(resource.getCurrent());
            }
        });
    }
}
