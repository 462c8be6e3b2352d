// Stand-in for support.LiveCallback2 of the face-liveness SDK (not served): the callback
// FaceLiveDetector calls on the main thread with face updates, action begin/end and light colours.
package support;

import com.dravelin.ivs.alg.Action;
import com.dravelin.ivs.alg.ActionStatus;
import com.dravelin.ivs.alg.FaceQuality;
import com.dravelin.ivs.alg.LightColor;
import com.dravelin.ivs.alg.LiveStatus;

public interface LiveCallback2 {
    void update(FaceQuality quality, LiveStatus status);

    void beginAction(Action action);

    void endAction(Action action, ActionStatus status);

    void readyLight(LightColor color);
}
