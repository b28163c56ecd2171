/*
 * Backs a HistoryView for past matches and user reports. History loading and deletion go through a
 * HistoryModel, which answers through listener callbacks. Reporting a user and loading report
 * reasons go straight to HttpHelper. attachView must run first, because it stores the view and
 * creates the model that the other methods use.
 */
package com.draladex.wasee.ui.activity.presenter;

import com.draladex.lib_uiframework.base.mvp.presenter.BasePresenter;
import com.draladex.lib_uiframework.net.callback.HttpCallback;
import com.draladex.lib_uiframework.util.JsonUtils;
import com.draladex.wasee.bean.AbsResponse;
import com.draladex.wasee.bean.HistoryMeetUser;
import com.draladex.wasee.bean.RptReason;
import com.draladex.wasee.bean.Value;
import com.draladex.wasee.network.HttpHelper;
import com.draladex.wasee.model.api.HistoryModel;
import com.draladex.wasee.model.impl.HistoryModelImpl;
import com.draladex.wasee.callback.CancelConfirmListener;
import com.draladex.wasee.callback.HistoryMeetUserListListener;
import com.draladex.wasee.ui.activity.view.HistoryView;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ReportPresenter extends BasePresenter<HistoryView> {

    private HistoryView view;

    /**
     * Created on each attachView call and used by the two history methods.
     */
    private HistoryModel historyRepo;

    @Override
    public void attachView(HistoryView v) {
        super.attachView(v);
        this.view = v;
        historyRepo = new HistoryModelImpl();
    }

    /**
     * The model chooses between onLoaded and onEmpty; an empty result calls showLoading on the
     * view.
     */
    public void loadHistoryMeetUsers() {
        historyRepo.loadHistoryMeetUsers(new HistoryMeetUserListListener() {
            @Override
            public void onLoaded(ArrayList<HistoryMeetUser> meetUsers) {
                view.showHistory(meetUsers);
            }

            @Override
            public void onEmpty() {
                view.showLoading();
            }
        });
    }

    /**
     * accId is final so that onConfirm can pass the same id to onUserDeleted and the view can drop
     * that entry.
     */
    public void deleteMeetUser(final String accId) {
        historyRepo.handleMeetUser(accId, new CancelConfirmListener() {
            @Override
            public void onConfirm() {
                view.onUserDeleted(accId);
            }

            @Override
            public void onCancel() {
                // A cancelled delete only calls hideLoading, and no entry is removed.
                view.hideLoading();
            }
        });
    }

    /**
     * Sends brptUserID and reason as a JSON body built by JsonUtils.
     */
    public void reportUser(String ID, String reason) {
        Map<String, String> params = new HashMap<>();
        params.put("brptUserID", ID);
        params.put("reason", reason);
        HttpHelper.send("http://203.0.113.10:8888/user/rpt", JsonUtils.toJson(params), new HttpCallback<AbsResponse<Value>>() {
            @Override
            public void onResponse(Object response) {
                handle((AbsResponse<Value>) response);
            }

            @Override
            public void onError(Request request, Exception e) {
                view.showToast(e.getMessage());
            }

            public void handle(AbsResponse<Value> response) {
                // A null reply makes no view call. Otherwise success calls showComplete and
                // failure shows the server's info text as a toast.
                if (response != null) {
                    if (response.isSuccess()) {
                        view.showComplete();
                    } else {
                        view.showToast(response.getInfo());
                    }
                }
            }
        });
    }

    /**
     * Loads report reasons with an empty params map into typed RptReason entries.
     */
    public void loadRptReasons() {
        HttpHelper.send("http://203.0.113.10:8888/common/rptReason", new HashMap(), new HttpCallback<AbsResponse<ArrayList<RptReason>>>() {
            @Override
            public void onResponse(Object response) {
                handle((AbsResponse<ArrayList<RptReason>>) response);
            }

            @Override
            public void onError(Request request, Exception e) {
                // A transport error, like a failed or empty reply below, ends in showComplete
                // instead of a reason list.
                view.showComplete();
            }

            public void handle(AbsResponse<ArrayList<RptReason>> response) {
                if (response != null && response.isSuccess() && response.getData() != null) {
                    view.showReasons(response.getData());
                } else {
                    view.showComplete();
                }
            }
        });
    }

}
