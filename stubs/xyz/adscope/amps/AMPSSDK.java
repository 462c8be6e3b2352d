// Stand-in for the AMPS ad SDK (xyz.adscope.amps), a vendor SDK that is not served here. Plain:
// init reports success and each ad is a solid-colour placeholder labelled "Ad".
package xyz.adscope.amps;

import android.content.Context;

import xyz.adscope.amps.init.AMPSInitConfig;
import xyz.adscope.amps.init.inter.IAMPSInitCallback;

public final class AMPSSDK {
    private AMPSSDK() {
    }

    /** Reports success at once. */
    public static void init(Context context, AMPSInitConfig config, IAMPSInitCallback callback) {
        if (callback != null) {
            callback.successCallback();
        }
    }
}
