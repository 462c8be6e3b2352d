package com.dravelin.ivs.alg;

/**
 * 活体动作. FaceLiveDetector passes the ordinal to the library as the current action: 0 is no
 * action, 1 still, 2 nod, 3 shake, 4 blink, 5 open mouth (6 means every action has passed).
 */
public enum Action {
    Idle,
    Still,
    Nod,
    Shake,
    Blink,
    OpenMouth
}
