// Stand-in for the JNA structure of the native face-liveness library (com.dravelin.live.vl.sdk),
// which is not served: the face state of a frame (type code, face count, rect, landmarks).
package com.dravelin.live.vl.sdk;

import com.sun.jna.Structure;

@Structure.FieldOrder({"faceType", "faceNum", "faceRect", "facePoint"})
public class THIDFaceInspector extends Structure {
    public int faceType;
    public int faceNum;
    public THIDFaceRect faceRect;
    public THIDFacePoint facePoint;
}
