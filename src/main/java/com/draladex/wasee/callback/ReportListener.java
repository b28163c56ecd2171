/*
 * Result callback for a report: onSuccess or onFailure, and neither carries a payload.
 */
package com.draladex.wasee.callback;

public interface ReportListener {
    void onSuccess();
    void onFailure();
}
