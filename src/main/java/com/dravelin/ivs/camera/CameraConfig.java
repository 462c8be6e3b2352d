package com.dravelin.ivs.camera;

/**
 * 相机配置: camId "0" is the back camera and "1" the front one (DeviceCamera falls back to the
 * other when one is missing); the preview size must be one the camera supports.
 */
public class CameraConfig {
    public String camId = "1";
    public int previewWidth = 640;
    public int previewHeight = 480;
}
