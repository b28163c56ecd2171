/*
 * Drives an age-verification screen: it loads the selectable age options, forwards sex-icon
 * selection to the view, and submits the user's self-verification. Both requests go through
 * HttpHelper with callbacks that report to the attached AgeConfigView, so attachView must run
 * first. The config load reports failure both on a transport error and on an unsuccessful or empty
 * reply, whereas the submission reports failure only on a transport error. A successful submission
 * also updates the cached user before notifying the view.
 */
package com.draladex.wasee.ui.activity.presenter;

import android.widget.ImageView;

import com.draladex.lib_uiframework.base.mvp.presenter.BasePresenter;
import com.draladex.lib_uiframework.net.callback.HttpCallback;
import com.squareup.okhttp.Request;
import com.draladex.lib_uiframework.util.JsonUtils;
import com.draladex.wasee.bean.AbsResponse;
import com.draladex.wasee.bean.ConfigOfAge;
import com.draladex.wasee.bean.User;
import com.draladex.wasee.cache.UserCache;
import com.draladex.wasee.network.HttpHelper;
import com.draladex.wasee.ui.activity.view.AgeConfigView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 进行年龄认证
 */
public class AgePresenter extends BasePresenter<AgeConfigView> {

    private AgeConfigView view;

    @Override
    public void attachView(AgeConfigView view) {
        super.attachView(view);
        this.view = view;
    }

    @Override
    public void detachView() {
        super.detachView();
    }

    /**
     * Makes no decision itself; the view receives the picked icon first and the other icon second.
     */
    public void selectSex(ImageView selectedIcon, ImageView otherIcon) {
        view.showSexSelected(selectedIcon, otherIcon);
    }

    /**
     * 获取配置信息
     */
    public void loadAgeConfig() {
        HttpHelper.send("http://203.0.113.10:8888/common/age", new HttpCallback<AbsResponse<ArrayList<ConfigOfAge>>>() {
            @Override
            public void onResponse(Object o) {
                AbsResponse<ArrayList<ConfigOfAge>> response = (AbsResponse<ArrayList<ConfigOfAge>>) o;
                handleResponse(response);

            }

            @Override
            public void onError(Request error, Exception e) {
                    view.onAgeConfigFailed();
            }

            public void handleResponse(AbsResponse<ArrayList<ConfigOfAge>> response) {
                if (null != response && response.isSuccess() && response.getData() != null) {
                        view.showAgeConfigs(response.getData());
                } else {
                    view.onAgeConfigFailed();
                }
            }
        });
    }

    /**
     * Sends the four fields as one JSON body; note that the parameter cont travels under the key
     * "con", not "cont".
     */
    public void authSelf(String age, String cont, String name, String sex) {
        Map<String, String> map = new HashMap<>();
        map.put("age", age);
        map.put("con", cont);
        map.put("name", name);
        map.put("sex", sex);
        HttpHelper.send("http://203.0.113.10:8888/user/authSelf", JsonUtils.toJson(map), new HttpCallback<AbsResponse<Object>>() {
            @Override
            public void onResponse(Object o) {
                AbsResponse<Object> response = (AbsResponse<Object>) o;
                handleResponse(response);
            }

            @Override
            public void onError(Request error, Exception e) {
                view.onRegisterFailed();
            }

            public void handleResponse(AbsResponse<Object> response) {
                if (null != response && response.isSuccess()) {
                    // The cached user is changed in place to hold "0" and saved back before the
                    // view hears of success; if getUser returned null, this line would throw and
                    // onRegistered would never run.
                    User user = UserCache.getInstance().getUser();
                    user.setComte("0");
                    UserCache.getInstance().saveUser(user);
                    view.onRegistered();
                }
            }
        });
    }
}
