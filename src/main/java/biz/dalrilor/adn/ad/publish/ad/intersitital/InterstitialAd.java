package biz.dalrilor.adn.ad.publish.ad.intersitital;

import android.content.Context;

import biz.dalrilor.adn.ad.publish.ad.IAdListener;
import biz.dalrilor.adn.AdType;
import biz.dalrilor.adn.BaseInterstitialAd;

public final class InterstitialAd extends BaseInterstitialAd<IInterstitialAdConfig, IAdListener> {

    public InterstitialAd(Context context, IInterstitialAdConfig config) {
        super(context, config);
    }

    @Override
    protected AdType getAdType() {
        return AdType.INTERSTITIAL;
    }

    /**
     * Loading and showing are separate calls here, unlike banner, which only loads.
     */
    public void loadAd(IAdListener listener) {
        super.requestAd(listener);
    }

    /**
     * 展示广告
     *
     * @param context 上下文
     */
    public void showAd(Context context) {
        // The given context goes to the parent show. It need not be the one passed at
        // construction.
        super.show(context);
    }

    @Override
    public String getRequestSessionID() {
        return super.getRequestSessionID();
    }

}
