/*
 * Callback with two outcomes: onLoaded receives a list of HistoryMeetUser, while onEmpty carries
 * no data.
 */
package com.draladex.wasee.callback;

import com.draladex.wasee.bean.HistoryMeetUser;

import java.util.ArrayList;

public interface HistoryMeetUserListListener {
    void onLoaded(ArrayList<HistoryMeetUser> historyMeetUsers);
    void onEmpty();
}
