/*
 * init makes a processor on a background thread, loads the beauty bundle into an engine item
 * there, and hands it over on the main thread. If the owner has gone by then, it destroys the
 * processor instead. process renders both item handles onto each frame, and setBundle, setBeauty,
 * setFilter and setCameraFlip change that state under the same lock, so a change never lands in
 * the middle of a frame. The optional control routes sticker picks either to setBundle or, when
 * toPeer is set, onto the EventBus. release destroys both items and zeroes the handles.
 */
package com.draladex.wasee.utils.faceunity;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.draladex.wasee.R;
import com.draladex.wasee.bean.TabEntity;
import com.draladex.wasee.cache.ChatIntentHolder;
import com.draladex.wasee.network.FileDownloader;
import com.draladex.wasee.ui.BaseApplication;
import com.draladex.wasee.ui.adapter.FragmentListPagerAdapter;
import com.draladex.wasee.ui.fragment.StickerListFragment;
import com.faceunity.wrapper.faceunity;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import org.greenrobot.eventbus.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Renders the beauty effect and one sticker over camera frames through the FaceUnity engine. The
 * beauty bundle comes with the app (assets), stickers are the bundles downloaded into
 * "wasee/stickers/bundle"; a sticker name without a file there, such as "none", takes the sticker
 * off. A screen's effect control, when given, is filled with the choices: the synced stickers by
 * category, the filters and a beauty level.
 */
public class FaceUnityProcessor {

    public enum ColorFormat {I420, NV21}

    public interface Callback<T> {
        void onReady(T result);
    }

    private static final String TAG = "FaceUnityProcessor";

    /**
     * The engine's handle for the beauty item; it stays 0 when the asset could not be read.
     */
    private int beautyItem;
    /**
     * 0 means no sticker is loaded; setBundle leaves it 0 when the file is missing.
     */
    private int stickerItem;
    private boolean cameraFlip;
    /**
     * Increased by one after every process call and passed as the frame index; as an int it wraps
     * to negative after about 2.1 billion frames.
     */
    private int frameId;
    /**
     * Both panels stay null until attachControl runs, which happens only when init was given a
     * view.
     */
    private View stickerPanel;
    private View beautyPanel;
    /**
     * Read by the sticker listener at the moment of each pick, so setFlags can switch the target
     * at any time.
     */
    private boolean toPeer;

    /**
     * True when the engine's library is on this device.
     */
    public static boolean isSupported() {
        try {
            // Calling into the engine fails with UnsatisfiedLinkError when its native library is
            // absent; that case reports false.
            return faceunity.fuGetVersion() != null;
        } catch (UnsatisfiedLinkError e) {
            return false;
        }
    }

    /**
     * Loads the engine's items away from the main thread, then hands the processor over on the
     * main thread, unless its owner (the fragment, else the activity) has gone by then. The view
     * is the screen's effect control (a ViewGroup), filled then; null for none.
     */
    public static void init(final Activity activity, final View view, final Callback<FaceUnityProcessor> callback,
                            final Fragment fragment, final Activity owner) {
        // A plain thread, because reading and creating the item happen before the main thread gets
        // the processor.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final FaceUnityProcessor processor = new FaceUnityProcessor();
                try (InputStream in = activity.getAssets().open("face_beautification.bundle")) {
                    processor.beautyItem = faceunity.fuCreateItemFromPackage(readAll(in));
                } catch (IOException e) {
                    // A missing bundle is only logged; the processor is still delivered, with
                    // beautyItem 0.
                    Log.e(TAG, "no beauty bundle", e);
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A non-null fragment decides alone, by isAdded; owner is consulted, and
                        // must be non-null, only when fragment is null.
                        if (fragment != null ? fragment.isAdded() : !owner.isFinishing()) {
                            if (view != null) {
                                // When there is no fragment, the activity must be a
                                // FragmentActivity for the sticker pages' fragment manager.
                                processor.attachControl(activity, (ViewGroup) view, fragment != null
                                        ? fragment.getChildFragmentManager() : ((FragmentActivity) activity).getSupportFragmentManager());
                            }
                            callback.onReady(processor);
                        } else {
                            // The owner has gone, so the loaded items are destroyed instead of
                            // being handed over.
                            processor.release();
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * The stickers of each category of "sticker_cat" (a page of StickerListFragment each), the
     * filters of FilterAdapter and the beauty (blur) level 0 to 6.
     */
    private void attachControl(Activity activity, ViewGroup view, FragmentManager fragments) {
        // Inflated with attach set to true, so the control's views become children of the given
        // view.
        LayoutInflater.from(activity).inflate(R.layout.effect_control, view, true);
        stickerPanel = view.findViewById(R.id.effect_stickers_ll);
        beautyPanel = view.findViewById(R.id.effect_beauty_ll);

        showStickerCategories((CommonTabLayout) view.findViewById(R.id.effect_tab_layout),
                (ViewPager) view.findViewById(R.id.effect_view_pager), fragments, new StickerListFragment.OnBundleReadyListener() {
            @Override
            public void onBundleReady(String bundleName) {
                if (toPeer) {
                    // the peer puts "name.bundle" on its frames
                    EventBus.getDefault().post(new ChatIntentHolder(2, bundleName.substring(0, bundleName.length() - ".bundle".length())));
                } else {
                    setBundle(bundleName);
                }
            }
        });

        RecyclerView filters = (RecyclerView) view.findViewById(R.id.effect_filter_recycle_view);
        filters.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        // Type 1 with no names uses the default filterNames; the empty category plays no part for
        // that type.
        FilterAdapter filterAdapter = new FilterAdapter(filters, "", 1, null, null);
        filterAdapter.setOnFilterSelectListener(new FilterAdapter.OnFilterSelectListener() {
            @Override
            public void onFilterSelect(int position, String name) {
                setFilter(name);
            }
        });
        filters.setAdapter(filterAdapter);
        ((SeekBar) view.findViewById(R.id.effect_blur_level_seekbar)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Every change applies blur_level, whether or not it came from the user; the range
                // 0 to 6 comes from the seek bar, not from a check here.
                setBeauty("blur_level", progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * A tab and a page of StickerListFragment for each category of "sticker_cat" (an empty one
     * without it), the tab strip and the pager following each other; a sticker ready goes to the
     * listener.
     */
    static void showStickerCategories(final CommonTabLayout tabLayout, final ViewPager viewPager, FragmentManager fragments,
                                      StickerListFragment.OnBundleReadyListener listener) {
        String stickerCat = BaseApplication.getInstance().getPreference("wasee", "sticker_cat");
        ArrayList<CustomTabEntity> tabs = new ArrayList<>();
        ArrayList<Fragment> pages = new ArrayList<>();
        // With no preference, "" splits into one empty string, giving one tab with an empty title;
        // "a,b," gives two tabs, because split drops trailing empty parts.
        for (String category : (stickerCat == null ? "" : stickerCat).split(",")) {
            // Pages are named by their index, taken before the add, so the first category gets
            // "0".
            StickerListFragment page = new StickerListFragment("" + pages.size());
            page.setListener(listener);
            tabs.add(new TabEntity(category, 0, 0));
            pages.add(page);
        }
        tabLayout.setTabData(tabs);
        viewPager.setAdapter(new FragmentListPagerAdapter(fragments, pages));
        // The tab strip moves the pager and the pager moves the strip, keeping both on the same
        // position.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tabLayout.setCurrentTab(position);
            }
        });
    }

    /**
     * Renders the effects over the frame in place.
     */
    public synchronized void process(byte[] data, int width, int height, ColorFormat format) {
        // Built anew for each frame, so a handle changed by setBundle or release shows on the next
        // frame; 0 handles are passed as they are.
        int[] items = {beautyItem, stickerItem};
        int flags = cameraFlip ? faceunity.FU_ADM_FLAG_FLIP_X : 0;
        if (format == ColorFormat.I420) {
            // frameId is passed first and then increased, so the first frame is index 0.
            faceunity.fuRenderToI420Image(data, width, height, frameId++, items, flags);
        } else {
            faceunity.fuRenderToNV21Image(data, width, height, frameId++, items, flags);
        }
    }

    /**
     * The sticker, by its file name in the sticker folder, e.g. "cat.bundle".
     */
    public synchronized void setBundle(String name) {
        // The old sticker is destroyed first, so at most one sticker item is ever held.
        if (stickerItem != 0) {
            faceunity.fuDestroyItem(stickerItem);
            stickerItem = 0;
        }
        try (InputStream in = new FileInputStream(new File(FileDownloader.getDownloadDir("wasee/stickers/bundle"), name))) {
            stickerItem = faceunity.fuCreateItemFromPackage(readAll(in));
        } catch (IOException e) {
            // Any name without a file, such as "none", leaves stickerItem 0, which takes the
            // sticker off.
            Log.i(TAG, "no sticker " + name);
        }
    }

    /**
     * Which part of the effect control shows: the stickers, picked for oneself or, with toPeer,
     * sent to the peer (as ChatIntentHolder mode 2); or the filters and the beauty level. All
     * false hides it.
     */
    public void setFlags(boolean toPeer, boolean stickers, boolean beauty) {
        this.toPeer = toPeer;
        // Without a control only toPeer is stored; beautyPanel is found in the same layout as
        // stickerPanel, so one check covers both.
        if (stickerPanel != null) {
            stickerPanel.setVisibility(stickers ? View.VISIBLE : View.GONE);
            beautyPanel.setVisibility(beauty ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Whether frames come mirrored (front camera).
     */
    public synchronized void setCameraFlip(boolean cameraFlip) {
        this.cameraFlip = cameraFlip;
    }

    /**
     * A parameter of the beauty effect, e.g. "blur_level", "color_level", "red_level",
     * "cheek_thinning", "eye_enlarging", "face_shape", "face_shape_level".
     */
    public synchronized void setBeauty(String name, double value) {
        faceunity.fuItemSetParam(beautyItem, name, value);
    }

    public synchronized void setFilter(String name) {
        faceunity.fuItemSetParam(beautyItem, "filter_name", name);
    }

    public synchronized void release() {
        // Both handles are set to 0 afterwards, so frames rendered later pass no items and a
        // second release passes 0s.
        faceunity.fuDestroyItem(beautyItem);
        faceunity.fuDestroyItem(stickerItem);
        beautyItem = 0;
        stickerItem = 0;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // Copies until read returns -1 at the end of the stream; the whole item is held in memory.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
