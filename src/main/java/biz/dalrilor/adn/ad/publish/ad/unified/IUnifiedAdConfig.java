package biz.dalrilor.adn.ad.publish.ad.unified;

import biz.dalrilor.adn.AdType;
import biz.dalrilor.adn.BaseAdConfig;

/**
 * Non-final with a protected constructor, so it can be extended. Its builder exposes size, timeout
 * and ad count, but no media playback setters.
 */
public class IUnifiedAdConfig extends BaseAdConfig {
    protected IUnifiedAdConfig(Builder builder) {
        super(builder);
    }

    public static class Builder extends BaseAdConfig.ConfigBuilder<IUnifiedAdConfig>{
        @Override
        protected AdType getAdType() {
            return AdType.UNIFIED;
        }

        @Override
        protected IUnifiedAdConfig createConfig(BaseAdConfig.ConfigBuilder<IUnifiedAdConfig> builder) {
            // The argument is not read. The config is built from this builder.
            return new IUnifiedAdConfig(this);
        }

        @Override
        public Builder setExpressSizePixel(float width, float height) {
            return (Builder) super.setExpressSizePixel(width, height);
        }

        @Override
        public Builder setTimeoutMillion(long timeoutMillis) {
            return (Builder) super.setTimeoutMillion(timeoutMillis);
        }

        @Override
        public Builder setAdCount(int count) {
            return (Builder) super.setAdCount(count);
        }
    }
}
