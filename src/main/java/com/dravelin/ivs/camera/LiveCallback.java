/*
 * Callbacks through which a detection session reports each action's start and result, the light
 * colour to show and each frame's face quality with its live status.
 */
package com.dravelin.ivs.camera;

import com.dravelin.ivs.alg.Action;
import com.dravelin.ivs.alg.ActionStatus;
import com.dravelin.ivs.alg.FaceQuality;
import com.dravelin.ivs.alg.LightColor;
import com.dravelin.ivs.alg.LiveStatus;

/**
 * 活体检测回调, called on the main thread.
 */
public interface LiveCallback {
    void beginAction(Action action);

    void endAction(Action action, ActionStatus status);

    void readyLight(LightColor color);

    void update(FaceQuality quality, LiveStatus status);
}
