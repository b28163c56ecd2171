package com.draladex.wasee.ui.activity.view;

import com.draladex.wasee.bean.Lab;

import com.draladex.lib_uiframework.base.mvp.view.MvpView;

import java.util.ArrayList;

/**
 * The labs, and the answer to a suggestion.
 */
public interface LabView extends MvpView {

    void showLabs(ArrayList<Lab> labList);

    void showLoading();

    void onSuggestionSent();

    void onSuggestionFailed();
}
