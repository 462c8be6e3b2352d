// Stand-in for the base of the "adn" ad service (biz.dalrilor.adn), whose classes are not in the
// tree nor served; plain, with the members the facade classes in src/main/java call.
package biz.dalrilor.adn;

import android.app.AlertDialog;
import android.content.Context;

public abstract class BaseInterstitialAd<C extends BaseAdConfig, L> extends BaseAd<C, L> {
    protected BaseInterstitialAd(Context context, C config) {
        super(context, config);
    }

    /** Shows a plain placeholder labelled as an ad, after a request. */
    protected void show(Context context) {
        if (getRequestSessionID() == null) {
            return;
        }
        new AlertDialog.Builder(context)
                .setView(AdPlaceholder.create(context))
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
