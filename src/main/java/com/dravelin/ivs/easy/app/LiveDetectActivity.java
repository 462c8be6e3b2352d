/*
 * Activity that runs one face liveness check and returns its outcome to the caller. onCreate reads
 * the extras, builds a LiveCamera on the front camera at 640x480 and sets the light-live flag. It
 * then lays out the preview with a hint strip above it and starts detection once camera permission
 * is held. Callbacks from the session update the prompt, beep and background colour. Any terminal
 * status goes through finishWithResult, which reports only the first outcome. onDestroy stops the
 * session and releases the detector and the tone generator.
 */
package com.dravelin.ivs.easy.app;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dravelin.ivs.alg.Action;
import com.dravelin.ivs.alg.ActionConfig;
import com.dravelin.ivs.alg.ActionStatus;
import com.dravelin.ivs.alg.FaceQuality;
import com.dravelin.ivs.alg.LightColor;
import com.dravelin.ivs.alg.LiveConfig;
import com.dravelin.ivs.alg.LiveException;
import com.dravelin.ivs.alg.LiveStatus;
import com.dravelin.ivs.camera.CameraConfig;
import com.dravelin.ivs.camera.LiveCallback;
import com.dravelin.ivs.camera.LiveCamera;

import java.util.ArrayList;

/**
 * 活体检测页面. Extras: "actionList" (digits, each an {@link Action} ordinal, e.g. "531"; Still must
 * be among them), "openSound", "openLightLive" and "signKey" (the licence). It always finishes with
 * RESULT_OK and a "result" bundle holding "errorCode" (0 = live), "errorMessage" and, when live,
 * "liveImage" (the signed face image).
 */
public class LiveDetectActivity extends Activity {
    /**
     * Codes sent in "errorCode". Detector LiveException codes, and -1 for other construction
     * failures, go in the same field.
     */
    public static final int ERROR_NOT_LIVE = 1001;
    public static final int ERROR_LIVE_FAIL = 1002;
    public static final int ERROR_ACTION_TIMEOUT = 1003;
    public static final int ERROR_ACTION_MUTEX = 1004;
    public static final int ERROR_NO_CAMERA_PERMISSION = 1005;

    /**
     * Matched in onRequestPermissionsResult so that results for other requests are ignored.
     */
    private static final int REQUEST_CAMERA = 1;

    private LiveCamera liveCamera;
    private ArrayList<ActionConfig> actions;
    private boolean openSound;
    private FrameLayout root;
    private TextView hint;
    private ToneGenerator tone;
    /**
     * Lets only the first outcome through, so a later callback, for example endAction arriving
     * after Live, cannot overwrite the result or call finish again.
     */
    private boolean finished = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        actions = parseActions(intent.getStringExtra("actionList"));
        openSound = intent.getBooleanExtra("openSound", false);
        boolean openLightLive = intent.getBooleanExtra("openLightLive", false);
        String signKey = intent.getStringExtra("signKey");

        // These values equal the CameraConfig defaults.
        CameraConfig cameraConfig = new CameraConfig();
        cameraConfig.camId = "1";
        cameraConfig.previewWidth = 640;
        cameraConfig.previewHeight = 480;
        try {
            // With no status callback, only the session callback given in startLive gets events.
            liveCamera = new LiveCamera(this, null, signKey, cameraConfig);
        } catch (LiveException e) {
            // Returning before the layout is built leaves liveCamera null, and onDestroy checks
            // for that.
            finishWithResult(e.getCode(), e.getMessage(), null);
            return;
        } catch (RuntimeException e) {
            // Reported with code -1; String.valueOf turns a null message into the text "null".
            finishWithResult(-1, String.valueOf(e.getMessage()), null);
            return;
        }
        // Sizes and paddings stay 0, so the detector's defaults apply, and all check flags stay
        // false.
        LiveConfig liveConfig = new LiveConfig();
        liveConfig.openLightLive = openLightLive;
        liveCamera.setLiveConfig(liveConfig);

        root = new FrameLayout(this);
        root.setBackgroundColor(Color.WHITE);
        // Converts 48 dp to pixels, e.g. 96 px at density 2.0; the same value is used for the
        // preview margins and the hint height.
        int padding = (int) (48 * getResources().getDisplayMetrics().density);
        View preview = liveCamera.getPreview(this);
        FrameLayout.LayoutParams previewParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        previewParams.setMargins(padding, padding, padding, padding);
        root.addView(preview, previewParams);
        hint = new TextView(this);
        hint.setTextColor(Color.BLACK);
        hint.setTextSize(20);
        hint.setGravity(Gravity.CENTER);
        // The hint is as tall as the preview's top margin, so the centred preview stays below it.
        root.addView(hint, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, padding, Gravity.TOP));
        setContentView(root);

        // When permission is not yet held, detection starts only from onRequestPermissionsResult.
        if (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            startLive();
        } else {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CAMERA) {
            return;
        }
        // An empty grantResults, as when the request is cancelled, is treated as a denial.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startLive();
        } else {
            finishWithResult(ERROR_NO_CAMERA_PERMISSION, "no camera permission", null);
        }
    }

    private void startLive() {
        try {
            // These run on the main thread, so they touch the views directly.
            liveCamera.startLive(actions, new LiveCallback() {
                @Override
                public void beginAction(Action action) {
                    hint.setText(actionPrompt(action));
                    if (openSound) {
                        beep();
                    }
                }

                @Override
                public void endAction(Action action, ActionStatus status) {
                    // ActionPass and ActionWait leave the session running until the next action or
                    // the final live status.
                    if (status == ActionStatus.ActionTimeout) {
                        finishWithResult(ERROR_ACTION_TIMEOUT, "action timeout: " + action, null);
                    } else if (status == ActionStatus.ActionMutex) {
                        finishWithResult(ERROR_ACTION_MUTEX, "wrong action: " + action, null);
                    }
                }

                @Override
                public void readyLight(LightColor color) {
                    // Colour shown on screen during light liveness; None and White both give
                    // white.
                    root.setBackgroundColor(lightToColor(color));
                }

                @Override
                public void update(FaceQuality quality, LiveStatus status) {
                    // Wait is ignored; only Live returns the signed face image.
                    if (status == LiveStatus.Live) {
                        finishWithResult(0, "success", quality.faceData);
                    } else if (status == LiveStatus.NotLive) {
                        finishWithResult(ERROR_NOT_LIVE, "not live", null);
                    } else if (status == LiveStatus.Fail) {
                        finishWithResult(ERROR_LIVE_FAIL, "live detect failed", null);
                    }
                }
            });
        } catch (LiveException e) {
            // A failure while configuring or opening the camera ends the activity with the
            // exception's code.
            finishWithResult(e.getCode(), e.getMessage(), null);
        }
    }

    /**
     * Each digit is an Action ordinal; digits out of range are skipped. Null or empty gives an
     * empty list, which the detector runs as a silent Still.
     */
    private static ArrayList<ActionConfig> parseActions(String actionList) {
        ArrayList<ActionConfig> list = new ArrayList<>();
        if (TextUtils.isEmpty(actionList)) {
            return list;
        }
        Action[] values = Action.values();
        for (int i = 0; i < actionList.length(); i++) {
            // Character.digit gives -1 for a non-digit, and 0 (Idle) fails the > 0 test. For
            // example "70a2" yields only Nod, since 7 is past the last ordinal 5. Each entry keeps
            // the default 8000 ms timeout and 1000 ms prepare time.
            int ordinal = Character.digit(actionList.charAt(i), 10);
            if (ordinal > 0 && ordinal < values.length) {
                ActionConfig config = new ActionConfig();
                config.action = values[ordinal];
                list.add(config);
            }
        }
        return list;
    }

    private static String actionPrompt(Action action) {
        // Still and Idle fall to the default "keep still" prompt.
        switch (action) {
            case Nod:
                return "请点头";
            case Shake:
                return "请摇头";
            case Blink:
                return "请眨眼";
            case OpenMouth:
                return "请张嘴";
            default:
                return "请保持不动";
        }
    }

    private static int lightToColor(LightColor color) {
        switch (color) {
            case Red:
                return Color.RED;
            case Green:
                return Color.GREEN;
            case Blue:
                return Color.BLUE;
            default:
                return Color.WHITE;
        }
    }

    private void beep() {
        // Created on the first beep at volume 80 of 100 on the music stream, and released in
        // onDestroy.
        if (tone == null) {
            tone = new ToneGenerator(AudioManager.STREAM_MUSIC, 80);
        }
        tone.startTone(ToneGenerator.TONE_PROP_BEEP);
    }

    private void finishWithResult(int errorCode, String errorMessage, byte[] liveImage) {
        if (finished) {
            return;
        }
        finished = true;
        Bundle result = new Bundle();
        result.putInt("errorCode", errorCode);
        result.putString("errorMessage", errorMessage);
        // liveImage is null for every failure, so the key is present with a null value.
        result.putByteArray("liveImage", liveImage);
        Intent data = new Intent();
        data.putExtra("result", result);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // stopLive resets the detector session before destroy releases the detector; setting the
        // field to null makes a repeated call a no-op.
        if (liveCamera != null) {
            liveCamera.stopLive();
            liveCamera.destroy();
            liveCamera = null;
        }
        if (tone != null) {
            tone.release();
            tone = null;
        }
    }
}
