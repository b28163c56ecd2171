/*
 * Shows the user's diamond balance and six recharge packages, lets the user pick a package and a
 * payment method, and offers an invite-code dialog. requestData asks dollSDK for the package list
 * and passes the outcome to mHandler. initViews fills the six price labels from that stored list,
 * so the list must be set before init runs. One onClick sorts every tap by view id: package taps
 * restyle the labels through resetRechargeShape, and the other taps open a page, the dialog or a
 * toast.
 */
package doll.leba.com.doll.module.mymoney;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.draladex.dollsdk.beans.AcerData;
import com.draladex.dollsdk.ResultCallback;

import doll.leba.com.doll.R;
import doll.leba.com.doll.base.BaseActivity;
import doll.leba.com.doll.module.account_detaiil.AccountDetailActivity;
import doll.leba.com.doll.module.invite_friend.InviteFriendActivity;

import java.util.List;

public class MyMoneyActivity extends BaseActivity {

    private TextView price1Tv;
    private TextView price2Tv;
    private TextView price3Tv;
    private TextView price4Tv;
    private TextView price5Tv;
    private TextView price6Tv;
    private AlertDialog dialog;
    /**
     * Packages returned by the SDK, in display order: index 0 feeds price_1 and index 5 feeds
     * price_6.
     */
    private List<AcerData.Data> dataList;

    @Override
    protected void requestData() {
        // Both outcomes are posted to mHandler instead of touching views inside the callback.
        dollSDK.getAcerList(this, new ResultCallback<List<AcerData.Data>>() {
            @Override
            public void onSuccess(List<AcerData.Data> data) {
                // The list is stored before the message is sent, so the handler's success path
                // finds it already set.
                dataList = data;
                mHandler.sendEmptyMessage(REQUEST_DATA_SUCCESS_CODE);
            }
            @Override
            public void onFail(String errorMsg) {
                // The error text travels in msg.obj for the handler. Success sends no payload
                // because the list is already in dataList.
                Message msg = mHandler.obtainMessage();
                msg.what = REQUEST_DATA_FAIL_CODE;
                msg.obj = errorMsg;
                mHandler.sendMessage(msg);
            }
        });
    }

    @Override
    protected void init() {
        // initEvents attaches listeners to the price fields that initViews looks up, so this order
        // must hold.
        initViews();
        initEvents();
    }

    private void initViews() {
        setTitle("我的钻石");
        setRight(0, "明细");
        TextView moneyTv = (TextView) findViewById(getViewId("account_money"));
        moneyTv.setText(getAccountMoneyString());

        price1Tv = (TextView) findViewById(getViewId("price_1"));
        price2Tv = (TextView) findViewById(getViewId("price_2"));
        price3Tv = (TextView) findViewById(getViewId("price_3"));
        price4Tv = (TextView) findViewById(getViewId("price_4"));
        price5Tv = (TextView) findViewById(getViewId("price_5"));
        price6Tv = (TextView) findViewById(getViewId("price_6"));
        // With fewer than six packages, labels before the missing index are filled and the rest
        // keep their layout text. For example, four packages fill price_1 to price_4, and the
        // fifth get throws.
        try {
            price1Tv.setText(getRechargeString(dataList.get(0).getNum(), dataList.get(0).getRmb()));
            price2Tv.setText(getRechargeString(dataList.get(1).getNum(), dataList.get(1).getRmb()));
            price3Tv.setText(getRechargeString(dataList.get(2).getNum(), dataList.get(2).getRmb()));
            price4Tv.setText(getRechargeString(dataList.get(3).getNum(), dataList.get(3).getRmb()));
            price5Tv.setText(getRechargeString(dataList.get(4).getNum(), dataList.get(4).getRmb()));
            price6Tv.setText(getRechargeString(dataList.get(5).getNum(), dataList.get(5).getRmb()));
        }catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }

        // The invite-code dialog is built once here, and each later show() reuses it.
        AlertDialog.Builder builder = new AlertDialog.Builder(MyMoneyActivity.this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(getLayoutId("sdk_dialog_receive_money"), null);
        final EditText inviteCodeEt = (EditText) view.findViewById(getViewId("friend_id_et"));
        builder.setView(view);
        dialog = builder.create();
        view.findViewById(getViewId("cancel")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // Confirm only checks that a code was typed. Empty input keeps the dialog open with a
        // toast, and any other input shows a toast and closes it.
        view.findViewById(getViewId("confirm")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(inviteCodeEt.getText().toString())) {
                    showToast("邀请码不能为空");
                } else {
                    showToast("领取成功");
                    dialog.dismiss();
                }
            }
        });

    }

    /**
     * Every listener is this activity, whose onClick tells the sources apart by id.
     */
    private void initEvents() {
        findViewById(getViewId("invite_friends")).setOnClickListener(this);
        findViewById(getViewId("insert_invite_code")).setOnClickListener(this);
        price1Tv.setOnClickListener(this);
        price2Tv.setOnClickListener(this);
        price3Tv.setOnClickListener(this);
        price4Tv.setOnClickListener(this);
        price5Tv.setOnClickListener(this);
        price6Tv.setOnClickListener(this);
        findViewById(R.id.alipay).setOnClickListener(this);
        findViewById(R.id.wechat_pay).setOnClickListener(this);
    }

    @Override
    protected int getLayoutResource() {
        return getLayoutId("sdk_activity_my_money");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Ids come from lookups by name, and there is no final else, so a view whose name matches
        // no branch does nothing.
        if (id == getViewId("toolbar_right")) {
            jumpToPage(AccountDetailActivity.class);
        } else if (id == getViewId("invite_friends")) {
            jumpToPage(InviteFriendActivity.class);
        } else if (id == getViewId("insert_invite_code")) {
            dialog.show();
        } else if (id == getViewId("price_1")) {
            resetRechargeShape(1);
        } else if (id == getViewId("price_2")) {
            resetRechargeShape(2);
        } else if (id == getViewId("price_3")) {
            resetRechargeShape(3);
        } else if (id == getViewId("price_4")) {
            resetRechargeShape(4);
        } else if (id == getViewId("price_5")) {
            resetRechargeShape(5);
        } else if (id == getViewId("price_6")) {
            resetRechargeShape(6);
        } else if (id == getViewId("alipay")) {
            showToast("支付宝");
        } else if (id == getViewId("wechat_pay")) {
            showToast("微信支付");
        }
    }

    /**
     * Position 1 to 6 gets the selected background and white text, and the other five get the
     * unselected background and fail_color. Any other position leaves all six unselected.
     */
    private void resetRechargeShape(int position) {
        price1Tv.setBackgroundResource(position == 1 ? getDrawableId("recharge_sel") : getDrawableId("recharge_unsel"));
        price1Tv.setTextColor(position == 1 ? Color.WHITE : getResources().getColor(getColorId("fail_color")));
        price2Tv.setBackgroundResource(position == 2 ? getDrawableId("recharge_sel") : getDrawableId("recharge_unsel"));
        price2Tv.setTextColor(position == 2 ? Color.WHITE : getResources().getColor(getColorId("fail_color")));
        price3Tv.setBackgroundResource(position == 3 ? getDrawableId("recharge_sel") : getDrawableId("recharge_unsel"));
        price3Tv.setTextColor(position == 3 ? Color.WHITE : getResources().getColor(getColorId("fail_color")));
        price4Tv.setBackgroundResource(position == 4 ? getDrawableId("recharge_sel") : getDrawableId("recharge_unsel"));
        price4Tv.setTextColor(position == 4 ? Color.WHITE : getResources().getColor(getColorId("fail_color")));
        price5Tv.setBackgroundResource(position == 5 ? getDrawableId("recharge_sel") : getDrawableId("recharge_unsel"));
        price5Tv.setTextColor(position == 5 ? Color.WHITE : getResources().getColor(getColorId("fail_color")));
        price6Tv.setBackgroundResource(position == 6 ? getDrawableId("recharge_sel") : getDrawableId("recharge_unsel"));
        price6Tv.setTextColor(position == 6 ? Color.WHITE : getResources().getColor(getColorId("fail_color")));
    }

    /**
     * amount is shown before the icon, and price after it; both fill recharge_text in that order.
     */
    private SpannableString getRechargeString(int amount, int price){
        // recharge_text takes two integer arguments, amount first and price second.
        String content = String.format(getString(R.string.recharge_text), amount, price);
        SpannableString span= new SpannableString(content);
        // the icon replaces the two characters right after the amount and its separator
        int textStart= String.valueOf(amount).length() + 1;
        Drawable drawable =  getResources().getDrawable(R.drawable.ico_recharge_ingots);
        // Fixes the icon at 60 by 38 pixels, whatever the image's own size.
        drawable.setBounds(0, 0, 60, 38);
        ImageSpan imgSpan = new ImageSpan(drawable);
        // Example: amount = 120 gives textStart = 4, so the icon covers characters 4 and 5.
        span.setSpan(imgSpan, textStart, textStart+2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return span;
    }

    private SpannableString getAccountMoneyString(){
        // A missing extra gives null. format prints it as "null", and String.valueOf also measures
        // it as four characters, so the colour span still lines up.
        String money = getIntent().getStringExtra("money");
        String content = String.format(getString(getStringId("account_money")), money);
        // Example: money "35" colours characters 5 and 6, which is the range 5 to 7 with the end
        // excluded.
        SpannableString span= new SpannableString(content);
        // colour the amount, which starts after the 5-character prefix
        span.setSpan(new ForegroundColorSpan(getResources().getColor(getColorId("fahuo_color"))), 5, String.valueOf(money).length()+5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return span;
    }
}
