/*
 * Lets the user pick won dolls to ship and enter recipient name, phone and address. requestData
 * fetches the user's acnt and one page of deliverable records. The first load goes through the
 * base success/fail flow. After init sets initFlag, load-more results use the private codes 2 and
 * -2, handled in handleMsg, so init never runs twice. Submitting checks the selection and form
 * fields and may show a tips dialog. Otherwise it calls applyDelivery, whose result posts code 3
 * (toast and close) or 4 (toast only).
 */
package doll.leba.com.doll.module.applydelivery;

import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.draladex.dollsdk.beans.BaseResp;
import com.draladex.dollsdk.beans.GrabRecord;
import com.draladex.dollsdk.beans.UserData;
import com.draladex.dollsdk.ResultCallback;

import doll.leba.com.doll.R;
import doll.leba.com.doll.adapter.ApplyDeliveryAdapter;
import doll.leba.com.doll.base.BaseActivity;
import doll.leba.com.doll.widget.decoration.DividerItemDecoration;
import doll.leba.com.doll.widget.dialog.ExchangeDialog;
import doll.leba.com.doll.widget.refresh.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ApplyDeliveryActivity extends BaseActivity {

    private EditText nameEt, phoneEt, addressEt;
    private ApplyDeliveryAdapter mAdapter;
    private List<GrabRecord.GrabRecordBean> recordList = new ArrayList<>();
    private XRecyclerView myDollLv;
    /**
     * Parsed from the user info; it stays 0 until that call succeeds, and it is compared with 60
     * in the shipping check.
     */
    private int acnt = 0;
    /**
     * Stays true while the last page returned at least 10 records, meaning more may follow.
     */
    private boolean showFooter = true;
    /**
     * A 1-based page number, raised before each load-more and lowered again if that load fails.
     */
    private int page = 1;

    @Override
    protected void init() {
        // Set before the views are built, so that every later requestData result uses codes 2/-2
        // instead of re-running the base flow.
        initFlag = true;
        initViews();
    }

    private boolean initFlag = false;

    protected void initViews() {
        setTitle(getString(R.string.apply_for_delivery));
        nameEt = (EditText) findViewById(R.id.post_name);
        phoneEt = (EditText) findViewById(R.id.post_phone);
        addressEt = (EditText) findViewById(R.id.post_address);
        findViewById(R.id.apply_for_delivery).setOnClickListener(this);
        myDollLv = (XRecyclerView) findViewById(R.id.doll_list);
        // Pull-to-refresh is off, which is why onRefresh is empty.
        myDollLv.setPullRefreshEnabled(false);
        myDollLv.setLoadingMoreEnabled(showFooter);
        myDollLv.setLayoutManager(new LinearLayoutManager(this));
        // The adapter shares recordList, so rows added by requestData show up after
        // notifyDataSetChanged.
        mAdapter = new ApplyDeliveryAdapter(this, recordList);
        myDollLv.setAdapter(mAdapter);
        myDollLv.addItemDecoration(new DividerItemDecoration(this, R.color.color_f5f5f5, 18));
        myDollLv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                // The -2 handler undoes this increment, so a failed load-more asks for the same
                // page next time.
                page++;
                requestData();
            }
        });
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.sdk_activity_apply_delivery;
    }

    @Override
    protected void requestData() {
        // The user-info and record calls run independently, so acnt may still be 0 when the list
        // arrives.
        dollSDK.getUserInfo(this, new ResultCallback<UserData.Data>() {
            @Override
            public void onSuccess(UserData.Data data) {
                acnt = Integer.parseInt(data.getAcnt());
            }

            @Override
            public void onFail(String msg) {
            }
        });
        dollSDK.getDeliverableRecords(this, page, new ResultCallback<List<GrabRecord.GrabRecordBean>>() {
            @Override
            public void onSuccess(List<GrabRecord.GrabRecordBean> data) {
                // For example, a page of 10 records keeps load-more enabled, while a page of 7
                // turns it off.
                showFooter = data.size() >= 10;
                recordList.addAll(data);
                // 首次加载走基类流程，之后的加载更多只刷新列表
                mHandler.sendEmptyMessage(initFlag ? 2 : REQUEST_DATA_SUCCESS_CODE);
            }

            @Override
            public void onFail(String msg) {
                // 首次加载失败走基类流程，加载更多失败时该页下次重新加载
                Message message = mHandler.obtainMessage();
                message.what = initFlag ? -2 : REQUEST_DATA_FAIL_CODE;
                message.obj = msg;
                mHandler.sendMessage(message);
            }
        });
    }

    @Override
    protected void handleMsg(Message msg) {
        // A load-more succeeded: stop the footer spinner, redraw the grown list and enable or
        // disable load-more by showFooter.
        if (msg.what == 2) {
            myDollLv.loadMoreComplete();
            mAdapter.notifyDataSetChanged();
            myDollLv.setLoadingMoreEnabled(showFooter);
        } else if (msg.what == 3) {
            showToast(msg.obj.toString());
            finish();
        } else if (msg.what == -2) {
            myDollLv.loadMoreComplete();
            page--;
            if (msg.obj != null)
                showToast(msg.obj.toString());
        } else if (msg.what == 4) {
            if (msg.obj != null)
                showToast(msg.obj.toString());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.apply_for_delivery) {
            // ids is a comma-separated list of selected records; empty means nothing was picked.
            String ids = mAdapter.getSelectedIds();
            if (TextUtils.isEmpty(ids)) {
                showToast("最少选1个");
                return;
            }
            else if (TextUtils.isEmpty(nameEt.getText().toString())) {
                nameEt.requestFocus();
                nameEt.setError("收件人不能为空");
            } else if (TextUtils.isEmpty(phoneEt.getText().toString())) {
                phoneEt.requestFocus();
                phoneEt.setError("联系电话不能为空");
            } else if (TextUtils.isEmpty(addressEt.getText().toString())) {
                addressEt.requestFocus();
                addressEt.setError("收件地址不能为空");
            } else if (ids.split(",").length < 2 && acnt < 60) {
                ExchangeDialog exchangeDialog = new ExchangeDialog(this, R.style.MyDialog, false);
                exchangeDialog.setName(getString(R.string.yfbz_tips));
                exchangeDialog.setTitleWithIcon(R.drawable.img_mydoll_ingons, getString(R.string.yfbz));
                exchangeDialog.setListener(new ExchangeDialog.ExchangeListener() {
                    // The confirm callback is empty, so confirming the dialog sends no
                    // application.
                    @Override
                    public void onConfirmClick() {
                    }
                });
                exchangeDialog.show();
            } else {
                // A refused or failed application is toasted and the form stays as filled in
                // (message 4). An accepted one is toasted and the screen closes (message 3).
                dollSDK.applyDelivery(this, ids, nameEt.getText().toString(), phoneEt.getText().toString(), addressEt.getText().toString(), new ResultCallback<BaseResp>() {
                    @Override
                    public void onSuccess(BaseResp data) {
                        Message message = mHandler.obtainMessage();
                        // A response code of 0 counts as accepted; any other code keeps the form
                        // open and toasts the info.
                        message.what = data.getCode() == 0 ? 3 : 4;
                        message.obj = data.getInfo();
                        mHandler.sendMessage(message);
                    }

                    @Override
                    public void onFail(String msg) {
                        Message message = mHandler.obtainMessage();
                        message.what = 4;
                        message.obj = msg;
                        mHandler.sendMessage(message);
                    }
                });
            }
        }
    }
}
