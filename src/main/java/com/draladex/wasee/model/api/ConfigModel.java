package com.draladex.wasee.model.api;

import com.draladex.wasee.callback.RetryListener;

/**
 * Exchanges acer for bamboo by one of the server's exchange configs.
 */
public interface ConfigModel {

    /**
     * Sends the exchange of the config; the listener hears onConfirm when it was made, onCancel
     * when not.
     */
    void submit(String configId, RetryListener listener);
}
