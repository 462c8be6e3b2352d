/*
 * Drives a legacy android.hardware.Camera for live preview. The constructor picks the camera and
 * precomputes the display orientation, the rotation of frame data and whether frames are mirrored,
 * all from the screen rotation at construction time. createView returns a SurfaceView whose
 * surface callbacks attach or detach the preview display. start opens the camera with NV21 frames,
 * continuous-video focus where supported and the exact configured preview size, and forwards each
 * frame to the registered PreviewCallback. stop clears the callback and releases the camera so
 * start can open it again.
 */
package com.dravelin.ivs.camera;

import android.app.Activity;
import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.dravelin.ivs.alg.LiveException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class DeviceCamera extends AbstractCamera {
    /**
     * The current preview surface, set by the view's callbacks, possibly before start, in which
     * case start attaches it.
     */
    private SurfaceHolder holder;
    private Camera cam;
    private PreviewCallback previewCallback;

    private int cameraId;
    private int displayOrientation;
    /**
     * True while preview runs; start returns early when it is set, and both stop and surface loss
     * clear it.
     */
    private boolean isRunning;

    protected DeviceCamera() {
    }

    /**
     * context must be an Activity, since both orientation helpers cast it to read the display
     * rotation.
     */
    public DeviceCamera(Context context, CameraConfig config) throws LiveException {
        this.config = config;

        // Only "0" and "1" are accepted, so an id from getCameraIds such as "2" fails here.
        cameraId = ensureCameraId(config.camId);
        if (cameraId == -1) {
            throw new LiveException("invalid camera id: " + config.camId);
        }
        displayOrientation = getPreviewOrientation(context, cameraId);
        videoRotation = getDataRotation(context, cameraId);
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        // Front-facing sensors are flagged as mirrored and all others are not.
        videoMirrored = (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT);

        isRunning = false;
    }

    /**
     * "0" prefers the back camera and falls back to the front, "1" does the reverse; -1 results
     * for any other key or when neither facing exists, and key must be non-null.
     */
    private static int ensureCameraId(String key) {
        if (key.equals(Integer.toString(0))) {
            int id = findBackCamera();
            return (id == -1) ? findFrontCamera() : id;
        } else if (key.equals(Integer.toString(1))) {
            int id = findFrontCamera();
            return (id == -1) ? findBackCamera() : id;
        } else {
            return -1;
        }
    }

    /**
     * Returns the lowest index facing back, or -1 when there is none.
     */
    private static int findBackCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        int n = Camera.getNumberOfCameras();
        for (int i = 0; i < n; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                return i;
            }
        }
        return -1;
    }

    private static int findFrontCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        int n = Camera.getNumberOfCameras();
        for (int i = 0; i < n; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Combines the sensor mount angle with the screen rotation using the same negating formula for
     * every camera; for example, sensor 90 at rotation 0 gives (360 - 90) % 360 = 270, and sensor
     * 270 at rotation 90 gives (360 - 0) % 360 = 0.
     */
    private static int getDataRotation(Context context, int id){
        int rotation = ((Activity)context).getWindowManager().getDefaultDisplay().getRotation();

        int degree = 0;
        // A rotation value outside the four constants leaves degree at 0.
        switch (rotation) {
            case Surface.ROTATION_0:
                degree = 0;
                break;
            case Surface.ROTATION_90:
                degree = 90;
                break;
            case Surface.ROTATION_180:
                degree = 180;
                break;
            case Surface.ROTATION_270:
                degree = 270;
                break;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(id, info);
        Log.i("DeviceCamera", "cameraInfo = " + info.orientation +
                "degree = " + degree);
        return (360 - ((info.orientation + degree) % 360)) % 360;
    }

    private static int getPreviewOrientation(Context context, int id) {
        int rotation = ((Activity)context).getWindowManager().getDefaultDisplay().getRotation();

        int degree = 0;
        switch (rotation) {
            case Surface.ROTATION_0:
                degree = 0;
                break;
            case Surface.ROTATION_90:
                degree = 90;
                break;
            case Surface.ROTATION_180:
                degree = 180;
                break;
            case Surface.ROTATION_270:
                degree = 270;
                break;
        }

        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(id, info);

        // Front cameras get the negated sum, so sensor 270 at rotation 0 gives 90, while a back
        // sensor at 90 with the screen at 90 gives 0.
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (360 - ((info.orientation + degree) % 360)) % 360;
        } else {
            return (info.orientation - degree + 360) % 360;
        }
    }

    /**
     * Parameters are applied only when the configured size exactly matches a supported preview
     * size; otherwise nothing is set on the camera and the method throws.
     */
    private void setParameter() throws Exception {
        Camera.Parameters parameters = cam.getParameters();
        parameters.setPreviewFormat(ImageFormat.NV21);
        if (parameters.getSupportedFocusModes().contains(
                Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
        }

        List<Camera.Size> sizeList = parameters.getSupportedPreviewSizes();
        for (Camera.Size s : sizeList) {
            if (s.width == config.previewWidth && s.height == config.previewHeight) {
                parameters.setPreviewSize(config.previewWidth, config.previewHeight);
                cam.setParameters(parameters);
                return;
            }
        }
        throw new Exception("invalid preview size");
    }

    private void setSurfaceHolder(SurfaceHolder h) {
        // The same holder is ignored, so repeated callbacks do not restart the preview.
        if (holder != h) {
            holder = h;

            // Before start there is no camera, so the holder is only kept for start to use.
            if (cam == null)
                return;

            if (holder == null) {
                cam.stopPreview();
                isRunning = false;
            } else {
                // A failed setPreviewDisplay is only printed, and the preview is started anyway.
                try {
                    cam.setPreviewDisplay(holder);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                cam.startPreview();
                isRunning = true;
            }
        }
    }

    @Override
    public View createView(Context context) {
        SurfaceView v = new SurfaceView(context);
        // At 90 or 270 the preview is shown rotated, so width and height are swapped in the view
        // bounds.
        if (displayOrientation == 90 || displayOrientation == 270) {
            v.setRight(config.previewHeight);
            v.setBottom(config.previewWidth);
        } else {
            v.setRight(config.previewWidth);
            v.setBottom(config.previewHeight);
        }

        v.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                setSurfaceHolder(holder);
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                setSurfaceHolder(null);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }
        });

        return v;
    }

    /**
     * Lists each index from 0 below the camera count as a string; with no cameras the list is
     * empty.
     */
    public List<String> getCameraIds() {
        List<String> ids = new ArrayList<String>(0);
        int n = Camera.getNumberOfCameras();
        for (int i = 0; i < n; i++) {
            ids.add(String.valueOf(i));
        }
        return ids;
    }

    @Override
    public void setPreviewCallback(final PreviewCallback callback) {
        previewCallback = callback;
    }

    @Override
    public void start() throws LiveException {
        // A second start while running does nothing.
        if (isRunning) return;

        try {
            cam = Camera.open(cameraId);
            cam.setDisplayOrientation(displayOrientation);

            setParameter();

            // Frames are reported with the configured size, which setParameter has just made the
            // camera use.
            cam.setPreviewCallback(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, Camera camera) {
                    if (previewCallback != null)
                        previewCallback.onPreviewFrame(data, 0, config.previewWidth, config.previewHeight);
                }
            });

            if (holder != null) {
                cam.setPreviewDisplay(holder);
            }
            cam.startPreview();
            isRunning = true;

        } catch (Exception e) {
            // On any failure the camera is released and nulled so a later start can reopen it, and
            // only the cause's message is carried into the LiveException.
            if (cam != null) {
                cam.release();
                cam = null;
            }
            throw new LiveException(e.getMessage());
        }
    }

    @Override
    public void stop() {
        // The callback is cleared before stopping so no frame is forwarded after release; if start
        // never succeeded, nothing happens.
        if (cam != null) {
            cam.setPreviewCallback(null);
            cam.stopPreview();
            cam.release();
            cam = null;
            isRunning = false;
        }
    }
}
