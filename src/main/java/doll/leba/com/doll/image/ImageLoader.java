package doll.leba.com.doll.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.g.a.c;
import com.bumptech.glide.g.b.g;
import com.bumptech.glide.i_2;
import com.bumptech.glide.load.resource.a.b;

import doll.leba.com.doll.R;

public class ImageLoader {

    /**
     * Passes R.drawable.head_default at two points of the chain and hands the view itself as the
     * target.
     */
    public static void loadImage(Context context, String mPicUrl, ImageView image) {
        i_2.b(context).a(mPicUrl).b(R.drawable.head_default).e(R.drawable.head_default).a(image);
    }

    /**
     * imageView is final because the anonymous callback, run later, sets the drawable on it
     * directly.
     */
    public static void loadImageDrawable(Context context, String mPicUrl, final ImageView imageView) {
        i_2.b(context).a(mPicUrl).b(R.drawable.head_default).a(new g<b>() {

            @Override
            public void a(b resource, c<? super b> animation) {
                Drawable drable = resource.getCurrent();
                imageView.setImageDrawable(drable);
            }
        });
    }
}
