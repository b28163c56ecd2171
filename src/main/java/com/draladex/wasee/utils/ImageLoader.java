/*
 * Thin wrappers over Glide 3 request builders that load a URL, resource id or file into an
 * ImageView. Each request is tied to the given Context, Activity or Fragment. Some apply
 * CircleCropTransform, RoundedCornerTransform or a blur. Most show the default head drawable as
 * placeholder and on error.
 */
package com.draladex.wasee.utils;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.draladex.wasee.R;

import java.io.File;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class ImageLoader {

    /**
     * 加载圆形图片
     *
     * @param context   上下文
     * @param imageView view
     * @param url       url
     */
    public static void loadCircleImage(Context context, ImageView imageView, String url) {
        // head_default shows while loading and if the load fails; the circle crop applies only to
        // the loaded image.
        Glide.with(context)
                .load(url)
                .placeholder(R.drawable.head_default)
                .error(R.drawable.head_default)
                .transform(new CircleCropTransform(context))
                .into(imageView);
    }

    /**
     * 使用glide加载fragment中圆形图片
     *
     * @param fragment
     * @param imageView
     * @param url
     */
    public static void loadFragmentImage(Fragment fragment, ImageView imageView, String url) {
        // Binding to the fragment lets Glide pause and clear the request with the fragment's
        // lifecycle; the transform still takes its Context from the fragment's activity.
        Glide.with(fragment).load(url).placeholder(R.drawable.head_default)
                .error(R.drawable.head_default)
                .transform(new CircleCropTransform(fragment.getActivity()))
                .into(imageView);
    }

    public static void loadCircleResImage(Context context, ImageView imageView, int resId) {
        Glide.with(context)
                .load(resId)
                .placeholder(R.drawable.head_default)
                .error(R.drawable.head_default)
                .transform(new CircleCropTransform(context))
                .into(imageView);
    }

    /**
     * 普通的加载
     *
     * @param context   上下文
     * @param imageView view
     * @param url       url
     */
    public static void loadPlainImage(Context context, ImageView imageView, String url) {
        // No placeholder, and dontAnimate skips the fade, so the image appears at once when ready.
        Glide.with(context)
                .load(url)
                .dontAnimate()
                .error(R.drawable.head_default)
                .into(imageView);
    }

    /**
     * 加载上下文为Ativity的图片
     *
     * @param context   Activity 上下文
     * @param imageView
     * @param url
     */
    public static void loadActivityImage(Activity context, ImageView imageView, String url) {
        Glide.with(context)
                .load(url)
                .error(R.drawable.head_default)
                .into(imageView);
    }

    public static void loadResImage(Context context, ImageView imageView, int resId) {
        Glide.with(context)
                .load(resId)
                .placeholder(R.drawable.head_default)
                .error(R.drawable.head_default)
                .into(imageView);

    }

    public static void loadRoundedImage(Context context,ImageView imageView,String url,int roundPx){
        // roundPx is treated as dp, because RoundedCornerTransform multiplies it by screen
        // density; no placeholder or error image is set.
        Glide.with(context).load(url).transform(new RoundedCornerTransform(context,roundPx)).into(imageView);
    }

    public static void loadBlurImage(Activity activity, ImageView imageView, String url) {
        // The image fades in over 1000 ms, blurred with radius 4 using Glide's shared bitmap pool.
        Glide.with(activity)
                .load(url)
                .placeholder(R.drawable.head_default)
                .error(R.drawable.head_default)
                .crossFade(1000)
                .bitmapTransform(new BlurTransformation(activity, Glide.get(activity).getBitmapPool(), 4))
                .into(imageView);
    }

    public static void loadBitmapRes(Context context, ImageView imageView, int resId) {
        // asBitmap decodes a still bitmap, so an animated resource shows only one frame.
        Glide.with(context)
                .load(resId)
                .asBitmap()
                .placeholder(R.drawable.head_default)
                .error(R.drawable.head_default)
                .into(imageView);

    }

    public static void loadActivityBitmapRes(Activity activity, ImageView imageView, int resId) {
        Glide.with(activity)
                .load(resId)
                .asBitmap()
                .placeholder(R.drawable.head_default)
                .error(R.drawable.head_default)
                .into(imageView);

    }

    public static void loadFileImage(Context context,ImageView imageView,File file){
        // No placeholder or error drawable is set, so the view gets no fallback image.
        Glide.with(context).load(file).asBitmap().into(imageView);
    }
}
