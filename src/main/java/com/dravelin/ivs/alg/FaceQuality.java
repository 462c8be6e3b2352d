package com.dravelin.ivs.alg;

/**
 * 人脸质量: the face state and rect of a frame; score and faceData (the signed image) are set
 * only with a final live result.
 */
public class FaceQuality {
    public FaceType faceType = FaceType.HS_FACE_TYPE_NULL;
    public int faceNum;
    public float x;
    public float y;
    public float width;
    public float height;
    public float score;
    public byte[] faceData;
}
