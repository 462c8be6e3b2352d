// Stand-in for the AMPS ad SDK (xyz.adscope.amps), a vendor SDK that is not served here. Plain:
// init reports success and each ad is a solid-colour placeholder labelled "Ad".
// render() makes the placeholder view (the requested width, or the screen width; 100 dp high when
// no height is asked) and reports render success with it.
package xyz.adscope.amps.ad.nativead.inter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import xyz.adscope.amps.ad.nativead.adapter.AMPSNativeAdExpressListener;
import xyz.adscope.amps.common.AMPSPlaceholder;

public class AMPSNativeAdExpressInfo {
    private final Context context;
    private final int width;
    private final int height;
    private AMPSNativeAdExpressListener listener;

    public AMPSNativeAdExpressInfo(Context context, int width, int height) {
        this.context = context;
        float density = context.getResources().getDisplayMetrics().density;
        this.width = width > 0 ? width : context.getResources().getDisplayMetrics().widthPixels;
        this.height = height > 0 ? height : (int) (100 * density);
    }

    public void setAMPSNativeAdExpressListener(AMPSNativeAdExpressListener listener) {
        this.listener = listener;
    }

    public void render() {
        TextView view = AMPSPlaceholder.create(context);
        view.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        if (listener != null) {
            listener.onRenderSuccess(view, width, height);
            listener.onAdShow();
        }
    }
}
