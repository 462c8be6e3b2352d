// Stand-in for the base of the "adn" ad service (biz.dalrilor.adn), whose classes are not in the
// tree nor served; plain, with the members the facade classes in src/main/java call.
package biz.dalrilor.adn;

import android.content.Context;

public abstract class BaseBannerAd<C extends BaseAdConfig, L> extends BaseAd<C, L> {
    protected BaseBannerAd(Context context, C config) {
        super(context, config);
    }
}
