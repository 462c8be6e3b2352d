package biz.dalrilor.adn.ad.publish.ad.unified;

import android.content.Context;

import biz.dalrilor.adn.AdType;
import biz.dalrilor.adn.BaseNativeAd;

/**
 * Non-final. It reuses the native base class, paired with IUnifiedAdListener and AdType.UNIFIED.
 */
public class UnifiedAd extends BaseNativeAd<IUnifiedAdConfig, IUnifiedAdListener> {
    /**
     * 构建广告
     *
     * @param context 上下文
     * @param config  配置
     */
    public UnifiedAd(Context context, IUnifiedAdConfig config) {
        super(context, config);
    }

    /**
     * This must match the AdType the IUnifiedAdConfig builder reports.
     */
    @Override
    protected AdType getAdType() {
        return AdType.UNIFIED;
    }

    /**
     * 设置加载广告流程的监听
     * @param listener 监听接口
     */
    public void loadAd(IUnifiedAdListener listener) {
        super.requestAd(listener);
    }

    @Override
    public String getRequestSessionID() {
        return super.getRequestSessionID();
    }
}
