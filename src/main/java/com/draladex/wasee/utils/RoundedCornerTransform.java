/*
 * A Glide bitmap transformation that redraws a bitmap at its own size with rounded corners; the
 * radius is given in dp and turned into pixels once, at construction.
 */
package com.draladex.wasee.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * 圆角图片转换
 */

public class RoundedCornerTransform extends  BitmapTransformation {
    private float radius = 0f;

    /**
     * Uses the system display density, not the passed context. Example: 8 at density 2.0 gives a
     * 16 px radius.
     */
    public RoundedCornerTransform(Context context,int radius) {
        super(context);
        this.radius = Resources.getSystem().getDisplayMetrics().density*radius;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return roundBitmap(pool,toTransform);
    }

    private Bitmap roundBitmap(BitmapPool pool,Bitmap source){
        if(source==null) return null;
        // The output matches the source size, since outWidth and outHeight are ignored; a null
        // source yields null.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if(result==null){
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        BitmapShader bitmapShader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(bitmapShader);
        paint.setAntiAlias(true);
        RectF rect = new RectF(0,0,source.getWidth(),source.getHeight());
        canvas.drawRoundRect(rect,radius,radius,paint);
        return result;
    }

    @Override
    public String getId() {
        // The rounded radius is part of the id, so Glide caches each radius separately: 16f gives
        // the class name followed by 16.
        return getClass().getName()+Math.round(radius);
    }
}
