package org.webrtc;

/**
 * Stand-in for WebRTC's camera list (a device): a back and a front camera, whose capturers
 * capture nothing.
 */
public class Camera1Enumerator {

    private static final String[] DEVICES = {"Camera 0, Facing back", "Camera 1, Facing front"};

    public Camera1Enumerator(boolean captureToTexture) {
    }

    public String[] getDeviceNames() {
        return DEVICES.clone();
    }

    public boolean isFrontFacing(String deviceName) {
        return deviceName.endsWith("front");
    }

    /**
     * The events handler is ignored here. WebRTC's capturer reports camera events to it.
     */
    public CameraVideoCapturer createCapturer(String deviceName, CameraVideoCapturer.CameraEventsHandler eventsHandler) {
        return new CameraVideoCapturer(deviceName, DEVICES);
    }
}
