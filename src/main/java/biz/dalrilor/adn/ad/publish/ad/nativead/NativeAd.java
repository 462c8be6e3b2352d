package biz.dalrilor.adn.ad.publish.ad.nativead;

import android.content.Context;

import biz.dalrilor.adn.AdType;
import biz.dalrilor.adn.BaseNativeAd;

/**
 * 原生广告
 */

public final class NativeAd extends BaseNativeAd<INativeAdConfig, INativeAdListener> {

    /**
     * This takes INativeAdListener rather than the IAdListener shared by banner, interstitial and
     * splash.
     */
    public NativeAd(Context context, INativeAdConfig config) {
        super(context, config);
    }

    /**
     * This must match the AdType the INativeAdConfig builder reports.
     */
    @Override
    protected AdType getAdType() {
        return AdType.NATIVE;
    }

    /**
     * 设置加载广告流程的监听
     *
     * @param listener NativeAdListener
     */
    public void loadAd(INativeAdListener listener) {
        super.requestAd(listener);
    }

    @Override
    public String getRequestSessionID() {
        return super.getRequestSessionID();
    }

}
