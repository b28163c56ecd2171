/*
 * Sends one request per call to the follows endpoint, with the page number as the only parameter,
 * and passes the parsed list to the attached view. The view is kept in a field of its own set in
 * attachView, which must therefore run before loadFollowingFeed. Nothing tracks pages here: the
 * caller chooses each page number, and every successful reply is delivered independently of
 * earlier ones.
 */
package com.draladex.wasee.ui.profile.presenter;

import com.draladex.lib_uiframework.base.mvp.presenter.BasePresenter;
import com.draladex.lib_uiframework.net.callback.HttpCallback;
import com.draladex.wasee.bean.AbsResponse;
import com.draladex.wasee.bean.FollowingList;
import com.draladex.wasee.network.HttpHelper;
import com.draladex.wasee.ui.profile.view.FollowingFeedView;
import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads the users the logged-in user follows, a page at a time.
 */
public class FollowingFeedPresenter extends BasePresenter<FollowingFeedView> {

    /**
     * Set by attachView and read inside the HTTP callback when the reply arrives.
     */
    private FollowingFeedView view;

    @Override
    public void attachView(FollowingFeedView view) {
        super.attachView(view);
        this.view = view;
    }

    /**
     * The page goes over the wire as text, e.g. page 2 is sent as "2".
     */
    public void loadFollowingFeed(int page) {
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        HttpHelper.send("http://203.0.113.10:8888/user/follows", params, new HttpCallback<AbsResponse<FollowingList>>() {
            @Override
            public void onResponse(Object responseObj) {
                AbsResponse<FollowingList> response = (AbsResponse<FollowingList>) responseObj;
                // The view is called only for a non-null, successful reply with data; any other
                // reply is dropped without a call.
                if (response != null && response.isSuccess() && response.getData() != null) {
                    view.showFollowingFeed(response.getData());
                }
            }

            // On a request error the view is not told, so any loading indicator stays as the view
            // left it.
            @Override
            public void onError(Request request, Exception e) {

            }
        });
    }
}
