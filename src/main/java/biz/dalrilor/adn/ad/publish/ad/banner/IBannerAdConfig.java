package biz.dalrilor.adn.ad.publish.ad.banner;

import biz.dalrilor.adn.AdType;
import biz.dalrilor.adn.BaseAdConfig;
import biz.dalrilor.adn.IntervalConfig;

/**
 * Banner config with an auto-refresh interval kept in milliseconds. The interval stays 0 when
 * setIntervalSec is never called.
 */
public final class IBannerAdConfig extends BaseAdConfig implements IntervalConfig {

    private final long intervalMillis;

    /**
     * Despite the name, this returns milliseconds, e.g. 30000 after setIntervalSec(30).
     */
    @Override
    public long getIntervalMillion() {
        return intervalMillis;
    }

    private IBannerAdConfig(Builder builder) {
        super(builder);
        intervalMillis = builder.intervalMillis;
    }

    public static class Builder extends BaseAdConfig.ConfigBuilder<IBannerAdConfig> {
        private long intervalMillis;

        @Override
        protected AdType getAdType() {
            return AdType.BANNER;
        }

        /**
         * The argument is not read. The config is built from this builder so that intervalMillis
         * is included.
         */
        @Override
        protected IBannerAdConfig createConfig(BaseAdConfig.ConfigBuilder<IBannerAdConfig> builder) {
            return new IBannerAdConfig(this);
        }

        /**
         * Each override narrows the return type to Builder so calls can chain into setIntervalSec.
         * The cast holds only while the parent setter returns this same builder.
         */
        @Override
        public Builder mediaAutoPlayCondition(BaseAdConfig.AutoPlayCondition condition) {
            return (Builder) super.mediaAutoPlayCondition(condition);
        }

        @Override
        public Builder mediaPlayLoop(boolean loop) {
            return (Builder) super.mediaPlayLoop(loop);
        }

        @Override
        public Builder mediaPlaySilent(boolean silent) {
            return (Builder) super.mediaPlaySilent(silent);
        }

        @Override
        public Builder mediaWithCtrlUi(boolean ctrlUi) {
            return (Builder) super.mediaWithCtrlUi(ctrlUi);
        }

        @Override
        public Builder setExpressSizePixel(float width, float height) {
            return (Builder) super.setExpressSizePixel(width, height);
        }

        @Override
        public Builder setTimeoutMillion(long timeoutMillis) {
            return (Builder) super.setTimeoutMillion(timeoutMillis);
        }

        /**
         * 设置刷新间隔时间
         *
         * @param sec 间隔时间(秒)
         * @return 当前 Builder
         */
        public Builder setIntervalSec(int sec) {
            // Multiplying by 1000L widens to long first, so large second counts cannot overflow
            // int: 30 becomes 30000. Zero and negative values are stored unchanged.
            this.intervalMillis = sec * 1000L;
            return this;
        }
    }
}
