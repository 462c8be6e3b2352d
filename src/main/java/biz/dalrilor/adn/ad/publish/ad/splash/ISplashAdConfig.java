package biz.dalrilor.adn.ad.publish.ad.splash;

import biz.dalrilor.adn.AdType;
import biz.dalrilor.adn.BaseAdConfig;

/**
 * Splash config. Its builder exposes the same setters as banner but has no refresh interval.
 */
public final class ISplashAdConfig extends BaseAdConfig {
    private ISplashAdConfig(Builder builder) {
        super(builder);
    }
    public static class Builder extends BaseAdConfig.ConfigBuilder<ISplashAdConfig>{
        @Override
        protected AdType getAdType() {
            return AdType.SPLASH;
        }

        @Override
        protected ISplashAdConfig createConfig(BaseAdConfig.ConfigBuilder<ISplashAdConfig> builder) {
            // The argument is not read. The config is built from this builder.
            return new ISplashAdConfig(this);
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
    }
}
