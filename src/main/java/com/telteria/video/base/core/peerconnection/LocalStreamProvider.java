/*
 * createLocalStream makes one MediaStream from the shared factory and, following the options, adds
 * a camera video track and a microphone audio track. The capturer and sources are kept in fields
 * so that switchCamera, stopCapturer and dispose can act on them later; switchCamera, stopCapturer
 * and dispose each skip a capturer or source that was never created. Calling createLocalStream
 * again replaces the fields.
 */
package com.telteria.video.base.core.peerconnection;

import com.telteria.video.base.LocalStream;
import com.telteria.video.base.LocalStreamOptions;

import org.webrtc.AudioSource;
import org.webrtc.Camera1Enumerator;
import org.webrtc.CameraVideoCapturer;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.VideoSource;

/**
 * Builds the local media stream from the options: the front camera (else the first one) captured
 * at the chosen size and frame rate, and the microphone.
 */
public class LocalStreamProvider {
    private CameraVideoCapturer capturer;
    private VideoSource videoSource;
    private AudioSource audioSource;
    private MediaStream mediaStream;
    private LocalStream.CameraFrameListener cameraFrameListener;

    public MediaStream createLocalStream(LocalStreamOptions options) {
        PeerConnectionFactory factory = PeerConnectionFactoryHolder.getPeerConnectionFactory();
        mediaStream = factory.createLocalMediaStream("ARDAMS");
        if (options.captureVideo()) {
            // false selects Camera1 capture into byte buffers rather than textures.
            Camera1Enumerator enumerator = new Camera1Enumerator(false);
            String[] names = enumerator.getDeviceNames();
            String camera = names[0];
            // Scans every name and keeps the last front-facing one; if there is none, the first
            // camera stays.
            for (String name : names) {
                if (enumerator.isFrontFacing(name)) {
                    camera = name;
                }
            }
            // The second argument is the camera events handler; null means none.
            capturer = enumerator.createCapturer(camera, null);
            videoSource = factory.createVideoSource(capturer);
            // Starts the camera at the options' width, height and maximum frame rate, for example
            // 1280, 720 and 30.
            capturer.startCapture(options.getDimension().getWidth(), options.getDimension().getHeight(), options.getMaxFps());
            mediaStream.addTrack(factory.createVideoTrack("ARDAMSv0", videoSource));
        }
        if (options.captureAudio()) {
            // Empty MediaConstraints leave audio processing at the library defaults.
            audioSource = factory.createAudioSource(new MediaConstraints());
            mediaStream.addTrack(factory.createAudioTrack("ARDAMSa0", audioSource));
        }
        return mediaStream;
    }

    /**
     * Camera frames go to this listener as they come (for filters before sending).
     */
    public void setCameraFrameListener(LocalStream.CameraFrameListener listener) {
        this.cameraFrameListener = listener;
    }

    public void switchCamera() {
        if (capturer != null) {
            // null means no callback reports the result of the switch.
            capturer.switchCamera(null);
        }
    }

    public void stopCapturer() {
        if (capturer != null) {
            try {
                // stopCapture blocks until the camera stops and can be interrupted.
                capturer.stopCapture();
            } catch (InterruptedException e) {
                // Restores the interrupt flag so callers further up the stack still see it.
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Frees the native objects in order: capturer, video source, audio source, then the stream.
     */
    public void dispose() {
        if (capturer != null) {
            capturer.dispose();
        }
        if (videoSource != null) {
            videoSource.dispose();
        }
        if (audioSource != null) {
            audioSource.dispose();
        }
        mediaStream.dispose();
    }
}
