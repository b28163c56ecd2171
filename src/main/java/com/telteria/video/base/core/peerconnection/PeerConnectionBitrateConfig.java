/*
 * An eager singleton holding two ints. setMaxAndMinBitrate copies both from a LocalStreamOptions
 * at once, overwriting whatever the previous stream set, and the getters read them back.
 */
package com.telteria.video.base.core.peerconnection;

import com.telteria.video.base.LocalStreamOptions;

/**
 * The video bitrate range of the last created LocalStream, applied to every new peer
 * connection. 0 means not set.
 */
public class PeerConnectionBitrateConfig {
    private static final PeerConnectionBitrateConfig instance = new PeerConnectionBitrateConfig();
    private int minBitrate;
    private int maxBitrate;

    private PeerConnectionBitrateConfig() {
    }

    public static PeerConnectionBitrateConfig getInstance() {
        return instance;
    }

    public void setMaxAndMinBitrate(LocalStreamOptions options) {
        // Values are in bits per second and are copied as given, with no check that min is below
        // max.
        minBitrate = options.getMinBitrateBps();
        maxBitrate = options.getMaxBitrateBps();
    }

    public int getMinBitrate() {
        return minBitrate;
    }

    public int getMaxBitrate() {
        return maxBitrate;
    }
}
