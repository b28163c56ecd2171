/*
 * Lists the videos loaded by the presenter in a two-column grid, with pull-to-refresh, load-more
 * and an empty-state panel, and opens the recording screen from the toolbar's add button. Each
 * load passes a page number and an isFirstPage flag. showVideo() replaces or appends items and
 * stops the swipe indicators, while onLoadFailed() only stops them. Opening the recorder needs
 * camera, storage and audio permission unless the device is detected as Meizu. A recording that
 * returns RESULT_OK for request 100 triggers a fresh first-page load.
 */
package com.draladex.wasee.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.draladex.lib_uiframework.helper.ToolbarHelper;
import com.draladex.lib_uiframework.base.mvp.MvpActivity;
import com.draladex.lib_uiframework.base.mvp.presenter.MvpPresenter;
import com.draladex.wasee.R;
import com.draladex.wasee.bean.VideoInfo;
import com.draladex.wasee.ui.activity.presenter.MyVideosPresenter;
import com.draladex.wasee.ui.activity.view.VideoView;
import com.draladex.wasee.ui.adapter.MediaGridAdapter;
import com.draladex.wasee.utils.faceunity.WSMediaRecordFUDualInputToTextureActy;
import com.draladex.wasee.view.header.AnimalRefreshHeaderView;

import java.util.regex.Pattern;

/**
 * 个人视频列表
 */
public class WSPersonalMediaActy extends MvpActivity implements OnLoadMoreListener, OnRefreshListener, VideoView {
    private Toolbar toolbar;
    private ToolbarHelper toolbarHelper;
    /**
     * Assigned by initPresenter(), which createPresenter() returns; every load call goes through
     * it.
     */
    private MyVideosPresenter presenter;
    private AnimalRefreshHeaderView refreshHeader;
    private SwipeToLoadLayout swipeLayout;
    private RecyclerView recyclerView;
    private MediaGridAdapter adapter;
    /**
     * Last page requested. A refresh or a returning recording sets it back to 1, and each
     * load-more raises it by one.
     */
    private int pageIndex = 1;
    private LinearLayout emptyView;
    private TextView emptyText;

    @Override
    protected int provideLayoutResourceID() {
        return R.layout.acty_personal_media;
    }

    @Override
    protected void initializeViewsAndData() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbarHelper = new ToolbarHelper(toolbar);
        toolbarHelper.setTitle(R.string.personal_media_title);
        toolbarHelper.setTitleCenter();

        toolbar.setBackgroundResource(R.color.white);
        toolbarHelper.getTitleView().setTextColor(getResources().getColor(R.color.normal_black_text));
        toolbarHelper.setLeftImage(R.drawable.back_icon, WSPersonalMediaActy.this);
        toolbarHelper.setRightImage(R.drawable.personal_toolbar_add_media, WSPersonalMediaActy.this);
        setStatusBarColor(R.color.white);
        setStatusBarDarkMode();

        swipeLayout = (SwipeToLoadLayout) findViewById(R.id.swipe_to_load_layout);
        refreshHeader = (AnimalRefreshHeaderView) findViewById(R.id.swipe_refresh_header);
        recyclerView = (RecyclerView) findViewById(R.id.swipe_target);
        recyclerView.setLayoutManager(new GridLayoutManager(WSPersonalMediaActy.this, 2));
        adapter = new MediaGridAdapter(WSPersonalMediaActy.this);
        recyclerView.setAdapter(adapter);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setOnLoadMoreListener(this);
        // Starts the first-page load as soon as the grid and swipe listeners are in place.
        presenter.loadVideos(pageIndex,true);

        emptyView = (LinearLayout) findViewById(R.id.empty_view);
        emptyText = (TextView) findViewById(R.id.empty_text);
    }


    @Override
    protected void dealClickAction(View v) {
        switch (v.getId()) {
            case R.id.toolbar_left_image_btn:
                finish();
                break;
            case R.id.toolbar_right_image_btn:
                boolean isMeiZU = false;
                // Any one of four checks marks the device as Meizu: "Flyme" in the build
                // fingerprint, "Flyme" in the display string ignoring case, or "Meizu" or "MeiZu"
                // in the manufacturer name.
                if (Build.FINGERPRINT.contains("Flyme") || Pattern.compile("Flyme", Pattern.CASE_INSENSITIVE).matcher(Build.DISPLAY).find() ||
                        Build.MANUFACTURER.contains("Meizu") || Build.MANUFACTURER.contains("MeiZu")) {
                    isMeiZU = true;
                    Log.i("ContentValues", "the phone is meizu");
                }

                // Meizu devices skip the runtime permission check
                if (isMeiZU || (ContextCompat.checkSelfPermission(WSPersonalMediaActy.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(WSPersonalMediaActy.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(WSPersonalMediaActy.this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED)) {
                    Log.e("ContentValues", "has permission or is Meizu");
                    // Request code 100 is the code onActivityResult() checks before reloading the
                    // list.
                    startActivityForResult(new Intent(WSPersonalMediaActy.this, WSMediaRecordFUDualInputToTextureActy.class), 100);
                } else {
                    Log.e("ContentValues", "no permission");
                    // All three permissions are requested together under request code 0, and the
                    // answer arrives in onRequestPermissionsResult().
                    ActivityCompat.requestPermissions(WSPersonalMediaActy.this, new String[]{Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO}, 0);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && requestCode == 100) {
            // Reloads page 1 with isFirstPage true, so the adapter is cleared before the new items
            // are added, and resets the counter as a refresh does.
            presenter.loadVideos(1,true);
            pageIndex = 1;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every permission requested (camera, storage and audio) must be granted.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted = granted && result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            // Opened with startActivity rather than for a result, so returning from this launch
            // does not reach the reload in onActivityResult().
            startActivity(WSMediaRecordFUDualInputToTextureActy.class);
        } else {
            Toast.makeText(WSPersonalMediaActy.this,"you must permit the camera permission!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onLoadMore() {
        if(swipeLayout.isLoadingMore()){
            swipeLayout.setLoadingMore(true);
        }
        // Advanced before the request, so after page 1 the first load-more asks for page 2 with
        // isFirstPage false.
        pageIndex++;
        presenter.loadVideos(pageIndex,false);
    }

    @Override
    public void onRefresh() {
        if(swipeLayout.isRefreshing()){
            swipeLayout.setRefreshing(true);
        }
        // Reloads from page 1 with isFirstPage true, so showVideo() clears the grid first.
        presenter.loadVideos(1,true);
        pageIndex = 1;
    }

    @Override
    public MvpPresenter createPresenter() {
        return initPresenter();
    }

    public MyVideosPresenter initPresenter() {
        presenter = new MyVideosPresenter();
        return presenter;
    }

    @Override
    public void showVideo(VideoInfo info,boolean isFirstPage) {
        // An empty first page clears the adapter and shows the empty view; an empty later page
        // (the end of the list) leaves the adapter's items unchanged.
        if(info.getList().isEmpty()){
            if(isFirstPage){
                adapter.clear();
                emptyText.setText("没有视频的人生是不完整的，\n获赞还有奖励哦~");
                emptyView.setVisibility(View.VISIBLE);
                ((ImageView)findViewById(R.id.empty_iv)).setImageResource(R.drawable.img_default_myvideo_cartoon);
            }
        }else{
            // A non-empty page hides the empty view before it replaces or appends items.
            emptyView.setVisibility(View.GONE);
            if(isFirstPage){
                adapter.clear();
            }
            adapter.addAll(info.getList());
        }
        // Both indicators are stopped after every result, empty or not.
        if(swipeLayout.isRefreshing()){
            swipeLayout.setRefreshing(false);
        }
        if(swipeLayout.isLoadingMore()){
            swipeLayout.setLoadingMore(false);
        }
    }

    @Override
    public void onLoadFailed() {
        // A failed load leaves the items and the empty view as they were and only stops the
        // indicators.
        if(swipeLayout.isRefreshing()){
            swipeLayout.setRefreshing(false);
        }
        if(swipeLayout.isLoadingMore()){
            swipeLayout.setLoadingMore(false);
        }
    }

}
