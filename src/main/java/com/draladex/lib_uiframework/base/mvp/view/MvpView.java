/*
 * Marker interface with no methods, giving view types a common type.
 */
package com.draladex.lib_uiframework.base.mvp.view;

public interface MvpView {
}
