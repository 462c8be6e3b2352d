package com.dravelin.ivs.alg;

/**
 * 单个动作的配置. The defaults are those FaceLiveDetector uses when no action is configured: Still,
 * an 8000 ms timeout and a 1000 ms prepare interval.
 */
public class ActionConfig {
    public Action action = Action.Still;
    /**
     * 动作超时时间(毫秒)
     */
    public int actionTimeout = 8000;
    /**
     * 动作开始前的准备时间(毫秒)
     */
    public int prepareInterval = 1000;
}
