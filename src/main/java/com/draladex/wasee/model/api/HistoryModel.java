package com.draladex.wasee.model.api;

import com.draladex.wasee.callback.CancelConfirmListener;
import com.draladex.wasee.callback.HistoryMeetUserListListener;

/**
 * The users met in video chats within the last 48 hours, as the server keeps them.
 */
public interface HistoryModel {

    /**
     * onLoaded with the list (empty when nobody was met), onEmpty when it could not be loaded.
     */
    void loadHistoryMeetUsers(HistoryMeetUserListListener listener);

    /**
     * Deletes the meeting with accId: onConfirm once deleted, onCancel when it was not.
     */
    void handleMeetUser(String accId, CancelConfirmListener listener);
}
