/*
 * Shows the account detail list for diamonds. requestData asks the SDK for page 1 of the details.
 * On success it stores the result and posts the success code, so the base class calls init, which
 * sets the title and fills the RecyclerView. On failure it posts the fail code with the SDK's
 * message, which the base class toasts over the bare layout.
 */
package doll.leba.com.doll.module.account_detaiil;

import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.draladex.dollsdk.beans.AccountDetail;
import com.draladex.dollsdk.DollSdk;
import com.draladex.dollsdk.ResultCallback;

import doll.leba.com.doll.R;
import doll.leba.com.doll.adapter.AccountDetailAdapter;
import doll.leba.com.doll.base.BaseActivity;
import doll.leba.com.doll.widget.decoration.DividerItemDecoration;

public class AccountDetailActivity extends BaseActivity {
    private AccountDetail accountDetail;

    @Override
    protected void requestData() {
        // Only page 1 is ever requested; no further pages are loaded on this screen.
        DollSdk.getInstance().getDiamondDetails(this, 1, new ResultCallback<AccountDetail>() {
            @Override
            public void onSuccess(AccountDetail data) {
                accountDetail = data;
                // accountDetail is set before the success message is sent, so init() sees it
                // non-null.
                mHandler.sendEmptyMessage(REQUEST_DATA_SUCCESS_CODE);
            }

            @Override
            public void onFail(String msg) {
                Message message = mHandler.obtainMessage();
                message.what = REQUEST_DATA_FAIL_CODE;
                // The failure text rides in obj, and the base handler toasts it when it is
                // non-null.
                message.obj = msg;
                mHandler.sendMessage(message);
            }
        });
    }

    @Override
    protected void init() {
        initViews();
    }

    protected void initViews() {
        setTitle("账户明细");
        RecyclerView detailsRL = (RecyclerView) findViewById(R.id.detail_lv);
        detailsRL.setAdapter(new AccountDetailAdapter(this, accountDetail.getData().getList()));
        detailsRL.setLayoutManager(new LinearLayoutManager(this));
        detailsRL.addItemDecoration(new DividerItemDecoration(this));
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.sdk_activity_account_detail;
    }

}
