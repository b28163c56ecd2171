/*
 * Retry choice callback: onConfirm or onCancel, and neither passes any data.
 */
package com.draladex.wasee.callback;

public interface RetryListener {
    void onConfirm();
    void onCancel();
}
