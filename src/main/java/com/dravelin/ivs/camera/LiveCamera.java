package com.dravelin.ivs.camera;

import android.content.Context;
import android.view.View;

import com.dravelin.ivs.alg.Action;
import com.dravelin.ivs.alg.ActionConfig;
import com.dravelin.ivs.alg.ActionStatus;
import com.dravelin.ivs.alg.FaceLiveDetector;
import com.dravelin.ivs.alg.FaceQuality;
import com.dravelin.ivs.alg.LightColor;
import com.dravelin.ivs.alg.LiveConfig;
import com.dravelin.ivs.alg.LiveException;
import com.dravelin.ivs.alg.LiveStatus;

import java.util.ArrayList;

import support.LiveCallback2;

/**
 * 相机加活体检测: the device camera feeds its preview frames to a FaceLiveDetector. Construction
 * fails with the detector's LiveException when the licence (authCode) is refused.
 */
public class LiveCamera {
    private final AbstractCamera camera;
    private final FaceLiveDetector detector;
    private final LiveCallback statusCallback;

    /**
     * @param statusCallback 状态回调, told of every status besides the session callback; null for none
     * @param authCode       授权码, the licence checked by the detector
     */
    public LiveCamera(Context context, LiveCallback statusCallback, String authCode, CameraConfig config) throws LiveException {
        this.statusCallback = statusCallback;
        // The app's package name is the appcode the licence is checked against.
        this.detector = new FaceLiveDetector(context, context.getPackageName(), authCode);
        try {
            this.camera = new DeviceCamera(context, config);
        } catch (LiveException e) {
            detector.release();
            throw e;
        }
        camera.setPreviewCallback(new PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, int format, int width, int height) {
                detector.pushFrame(data, width, height, camera.videoRotation, format, camera.videoMirrored);
            }
        });
    }

    public void setLiveConfig(LiveConfig config) {
        detector.applyConfig(config);
    }

    public View getPreview(Context context) {
        return camera.createView(context);
    }

    /**
     * Starts a session with the given actions (null or empty for silent detection) and opens the
     * camera.
     */
    public void startLive(ArrayList<ActionConfig> actions, final LiveCallback callback) throws LiveException {
        detector.configureActions(actions, new LiveCallback2() {
            @Override
            public void update(FaceQuality quality, LiveStatus status) {
                if (statusCallback != null) statusCallback.update(quality, status);
                if (callback != null) callback.update(quality, status);
            }

            @Override
            public void beginAction(Action action) {
                if (statusCallback != null) statusCallback.beginAction(action);
                if (callback != null) callback.beginAction(action);
            }

            @Override
            public void endAction(Action action, ActionStatus status) {
                if (statusCallback != null) statusCallback.endAction(action, status);
                if (callback != null) callback.endAction(action, status);
            }

            @Override
            public void readyLight(LightColor color) {
                if (statusCallback != null) statusCallback.readyLight(color);
                if (callback != null) callback.readyLight(color);
            }
        });
        camera.start();
    }

    public void stopLive() {
        camera.stop();
        detector.resetState();
    }

    public void destroy() {
        camera.stop();
        detector.release();
    }
}
