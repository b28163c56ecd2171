/*
 * Immutable capture settings for a local stream: whether to capture video and audio, a preset
 * resolution, a frame-rate cap and optional bitrate bounds. Values are set on Builder and copied
 * once into the final fields by the private constructor. LocalStream compares two options with
 * equals to decide whether it can keep the stream that is already open.
 */
package com.telteria.video.base;

public class LocalStreamOptions {

    /**
     * Bitrate bounds in bits per second, 51200 and 2048000; setter values outside them are
     * dropped.
     */
    public static final int MIN_BITRATE_LIMIT = 50*1024;
    public static final int MAX_BITRATE_LIMIT = 2000*1024;

    private final boolean videoEnabled;

    private final boolean audioEnabled;

    private final Dimension dimension;

    private final int maxFps;

    private final int minBitrateBps;

    private final int maxBitrateBps;

    private LocalStreamOptions(final Builder builder) {
        videoEnabled = builder.videoEnabled;
        audioEnabled = builder.audioEnabled;
        dimension = builder.dimension;
        maxFps = builder.maxFps;
        minBitrateBps = builder.minBitrateBps;
        maxBitrateBps = builder.maxBitrateBps;
    }


    public boolean captureVideo() {

        return videoEnabled;

    }


    public boolean captureAudio() {

        return audioEnabled;

    }


    public Dimension getDimension() {

        return dimension;

    }


    public int getMaxFps() {

        return maxFps;

    }

    public int getMinBitrateBps (){
        return minBitrateBps;
    }

    public int getMaxBitrateBps (){
        return maxBitrateBps;
    }





    @Override
    public boolean equals(Object o) {
        if (o == null){
            return false;
        }

        if (o == this){
            return true;
        }

        // Size is compared by width alone, which still tells the Dimension constants apart because
        // each has a different width. Any other type, or any differing field, ends at false.
        if (o instanceof LocalStreamOptions){
            LocalStreamOptions anotherOptions = (LocalStreamOptions)o;

            if (this.getDimension().getWidth() == anotherOptions.getDimension().getWidth() &&
                this.getMaxFps() == anotherOptions.getMaxFps() &&
                this.captureAudio()==anotherOptions.captureAudio() &&
                this.captureVideo()==anotherOptions.captureVideo()
                    && this.maxBitrateBps == anotherOptions.maxBitrateBps
                    && this.minBitrateBps == anotherOptions.minBitrateBps) {
                return true;
            }
        }

        return false;
    }

    /**
     * Preset capture sizes as width by height in pixels; LocalStream passes both values to
     * VideoContext.
     */
    public enum Dimension {
        DIMENSION_120P(160, 120),

        DIMENSION_240P(320, 240),

        DIMENSION_360P(480, 360),

        DIMENSION_480P (640, 480),

        DIMENSION_720P (1280, 720),

        DIMENSION_1080P(1920, 1080);

        private int width;
        private int height;

        Dimension(final int width, final int height) {
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }

    public static class Builder {

        private boolean videoEnabled = true;

        private boolean audioEnabled = true;

        private Dimension dimension = Dimension.DIMENSION_480P;

        /**
         * Defaults are video and audio on, 640x480 and 15 fps. Both bitrates stay 0 unless a
         * setter accepts a value.
         */
        private int maxFps = 15;

        private int minBitrateBps;

        private int maxBitrateBps;

        public Builder() {}


        public Builder captureVideo(final boolean captureVideo) {

            this.videoEnabled = captureVideo;

            return this;

        }


        public Builder captureAudio(final boolean captureAudio) {

            this.audioEnabled = captureAudio;

            return this;

        }


        public Builder dimension(final Dimension dimension) {

            this.dimension = dimension;

            return this;

        }


        public Builder maxFps(final int maxFps) {

            this.maxFps = maxFps;

            return this;

        }

        /**
         * Set Minimum video streams BPS; values outside the limits are ignored
         */
        public Builder minBitrateBps (final int minBitrateBps){
            // Example: 30000 is below 51200, so the call returns early and minBitrateBps keeps its
            // prior value, which is 0 if it was never set.
            if (minBitrateBps < MIN_BITRATE_LIMIT
                    || minBitrateBps > MAX_BITRATE_LIMIT){
                return this;
            }
            this.minBitrateBps = minBitrateBps;
            return this;
        }

        /**
         * Set Maximum video streams BPS; values outside the limits are ignored
         */
        public Builder maxBitrateBps (final int maxBitrateBps){
            // Same bounds as the minimum: 2048000 is accepted, and 2048001 is ignored.
            if (maxBitrateBps < MIN_BITRATE_LIMIT
                    || maxBitrateBps > MAX_BITRATE_LIMIT){
                return this;
            }
            this.maxBitrateBps = maxBitrateBps;
            return this;
        }

        public LocalStreamOptions build() {

            return new LocalStreamOptions(this);

        }

    }

}
