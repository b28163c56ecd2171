/*
 * Binds each HistoryMeetUser to a card that loads the user's image and wires two buttons. The
 * screen registers a delete listener and a report listener. A button press passes only the accId
 * on and leaves the list untouched, so removing a card is up to the listener's owner.
 */
package com.draladex.wasee.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.draladex.wasee.R;
import com.draladex.wasee.bean.HistoryMeetUser;
import com.draladex.wasee.utils.ImageLoader;

import java.util.List;

/**
 * A card per user met: the user's photo with a delete and a report button, which hand the
 * user's accId to their listeners.
 */
public class MeetHistoryAdapter extends RecyclerView.Adapter<MeetHistoryAdapter.CardHolder> {

    /**
     * Kept as the caller's own list rather than a copy. No method here changes it or notifies, so
     * the owner edits it and calls the notify methods itself.
     */
    private final List<HistoryMeetUser> users;
    private final Context context;
    /**
     * Either listener may be null; a press on its button then does nothing.
     */
    private UserDeleteListener deleteListener;
    private ReportListener reportListener;

    public MeetHistoryAdapter(List<HistoryMeetUser> users, Context context) {
        this.users = users;
        this.context = context;
    }

    public void setOnDeleteListener(UserDeleteListener listener) {
        deleteListener = listener;
    }

    public void setOnReportListener(ReportListener listener) {
        reportListener = listener;
    }

    @Override
    public CardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CardHolder(LayoutInflater.from(context).inflate(R.layout.item_meet_card, parent, false));
    }

    @Override
    public void onBindViewHolder(CardHolder holder, int position) {
        // Captured when the card is bound, so a press reports the user shown on the card at that
        // time.
        final HistoryMeetUser user = users.get(position);
        ImageLoader.loadPlainImage(context, holder.imageIv, user.getImg());
        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteListener != null) {
                    deleteListener.onDelete(user.getAccId());
                }
            }
        });
        holder.reportView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (reportListener != null) {
                    reportListener.onReport(user.getAccId());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    public interface UserDeleteListener {
        void onDelete(String accId);
    }

    public interface ReportListener {
        void onReport(String accId);
    }

    static class CardHolder extends RecyclerView.ViewHolder {
        final ImageView imageIv;
        final View deleteView;
        final View reportView;

        /**
         * The ids must exist in item_meet_card; the image view is cast, and the two buttons are
         * used as plain views.
         */
        CardHolder(View itemView) {
            super(itemView);
            imageIv = (ImageView) itemView.findViewById(R.id.meet_card_iv);
            deleteView = itemView.findViewById(R.id.meet_delete_tv);
            reportView = itemView.findViewById(R.id.meet_report_tv);
        }
    }
}
