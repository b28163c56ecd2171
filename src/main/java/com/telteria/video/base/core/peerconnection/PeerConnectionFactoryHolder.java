/*
 * Creation is lazy and synchronized, so concurrent first callers still share a single factory, and
 * the shown code never replaces it.
 */
package com.telteria.video.base.core.peerconnection;

import org.webrtc.PeerConnectionFactory;

/**
 * The one PeerConnectionFactory of the process, made on first use; local streams and every room
 * connection come from it.
 */
public class PeerConnectionFactoryHolder {
    private static PeerConnectionFactory factory;

    public static synchronized PeerConnectionFactory getPeerConnectionFactory() {
        if (factory == null) {
            factory = new PeerConnectionFactory();
        }
        return factory;
    }
}
