// Stand-in for the AMPS ad SDK (xyz.adscope.amps), a vendor SDK that is not served here. Plain:
// init reports success and each ad is a solid-colour placeholder labelled "Ad".
package xyz.adscope.amps.ad.nativead;

import java.util.List;

import xyz.adscope.amps.ad.nativead.inter.AMPSNativeAdExpressInfo;
import xyz.adscope.amps.common.AMPSError;

public interface AMPSNativeLoadEventListener {
    void onAmpsAdLoad(List<AMPSNativeAdExpressInfo> ads);

    void onAmpsAdFailed(AMPSError error);
}
