package biz.dalrilor.adn.ad.publish.ad.banner;

import android.content.Context;

import biz.dalrilor.adn.ad.publish.ad.IAdListener;
import biz.dalrilor.adn.AdType;
import biz.dalrilor.adn.BaseBannerAd;

/**
 * 横幅广告
 */
public final class BannerAd extends BaseBannerAd<IBannerAdConfig, IAdListener> {

    /**
     * The config builder also reports AdType.BANNER. Keep it in step with getAdType below.
     */
    public BannerAd(Context context, IBannerAdConfig config) {
        super(context, config);
    }

    @Override
    protected AdType getAdType() {
        return AdType.BANNER;
    }

    /**
     * 加载广告
     *
     * @param listener 监听
     */
    public void loadAd(IAdListener listener) {
        super.requestAd(listener);
    }

    /**
     * This override only delegates to the parent implementation.
     */
    @Override
    public String getRequestSessionID() {
        return super.getRequestSessionID();
    }

}
