package com.dravelin.ivs.alg;

/**
 * 活体检测参数. Sizes and paddings of 0 take FaceLiveDetector.applyConfig's defaults; each check
 * flag asks the library to reject faces with that trait.
 */
public class LiveConfig {
    public int minFaceSize;
    public int maxFaceSize;
    public int leftPadding;
    public int rightPadding;
    public int topPadding;
    public int bottomPadding;
    public boolean checkMaskWear;
    public boolean checkOcclusion;
    public boolean checkMouthClose;
    public boolean checkMultiFace;
    public boolean checkGlassesWear;
    public boolean openLightLive;
}
