/*
 * Stand-in for the live-stream player SDK (com.pili.pldroid.player), which is not served: a plain
 * stand-in that keeps the options given.
 */
package com.pili.pldroid.player;

import java.util.HashMap;
import java.util.Map;

public class AVOptions {

    private final Map<String, Integer> options = new HashMap<>();

    /**
     * Options are only kept and never read, unlike the SDK, whose player they set up.
     */
    public void setInteger(String key, int value) {
        options.put(key, value);
    }
}
