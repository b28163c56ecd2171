/*
 * Checked exception holding only a detail message; HttpManager creates it from the "description"
 * of a non-200 response.
 */
package com.draladex.lib_uiframework.net;

public class ApiException extends Exception {

    public ApiException(String detailMessage) {
        super(detailMessage);
    }
}
