// Stand-in for the AMPS ad SDK (xyz.adscope.amps), a vendor SDK that is not served here. Plain:
// init reports success and each ad is a solid-colour placeholder labelled "Ad".
package xyz.adscope.amps.ad.nativead.adapter;

import android.view.View;

public interface AMPSNativeAdExpressListener {
    void onAdShow();

    void onAdClicked();

    void onAdClosed(View view);

    void onRenderFail(View view, String message, int code);

    void onRenderSuccess(View view, float width, float height);
}
