/*
 * Two-way choice callback: onConfirm or onCancel, and neither passes any data.
 */
package com.draladex.wasee.callback;

public interface CancelConfirmListener {
    void onConfirm();
    void onCancel();
}
