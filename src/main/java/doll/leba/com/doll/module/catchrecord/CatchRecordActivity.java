package doll.leba.com.doll.module.catchrecord;

import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;

import com.draladex.dollsdk.beans.GrabRecord;
import com.draladex.dollsdk.DollSdk;
import com.draladex.dollsdk.ResultCallback;

import doll.leba.com.doll.R;
import doll.leba.com.doll.adapter.GrabRecordAdapter;
import doll.leba.com.doll.base.BaseActivity;
import doll.leba.com.doll.widget.decoration.ItemSpacingDecoration;
import doll.leba.com.doll.widget.refresh.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户的抓取记录列表
 */
public class CatchRecordActivity extends BaseActivity {
    /**
     * The adapter is built with this list in initViews; every reply is put into it.
     */
    private List<GrabRecord.GrabRecordBean> recordList = new ArrayList<>();
    private XRecyclerView myDollLv;
    private GrabRecordAdapter myDollAdapter;
    private int page = 1;
    private boolean showFooter = true;

    /**
     * Set in init, so successful loads post message 2, which handleMsg acts on. Otherwise 200
     * would be posted.
     */
    private boolean initFlag;

    @Override
    protected void init() {
        initFlag = true;
        initViews();
    }

    protected void initViews() {
        setTitle("抓取记录");
        myDollLv = (XRecyclerView) findViewById(R.id.doll_list);
        myDollLv.setLayoutManager(new LinearLayoutManager(this));
        myDollAdapter = new GrabRecordAdapter(this, recordList);
        myDollLv.setAdapter(myDollAdapter);
        myDollLv.addItemDecoration(new ItemSpacingDecoration());

        myDollLv.setRefreshProgressStyle(23); // 下拉刷新样式
        myDollLv.setFadingEdgeLength(2);

        myDollLv.setLoadingMoreEnabled(showFooter);

        myDollLv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh goes back to page 1. Load-more increments first, so after page 1 it
                // asks for page 2.
                page = 1;
                requestData();
            }

            @Override
            public void onLoadMore() {
                page++;
                requestData();
            }
        });
    }

    @Override
    protected void handleMsg(Message msg) {
        // Ends the refresh or load-more spinner and redraws the list. It also re-applies the
        // footer setting. After a failure (-2) the page that did not load is asked for again on
        // the next load-more.
        if (msg.what == 2) {
            myDollLv.loadComplete();
            myDollAdapter.notifyDataSetChanged();
            myDollLv.setLoadingMoreEnabled(showFooter);
        } else if (msg.what == -2) {
            myDollLv.loadComplete();
            if (page > 1)
                page--;
            if (msg.obj != null)
                showToast(msg.obj.toString());
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.sdk_activity_catch_record;
    }

    @Override
    protected void requestData() {
        DollSdk.getInstance().getGrabRecords(this, page, new ResultCallback<List<GrabRecord.GrabRecordBean>>() {
            @Override
            public void onSuccess(List<GrabRecord.GrabRecordBean> data) {
                // Page 1 replaces the list, which covers both the first load and refresh.
                if (page == 1) {
                    recordList.clear();
                }
                recordList.addAll(data);
                mHandler.sendEmptyMessage(initFlag ? 2 : REQUEST_DATA_SUCCESS_CODE);
            }

            @Override
            public void onFail(String msg) {
                // A failure posts what=-200 carrying the error text, or -2 once the list is shown.
                Message message = mHandler.obtainMessage();
                message.what = initFlag ? -2 : REQUEST_DATA_FAIL_CODE;
                message.obj = msg;
                mHandler.sendMessage(message);
            }
        });
    }

}
