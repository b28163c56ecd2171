package com.draladex.wasee.ui.activity.presenter;

import com.b.a.x;
import com.draladex.lib_uiframework.base.mvp.presenter.BasePresenter;
import com.draladex.lib_uiframework.net.callback.HttpCallback;
import com.draladex.wasee.bean.AbsResponse;
import com.draladex.wasee.bean.Welfare;
import com.draladex.wasee.network.HttpHelper;
import com.draladex.wasee.ui.activity.view.WelfareView;

import java.util.ArrayList;

public class WelfarePresenter extends BasePresenter<WelfareView> {

    private WelfareView view;

    @Override
    public void attachView(WelfareView v) {
        super.attachView(v);
        this.view = v;
    }

    public void loadPresents() {
        HttpHelper.send("http://203.0.113.10:8888/record/presents", new HttpCallback() {
            @Override
            public void onResponse(Object response) {
                handle((AbsResponse<ArrayList<Welfare>>) response);
            }

            @Override
            public void onError(x request, Exception e) {
                view.showLoading();
            }

            public void handle(AbsResponse<ArrayList<Welfare>> response) {
                if (response != null && response.isSuccess() && response.getData() != null) {
                    view.showWelfare(response.getData());
                }
            }
        });
    }
}
