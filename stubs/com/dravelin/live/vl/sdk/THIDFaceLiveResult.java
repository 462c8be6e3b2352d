// Stand-in for the JNA structure THIDFaceLiveResult of the native face-liveness library
// (com.dravelin.live.vl.sdk), which is not served: the result of one detected frame.
package com.dravelin.live.vl.sdk;

import com.sun.jna.Pointer;
import com.sun.jna.Structure;

@Structure.FieldOrder({"faceInspector", "liveStatus", "liveScore", "data", "width", "height"})
public class THIDFaceLiveResult extends Structure {
    public THIDFaceInspector faceInspector;
    public int liveStatus;
    public float liveScore;
    /** BGR image of width x height x 3 bytes, set with a final result. */
    public Pointer data;
    public int width;
    public int height;
}
