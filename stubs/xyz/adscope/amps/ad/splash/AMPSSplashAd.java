// Stand-in for the AMPS ad SDK (xyz.adscope.amps), a vendor SDK that is not served here. Plain:
// init reports success and each ad is a solid-colour placeholder labelled "Ad".
// The splash loads at once; shown, its placeholder fills the container for SHOW_MILLIS and is then
// removed and dismissed.
package xyz.adscope.amps.ad.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import xyz.adscope.amps.common.AMPSPlaceholder;
import xyz.adscope.amps.config.AMPSRequestParameters;

public class AMPSSplashAd {
    private final Activity activity;
    private final AMPSSplashLoadEventListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public AMPSSplashAd(Activity activity, AMPSRequestParameters parameters, AMPSSplashLoadEventListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void loadAd() {
        handler.post(listener::onAmpsAdLoaded);
    }

    public void show(final ViewGroup container) {
        final View view = AMPSPlaceholder.create(activity);
        container.addView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onAmpsAdShow();
        handler.postDelayed(() -> {
            container.removeView(view);
            listener.onAmpsAdDismiss();
        }, AMPSPlaceholder.SHOW_MILLIS);
    }
}
