/*
 * Thin wrappers over the native library that rotate or flip YUV420 semi-planar frames and convert
 * them to RGB or ARGB. Only 90, 180 and 270 change the frame; any other orientation, including 0,
 * passes it through unchanged.
 */
package com.dravelin.ivs.alg;

import com.dravelin.live.vl.sdk.THIDLiveDetectLibrary;

public class ImageTranslator {

    public static void yuv2argb(byte[] yuv, int width, int height, int[] argb) {
        THIDLiveDetectLibrary.INSTANCE.yuv2argb(yuv, argb, width, height);
    }

    public static void yuv2rgb(byte[] yuv, byte[] rgb, int width, int height, int orientation, boolean mirror) {
        THIDLiveDetectLibrary lib = THIDLiveDetectLibrary.INSTANCE;

        // The rotate call takes no output buffer, so yuv itself is transformed and then converted
        // with width and height swapped; for example, 640x480 becomes 480x640.
        if (orientation == 90 || orientation == 270) {
            lib.yuv420spRotate(yuv, width, height, orientation, mirror ? 1 : 0);
            lib.yuv420sp2rgb(yuv, rgb, height, width);
        } else if (orientation == 180) {
            // 180 degrees uses a flip rather than a rotation, and mirror is ignored here.
            lib.yuv420spFlip(yuv, width, height);
            lib.yuv420sp2rgb(yuv, rgb, width, height);
        } else {
            lib.yuv420sp2rgb(yuv, rgb, width, height);
        }
    }

    public static void yuvRotation(byte[] yuv, int width, int height, int orientation, boolean mirror) {
        THIDLiveDetectLibrary lib = THIDLiveDetectLibrary.INSTANCE;
        if (orientation == 90 || orientation == 270) {
            lib.yuv420spRotate(yuv, width, height, orientation, mirror ? 1 : 0);
        } else if (orientation == 180) {
            lib.yuv420spFlip(yuv, width, height);
        }
    }
}
