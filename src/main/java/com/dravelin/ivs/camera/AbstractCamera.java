package com.dravelin.ivs.camera;

import android.content.Context;
import android.view.View;

import com.dravelin.ivs.alg.LiveException;

/**
 * A frame source with a preview view. videoRotation is the rotation that turns a frame upright
 * and videoMirrored tells whether frames are mirrored (front camera).
 */
public abstract class AbstractCamera {
    protected CameraConfig config;
    protected int videoRotation;
    protected boolean videoMirrored;

    public abstract View createView(Context context);

    public abstract void setPreviewCallback(PreviewCallback callback);

    public abstract void start() throws LiveException;

    public abstract void stop();
}
