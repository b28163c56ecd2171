/*
 * Shows a two-column grid of videos loaded page by page, with follow buttons and a toolbar action
 * that opens the recording screen. The first load is triggered by the location callback: once the
 * location SDK reports a fix, the coordinates are stored, the current page is requested and
 * location updates stop. Pull-to-refresh resets to page 1 and load-more moves to the next page,
 * both sending the stored coordinates, and showVideoList clears the adapter first only after a
 * refresh. Follow taps go through the presenter and return to showFollowResult together with the
 * tapped view. The recording action first checks camera, storage and audio permissions, except on
 * devices matched by build strings.
 */
package com.draladex.wasee.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.draladex.lib_uiframework.base.mvp.MvpActivity;
import com.draladex.lib_uiframework.base.mvp.presenter.BasePresenter;
import com.draladex.lib_uiframework.helper.ToolbarHelper;
import com.draladex.lib_uiframework.util.ToastUtils;
import com.draladex.wasee.R;
import com.draladex.wasee.bean.AbsResponse;
import com.draladex.wasee.bean.VideoList;
import com.draladex.wasee.ui.activity.presenter.ShowsPresenter;
import com.draladex.wasee.ui.activity.view.VideoListView;
import com.draladex.wasee.ui.adapter.VideoListAdapter;
import com.draladex.wasee.utils.faceunity.WSMediaRecordFUDualInputToTextureActy;

import java.util.regex.Pattern;

import static android.content.ContentValues.TAG;

public class WSSeeActy extends MvpActivity implements OnLoadMoreListener, OnRefreshListener, VideoListView {
    private Toolbar toolbar;
    private ToolbarHelper titleBar;
    private SwipeToLoadLayout swipeLayout;
    private VideoListAdapter adapter;
    /**
     * Page of the latest request: it starts at 1, is reset to 1 on refresh and goes up by one on
     * each load-more.
     */
    private int page = 1;
    /**
     * Tells showVideoList whether to clear before adding; it is true for the first load and for
     * refreshes, and false after a load-more.
     */
    private boolean isRefresh = true;

    private ShowsPresenter presenter;

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    public ShowsPresenter newPresenter() {
        presenter = new ShowsPresenter();
        return presenter;
    }

    @Override
    protected int provideLayoutResourceID() {
        return R.layout.acty_see;
    }

    @Override
    protected void initializeViewsAndData() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        titleBar = new ToolbarHelper(toolbar);
        titleBar.setTitle(R.string.see);
        toolbar.setBackgroundResource(R.color.white);
        titleBar.getTitleView().setTextColor(this.getResources().getColor(R.color.black));
        titleBar.setLeftImage(R.drawable.back_icon, this);
        titleBar.setRightText(R.string.publish_video, this);
        titleBar.getRightTextView().setTextColor(this.getResources().getColor(R.color.text_color_666666));
        setStatusBarColor(R.color.white);
        setStatusBarDarkMode();

        swipeLayout = (SwipeToLoadLayout) findViewById(R.id.swipe_to_load_layout);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.swipe_target);
        // Two columns, so videos fill the grid left to right, two per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new VideoListAdapter(this, new VideoListAdapter.OnFollowClickListener() {
            @Override
            public void onFollowClick(String id, String type, View v) {
                // The tapped view is passed along so showFollowResult can update that same button.
                presenter.followUser(id, type, v);
            }
        });
        recyclerView.setAdapter(adapter);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setOnLoadMoreListener(this);

        // 百度定位：注册回调、配置定位参数并启动
        locationClient = new LocationClient(this.getApplicationContext());
        locationClient.registerLocationListener(locationListener);
        LocationClientOption mLocationOption = new LocationClientOption();
        mLocationOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        mLocationOption.setCoorType("bd09ll");
        // A 1000 ms scan span asks for repeated fixes, but the receiver stops the client after the
        // first fix it gets.
        mLocationOption.setScanSpan(1000);
        mLocationOption.setOpenGps(true);
        mLocationOption.setLocationNotify(true);
        mLocationOption.setIgnoreKillProcess(false);
        mLocationOption.SetIgnoreCacheException(false);
        // Wi-Fi cache timeout of 5 × 60 × 1000 = 300000 ms, that is, five minutes.
        mLocationOption.setWifiCacheTimeOut(5 * 60 * 1000);
        mLocationOption.setEnableSimulateGps(false);
        locationClient.setLocOption(mLocationOption);
        // Nothing loads videos here; the first request is made in onReceiveLocation once a fix
        // arrives.
        locationClient.start();
    }

    @Override
    protected void dealClickAction(View v) {
        switch (v.getId()){
            case R.id.toolbar_left_image_btn:
                finish();
                break;
            case R.id.toolbar_right_text_btn:
                boolean isMeizuPhone = false;
                // The build fingerprint, the display string (case-insensitive) and the
                // manufacturer are matched against fixed strings, and any match skips the
                // permission check.
                if (Build.FINGERPRINT.contains("Flyme")
                        || Pattern.compile("Flyme", Pattern.CASE_INSENSITIVE).matcher(Build.DISPLAY).find()
                        || Build.MANUFACTURER.contains("Meizu")
                        || Build.MANUFACTURER.contains("MeiZu")) {
                    isMeizuPhone = true;
                    Log.i(TAG, "the phone is meizu");
                }
                // 魅族手机跳过权限检查
                if (!isMeizuPhone) {
                        // If any of the three permissions is missing, all three are requested with
                        // request code 0 and break ends the tap without opening the recorder. A
                        // later tap with all three granted falls through to startActivity.
                        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED ||
                            ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                            ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                        Log.e(TAG, "no permission");
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO}, 0);
                        break;
                    }
                }
                Log.e(TAG, "has permission or is Meizu");
                startActivity(WSMediaRecordFUDualInputToTextureActy.class);
                break;
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showVideoList(VideoList videoList) {
        // On a refresh the old items are cleared before the new page is added; after a load-more
        // the page is appended. Both indicators are then cleared, whichever one triggered the
        // load.
        if (isRefresh)
            adapter.clear();
        adapter.addData(videoList.getList());
        if (swipeLayout.isRefreshing()) {
            swipeLayout.setRefreshing(false);
        }
        if (swipeLayout.isLoadingMore()) {
            swipeLayout.setLoadingMore(false);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode==RESULT_OK){
            // With RESULT_OK and request code 100, the isFollow, istum and tums extras are passed
            // to updateItem for the item at the "position" extra, which defaults to 0 when
            // missing.
            if (requestCode==100){
                adapter.updateItem(data.getIntExtra("position",0),data.getStringExtra("isFollow"),data.getStringExtra("istum"),data.getStringExtra("tums"));
            }
        }
    }

    @Override
    public void showFollowResult(AbsResponse response, View followButton) {
        ToastUtils.show(getContext(), response.getInfo());
        // On success the button is marked selected and made unclickable, so the same user cannot
        // be followed again from it; on failure only the toast is shown.
        if (response.isSuccess()) {
            followButton.setSelected(true);
            followButton.setClickable(false);
        }
    }


    @Override
    public void onLoadMore() {
        // Cleared before the request, so showVideoList appends the next page instead of replacing
        // the grid.
        isRefresh = false;
        if (swipeLayout.isLoadingMore()) {
            swipeLayout.setLoadingMore(true);
        }
        // The page is raised before the request; for example, after the first load of page 1, the
        // first load-more asks for page 2.
        page = page + 1;
        // Coordinates are sent as strings built by concatenation; before any fix they are "0.0".
        presenter.loadShows(page, latitude + "", longitude + "");
    }

    @Override
    public void onRefresh() {
        // Page goes back to 1 and isRefresh is set to true, so the reply replaces the whole grid.
        page = 1;
        isRefresh = true;
        if (swipeLayout.isRefreshing()) {
            swipeLayout.setRefreshing(true);
        }
        presenter.loadShows(page, latitude + "", longitude + "");
    }

    //	以下为百度定位需要
    public LocationClient locationClient = null;
    //定位结果回调接口
    private LocationReceiver locationListener = new LocationReceiver();
    private double longitude = 0.0;//定位到的经纬度信息
    private double latitude = 0.0;

    //定位结果回调接口
    private class LocationReceiver extends BDAbstractLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // The coordinates are stored for later refresh and load-more requests, and then the
            // current page is loaded with them.
            longitude = location.getLongitude();
            latitude = location.getLatitude();
            location.getRadius();
            location.getCoorType();
            presenter.loadShows(page, latitude + "", longitude + "");
            location.getLocType();
            // Stopping after the first fix keeps the 1000 ms scan span from triggering further
            // loads.
            locationClient.stop();
        }
    }
}
