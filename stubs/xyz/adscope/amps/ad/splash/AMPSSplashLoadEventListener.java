// Stand-in for the AMPS ad SDK (xyz.adscope.amps), a vendor SDK that is not served here. Plain:
// init reports success and each ad is a solid-colour placeholder labelled "Ad".
package xyz.adscope.amps.ad.splash;

import xyz.adscope.amps.common.AMPSError;

public interface AMPSSplashLoadEventListener {
    void onAmpsAdShow();

    void onAmpsAdDismiss();

    void onAmpsAdLoaded();

    void onAmpsAdClicked();

    void onAmpsAdFailed(AMPSError error);
}
