// Stand-in for the base of the "adn" ad service (biz.dalrilor.adn), whose classes are not in the
// tree nor served; plain, with the members the facade classes in src/main/java call.
// The stand-in serves no ads: a request only records its listener and session id.
package biz.dalrilor.adn;

import android.content.Context;

import java.util.UUID;

public abstract class BaseAd<C extends BaseAdConfig, L> {
    protected final Context context;
    protected final C config;
    protected L listener;
    private String requestSessionId;

    protected BaseAd(Context context, C config) {
        this.context = context;
        this.config = config;
    }

    protected abstract AdType getAdType();

    protected void requestAd(L listener) {
        this.listener = listener;
        this.requestSessionId = UUID.randomUUID().toString();
    }

    /** The id of the last request, or null before any. */
    public String getRequestSessionID() {
        return requestSessionId;
    }
}
