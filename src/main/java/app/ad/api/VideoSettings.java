/*
 * Holds the options for a video ad as public, mutable fields and creates them through the nested
 * Builder. A Builder starts from its own defaults, or copies an existing instance through its copy
 * constructor. build() then creates a new instance and writes every field through the static
 * setters. DEFAULT is built once, when the class loads, from a plain Builder. It is one shared
 * instance, so writing to its fields changes them for every reader.
 */
package app.ad.api;

public final class VideoSettings {
    /*
    * 具体的设置字段
    * */
    public static VideoSettings DEFAULT = new Builder().build();
    /**
     * Both duration limits are stored exactly as given, and a Builder leaves them at 0 unless they
     * are set. Neither the builder nor the setters compare the minimum with the maximum.
     */
    public int maxVideoDuration;
    public int minVideoDuration;
    /**
     * The three policy fields are meant to hold values from PlayPolicy, RenderMode and
     * AutoPlayMode. Any int is accepted.
     */
    public int videoPlayPolicy;
    public int containerRender;
    public int autoPlayPolicy;
    public boolean autoPlayMuted;
    public boolean needProgressBar;
    public boolean needCoverImage;
    public boolean enableDetailPage;
    /**
     * An instance created directly with new keeps this true. build() always overwrites it with the
     * builder's value, which is false by default.
     */
    public boolean enableUserControl = true;

    /**
     * Each static setter writes one field of the given instance and returns the value it wrote. A
     * null instance throws NullPointerException.
     */
    public static boolean setEnableUserControl(VideoSettings videoSettings,boolean enableUserControl){
        videoSettings.enableUserControl = enableUserControl;
        return enableUserControl;
    }
    /**
     * build() calls these setters in turn, one for each field.
     */
    public static int setAutoPlayPolicy(VideoSettings videoSettings, int autoPlayPolicy) {
        videoSettings.autoPlayPolicy = autoPlayPolicy;
        return autoPlayPolicy;
    }

    public static int setVideoPlayPolicy(VideoSettings videoSettings, int videoPlayPolicy) {
        videoSettings.videoPlayPolicy = videoPlayPolicy;
        return videoPlayPolicy;
    }

    public static int setContainerRender(VideoSettings videoSettings, int containerRender) {
        videoSettings.containerRender = containerRender;
        return containerRender;
    }

    public static boolean setAutoPlayMuted(VideoSettings videoSettings, boolean autoPlayMuted) {
        videoSettings.autoPlayMuted = autoPlayMuted;
        return autoPlayMuted;
    }

    public static int setMaxVideoDuration(VideoSettings videoSettings, int maxVideoDuration) {
        videoSettings.maxVideoDuration = maxVideoDuration;
        return maxVideoDuration;
    }

    public static int setMinVideoDuration(VideoSettings videoSettings, int minVideoDuration) {
        videoSettings.minVideoDuration = minVideoDuration;
        return minVideoDuration;
    }

    public static boolean setNeedCoverImage(VideoSettings videoSettings, boolean needCoverImage) {
        videoSettings.needCoverImage = needCoverImage;
        return needCoverImage;
    }

    public static boolean setNeedProgressBar(VideoSettings videoSettings, boolean needProgressBar) {
        videoSettings.needProgressBar = needProgressBar;
        return needProgressBar;
    }

    public static boolean setEnableDetailPage(VideoSettings videoSettings, boolean enableDetailPage) {
        videoSettings.enableDetailPage = enableDetailPage;
        return enableDetailPage;
    }

    /**
     * The Builder copy constructor reads each field through these getters.
     */
    public int getAutoPlayPolicy() {
        return autoPlayPolicy;
    }

    public int getContainerRender() {
        return containerRender;
    }

    public int getMaxVideoDuration() {
        return maxVideoDuration;
    }

    public int getMinVideoDuration() {
        return minVideoDuration;
    }

    public int getVideoPlayPolicy() {
        return videoPlayPolicy;
    }

    public boolean isAutoPlayMuted() {
        return autoPlayMuted;
    }

    public boolean isEnableDetailPage() {
        return enableDetailPage;
    }

    public boolean isEnableUserControl(){
        return enableUserControl;
    }
    public boolean isNeedCoverImage() {
        return needCoverImage;
    }

    public boolean isNeedProgressBar() {
        return needProgressBar;
    }

    @Override
    public String toString() {
        // Lists all ten fields in declaration order.
        return "VideoSettings{" +
                "maxVideoDuration=" + maxVideoDuration +
                ", minVideoDuration=" + minVideoDuration +
                ", videoPlayPolicy=" + videoPlayPolicy +
                ", containerRender=" + containerRender +
                ", autoPlayPolicy=" + autoPlayPolicy +
                ", autoPlayMuted=" + autoPlayMuted +
                ", needProgressBar=" + needProgressBar +
                ", needCoverImage=" + needCoverImage +
                ", enableDetailPage=" + enableDetailPage +
                ", enableUserControl=" + enableUserControl +
                '}';
    }

    /**
     * 视频播放策略
     */
    public interface PlayPolicy {
        /**
         * These are the allowed values for videoPlayPolicy. The Builder picks SECOND (1) unless
         * told otherwise.
         */
        int FIRST = 0;
        int SECOND = 1;
        int THIRD = 2;
    }

    /**
     * 视频渲染模式
     */
    public interface RenderMode {
        /**
         * These are the allowed values for containerRender. The Builder default is SECOND (1).
         */
        int FIRST = 0;
        int SECOND = 1;
        int THIRD = 2;
    }

    /**
     * 自动播放策略
     */
    public interface AutoPlayMode {
        /**
         * These are the allowed values for autoPlayPolicy. The Builder default is SECOND (1).
         */
        int FIRST = 0;
        int SECOND = 1;
        int THIRD = 2;
    }

    /**
     * 设置项构建器
     */
    public static final class Builder {
        /**
         * The builder fields are public, so a caller can assign them directly instead of going
         * through the chained setters. build() reads whatever they hold at the time it is called.
         */
        public int maxVideoDuration;
        public int minVideoDuration;
        /**
         * These initializers set the defaults. Policies are 1, muted, progress bar and cover image
         * are on, and detail page and user control are off.
         */
        public int videoPlayPolicy = PlayPolicy.SECOND;
        public int containerRender = RenderMode.SECOND;
        public int autoPlayPolicy = AutoPlayMode.SECOND;
        public boolean autoPlayMuted = true;
        public boolean needProgressBar = true;
        public boolean needCoverImage = true;
        public boolean enableDetailPage = false;
        public boolean enableUserControl = false;

        /**
         * Every builder setter stores its argument and returns this, so calls can be chained.
         */
        public Builder setVideoPlayPolicy(int policy) {
            this.videoPlayPolicy = policy;
            return this;
        }

        public Builder setContainerRender(int renderMode) {
            this.containerRender = renderMode;
            return this;
        }

        public Builder setAutoPlayPolicy(int autoPlayPolicy) {
            this.autoPlayPolicy = autoPlayPolicy;
            return this;
        }


        /**
         * Keeps the defaults given by the field initializers.
         */
        public Builder(){

        }
        /**
         * Copies all ten values. If build() is called before any setter, the result is a new
         * instance with the same values as videoSettings. A null argument throws
         * NullPointerException.
         */
        public Builder(VideoSettings videoSettings){
            this.videoPlayPolicy = videoSettings.getVideoPlayPolicy();
            this.containerRender = videoSettings.getContainerRender();
            this.autoPlayPolicy = videoSettings.getAutoPlayPolicy();
            this.autoPlayMuted = videoSettings.isAutoPlayMuted();
            this.maxVideoDuration = videoSettings.getMaxVideoDuration();
            this.minVideoDuration = videoSettings.getMinVideoDuration();
            this.needProgressBar = videoSettings.isNeedProgressBar();
            this.needCoverImage = videoSettings.isNeedCoverImage();
            this.enableDetailPage = videoSettings.isEnableDetailPage();
            this.enableUserControl = videoSettings.isEnableUserControl();
        }

        public Builder setAutoPlayMuted(boolean autoPlayMuted) {
            this.autoPlayMuted = autoPlayMuted;
            return this;
        }

        public Builder setMaxVideoDuration(int duration) {
            this.maxVideoDuration = duration;
            return this;
        }

        public Builder setMinVideoDuration(int duration) {
            this.minVideoDuration = duration;
            return this;
        }

        public Builder setNeedCoverImage(boolean isNeed) {
            this.needCoverImage = isNeed;
            return this;
        }

        public Builder setNeedProgressBar(boolean isNeed) {
            this.needProgressBar = isNeed;
            return this;
        }

        public Builder setEnableDetailPage(boolean enable) {
            this.enableDetailPage = enable;
            return this;
        }

        public Builder setEnableUserControl(boolean enable){
            this.enableUserControl = enable;
            return this;
        }

        /**
         * Each call returns a new instance, so one builder can produce several. Changing the
         * builder afterwards does not touch instances it has already built.
         */
        public VideoSettings build() {
            VideoSettings videoSettings = new VideoSettings();
            VideoSettings.setAutoPlayPolicy(videoSettings, autoPlayPolicy);
            VideoSettings.setVideoPlayPolicy(videoSettings, videoPlayPolicy);
            VideoSettings.setContainerRender(videoSettings, containerRender);
            VideoSettings.setAutoPlayMuted(videoSettings, autoPlayMuted);
            VideoSettings.setMaxVideoDuration(videoSettings, maxVideoDuration);
            VideoSettings.setMinVideoDuration(videoSettings, minVideoDuration);
            VideoSettings.setNeedCoverImage(videoSettings, needCoverImage);
            VideoSettings.setNeedProgressBar(videoSettings, needProgressBar);
            VideoSettings.setEnableDetailPage(videoSettings, enableDetailPage);
            // This is written last and replaces the true that VideoSettings gives the field when
            // it is created.
            VideoSettings.setEnableUserControl(videoSettings,enableUserControl);
            return videoSettings;
        }
    }
}
