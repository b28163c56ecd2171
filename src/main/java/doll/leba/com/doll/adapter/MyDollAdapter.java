/*
 * Lists the user's caught dolls under a header row. Position 0 is the header, with catch count,
 * profile and balance. Every later position p shows records[p-1] with buttons that depend on the
 * record's status code. Giving a doll to a friend or exchanging it calls DollSdk. On success the
 * record's status is changed in place, and each outcome is posted to activity.mHandler: what 101
 * carries a success text, what 100 an error text. setCatchCount and setUserData only replace
 * fields. The header shows the new values once it is bound again.
 */
package doll.leba.com.doll.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draladex.dollsdk.DollSdk;
import com.draladex.dollsdk.ResultCallback;
import com.draladex.dollsdk.beans.BaseResp;
import com.draladex.dollsdk.beans.GrabRecord;
import com.draladex.dollsdk.beans.UserData;

import doll.leba.com.doll.R;
import doll.leba.com.doll.image.ImageLoader;
import doll.leba.com.doll.module.applydelivery.ApplyDeliveryActivity;
import doll.leba.com.doll.module.mydoll.MyDollActivity;
import doll.leba.com.doll.module.mymoney.MyMoneyActivity;
import doll.leba.com.doll.widget.dialog.ExchangeDialog;
import doll.leba.com.doll.widget.image.LebaCircleImageView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyDollAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private MyDollActivity activity;
    private List<GrabRecord.GrabRecordBean> records;
    private UserData.Data userData;
    /**
     * When false, status "0" rows hide the give-to-friend button and centre the exchange button
     * vertically.
     */
    private boolean showSendButton = true;
    /**
     * Shown in the header through the success_num format string.
     */
    private int catchCount;

    public MyDollAdapter(MyDollActivity activity,
                         List<GrabRecord.GrabRecordBean> records,
                         UserData.Data data,
                         int catchCount) {
        this.activity = activity;
        this.records = records;
        this.userData = data;
        this.catchCount = catchCount;
    }

    /**
     * Does not notify the adapter. The header keeps its old count until it is rebound.
     */
    public void setCatchCount(int catchCount) {
        this.catchCount = catchCount;
    }

    public void setUserData(UserData.Data data) {
        this.userData = data;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header. Every other position is a record row.
        return position == 0 ? 0 : 1;  //0: header view ; 1 : item view
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View view;
        if (viewType == 0) {//header
            view = LayoutInflater.from(activity).inflate(R.layout.sdk_my_doll_header,null);
            holder = new HeaderHolder(view);
        } else {//item view
            view = LayoutInflater.from(activity).inflate(R.layout.sdk_item_my_doll, null);
            holder = new ItemHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof HeaderHolder) {
            HeaderHolder header = (HeaderHolder) holder;
            header.applyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the delivery screen with request code 1.
                    activity.startActivityForResult(new Intent(activity, ApplyDeliveryActivity.class), 1);
                }
            });
            header.successNumText.setText(String.format(activity.getString(R.string.success_num), catchCount));
            // With no user data, the avatar, name and balance are left as they are and the
            // recharge button gets no listener.
            if (userData != null) {
                ImageLoader.loadImageDrawable(activity, userData.getImgpath(), header.headerImage);
                header.userNameText.setText(String.format(activity.getString(R.string.user_infor), userData.getName(), userData.getSdkId()));
                SpannableString spannableString = new SpannableString(String.format(activity.getString(R.string.my_money),userData.getAcnt()));
                // The span starts at index 3, so it expects the my_money text to put the amount
                // right after its first three characters. For an amount of "120", characters 3 to
                // 5 are coloured.
                spannableString.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.fahuo_color)),3,userData.getAcnt().length()+3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                header.moneyText.setText(spannableString);
                header.rechargeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(activity,MyMoneyActivity.class);
                        // Passes the current balance string to the recharge screen under the key
                        // "money".
                        intent.putExtra("money",userData.getAcnt());
                        activity.startActivity(intent);
                    }
                });
            }
        } else {
            final ItemHolder itemHolder = (ItemHolder) holder;
            // Subtracts one because position 0 is taken by the header.
            final GrabRecord.GrabRecordBean grabRecord = records.get(position-1);
            // The top button only acts while the record's status is "0". In every other state, a
            // tap does nothing.
            itemHolder.topButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TextUtils.equals(grabRecord.getStas(), "0")) {

                        //赠送好友
                        final ExchangeDialog dialog = new ExchangeDialog(activity, R.style.MyDialog,true);
                        dialog.setTitleWithIcon(R.drawable.img_ship_costs,activity.getString(R.string.send_friend));
                        dialog.setListener(new ExchangeDialog.ExchangeListener() {
                            @Override
                            public void onConfirmClick() {
                                String friendId = dialog.getFriendId();
                                // An empty friend id shows a prompt and returns without a request,
                                // leaving the dialog open.
                                if (TextUtils.isEmpty(friendId)) {
                                    activity.showToast("请输入用户ID");
                                    return;
                                }
                                // The response is a raw JSON string. Success is judged by its
                                // "code" field, not by this callback being called.
                                DollSdk.getInstance().giveFriend(activity, grabRecord.getGrabId(), friendId, new ResultCallback<String>() {
                                    @Override
                                    public void onSuccess(String s) {
                                        try {
                                            JSONObject object = new JSONObject(s);
                                            // Only code 0 dismisses the dialog and marks the
                                            // record "2" (given). Any other code keeps the dialog
                                            // open and posts the server's "info" text as an error.
                                            if(object.getInt("code") == 0) {
                                                dialog.dismiss();
                                                // Changes only the model. The row's buttons switch
                                                // to the given layout when it is next bound.
                                                records.get(position-1).setStas("2");
                                                Message message = new Message();
                                                message.what = 101;
                                                message.obj = "赠送成功";
                                                // Results go to the activity's handler as messages
                                                // instead of touching views from this callback.
                                                activity.mHandler.sendMessage(message);
                                            } else {
                                                Message message = new Message();
                                                message.what = 100;
                                                message.obj = object.getString("info");
                                                activity.mHandler.sendMessage(message);
                                            }
                                        } catch (JSONException e) {
                                            // A response that cannot be parsed is reported as a
                                            // what 100 error with a fixed text.
                                            Message message = new Message();
                                            message.what = 100;
                                            message.obj = "未知错误";
                                            activity.mHandler.sendMessage(message);
                                        }
                                    }

                                    @Override
                                    public void onFail(String msg) {
                                        // Transport or SDK failures are forwarded with their own
                                        // message.
                                        Message message = new Message();
                                        message.what = 100;
                                        message.obj = msg;
                                        activity.mHandler.sendMessage(message);
                                    }
                                });

                            }
                        });
                        dialog.show();
                    }
                }
            });
            itemHolder.bottomButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The bottom button has two roles. With status "0" it exchanges the doll. With
                    // status "5" it looks up the shipping number. Other statuses ignore the tap.
                    if (TextUtils.equals(grabRecord.getStas(), "0")) {
                        //兑换
                        final ExchangeDialog dialog = new ExchangeDialog(activity, R.style.MyDialog,false);
                        // The dialog text is built from the doll's description and its count.
                        dialog.setName(String.format(activity.getString(R.string.exchange_dialog_name),grabRecord.getDesc(),grabRecord.getCnt()));
                        dialog.setTitleWithIcon(R.drawable.img_mydoll_ingons,activity.getString(R.string.exchange_money));
                        dialog.setListener(new ExchangeDialog.ExchangeListener() {
                            @Override
                            public void onConfirmClick() {
                                // Success here is the SDK calling onSuccess. No response code is
                                // checked before the record is marked "3" (exchanged).
                                DollSdk.getInstance().exchangeAcer(activity, grabRecord.getGrabId(), new ResultCallback<BaseResp>() {
                                    @Override
                                    public void onSuccess(BaseResp baseResp) {
                                        records.get(position-1).setStas("3");
                                        Message message = new Message();
                                        message.what = 101;
                                        message.obj = "兑换成功";
                                        activity.mHandler.sendMessage(message);
                                    }

                                    @Override
                                    public void onFail(String msg) {
                                        Message message = new Message();
                                        message.what = 100;
                                        message.obj = msg;
                                        activity.mHandler.sendMessage(message);
                                    }
                                });
                            }
                        });
                        dialog.show();
                    } else if (TextUtils.equals(grabRecord.getStas(), "5")) {
                        //查看订单号
                        DollSdk.getInstance().getExpDetail(activity, grabRecord.getGrabId(), new ResultCallback<String>() {
                            @Override
                            public void onSuccess(final String s) {
                                // The dialog is built inside runOnUiThread, so it is created on
                                // the UI thread whatever thread delivers this callback.
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            Log.e("test","result: " + s);
                                            // Expects a "data" object holding "expNO" and
                                            // "expName". If either is missing, the error is only
                                            // printed and no dialog appears.
                                            JSONObject jsonObject = new JSONObject(s).getJSONObject("data");
                                            ExchangeDialog dialog = new ExchangeDialog(activity, R.style.MyDialog,false);
                                            // The leading newline puts the tracking number on its
                                            // own line below the dialog's name area.
                                            dialog.setName("\n"+jsonObject.getString("expNO"));
                                            dialog.setTitleWithIcon(R.drawable.img_ship_costs,jsonObject.getString("expName"));
                                            dialog.show();
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });

                            }

                            @Override
                            public void onFail(String msg) {
                                Message message = new Message();
                                message.what = 100;
                                message.obj = msg;
                                activity.mHandler.sendMessage(message);
                            }
                        });

                    }
                }
            });
            // Any status not listed here, such as "1", matches no case. A recycled row then keeps
            // the button visibility and text from whatever it showed before.
            switch (grabRecord.getStas()) {
                case "0":
                    // The CENTER_VERTICAL rule is added to the bottom button's existing
                    // RelativeLayout params, so the hidden top button leaves no gap.
                    if (!showSendButton) {
                        itemHolder.topButton.setVisibility(View.GONE);
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) itemHolder.bottomButton.getLayoutParams();
                        params.addRule(RelativeLayout.CENTER_VERTICAL);
                        itemHolder.bottomButton.setLayoutParams(params);
                    } else {
                        itemHolder.topButton.setVisibility(View.VISIBLE);
                    }
                    // Status "0" (held): give-to-friend on top and exchange below, with no centre
                    // label.
                    itemHolder.centerButton.setVisibility(View.GONE);
                    itemHolder.bottomButton.setVisibility(View.VISIBLE);
                    itemHolder.topButton.setText(R.string.send_friend);
                    itemHolder.topButton.setTextColor(Color.BLACK);
                    itemHolder.topButton.setBackgroundResource(R.drawable.cornor_shape);
                    itemHolder.bottomButton.setText(R.string.exchange_money);
                    itemHolder.bottomButton.setTextColor(activity.getResources().getColor(R.color.fahuo_color));
                    break;
                // Status "2" (given to a friend): only the centre label is shown, and both buttons
                // are hidden.
                case "2":
                    itemHolder.topButton.setVisibility(View.GONE);
                    itemHolder.centerButton.setVisibility(View.VISIBLE);
                    itemHolder.centerButton.setText("已赠送朋友");
                    itemHolder.bottomButton.setVisibility(View.GONE);
                    break;
                // Status "3" (exchanged): the top button becomes a plain coloured label. Resource
                // 0 removes its background.
                case "3":
                    itemHolder.topButton.setVisibility(View.VISIBLE);
                    itemHolder.centerButton.setVisibility(View.GONE);
                    itemHolder.bottomButton.setVisibility(View.GONE);
                    itemHolder.topButton.setText(R.string.yiduihuan);
                    itemHolder.topButton.setBackgroundResource(0);
                    itemHolder.topButton.setTextColor(activity.getResources().getColor(R.color.fahuo_color));
                    break;
                // Status "4": only the centre label with the daifahuo text.
                case "4":
                    itemHolder.topButton.setVisibility(View.GONE);
                    itemHolder.centerButton.setVisibility(View.VISIBLE);
                    itemHolder.centerButton.setText(R.string.daifahuo);
                    itemHolder.bottomButton.setVisibility(View.GONE);
                    break;
                // Status "5": a yifahuo label on top and a check_order_no button below. That
                // button leads to the shipping lookup in the bottom button's listener.
                case "5":
                    itemHolder.topButton.setVisibility(View.VISIBLE);
                    itemHolder.centerButton.setVisibility(View.GONE);
                    itemHolder.bottomButton.setVisibility(View.VISIBLE);
                    itemHolder.topButton.setText(R.string.yifahuo);
                    itemHolder.topButton.setTextColor(activity.getResources().getColor(R.color.fahuo_color));
                    itemHolder.topButton.setBackgroundResource(0);
                    itemHolder.bottomButton.setText(R.string.check_order_no);
                    itemHolder.bottomButton.setTextColor(Color.BLACK);
                    break;
            }

            // Name, time and image are set for every status, including ones the switch does not
            // handle.
            itemHolder.dollNameText.setText(grabRecord.getDesc());
            itemHolder.catchTimeText.setText(grabRecord.getDt());
            ImageLoader.loadImage(activity, grabRecord.getImg(), itemHolder.dollImage);
        }
    }

    @Override
    public int getItemCount() {
        // One extra slot for the header, so an empty record list still shows the header.
        return records.size() + 1;
    }

    /**
     * Views of the header row, looked up once when the holder is created.
     */
    class HeaderHolder extends RecyclerView.ViewHolder {
        TextView applyButton;
        LebaCircleImageView headerImage;
        TextView successNumText;
        TextView userNameText;
        TextView moneyText;
        View rechargeButton;

        HeaderHolder(View itemView) {
            super(itemView);
            applyButton = (TextView) itemView.findViewById(R.id.apply_for_delivery);
            headerImage = (LebaCircleImageView) itemView.findViewById(R.id.header_img);
            successNumText = (TextView) itemView.findViewById(R.id.catch_succ_no);
            userNameText = (TextView) itemView.findViewById(R.id.user_name);
            moneyText = (TextView) itemView.findViewById(R.id.my_money);
            rechargeButton = itemView.findViewById(R.id.recharge);
        }

    }

    /**
     * Views of a record row. Which of the top, centre and bottom buttons is visible depends on the
     * status switch in onBindViewHolder.
     */
    class ItemHolder extends RecyclerView.ViewHolder {
        ImageView dollImage;
        TextView dollNameText;
        TextView catchTimeText;
        TextView topButton;
        TextView centerButton;
        TextView bottomButton;

        ItemHolder(View itemView) {
            super(itemView);
            dollImage = (ImageView) itemView.findViewById(R.id.image);
            dollNameText = (TextView) itemView.findViewById(R.id.doll_name);
            catchTimeText = (TextView) itemView.findViewById(R.id.catch_time);
            topButton = (TextView) itemView.findViewById(R.id.top);
            centerButton = (TextView) itemView.findViewById(R.id.center);
            bottomButton = (TextView) itemView.findViewById(R.id.bottom);

        }
    }
}
