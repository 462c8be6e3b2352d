package biz.dalrilor.adn.ad.publish.ad.intersitital;

import biz.dalrilor.adn.AdType;
import biz.dalrilor.adn.BaseAdConfig;

/**
 * Interstitial config. Unlike banner, native and splash, its builder re-exposes no
 * setExpressSizePixel, and unlike native it has no setAdCount.
 */
public final class IInterstitialAdConfig extends BaseAdConfig {
    private IInterstitialAdConfig(Builder builder) {
        super(builder);
    }
    public static class Builder extends BaseAdConfig.ConfigBuilder<IInterstitialAdConfig>{
        @Override
        protected AdType getAdType() {
            return AdType.INTERSTITIAL;
        }

        @Override
        protected IInterstitialAdConfig createConfig(BaseAdConfig.ConfigBuilder<IInterstitialAdConfig> builder) {
            // The argument is not read. The config is built from this builder.
            return new IInterstitialAdConfig(this);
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
        public Builder setTimeoutMillion(long timeoutMillis) {
            return (Builder) super.setTimeoutMillion(timeoutMillis);
        }
    }
}
