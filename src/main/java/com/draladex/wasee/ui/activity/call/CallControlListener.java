package com.draladex.wasee.ui.activity.call;

/**
 * What the call panel's controls ask of the call: VideoChatPanel reports its taps here, and
 * AvChatCallController carries them out or hands them to the home screen.
 */
public interface CallControlListener {

    void onHangUpClick(boolean isActiveHangUp);

    void onSwitchCameraClick();

    void onMuteAudioClick();

    void onUnmuteAudioClick();

    void onMuteVideoClick();

    void onUnmuteVideoClick();

    void onSpeakerClick();

    void onAccountClick(String account);

    void onConnectClick();

    void onEndClick();

    void onPreviewClick();

    void onAcceptClick();

    void onExtraClick(String extra);

    void acceptIncomingCall();

    void rejectIncomingCall();
}
