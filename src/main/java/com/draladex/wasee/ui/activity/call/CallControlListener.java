/*
 * Declares every action the call screen's controls can request, from hanging up and switching the
 * camera to matching, stickers, friends and answering or rejecting incoming calls.
 */
package com.draladex.wasee.ui.activity.call;

/**
 * What the call panel's controls ask of the call: VideoChatPanel reports its taps here, and
 * AvChatCallController carries them out or hands them to the home screen.
 */
public interface CallControlListener {

    void onHangUpClick(boolean isActiveHangUp);

    void onSwitchCameraClick();

    void openMessages();

    void openMine();

    void closeMatching();

    void showStickerPanel();

    void showBeautyPanel();

    void addTime(String account);

    void giveSticker();

    void addFriend();

    void report();

    void keepWaiting();

    void selectMatcher(String accId);

    void acceptIncomingCall();

    void rejectIncomingCall();
}
