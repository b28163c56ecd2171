/*
 * Callback with one method, which is handed the finished Task itself so it can read the outcome.
 */
package com.telteria.wilddogauth.core.listener;

import com.telteria.wilddogauth.core.Task;

/**
 * Told when a {@link Task} is done, successful or not.
 */
public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
