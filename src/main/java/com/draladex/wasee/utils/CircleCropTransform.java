/*
 * A Glide bitmap transformation that cuts the centred square out of a picture and paints it as a
 * circle; ImageLoader uses it for circular loads. The output side equals the input's shorter side,
 * whatever outWidth and outHeight request.
 */
package com.draladex.wasee.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.Log;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class CircleCropTransform extends BitmapTransformation {

    public CircleCropTransform(Context context) {
        super(context);
    }

    @Override
    public String getId() {
        // Glide builds cache keys from this id; it is the same for every instance, so all circle
        // crops of one source share an entry.
        return "com.example.glidetest.CircleCrop";
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // 找到最小的边长
        int minEdge = Math.min(toTransform.getWidth(), toTransform.getHeight());

        // A free pooled bitmap of this size is reused; otherwise a new one is created.
        Bitmap result = pool.get(minEdge, minEdge, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(minEdge, minEdge, Bitmap.Config.ARGB_8888);
        }

        // 从原图中截取最中间的正方形的图片 需要两边截去或移动的边距
        int translateX = (toTransform.getWidth() - minEdge) / 2;
        int translateY = (toTransform.getHeight() - minEdge) / 2;

        // 画布和画笔
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();

        BitmapShader shader = new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        if (translateX != 0 || translateY != 0) {
            // 矩阵
            Matrix matrix = new Matrix();
            matrix.setTranslate(-translateX, -translateY);
            shader.setLocalMatrix(matrix);
        }
        paint.setShader(shader);
        paint.setAntiAlias(true);

        float radius = minEdge / 2f;
        Log.e("test","radius: "+radius);
        // For that example, a circle of radius 50 at (50,50) touches all four edges, and nothing
        // is drawn outside it.
        canvas.drawCircle(radius, radius, radius, paint);

        return result;
    }
}
