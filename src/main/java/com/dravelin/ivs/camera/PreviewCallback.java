package com.dravelin.ivs.camera;

/**
 * Receives each preview frame; format 0 is NV21.
 */
public interface PreviewCallback {
    void onPreviewFrame(byte[] data, int format, int width, int height);
}
