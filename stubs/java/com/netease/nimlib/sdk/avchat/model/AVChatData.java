package com.netease.nimlib.sdk.avchat.model;

import java.io.Serializable;

/**
 * Stand-in for the IM SDK's incoming-call data (the SDK cannot be had): so far only held by
 * ChatIntentInfo.
 */
public class AVChatData implements Serializable {
}
