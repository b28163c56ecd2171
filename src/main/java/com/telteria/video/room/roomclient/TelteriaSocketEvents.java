/*
 * Callback interface that the socket's owner implements. Apart from the message text, the
 * callbacks carry no data, so the owner keeps any connection state itself.
 */
package com.telteria.video.room.roomclient;

/**
 * What TelteriaSocket reports to its owner: the socket opened or closed, a text frame arrived, or
 * no connection was made in time.
 */
public interface TelteriaSocketEvents {
    void onOpen();

    void onClose();

    void onMessage(String message);

    void onSocketTimeOut();
}
