/*
 * Holds the video playback settings for ads as a plain value object filled in by
 * VideoOptionsBuilder. Each builder setter stores one value and returns the builder so calls can
 * be chained, and build copies all ten fields into a new VideoOptions. Six fields have getters;
 * the duration limits, enableUserControl and detailPageMuted are read through the public fields.
 */
package ad.sdk.adapter;

public final class VideoOptions {

    public int autoPlayPolicy;
    public boolean autoPlayMuted;
    public int videoPlayPolicy;

    public boolean needCoverImage;

    public boolean needProgressBar;

    public boolean enableUserControl;

    public int minVideoDuration;

    public int maxVideoDuration;

    public boolean enableDetailPage;

    public boolean detailPageMuted;

    // 类加载时先构建一次默认配置
    static {
        new VideoOptionsBuilder().build();
    }

    /**
     * Constructing directly leaves every field at zero or false, unlike the builder defaults; for
     * example, autoPlayMuted is false here but true from a default builder.
     */
    public VideoOptions() {
    }

    public int getAutoPlayPolicy() {
        return autoPlayPolicy;
    }

    public int getVideoPlayPolicy() {
        return videoPlayPolicy;
    }

    public boolean getEnableDetailPage() {
        return enableDetailPage;
    }

    public boolean getNeedCoverImage() {
        return needCoverImage;
    }

    public boolean getNeedProgressBar() {
        return needProgressBar;
    }

    public boolean getAutoPlayMuted() {
        return autoPlayMuted;
    }

    @Override
    public String toString() {
        // Lists all ten fields, in an order different from their declaration, for logging.
        return String.format("ViedeoOptions{" +
                "maxVideoDuration=%s, " +
                "minVideoDuration=%s, " +
                "videoPlayPolicy=%s, " +
                "detailPageMuted=%s, " +
                "autoPlayPolicy=%s, " +
                "autoPlayMuted=%s, " +
                "needProgressBar=%s, " +
                "needCoverImage=%s, " +
                "enableDetailPage=%s, " +
                "enableUserControl=%s" +
                "}", maxVideoDuration, minVideoDuration, videoPlayPolicy, detailPageMuted, autoPlayPolicy, autoPlayMuted, needProgressBar, needCoverImage, enableDetailPage, enableUserControl);
    }

    public static final class VideoOptionsBuilder {
        /**
         * Defaults: both play policies 1, muted autoplay, cover image and progress bar shown, user
         * control and detail page off.
         */
        public int autoPlayPolicy = 1;
        public boolean autoPlayMuted = true;
        public int videoPlayPolicy = 1;
        public boolean needCoverImage = true;
        public boolean needProgressBar = true;
        public boolean enableUserControl = false;
        /**
         * Both duration limits default to 0 unless set.
         */
        public int minVideoDuration;
        public int maxVideoDuration;
        public boolean enableDetailPage = false;
        public boolean detailPageMuted = false;

        public VideoOptionsBuilder() {
        }

        /**
         * 视频播放设置，默认 1。
         */
        public VideoOptionsBuilder setVideoPlayPolicy(int policy) {
            this.videoPlayPolicy = policy;
            return this;
        }

        public VideoOptionsBuilder setEnableDetailPage(boolean value) {
            this.enableDetailPage = value;
            return this;
        }

        /**
         * Each build returns a separate instance, so the builder can be changed and built again
         * without affecting options already built.
         */
        public VideoOptions build() {
            VideoOptions options = new VideoOptions();
            options.autoPlayPolicy = this.autoPlayPolicy;
            options.videoPlayPolicy = this.videoPlayPolicy;
            options.autoPlayMuted = this.autoPlayMuted;
            options.needCoverImage = this.needCoverImage;
            options.needProgressBar = this.needProgressBar;
            options.enableDetailPage = this.enableDetailPage;
            options.enableUserControl = this.enableUserControl;
            options.detailPageMuted = this.detailPageMuted;
            options.maxVideoDuration = this.maxVideoDuration;
            options.minVideoDuration = this.minVideoDuration;
            return options;
        }

        public VideoOptionsBuilder setMaxVideoDuration(int value) {
            this.maxVideoDuration = value;
            return this;
        }

        /**
         * 用户交互。
         */
        public VideoOptionsBuilder setEnableUserControl(boolean value) {
            this.enableUserControl =  value;
            return this;
        }

        public VideoOptionsBuilder setMinVideoDuration(int value) {
            this.minVideoDuration =  value;
            return this;
        }

        public VideoOptionsBuilder setNeedCoverImage(boolean needCoverImage) {
            this.needCoverImage = needCoverImage;
            return this;
        }

        /**
         * Despite the parameter name, this sets autoPlayPolicy and leaves videoPlayPolicy
         * untouched.
         */
        public VideoOptionsBuilder setAutoPlayPolicy(int videoPlayPolicy) {
            this.autoPlayPolicy = videoPlayPolicy;
            return this;
        }

        public VideoOptionsBuilder setNeedProgressBar(boolean needProgressBar) {
            this.needProgressBar = needProgressBar;
            return this;
        }

        public VideoOptionsBuilder setAutoPlayMuted(boolean autoPlayMuted) {
            this.autoPlayMuted = autoPlayMuted;
            return this;
        }
    }
}
