/*
 * Runs a top-up screen. loadDmosValue fetches a balance and, only after it succeeds, chains into
 * loadAcerConfig to fetch the purchase options; each call shows the view's empty state first and
 * its complete state at the end. createAcerOrder sends an order request carrying a stored token
 * and a signature, and hands the returned order string to payByAlipay. Payment runs the Alipay
 * PayTask on a new thread and posts the result map to payHandler, which shows a success or failure
 * toast. attachView must run before any of these calls.
 */
package com.draladex.wasee.ui.activity.presenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alipay.sdk.app.EnvUtils;
import com.alipay.sdk.app.PayTask;
import com.draladex.lib_uiframework.base.mvp.presenter.BasePresenter;
import com.draladex.lib_uiframework.net.callback.HttpCallback;
import com.draladex.wasee.bean.AbsResponse;
import com.draladex.wasee.bean.ConfigOfAcerOrWacer;
import com.draladex.wasee.bean.OrderInfo;
import com.draladex.wasee.bean.Value;
import com.draladex.wasee.network.HttpHelper;
import com.draladex.wasee.ui.BaseApplication;
import com.draladex.wasee.ui.activity.view.AcerConfigView;
import com.draladex.wasee.utils.SignUtils;
import com.draladex.wasee.utils.alipay.PayResult;
import com.netease.nim.uikit.common.util.log.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PayPresenter extends BasePresenter<AcerConfigView> {

    private AcerConfigView view;
    private String pendingText = "";

    @Override
    public void attachView(AcerConfigView view) {
        super.attachView(view);
        this.view = view;
    }

    public void loadDmosValue() {
        view.showEmpty();
        // The failure paths here call showFailure and then showComplete. The success path leaves
        // showComplete to loadAcerConfig, so the screen completes only once both requests are
        // done.
        HttpHelper.send("http://203.0.113.10:8888/user/dmosApi", new HashMap(), new HttpCallback<AbsResponse<Value>>() {
            @Override
            public void onResponse(Object o) {
                AbsResponse<Value> response = (AbsResponse<Value>) o;
                handleResponse(response);
            }

            @Override
            public void onError(com.squareup.okhttp.Request error, Exception e) {
                view.showFailure();
                view.showComplete();
            }

            public void handleResponse(AbsResponse<Value> response) {
                if (null != response && response.isSuccess() && response.getData() != null) {
                    view.showBalance(response.getData().getValue());
                    loadAcerConfig();
                } else {
                    view.showFailure();
                    view.showComplete();
                }
            }
        });
    }

    public void loadAcerConfig() {
        view.showEmpty();
        HttpHelper.send("http://203.0.113.10:8888/common/acer", new HashMap(), new HttpCallback<AbsResponse<ArrayList<ConfigOfAcerOrWacer>>>() {
            @Override
            public void onResponse(Object o) {
                AbsResponse<ArrayList<ConfigOfAcerOrWacer>> response = (AbsResponse<ArrayList<ConfigOfAcerOrWacer>>) o;
                handleResponse(response);
            }

            @Override
            public void onError(com.squareup.okhttp.Request error, Exception e) {
                view.hideLoading();
                view.showComplete();
            }

            public void handleResponse(AbsResponse<ArrayList<ConfigOfAcerOrWacer>> response) {
                // Unlike the balance call, an unsuccessful reply here hides the loading state
                // instead of showing a failure. showComplete runs on every outcome except a
                // transport error, which calls it from onError instead.
                if (null != response && response.isSuccess() && response.getData() != null) {
                    view.showConfigs(response.getData());
                } else {
                    view.hideLoading();
                }
                view.showComplete();
            }
        });
    }

    public void payByAlipay(final String payInfo, final Activity activity) {
        // Switches the Alipay SDK to its sandbox environment before every payment.
        EnvUtils.setEnv(EnvUtils.EnvEnum.SANDBOX);
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // payV2 waits for the payment flow to finish, so it is kept off the calling
                // thread. The result map is then posted with what = 1, which is the only case
                // payHandler handles.
                PayTask alipay = new PayTask(activity);
                Map<String, String> result = alipay.payV2(payInfo, true);
                Log.i("msp", result.toString());
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                payHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    PayResult payResult;
    private String payMemo;
    @SuppressLint("HandlerLeak")
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    payResult = new PayResult((Map<String, String>) msg.obj);
                    payMemo = payResult.getMemo();
                    String resultStatus = payResult.getResultStatus();
                    // Only the status string "9000" gives the success toast; any other value,
                    // including null, gives the failure toast.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(BaseApplication.getInstance(), "支付成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(BaseApplication.getInstance(), "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };

    public void createAcerOrder(final Activity activity, String rmb, String type) {
        view.showEmpty();
        Map<String, String> map = new HashMap<>();
        map.put("rmb", rmb);
        map.put("type", type);
        Map<String, String> header = new HashMap<>();
        // The token comes from getPreference with "app_token" as both arguments. The sign header
        // is SignUtils.sign over a string such as "rmb=10,type=2", built from the same two values
        // that go in the body.
        header.put("token", BaseApplication.getInstance().getPreference("app_token", "app_token"));
        header.put("sign", SignUtils.sign(String.format("rmb=%s,type=%s", rmb, type)));
        HttpHelper.send("http://203.0.113.10:8888/record/acerOrder", map, header, new HttpCallback<AbsResponse<OrderInfo>>() {
            @Override
            public void onResponse(Object o) {
                AbsResponse<OrderInfo> response = (AbsResponse<OrderInfo>) o;
                handleResponse(response);
            }

            @Override
            public void onError(com.squareup.okhttp.Request error, Exception e) {

            }

            public void handleResponse(AbsResponse<OrderInfo> response) {
                if (null != response && response.isSuccess() && response.getData() != null) {
                    LogUtil.d("order_info", response.getData().getOrderInfo());
                    payByAlipay(response.getData().getOrderInfo(), activity);
                }
            }
        });
    }

}
