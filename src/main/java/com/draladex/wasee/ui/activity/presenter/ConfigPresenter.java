/*
 * Loads a bamboo-to-acer config list through a three-step request chain and submits exchanges
 * through a ConfigModel. loadBambooValue fetches a bamboo value and passes it to loadDmosValue.
 * loadDmosValue fetches a second value and passes both to loadAToBConfig, whose list goes to
 * showBambooList. Any failed step calls showLoading and then showEmpty and ends the chain.
 * attachView must run first, since it creates the model and stores the view that every callback
 * uses.
 */
package com.draladex.wasee.ui.activity.presenter;

import com.squareup.okhttp.Request;
import com.draladex.lib_uiframework.base.mvp.presenter.BasePresenter;
import com.draladex.lib_uiframework.net.callback.HttpCallback;
import com.draladex.wasee.bean.AbsResponse;
import com.draladex.wasee.bean.AcerToBamboo;
import com.draladex.wasee.bean.Value;
import com.draladex.wasee.network.HttpHelper;
import com.draladex.wasee.model.api.ConfigModel;
import com.draladex.wasee.model.impl.ConfigModelImpl;
import com.draladex.wasee.callback.RetryListener;
import com.draladex.wasee.ui.activity.view.BambooListView;

import java.util.ArrayList;
import java.util.HashMap;

public class ConfigPresenter extends BasePresenter<BambooListView> {

    private BambooListView view;
    /**
     * Created anew on each attachView call; exchange is the only method that uses it.
     */
    private ConfigModel dataRepo;

    @Override
    public void attachView(BambooListView v) {
        super.attachView(v);
        dataRepo = new ConfigModelImpl();
        view = v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Last step of the chain. bamboo is declared final for capture, while acer is captured as an
     * effectively final parameter.
     */
    public void loadAToBConfig(final String bamboo, String acer) {
        HttpHelper.send("http://203.0.113.10:8888/common/aToBConfig", new HttpCallback<AbsResponse<ArrayList<AcerToBamboo>>>() {
            @Override
            public void onResponse(Object response) {
                handle((AbsResponse<ArrayList<AcerToBamboo>>) response);
            }

            @Override
            public void onError(Request request, Exception e) {
                // A transport error ends the chain with the same pair of view calls as a failed
                // reply.
                view.showLoading();
                view.showEmpty();
            }

            public void handle(AbsResponse<ArrayList<AcerToBamboo>> response) {
                if (response != null && response.isSuccess() && response.getData() != null) {
                    view.showBambooList(bamboo, acer, response.getData());
                } else {
                    view.showLoading();
                }
                // showEmpty runs after either branch, so it follows showBambooList on success as
                // well as showLoading on failure.
                view.showEmpty();
            }
        });
    }

    // loads the bamboo value, then the dmos value, then the config list
    public void loadBambooValue() {
        // Called on the view before the first request is sent.
        view.hideLoading();
        // Sends an empty params map; the reply is parsed as an AbsResponse wrapping a Value.
        HttpHelper.send("http://203.0.113.10:8888/user/bamboo", new HashMap(), new HttpCallback<AbsResponse<Value>>() {
            @Override
            public void onResponse(Object response) {
                handle((AbsResponse<Value>) response);
            }

            @Override
            public void onError(Request request, Exception e) {
                view.showLoading();
                view.showEmpty();
            }

            public void handle(AbsResponse<Value> response) {
                if (response != null && response.isSuccess() && response.getData() != null) {
                    // Only the string inside Value is passed on, and it becomes the bamboo
                    // argument of the next two steps.
                    loadDmosValue(response.getData().getValue());
                } else {
                    view.showLoading();
                    view.showEmpty();
                }
            }
        });
    }

    public void loadDmosValue(final String bamboo) {
        HttpHelper.send("http://203.0.113.10:8888/user/dmosApi", new HashMap(), new HttpCallback<AbsResponse<Value>>() {
            @Override
            public void onResponse(Object response) {
                handle((AbsResponse<Value>) response);
            }

            @Override
            public void onError(Request request, Exception e) {
                view.showLoading();
                view.showEmpty();
            }

            public void handle(AbsResponse<Value> response) {
                if (response != null && response.isSuccess() && response.getData() != null) {
                    // Example: bamboo "b" from the first step and value "a" here lead to
                    // loadAToBConfig("b", "a").
                    loadAToBConfig(bamboo, response.getData().getValue());
                } else {
                    view.showLoading();
                    view.showEmpty();
                }
            }
        });
    }

    /**
     * The model decides which listener method fires; onConfirm maps to onExchanged and onCancel to
     * onExchangeFailed.
     */
    public void exchange(String configId) {
        dataRepo.submit(configId, new RetryListener() {
            @Override
            public void onConfirm() {
                view.onExchanged();
            }

            @Override
            public void onCancel() {
                view.onExchangeFailed();
            }
        });
    }

}
