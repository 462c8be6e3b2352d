// Stand-in for the AMPS ad SDK (xyz.adscope.amps), a vendor SDK that is not served here. Plain:
// init reports success and each ad is a solid-colour placeholder labelled "Ad".
// The rewarded video loads at once; shown, its placeholder fills the screen for SHOW_MILLIS, then
// the video completes, the reward is reported and the placeholder is dismissed.
package xyz.adscope.amps.ad.reward;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;

import xyz.adscope.amps.common.AMPSPlaceholder;
import xyz.adscope.amps.config.AMPSRequestParameters;

public class AMPSRewardVideoAd {
    private final AMPSRewardVideoLoadEventListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public AMPSRewardVideoAd(Activity activity, AMPSRequestParameters parameters, AMPSRewardVideoLoadEventListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        handler.post(() -> {
            listener.onAmpsAdLoad();
            listener.onAmpsAdCached();
        });
    }

    public void show(Activity activity) {
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(AMPSPlaceholder.create(activity));
        dialog.setCancelable(false);
        dialog.show();
        listener.onAmpsAdShow();
        handler.postDelayed(() -> {
            listener.onAmpsAdVideoComplete();
            listener.onAmpsAdRewardArrived(true, 0, Collections.emptyMap());
            dialog.dismiss();
            listener.onAmpsAdDismiss();
        }, AMPSPlaceholder.SHOW_MILLIS);
    }
}
