/*
 * Lists the user's grab records with paging and pull-to-refresh, along with user details and a
 * total count that the adapter displays. init builds the list and the adapter around the shared
 * recordList. requestData chains user info with one page of records, stores userData, total and
 * showFooter, and posts a message. handleMsg pushes those values into the adapter and redraws the
 * list. The right toolbar button opens CatchRecordActivity.
 */
package doll.leba.com.doll.module.mydoll;

import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.draladex.dollsdk.ResultCallback;
import com.draladex.dollsdk.beans.GrabRecord;
import com.draladex.dollsdk.beans.UserData;

import doll.leba.com.doll.R;
import doll.leba.com.doll.adapter.MyDollAdapter;
import doll.leba.com.doll.base.BaseActivity;
import doll.leba.com.doll.module.catchrecord.CatchRecordActivity;
import doll.leba.com.doll.widget.decoration.DividerItemDecoration;
import doll.leba.com.doll.widget.refresh.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class MyDollActivity extends BaseActivity {
    private XRecyclerView myDollLv;
    private MyDollAdapter myDollAdapter;

    /**
     * Null until a user-info request succeeds, and replaced on every page load.
     */
    private UserData.Data userData;
    private List<GrabRecord.GrabRecordBean> recordList = new ArrayList<>();
    private int page = 1;
    private boolean showFooter = true;
    /**
     * The total reported with the most recent record page. Message 2 pushes it to the adapter.
     */
    private int total;

    /**
     * Once it is true, record results use the list codes 2 and -2 instead of the base success and
     * failure codes.
     */
    private boolean initFlag = false;

    @Override
    protected void init() {
        // Set before the views are built, so any result that arrives after init is handled as a
        // list update.
        initFlag = true;
        initViews();
        setViews();
    }

    private void initViews() {
        setTitle("我的娃娃");
        setRight(0, "抓取记录");

        myDollLv = findViewById(R.id.doll_list);
        myDollLv.setLayoutManager(new LinearLayoutManager(this));
        myDollLv.addItemDecoration(new DividerItemDecoration(this));
    }

    private void setViews() {
        // The adapter receives total and the user at construction, and handleMsg pushes later
        // values through setCatchCount and setUserData.
        myDollAdapter = new MyDollAdapter(this, recordList, userData, total);
        myDollLv.setAdapter(myDollAdapter);
        myDollLv.setRefreshProgressStyle(23);
        myDollLv.setFadingEdgeLength(2);
        myDollLv.setLoadingMoreEnabled(showFooter);
        myDollLv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh and load-more both go through requestData, so every page also fetches
                // the user info again.
                page = 1;
                requestData();
            }

            @Override
            public void onLoadMore() {
                // Raised before the request is sent, and rolled back in handleMsg if it fails.
                page++;
                requestData();
            }
        });
    }

    @Override
    protected void handleMsg(Message msg) {
        // Message 2 applies a finished record request and -2 a failed one, whose page is asked
        // for again on the next load-more. Messages 100 and 101 display msg.obj as text, so their
        // senders must set a non-null obj.
        if (msg.what == 2) {
            myDollLv.refreshComplete();
            // The count and the user are pushed before notifyDataSetChanged, so the redraw uses
            // the new values.
            myDollAdapter.setCatchCount(total);
            myDollAdapter.setUserData(userData);
            myDollAdapter.notifyDataSetChanged();
            myDollLv.setLoadingMoreEnabled(showFooter);
        } else if (msg.what == -2) {
            myDollLv.refreshComplete();
            if (page > 1)
                page--;
            if (msg.obj != null)
                showToast(msg.obj.toString());
        } else if (msg.what == 100){
            showToast(msg.obj.toString());
        } else if (msg.what == 101){
            showToast(msg.obj.toString());
            // Message 101 also redraws the list after its toast.
            myDollAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.sdk_activity_my_doll;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.toolbar_right){
            jumpToPage(CatchRecordActivity.class);
        }
    }

    @Override
    protected void requestData() {
        // Every page load fetches user info first and requests records only after that succeeds. A
        // failure at either step sends -200 with the error text, or -2 once the list is shown.
        dollSDK.getUserInfo(this, new ResultCallback<UserData.Data>() {
            @Override
            public void onSuccess(UserData.Data data) {
                userData = data;
                // page is read when this nested call runs, so it uses the value set by the refresh
                // or load-more that started the chain.
                dollSDK.getGrabDetails(MyDollActivity.this, page, new ResultCallback<GrabRecord.GrabRecordData>() {
                    @Override
                    public void onSuccess(GrabRecord.GrabRecordData grabRecordData) {
                        total = grabRecordData.getTotal();
                        // A page with fewer than 10 records counts as the last one. A page of 10
                        // keeps load-more on, while a page of 4 turns it off when message 2 is
                        // handled.
                        showFooter = (grabRecordData.getList().size() >= 10);
                        // Page 1 replaces recordList, and later pages append to it. The adapter
                        // holds this same list, so the redraw in handleMsg shows the change.
                        if (page == 1){
                            recordList.clear();
                        }
                        recordList.addAll(grabRecordData.getList());
                        mHandler.sendEmptyMessage(initFlag ? 2 : REQUEST_DATA_SUCCESS_CODE);
                    }

                    @Override
                    public void onFail(String error) {
                        Message msg = mHandler.obtainMessage();
                        msg.what = initFlag ? -2 : REQUEST_DATA_FAIL_CODE;
                        msg.obj = error;
                        mHandler.sendMessage(msg);
                    }
                });
            }

            @Override
            public void onFail(String error) {
                // A user-info failure is reported like a record failure, so handleMsg also rolls
                // back the page for it.
                Message msg = mHandler.obtainMessage();
                msg.what = initFlag ? -2 : REQUEST_DATA_FAIL_CODE;
                msg.obj = error;
                mHandler.sendMessage(msg);
            }
        });
    }
}
