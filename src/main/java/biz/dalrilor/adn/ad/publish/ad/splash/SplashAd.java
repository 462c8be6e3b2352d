package biz.dalrilor.adn.ad.publish.ad.splash;

import android.content.Context;
import android.view.ViewGroup;

import biz.dalrilor.adn.ad.publish.ad.IAdListener;
import biz.dalrilor.adn.AdType;
import biz.dalrilor.adn.BaseSplashAd;

/**
 * 开屏广告
 */
public final class SplashAd extends BaseSplashAd<ISplashAdConfig, IAdListener> {

    public SplashAd(Context context, ISplashAdConfig config) {
        super(context, config);
    }

    @Override
    protected AdType getAdType() {
        return AdType.SPLASH;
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
     * 渲染广告
     *
     * @param container 广告容器
     */
    public void showAd(ViewGroup container) {
        // The container is set before show so rendering has a target. show then uses the
        // container's own context, so no separate Context is taken.
        super.setAdContainer(container);
        super.show(container.getContext());
    }

    @Override
    public String getRequestSessionID() {
        return super.getRequestSessionID();
    }

}
