package com.draladex.wasee.ui.activity.call;

/**
 * Each constant carries an explicit code; INVALID uses -1, the rest count up from 1.
 */
public enum CallState {
    INVALID(-1), // 无状态
    VIDEO_MATCHING(1), // 视频匹配中
    VIDEO_MATCHSUCC(2), // 视频匹配成功
    VIDEO_MATCHFAILED(3), // 视频匹配失败
    VIDEO_NORMAL(4), // 正在视频
    VIDEO_CONNECTED(5), // 视频接通
    VIDEO_CONNECTING(6), // 视频连接中
    VIDEO_FROM_IM(7), // IM面板发起
    VIDEO_FROM_CALLER_IM(8); // 呼叫者IM面板发起


    private int code;

    CallState(int code) {
        this.code = code;
    }
}
