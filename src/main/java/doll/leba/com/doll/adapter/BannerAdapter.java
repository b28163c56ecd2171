/*
 * Supplies the pages of an image carousel to a ViewPager. It creates one ImageView per placeholder
 * entry, and every page shows the same drawable, found by its resource name. Touches on a page are
 * reported to a BannerListener so the owner can pause and resume its automatic paging. Clicks read
 * back the page position stored in the view's tag.
 */
package doll.leba.com.doll.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.draladex.dollsdk.util.LogUtil;

import doll.leba.com.doll.misc.EmptyPlaceholder;

import java.util.List;

public class BannerAdapter extends PagerAdapter implements View.OnClickListener, View.OnTouchListener {

    private Context context;
    private List<EmptyPlaceholder> banners;
    private BannerListener listener;

    /**
     * Callbacks for the owner's auto-scroll. onTouch calls stopAutoScroll on press,
     * startAutoScroll on release and resumeAutoScrollIfIdle when the gesture is cancelled.
     */
    public interface BannerListener {
        void stopAutoScroll();
        void startAutoScroll();
        void resumeAutoScrollIfIdle();
    }

    public void setListener(BannerListener listener) {
        this.listener = listener;
    }

    public BannerAdapter(List<EmptyPlaceholder> banners, Context context) {
        this.context = context;
        this.banners = banners;
    }

    @Override
    public int getCount() {
        return banners.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the ImageView itself as the page key, so an identity comparison
        // is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(context.getResources().getIdentifier("ads", "drawable", context.getPackageName()));
        // This position tag is what onClick checks for and logs.
        imageView.setTag(position);
        container.addView(imageView);
        imageView.setOnTouchListener(this);
        imageView.setOnClickListener(this);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public void onClick(View v) {
        if (v.getTag() instanceof Integer) {
            LogUtil.logError("test", "position: " + Integer.parseInt(v.getTag().toString()));
        } else {
            LogUtil.logError("test", "wrong!!!");
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                listener.stopAutoScroll();
                break;
            case MotionEvent.ACTION_UP:
                listener.startAutoScroll();
                break;
            case MotionEvent.ACTION_CANCEL:
                listener.resumeAutoScrollIfIdle();
                break;
        }
        // Returning false leaves the event unconsumed, so the click listener still fires after the
        // press and release.
        return false;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {

    }

    @Override
    public Parcelable saveState() {
        return null;
    }
}
