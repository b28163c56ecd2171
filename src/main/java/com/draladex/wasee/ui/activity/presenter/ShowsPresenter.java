package com.draladex.wasee.ui.activity.presenter;

import android.view.View;

import com.draladex.lib_uiframework.net.callback.HttpCallback;
import com.draladex.lib_uiframework.base.mvp.presenter.BasePresenter;
import com.draladex.wasee.bean.AbsResponse;
import com.draladex.wasee.bean.VideoList;
import com.draladex.wasee.model.contract.FriendModel;
import com.draladex.wasee.model.impl.FriendModelImpl;
import com.draladex.wasee.network.HttpHelper;
import com.draladex.wasee.ui.activity.view.VideoListView;

import java.util.HashMap;
import java.util.Map;

public class ShowsPresenter extends BasePresenter<VideoListView> {

    private VideoListView view;
    private FriendModel model;

    @Override
    public void attachView(VideoListView view) {
        super.attachView(view);
        this.view = view;
    }

    @Override
    public void detachView() {
        super.detachView();
    }

    @Override
    public void init() {
        model = new FriendModelImpl();
    }

    public void loadShows(int videoId, String lng, String lat) {
        Map<String, String> map = new HashMap<>();
        map.put("page", "" + videoId);
        map.put("lng", lng);
        map.put("lat", lat);
        HttpHelper.send("http://203.0.113.10:8888/friend/shows", map, new HttpCallback() {
            @Override
            public void onResponse(Object o) {
                AbsResponse<VideoList> response = (AbsResponse<VideoList>) o;
                handleResponse(response);
            }

            @Override
            public void onError(com.b.a.x error, Exception e) {

            }

            public void handleResponse(AbsResponse<VideoList> response) {
                if (null != response && response.isSuccess()) {
                    view.showVideoList(response.getData());
                }
            }
        });
    }

    public void loadRxShows(String lng, String lat, final View anchorView) {
        model.request(lng, lat).a(new rx.h<AbsResponse>() {
            @Override
            public void a(AbsResponse response) {
                view.showResponse(response, anchorView);
            }

            @Override
            public void a() {

            }

            @Override
            public void a(Throwable e) {

            }
        });
    }
}
