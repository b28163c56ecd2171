/*
 * String names of the signaling commands: join, publish and subscribe with their reverses, bye,
 * and starting and stopping a recording.
 */
package com.telteria.video.room.roomclient;

public class CommandType {
    public static final String JOIN = "join";
    public static final String PUBLISH = "publish";
    public static final String UNPUBLISH = "unpublish";
    public static final String SUBSCRIBE = "subscribe";
    public static final String UNSUBSCRIBE = "unsubscribe";
    public static final String BYE = "bye";
    public static final String RECORDSTART = "recordstart";
    public static final String RECORDSTOP = "recordstop";
}
