/*
 * Loads one page of the user's videos and passes it to the VideoView together with the isFirstPage
 * flag, which the presenter does not use itself but passes through unchanged. Every failure path,
 * whether a transport error or a null, unsuccessful or empty reply, ends in onLoadFailed.
 */
package com.draladex.wasee.ui.activity.presenter;

import com.draladex.lib_uiframework.base.mvp.presenter.BasePresenter;
import com.draladex.lib_uiframework.net.callback.HttpCallback;
import com.draladex.wasee.bean.AbsResponse;
import com.draladex.wasee.bean.VideoInfo;
import com.draladex.wasee.network.HttpHelper;
import com.draladex.wasee.ui.activity.view.VideoView;
import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.Map;

public class MyVideosPresenter extends BasePresenter<VideoView> {

    private VideoView view;

    @Override
    public void attachView(VideoView view) {
        super.attachView(view);
        this.view = view;
    }

    /**
     * The page number is sent as a decimal string parameter. isFirstPage is captured by the
     * anonymous callback, so it must stay effectively final.
     */
    public void loadVideos(int page, boolean isFirstPage) {
        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        HttpHelper.send("http://203.0.113.10:8888/user/videos", map, new HttpCallback<AbsResponse<VideoInfo>>() {
            @Override
            public void onResponse(Object responseObj) {
                AbsResponse<VideoInfo> response = (AbsResponse<VideoInfo>) responseObj;
                handleResponse(response);
            }

            @Override
            public void onError(Request error, Exception e) {
                view.onLoadFailed();
            }

            public void handleResponse(AbsResponse<VideoInfo> response) {
                if (null != response && response.isSuccess() && response.getData() != null) {
                    view.showVideo(response.getData(), isFirstPage);
                } else {
                    view.onLoadFailed();
                }
            }
        });
    }

}
