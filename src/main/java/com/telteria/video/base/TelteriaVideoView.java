/*
 * Adapts a WebRTC SurfaceViewRenderer into a view that renders with the shared EGL context from
 * EglBaseProvider. The constructor initializes the renderer and applies the stored mirror, scaling
 * and z-order values. Renderer events and the setters all request a new layout through a
 * main-looper Handler. The public ScalingType is mapped onto WebRTC's own enum.
 */
package com.telteria.video.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import com.telteria.video.base.core.EglBaseProvider;

import org.webrtc.EglRenderer.FrameListener;
import org.webrtc.RendererCommon;
import org.webrtc.SurfaceViewRenderer;

public class TelteriaVideoView extends SurfaceViewRenderer {

    /**
     * Posting through the main looper makes requestLayout run on the UI thread, whichever thread
     * reports a frame or calls a setter.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * A first frame or a new resolution can change the video's size, so the view is measured
     * again.
     */
    private final RendererCommon.RendererEvents rendererEvents = new RendererCommon.RendererEvents() {
        @Override
        public void onFirstFrameRendered() {
            requestLayoutOnMain();
        }

        @Override
        public void onFrameResolutionChanged(int videoWidth, int videoHeight, int rotation) {
            requestLayoutOnMain();
        }
    };

    private boolean mirror = false;
    private boolean zOrderOnTop = false;
    private ScalingType scalingType = ScalingType.SCALE_ASPECT_FIT;

    public TelteriaVideoView(Context context) {
        this(context, null);
    }

    public TelteriaVideoView(Context context, final AttributeSet attrs) {
        super(context, attrs);
        initRenderer();
    }

    private void initRenderer() {
        init(EglBaseProvider.provideEglBase().getEglBaseContext(), rendererEvents);
        setMirror(mirror);
        setScalingType(toRendererScalingType(scalingType));
        setZOrderMediaOverlay(zOrderOnTop);
    }

    private void requestLayoutOnMain() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                requestLayout();
            }
        });
    }

    @Override
    public void setMirror(boolean mirror) {
        this.mirror = mirror;
        super.setMirror(mirror);
        requestLayoutOnMain();
    }

    public void setScalingType(final ScalingType scalingType) {
        this.scalingType = scalingType;
        // Resolves to the inherited overload that takes RendererCommon.ScalingType rather than to
        // this method, so there is no recursion.
        setScalingType(toRendererScalingType(scalingType));
        requestLayoutOnMain();
    }

    @Override
    public void release() {
        super.release();
    }

    public void setFrameListener(final FrameListener frameListener) {
        // Scale 1.0f delivers frames at full size; each call adds another listener rather than
        // replacing the previous one.
        addFrameListener(frameListener, 1.0f);

    }

    private RendererCommon.ScalingType toRendererScalingType(ScalingType scalingType) {
        RendererCommon.ScalingType type;
        switch (scalingType) {
            case SCALE_ASPECT_FIT:
                type = RendererCommon.ScalingType.SCALE_ASPECT_FIT;
                break;
            case SCALE_ASPECT_FILL:
                type = RendererCommon.ScalingType.SCALE_ASPECT_FILL;
                break;
            case SCALE_ASPECT_BALANCED:
                type = RendererCommon.ScalingType.SCALE_ASPECT_BALANCED;
                break;
            // Only reached if a constant is added to ScalingType without a matching case here; it
            // falls back to fit.
            default:
                type = RendererCommon.ScalingType.SCALE_ASPECT_FIT;
        }
        return type;
    }

    public enum ScalingType {

        /**
         * 原始视频比例不变缩放，至少一边充满显示控件
         */
        SCALE_ASPECT_FIT,
        /**
         * 图像比例不变缩放，铺满显示控件，裁掉多余部分
         */
        SCALE_ASPECT_FILL,

        SCALE_ASPECT_BALANCED
    }
}
