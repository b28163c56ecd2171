/*
 * Contract for a history screen that receives met users and report reasons, learns which account
 * id was deleted, and switches between loading, empty and complete states.
 */
package com.draladex.wasee.ui.activity.view;

import com.draladex.wasee.bean.HistoryMeetUser;
import com.draladex.wasee.bean.RptReason;

import com.draladex.lib_uiframework.base.mvp.view.MvpView;

import java.util.ArrayList;
import java.util.List;

public interface HistoryView extends MvpView {

    void showHistory(ArrayList<HistoryMeetUser> userList);

    void showReasons(List<RptReason> reasons);

    void onUserDeleted(String accId);

    void showToast(String msg);

    void showLoading();

    void hideLoading();

    void showEmpty();

    void showComplete();
}
