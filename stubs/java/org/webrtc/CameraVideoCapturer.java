package org.webrtc;

/**
 * Stand-in for WebRTC's camera capturer over a camera that is not there (a device): it keeps
 * which camera is chosen and whether it was started; no frames are captured.
 */
public class CameraVideoCapturer {

    /** Camera events; none happen without a camera. */
    public interface CameraEventsHandler {
    }

    /** Told when a switch is done; none is asked for here. */
    public interface CameraSwitchHandler {
    }

    private String deviceName;
    private final String[] deviceNames;
    private boolean capturing;

    CameraVideoCapturer(String deviceName, String[] deviceNames) {
        this.deviceName = deviceName;
        this.deviceNames = deviceNames;
    }

    public void startCapture(int width, int height, int framerate) {
        capturing = true;
    }

    public void stopCapture() throws InterruptedException {
        capturing = false;
    }

    /** Moves to the next camera of the enumerator's list. */
    public void switchCamera(CameraSwitchHandler handler) {
        for (int i = 0; i < deviceNames.length; i++) {
            if (deviceNames[i].equals(deviceName)) {
                deviceName = deviceNames[(i + 1) % deviceNames.length];
                return;
            }
        }
    }

    public void dispose() {
        capturing = false;
    }
}
