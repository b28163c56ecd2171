package com.draladex.wasee.ui.activity.view;

import com.draladex.wasee.bean.CommonLabel;

import com.draladex.lib_uiframework.base.mvp.view.MvpView;

import java.util.ArrayList;

/**
 * The user's labels and the common ones shown, a message, and whether the labels were saved.
 */
public interface LabelView extends MvpView {

    void showMessage(int stringId);

    void showLabels(ArrayList<CommonLabel> labels);

    void showUserLabels();

    void onLabelsSaved();

    void onLabelsSaveFailed();
}
