// Stand-in for the AMPS ad SDK (xyz.adscope.amps), a vendor SDK that is not served here. Plain:
// init reports success and each ad is a solid-colour placeholder labelled "Ad".
// The native ad loads one placeholder ad at once; nothing is reported after destroy().
package xyz.adscope.amps.ad.nativead;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import xyz.adscope.amps.ad.nativead.inter.AMPSNativeAdExpressInfo;
import xyz.adscope.amps.config.AMPSRequestParameters;

public class AMPSNativeAd {
    private final Activity activity;
    private final AMPSRequestParameters parameters;
    private final AMPSNativeLoadEventListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean destroyed = false;

    public AMPSNativeAd(Activity activity, AMPSRequestParameters parameters, AMPSNativeLoadEventListener listener) {
        this.activity = activity;
        this.parameters = parameters;
        this.listener = listener;
    }

    public void loadAd() {
        handler.post(() -> {
            if (destroyed) {
                return;
            }
            List<AMPSNativeAdExpressInfo> ads = new ArrayList<>();
            ads.add(new AMPSNativeAdExpressInfo(activity, parameters.getWidth(), parameters.getHeight()));
            listener.onAmpsAdLoad(ads);
        });
    }

    public void destroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
    }
}
