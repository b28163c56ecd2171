/*
 * Wraps one local WebRTC MediaStream as a process-wide singleton. create builds the stream through
 * a LocalStreamProvider and pushes frame rate, size and bitrate limits from the options into
 * VideoContext and PeerConnectionBitrateConfig. It then stores the stream in static fields that
 * getInstance and the instance methods read. close stops capture, disposes the provider and clears
 * that static state, after which getInstance throws until create runs again. Instance methods on a
 * closed stream do nothing or return null.
 */
package com.telteria.video.base;

import android.support.annotation.Keep;

import com.telteria.video.base.core.Stream;
import com.telteria.video.base.core.VideoContext;
import com.telteria.video.base.core.peerconnection.LocalStreamProvider;
import com.telteria.video.base.core.peerconnection.PeerConnectionBitrateConfig;
import com.telteria.video.base.util.LogUtil;
import com.telteria.video.base.util.logging.LogWrapper;

import org.webrtc.MediaStream;

public class LocalStream extends Stream {
    private static final LogWrapper LOG = LogUtil.getLogWrapper(LocalStream.class.getSimpleName());
    private static LocalStream instance = null;
    private static LocalStreamOptions localStreamOptions;
    /**
     * Kept per object, while instance, options and provider are static, so a closed object stays
     * closed even after create makes a new one.
     */
    private volatile boolean closed = false;

    private static LocalStreamProvider localStreamProvider;

    private LocalStream() {}

    /**
     *
     * 在创建LocalStream后再调用此方法<br/>
     * 可在任何地方获取到LocalStream<br/>
     * 注意：在不需要LocalStream时务必调用LocalStream.close()方法<br/>
     * 在close()后再次调用LocalStream相关的方法将会出现异常或返回null<br/>
     * 除非再次调用LocalStream.create()创建一个新的，否则无法调用LocalStream相关的方法<br/>
      * @return LocalStream
     */
    public static LocalStream getInstance() {
        if (instance == null) {
            throw new NullPointerException("Please call create() before you call getInstance()!");
        }
        return instance;
    }

    /**
     *
     * 创建LocalStream<br/>
     * 当相同的options再次创建时<br/>
     * 返回已有的LocalStream<br/>
     *
     * @param options LocalStreamOptions
     *
     * @return LocalStream
     */
    public static LocalStream create(LocalStreamOptions options) {


        // Null options mean the Builder defaults: video and audio on, 480P, 15 fps, both bitrates
        // 0.
        if (options == null) {
            options = new LocalStreamOptions.Builder().build();
        }

        // Equality is by value through LocalStreamOptions.equals, so a new but equal options
        // object returns the existing stream without touching capture.
        if(instance != null && localStreamOptions != null && localStreamOptions.equals(options)) {
            return instance;
        }

        // A stream with other options takes the open one's place, so that one's capture stops
        // now; closing it later would stop the new one's.
        if (instance != null) {
            instance.close();
        }



        localStreamOptions = options;

        localStreamProvider = new LocalStreamProvider();

        final MediaStream mediaStream = localStreamProvider.createLocalStream(options);


        // Reads the options stored just above, so these calls must stay after that assignment.
        VideoContext.getInstance().setFrameRate(localStreamOptions.getMaxFps());
        VideoContext.getInstance().setHeight(localStreamOptions.getDimension().getHeight());
        VideoContext.getInstance().setWidth(localStreamOptions.getDimension().getWidth());

        PeerConnectionBitrateConfig.getInstance().setMaxAndMinBitrate(localStreamOptions);

        instance = new LocalStream();
        instance.setMediaStream(mediaStream);

        return instance;
    }


    public boolean shouldCaptureAudio() {
        return localStreamOptions.captureAudio();
    }

    public boolean shouldCaptureVideo() {
        return localStreamOptions.captureVideo();
    }

    @Override
    public void close() {

        // A second close() does nothing; after the first one, the static provider, instance and
        // options are all null.
        if (isOpen()) {
            super.close();
            closed = true;
            localStreamProvider.stopCapturer();
            localStreamProvider.dispose();
            localStreamProvider = null;
            instance = null;
            localStreamOptions = null;
        }

    }

    public LocalStreamOptions getLocalStreamOptions() {
        return localStreamOptions;
    }

    private boolean isOpen() {
        return !closed;
    }

    /**
     * Returns null once closed, because the static provider has been disposed and cleared.
     */
    public LocalStreamProvider getLocalStreamProvider(){
        return isOpen()? localStreamProvider: null;
    }

    public void setStreamId(long streamId) {
        this.streamId = streamId;
    }

    public void setOnFrameListener(CameraFrameListener listener) {
        if (isOpen()) {
            localStreamProvider.setCameraFrameListener(listener);
        }
    }

    @Keep
    public interface CameraFrameListener {
        void onByteFrame(byte[] data, int width, int height, int rotation, long realTimeNs);
    }

    public boolean isClosed() {
        return closed;
    }

    public void switchCamera() {
        if (isOpen()) {
            localStreamProvider.switchCamera();
        }

    }
}
