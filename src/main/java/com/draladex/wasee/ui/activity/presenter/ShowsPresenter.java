/*
 * Loads pages of shows by page number and coordinates and passes them to the VideoListView. It
 * also sends follow requests through a FriendModel and hands each result back to the view together
 * with the button that started it. init creates the model, so followUser needs init to have run,
 * and both methods need attachView first.
 */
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
import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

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

    public void loadShows(int page, String lat, String lng) {
        Map<String, String> map = new HashMap<>();
        // Coordinates are sent exactly as the strings passed in; the page number is turned into a
        // string by concatenation.
        map.put("page", "" + page);
        map.put("lng", lng);
        map.put("lat", lat);
        HttpHelper.send("http://203.0.113.10:8888/friend/shows", map, new HttpCallback<AbsResponse<VideoList>>() {
            @Override
            public void onResponse(Object o) {
                AbsResponse<VideoList> response = (AbsResponse<VideoList>) o;
                handleResponse(response);
            }

            @Override
            public void onError(Request error, Exception e) {

            }

            public void handleResponse(AbsResponse<VideoList> response) {
                // Data is not checked for null here, so a successful reply without data reaches
                // showVideoList as null.
                if (null != response && response.isSuccess()) {
                    view.showVideoList(response.getData());
                }
            }
        });
    }

    public void followUser(String followId, String isFollow, final View followButton) {
        // The returned Observable is subscribed directly; the thread that delivers onNext depends
        // on FriendModelImpl.
        model.request(followId, isFollow).subscribe(new Subscriber<AbsResponse>() {
            @Override
            public void onNext(AbsResponse response) {
                view.showFollowResult(response, followButton);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }
}
