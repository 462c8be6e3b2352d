package biz.dalrilor.adn.ad.publish.ad.nativead;

import biz.dalrilor.adn.AdType;
import biz.dalrilor.adn.BaseAdConfig;

/**
 * Native config. Besides the unified one, it is the only config here that exposes setAdCount.
 */
public final class INativeAdConfig extends BaseAdConfig {
    private INativeAdConfig(Builder builder) {
        super(builder);
    }
    public static class Builder extends BaseAdConfig.ConfigBuilder<INativeAdConfig>{
        @Override
        protected AdType getAdType() {
            return AdType.NATIVE;
        }

        @Override
        protected INativeAdConfig createConfig(BaseAdConfig.ConfigBuilder<INativeAdConfig> builder) {
            // The argument is not read. The config is built from this builder.
            return new INativeAdConfig(this);
        }

        /**
         * The overrides narrow the return type to Builder for chaining. Each cast relies on the
         * parent setter returning this builder.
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
         * The count is passed to the parent unchecked at this level.
         */
        @Override
        public Builder setAdCount(int count) {
            return (Builder) super.setAdCount(count);
        }
    }
}
