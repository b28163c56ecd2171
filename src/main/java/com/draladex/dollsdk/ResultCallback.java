/*
 * Reports one SDK call's result: typed data on success or an error message.
 */
package com.draladex.dollsdk;

public interface ResultCallback<T> {
    void onSuccess(T data);

    void onFail(String error);
}
