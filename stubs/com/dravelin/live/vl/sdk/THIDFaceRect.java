// Stand-in for the JNA structure THIDFaceRect of the native face-liveness library
// (com.dravelin.live.vl.sdk), which is not served: a face rectangle in pixels.
package com.dravelin.live.vl.sdk;

import com.sun.jna.Structure;

@Structure.FieldOrder({"x", "y", "width", "height"})
public class THIDFaceRect extends Structure {
    public float x;
    public float y;
    public float width;
    public float height;
}
