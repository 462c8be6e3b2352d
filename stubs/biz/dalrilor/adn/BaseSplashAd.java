// Stand-in for the base of the "adn" ad service (biz.dalrilor.adn), whose classes are not in the
// tree nor served; plain, with the members the facade classes in src/main/java call.
package biz.dalrilor.adn;

import android.content.Context;
import android.view.ViewGroup;

public abstract class BaseSplashAd<C extends BaseAdConfig, L> extends BaseAd<C, L> {
    private ViewGroup adContainer;

    protected BaseSplashAd(Context context, C config) {
        super(context, config);
    }

    protected void setAdContainer(ViewGroup container) {
        this.adContainer = container;
    }

    /** Puts a plain placeholder labelled as an ad in the container, after a request. */
    protected void show(Context context) {
        if (adContainer == null || getRequestSessionID() == null) {
            return;
        }
        adContainer.removeAllViews();
        adContainer.addView(AdPlaceholder.create(context), new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
