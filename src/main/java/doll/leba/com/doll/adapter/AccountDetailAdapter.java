/*
 * Shows account entries in a RecyclerView, one row per entry, with its description, time and
 * signed amount. The adapter keeps the activity for inflation and colour lookups and reads rows by
 * position from the list it was given, so changes to that list appear only after the caller
 * notifies the adapter.
 */
package doll.leba.com.doll.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draladex.dollsdk.beans.AccountDetail;

import doll.leba.com.doll.R;

import java.util.List;

public class AccountDetailAdapter extends RecyclerView.Adapter<AccountDetailAdapter.AccountHolder> {

    private Activity activity;
    private List<AccountDetail.Data> accounts;

    public AccountDetailAdapter(Activity activity, List<AccountDetail.Data> accounts) {
        this.activity = activity;
        this.accounts = accounts;
    }


    @Override
    public AccountDetailAdapter.AccountHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.sdk_item_account_detail, null);
        return new AccountHolder(view);
    }

    @Override
    public void onBindViewHolder(AccountHolder holder, int position) {
        AccountDetail.Data account = accounts.get(position);
        holder.messageView.setText(account.getDesc());
        holder.timeView.setText(account.getDt());

        // The amount string must parse as an int, or parseInt throws. Positive values get a plus
        // sign and the plus colour. Zero and negatives take the else branch, so "0" shows as 0 and
        // "-5" as -5, both in the minus colour.
        int dis = Integer.parseInt(account.getDis());
        if (dis > 0) {
            holder.numberView.setText("+" + dis);
            holder.numberView.setTextColor(activity.getResources().getColor(R.color.account_plus));
        } else {
            holder.numberView.setText(dis + "");
            holder.numberView.setTextColor(activity.getResources().getColor(R.color.account_minus));
        }
    }

    @Override
    public int getItemCount() {
        return accounts.size();
    }

    /**
     * Looks up the three text views once per inflated row, so binding only sets text and colour.
     */
    class AccountHolder extends RecyclerView.ViewHolder {

        TextView messageView;
        TextView timeView;
        TextView numberView;

        public AccountHolder(View itemView) {
            super(itemView);
            messageView = (TextView) itemView.findViewById(R.id.message);
            timeView = (TextView) itemView.findViewById(R.id.time);
            numberView = (TextView) itemView.findViewById(R.id.number);
        }
    }
}
