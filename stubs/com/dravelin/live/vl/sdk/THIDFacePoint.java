// Stand-in for the JNA structure THIDFacePoint of the native face-liveness library
// (com.dravelin.live.vl.sdk), which is not served: the face landmarks in pixels.
package com.dravelin.live.vl.sdk;

import com.sun.jna.Structure;

@Structure.FieldOrder({"left_eye", "right_eye", "nose_tip", "left_mouth", "right_mouth", "top_mouth", "bottom_mouth"})
public class THIDFacePoint extends Structure {
    public Point left_eye;
    public Point right_eye;
    public Point nose_tip;
    public Point left_mouth;
    public Point right_mouth;
    public Point top_mouth;
    public Point bottom_mouth;

    @Structure.FieldOrder({"x", "y"})
    public static class Point extends Structure {
        public float x;
        public float y;
    }
}
