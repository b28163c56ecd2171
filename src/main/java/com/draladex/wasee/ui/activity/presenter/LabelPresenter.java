/*
 * Manages the user's labels: showing the user's own labels, fetching the shared label list, and
 * saving a chosen set. Saving joins the chosen labels into one comma-separated string and sends it
 * in a JSON body. On success it writes the same string into the cached user before telling the
 * view. The shared list load shows a message on a transport error but makes no view call when the
 * reply is unsuccessful or empty.
 */
package com.draladex.wasee.ui.activity.presenter;

import com.draladex.lib_uiframework.base.mvp.presenter.BasePresenter;
import com.draladex.lib_uiframework.net.callback.HttpCallback;
import com.draladex.lib_uiframework.util.JsonUtils;
import com.draladex.wasee.R;
import com.draladex.wasee.bean.AbsResponse;
import com.draladex.wasee.bean.CommonLabel;
import com.draladex.wasee.bean.User;
import com.draladex.wasee.cache.UserCache;
import com.draladex.wasee.network.HttpHelper;
import com.draladex.wasee.ui.activity.view.LabelView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LabelPresenter extends BasePresenter<LabelView> {

    private LabelView view;

    @Override
    public void attachView(LabelView view) {
        super.attachView(view);
        this.view = view;
    }

    /**
     * Only delegates to the view; no request is made.
     */
    public void loadLabels() {
        view.showUserLabels();
    }

    /**
     * 获取公共-标签
     */
    public void loadCommonLabels() {
        HttpHelper.send("http://203.0.113.10:8888/common/label", new HttpCallback<AbsResponse<ArrayList<CommonLabel>>>() {
            @Override
            public void onResponse(Object o) {
                AbsResponse<ArrayList<CommonLabel>> response = (AbsResponse<ArrayList<CommonLabel>>) o;
                handleResponse(response);

            }

            @Override
            public void onError(com.squareup.okhttp.Request error, Exception e) {
                view.showMessage(R.string.set_labels_get_common_failed);
            }

            public void handleResponse(AbsResponse<ArrayList<CommonLabel>> response) {
                if (null != response && response.isSuccess() && response.getData() != null) {
                    view.showLabels(response.getData());
                }
            }
        });
    }

    /**
     * The list is joined here for the request and joined again in the success handler. Both joins
     * read the same list object, so changing it while the request is in flight changes what ends
     * up in the cached user.
     */
    public void saveLabels(final ArrayList labels) {
        Map<String, String> map = new HashMap<>();
        map.put("des", joinLabels(labels));
        HttpHelper.send("http://203.0.113.10:8888/user/setLabels", JsonUtils.toJson(map), new HttpCallback<AbsResponse<Object>>() {
            @Override
            public void onResponse(Object o) {
                AbsResponse<Object> response = (AbsResponse<Object>) o;
                handleResponse(response);
            }

            @Override
            public void onError(com.squareup.okhttp.Request error, Exception e) {
                view.onLabelsSaveFailed();
            }

            public void handleResponse(AbsResponse<Object> response) {
                if (null != response && response.isSuccess()) {
                    User user = UserCache.getInstance().getUser();
                    user.setLabels(joinLabels(labels));
                    view.onLabelsSaved();
                }
            }
        });
    }

    /**
     * Appends each element's string form, with a comma after every element but the last. For
     * example, [a, b, c] gives "a,b,c", a single element gives just that element, and an empty
     * list gives "". A null element becomes the text "null".
     */
    private String joinLabels(List labels) {
        String result = "";
        int i=0;
        for (;i<labels.size();i++) {
            if (i != labels.size()-1) {
                result += labels.get(i) + ",";
            } else {
                result += labels.get(i);
            }
        }
        return result;
    }

}
