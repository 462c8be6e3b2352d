package biz.dalrilor.adn.ad.publish.ad.unified;

import biz.dalrilor.adn.MediaPlayback;

/**
 * Playback settings are fixed once built. The constructor copies the builder's values, so later
 * builder calls do not change a built config.
 */
public final class UnifiedMediaConfig implements MediaPlayback.Config {

    /**
     * 自动播放设置：始终自动播放
     */
    public static int AUTO_PLAY_ALWAYS = 0x00;

    /**
     * 自动播放设置：wifi下自动播放
     */
    public static int AUTO_PLAY_WIFI = 0x01;

    /**
     * 自动播放设置：不自动播放
     */
    public static int AUTO_PLAY_NEVER = 0x02;

    /**
     * 自动播放条件
     * <li>{@link UnifiedMediaConfig#AUTO_PLAY_ALWAYS}
     * <li>{@link UnifiedMediaConfig#AUTO_PLAY_WIFI}
     * <li>{@link UnifiedMediaConfig#AUTO_PLAY_NEVER}
     */
    private final int autoPlay;

    /**
     * 视频播放静音
     */
    private final boolean silent;

    /**
     * 循环播放
     */
    private final boolean loop;

    /**
     * 是否渲染视频控件
     */
    private final boolean mediaUi;

    @Override
    public int getAutoPlayCondition() {
        return autoPlay;
    }

    @Override
    public boolean isLoopPlay() {
        return loop;
    }

    @Override
    public boolean isSilentPlay() {
        return silent;
    }

    @Override
    public boolean renderMediaUI() {
        return mediaUi;
    }

    private UnifiedMediaConfig(Builder builder) {
        this.autoPlay = builder.autoPlay;
        this.silent = builder.silent;
        this.loop = builder.loop;
        this.mediaUi = builder.mediaUi;
    }

    public static class Builder {

        /**
         * Defaults: no video controls, always auto-play, muted, and no looping.
         */
        private boolean mediaUi = false;
        private int autoPlay = AUTO_PLAY_ALWAYS;
        private boolean silent = true;
        private boolean loop = false;

        public Builder renderMediaUI(boolean mediaUi) {
            this.mediaUi = mediaUi;
            return this;
        }

        /**
         * Any int is stored as given. Only the three AUTO_PLAY_ values are documented for this
         * field.
         */
        public Builder autoPlayCondition(int autoPlay) {
            this.autoPlay = autoPlay;
            return this;
        }

        public Builder silentPlayback(boolean silent) {
            this.silent = silent;
            return this;
        }

        public Builder loopPlayback(boolean loop) {
            this.loop = loop;
            return this;
        }

        /**
         * 返回配置
         *
         * @return 配置
         */
        public UnifiedMediaConfig build() {
            return new UnifiedMediaConfig(this);
        }

    }
}
