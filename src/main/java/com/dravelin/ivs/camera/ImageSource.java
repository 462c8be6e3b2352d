package com.dravelin.ivs.camera;

/**
 * A source of frames of a fixed size that a consumer polls.
 */
public abstract class ImageSource {
    protected int width;
    protected int height;

    /**
     * Copies the next frame into buf, waiting at most timeout milliseconds; false when none came.
     */
    public abstract boolean pollData(byte[] buf, long timeout);

    public abstract void start();

    public abstract void stop();
}
