package com.dravelin.ivs.alg;

/**
 * 活体状态. FaceLiveDetector sends the ordinal in its messages: 0 wait, 1 fail, 2 live, 3 not live.
 */
public enum LiveStatus {
    Wait,
    Fail,
    Live,
    NotLive
}
