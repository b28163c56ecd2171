/*
 * Three constants with no data; their ordinals follow declaration order.
 */
package com.draladex.wasee.ui.nim.avchat.constant;

/**
 * The state of the call on the screen: a video or voice call under way, or a video call placed
 * and not answered yet.
 */
public enum CallStateEnum {
    VIDEO, AUDIO, OUTGOING_VIDEO_CALLING
}
