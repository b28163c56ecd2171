/*
 * Lists the stickers of one category in a five-column grid. When one is tapped, it hands the
 * listener a ".bundle" file name, downloading the bundle first if the local bundle directory does
 * not already hold it. The list is rebuilt in every onStart.
 */
package com.draladex.wasee.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.draladex.lib_uiframework.util.FileUtils;
import com.draladex.lib_uiframework.util.ToastUtils;
import com.draladex.wasee.R;
import com.draladex.wasee.network.FileDownloader;
import com.draladex.wasee.utils.faceunity.FilterAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StickerListFragment extends Fragment {

    private ArrayList<String> items = new ArrayList<>();
    /**
     * Receives the bundle file name, the selected filter name with ".bundle" appended.
     */
    public interface OnBundleReadyListener {
        void onBundleReady(String bundleName);
    }

    /**
     * Both the local-hit path and the download callback call this listener without a null check,
     * so setListener must run before any sticker is tapped.
     */
    public OnBundleReadyListener listener;
    private RecyclerView recyclerView;
    private FilterAdapter stickerAdapter;

    /**
     * Stays null when the system recreates the fragment through the no-argument constructor.
     */
    private String category;

    public StickerListFragment() { }

    /**
     * The lint check is suppressed because the system recreates fragments with the empty
     * constructor, which does not carry this argument.
     */
    @SuppressLint("ValidFragment")
    public StickerListFragment(String category) {
        this.category = category;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.frag_stickers_item, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Running setup here rebuilds the adapter each time the fragment starts; the view already
        // exists because onCreateView has returned.
        setupStickerList();
    }

    private void setupStickerList() {
        int[] icons = new int[3];
        icons[0] = R.drawable.ic_delete_all;
        icons[1] = R.drawable.item0204;
        icons[2] = R.drawable.bgseg;

        final String[] filters = {"none"};
        recyclerView = getView().findViewById(R.id.recycler_view);
        // Five stickers per row.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 5);
        recyclerView.setLayoutManager(layoutManager);
        stickerAdapter = new FilterAdapter(recyclerView, category, 0, icons, filters);

        stickerAdapter.setOnFilterSelectListener(new FilterAdapter.OnFilterSelectListener() {
            @Override
            public void onFilterSelect(int position, String filterName) {

                // For example, a result of "cat,dog," is trimmed to "cat,dog", giving ["cat",
                // "dog"]. Tapping "dog" then notifies "dog.bundle" at once, while "fox" starts a
                // download.
                String bundleNames = FileUtils.getFileNamesByExt("wasee/stickers/bundle", "bundle");
                if (bundleNames.length() > 0) {
                    // drop the trailing separator before splitting
                    bundleNames = bundleNames.substring(0, bundleNames.length() - 1);

                    List<String> savedBundles = Arrays.asList(bundleNames.split(","));
                    if (savedBundles.contains(filterName.replace(".png", ""))) {
                        StickerListFragment.this.listener.onBundleReady(filterName + ".bundle");
                    } else {
                        downloadBundle(filterName, position);
                    }
                } else {
                    downloadBundle(filterName, position);
                }

            }
        });

        recyclerView.setAdapter(stickerAdapter);
    }

    public void setListener(OnBundleReadyListener listener) {
        this.listener = listener;
    }

    /**
     * The download is saved under the same directory and extension that the selection handler
     * scans, so a later tap on the same sticker takes the local path.
     */
    public void downloadBundle(String filterName, final int index) {
        final String bundleName = filterName;
        FileDownloader.getInstance().download(
                String.format("http://203.0.113.10:8888/common/getExp/%s", filterName),
                "wasee/stickers/bundle", "bundle", new FileDownloader.DownloadListener() {

                    @Override
                    public void onSuccess() {
                        // the page may have been left while the bundle was on its way
                        if (getActivity() == null) {
                            return;
                        }
                        // The adapter and the listener are touched on the UI thread only.
                        getActivity().runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                // The selection is marked only after a successful download, so a
                                // failed fetch leaves the previous highlight unchanged.
                                stickerAdapter.setSelectedPosition(index);
                                StickerListFragment.this.listener.onBundleReady(bundleName + ".bundle");
                            }
                        });


                    }

                    @Override
                    public void onProgress(int progress) {
                    }

                    @Override
                    public void onFailure() {
                        // Same guard as on success: nothing is shown once the fragment has no
                        // activity.
                        if (getActivity() == null) {
                            return;
                        }
                        getActivity().runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                ToastUtils.show(getActivity(), "贴纸下载失败");
                            }
                        });
                    }
                });
    }

}
