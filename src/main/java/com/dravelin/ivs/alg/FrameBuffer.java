package com.dravelin.ivs.alg;

/**
 * The last frame handed to the detector worker; the data array is reused while the size stays
 * the same.
 */
public class FrameBuffer {
    public int width;
    public int height;
    public int format;
    public int orientation;
    public boolean mirror;
    public byte[] data;

    public void pushFrame(byte[] data, int width, int height, int orientation, int format, boolean mirror) {
        if (this.data == null || this.data.length != data.length) {
            this.data = new byte[data.length];
        }
        System.arraycopy(data, 0, this.data, 0, data.length);
        this.width = width;
        this.height = height;
        this.orientation = orientation;
        this.format = format;
        this.mirror = mirror;
    }
}
