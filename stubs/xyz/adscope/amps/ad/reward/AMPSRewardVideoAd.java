// Stand-in for the AMPS ad SDK (xyz.adscope.amps), a vendor SDK that is not served here. Plain:
// init reports success and each ad is a solid-colour placeholder labelled "Ad".
// The rewarded video loads at once; shown, its placeholder fills the screen for SHOW_MILLIS, then
// the video completes, the reward is reported and the placeholder is dismissed. As the real ad
// network does, a completed video is also reported to the app's backend (its reward callback,
// ad/callback, under the address the system property lingwei.server names), with the user id the
// app set on the request.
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
    private final AMPSRequestParameters parameters;

    public AMPSRewardVideoAd(Activity activity, AMPSRequestParameters parameters, AMPSRewardVideoLoadEventListener listener) {
        this.listener = listener;
        this.parameters = parameters;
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
            rewardCallback(parameters.getUserId());
            listener.onAmpsAdRewardArrived(true, 0, Collections.emptyMap());
            dialog.dismiss();
            listener.onAmpsAdDismiss();
        }, AMPSPlaceholder.SHOW_MILLIS);
    }

    /** The network's server-to-server reward callback, off the main thread; failures are dropped. */
    private static void rewardCallback(String userId) {
        String base = System.getProperty("lingwei.server");
        if (base == null || userId == null || !userId.matches("\\d+")) return;
        new Thread(() -> {
            try {
                java.net.HttpURLConnection c = (java.net.HttpURLConnection)
                        new java.net.URL(base.replaceAll("/+$", "") + "/apichat-v3/ad/callback").openConnection();
                c.setRequestMethod("POST");
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                c.getOutputStream().write(("{\"userId\":" + userId + "}").getBytes("UTF-8"));
                c.getResponseCode();
                c.disconnect();
            } catch (java.io.IOException ignored) {
            }
        }).start();
    }
}
