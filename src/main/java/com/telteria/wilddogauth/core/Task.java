/*
 * A one-shot result guarded by its own lock. setResult or setException marks it complete, hands
 * every queued listener to TelteriaExecutor, then empties the queue. addOnCompleteListener either
 * queues a listener or, if the task is already complete, hands it over at once, so each listener
 * is dispatched once whichever happens first.
 */
package com.telteria.wilddogauth.core;

import com.telteria.wilddogauth.core.listener.OnCompleteListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The outcome of an auth call, which may come later: a result, or the exception that stopped it.
 * Listeners are called on the TelteriaExecutor once it is done, at once if it already is.
 */
public class Task<T> {
    private final List<OnCompleteListener<T>> listeners = new ArrayList<>();
    private boolean complete;
    private T result;
    private Exception exception;

    public synchronized Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        // Checked under the same lock that complete() runs under, so a listener cannot slip in
        // between completing and clearing the queue and be missed.
        if (complete) {
            notifyListener(listener);
        } else {
            listeners.add(listener);
        }
        return this;
    }

    public synchronized boolean isSuccessful() {
        // False while pending as well as on failure; a success with a null result still counts as
        // successful.
        return complete && exception == null;
    }

    public synchronized T getResult() {
        return result;
    }

    public synchronized Exception getException() {
        return exception;
    }

    /**
     * A later set call overwrites the stored value. Queued listeners were already cleared, so they
     * are not called a second time.
     */
    public synchronized void setResult(T result) {
        this.result = result;
        complete();
    }

    public synchronized void setException(Exception exception) {
        this.exception = exception;
        complete();
    }

    /**
     * Runs only from the setters, which already hold the lock.
     */
    private void complete() {
        complete = true;
        for (OnCompleteListener<T> listener : listeners) {
            notifyListener(listener);
        }
        listeners.clear();
    }

    private void notifyListener(final OnCompleteListener<T> listener) {
        // Posted rather than called directly, so the executor decides which thread runs the
        // listener code.
        TelteriaExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(Task.this);
            }
        });
    }
}
