/*
 * Contract for a screen shown a map of string parameters keyed by name.
 */
package com.draladex.wasee.ui.activity.view;

import com.draladex.lib_uiframework.base.mvp.view.MvpView;

import java.util.Map;

public interface ParamsView extends MvpView {

    void showParams(Map<String, String> paramMap);
}
