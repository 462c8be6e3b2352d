package com.dravelin.ivs.alg;

/**
 * 动作结果. FaceLiveDetector sends the ordinal in its messages: 0 wait, 1 pass, 2 mutex (a wrong
 * action), 3 timeout.
 */
public enum ActionStatus {
    ActionWait,
    ActionPass,
    ActionMutex,
    ActionTimeout
}
