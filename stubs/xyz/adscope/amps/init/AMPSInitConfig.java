// Stand-in for the AMPS ad SDK (xyz.adscope.amps), a vendor SDK that is not served here. Plain:
// init reports success and each ad is a solid-colour placeholder labelled "Ad".
package xyz.adscope.amps.init;

import xyz.adscope.amps.config.AMPSPrivacyConfig;

public final class AMPSInitConfig {
    private final String appId;
    private final String appName;
    private final boolean useSplashPunchLine;
    private final AMPSPrivacyConfig privacyConfig;

    private AMPSInitConfig(Builder builder) {
        this.appId = builder.appId;
        this.appName = builder.appName;
        this.useSplashPunchLine = builder.useSplashPunchLine;
        this.privacyConfig = builder.privacyConfig;
    }

    public static final class Builder {
        private String appId;
        private String appName;
        private boolean useSplashPunchLine;
        private AMPSPrivacyConfig privacyConfig;

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder setIsUseSplashPunchLine(boolean use) {
            this.useSplashPunchLine = use;
            return this;
        }

        public Builder setAMPSPrivacyConfig(AMPSPrivacyConfig config) {
            this.privacyConfig = config;
            return this;
        }

        public AMPSInitConfig build() {
            return new AMPSInitConfig(this);
        }
    }
}
