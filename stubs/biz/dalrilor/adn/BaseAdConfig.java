// Stand-in for the base of the "adn" ad service (biz.dalrilor.adn), whose classes are not in the
// tree nor served; plain, with the members the facade classes in src/main/java call.
package biz.dalrilor.adn;

/** The settings common to every ad type, built by a ConfigBuilder. */
public abstract class BaseAdConfig {
    protected final AdType adType;
    protected final AutoPlayCondition autoPlayCondition;
    protected final boolean playLoop;
    protected final boolean playSilent;
    protected final boolean withCtrlUi;
    protected final float expressWidth;
    protected final float expressHeight;
    protected final long timeoutMillis;
    protected final int adCount;

    protected BaseAdConfig(ConfigBuilder<?> builder) {
        this.adType = builder.getAdType();
        this.autoPlayCondition = builder.autoPlayCondition;
        this.playLoop = builder.playLoop;
        this.playSilent = builder.playSilent;
        this.withCtrlUi = builder.withCtrlUi;
        this.expressWidth = builder.expressWidth;
        this.expressHeight = builder.expressHeight;
        this.timeoutMillis = builder.timeoutMillis;
        this.adCount = builder.adCount;
    }

    /** When a video ad starts playing by itself. */
    public enum AutoPlayCondition {
        ALWAYS,
        WIFI,
        NEVER
    }

    public abstract static class ConfigBuilder<T extends BaseAdConfig> {
        private AutoPlayCondition autoPlayCondition = AutoPlayCondition.ALWAYS;
        private boolean playLoop = false;
        private boolean playSilent = true;
        private boolean withCtrlUi = false;
        private float expressWidth;
        private float expressHeight;
        private long timeoutMillis = 5000;
        private int adCount = 1;

        protected abstract AdType getAdType();

        protected abstract T createConfig(ConfigBuilder<T> builder);

        public ConfigBuilder<T> mediaAutoPlayCondition(AutoPlayCondition condition) {
            this.autoPlayCondition = condition;
            return this;
        }

        public ConfigBuilder<T> mediaPlayLoop(boolean loop) {
            this.playLoop = loop;
            return this;
        }

        public ConfigBuilder<T> mediaPlaySilent(boolean silent) {
            this.playSilent = silent;
            return this;
        }

        public ConfigBuilder<T> mediaWithCtrlUi(boolean ctrlUi) {
            this.withCtrlUi = ctrlUi;
            return this;
        }

        public ConfigBuilder<T> setExpressSizePixel(float width, float height) {
            this.expressWidth = width;
            this.expressHeight = height;
            return this;
        }

        public ConfigBuilder<T> setTimeoutMillion(long timeoutMillis) {
            this.timeoutMillis = timeoutMillis;
            return this;
        }

        public ConfigBuilder<T> setAdCount(int count) {
            this.adCount = count;
            return this;
        }

        public T build() {
            return createConfig(this);
        }
    }
}
