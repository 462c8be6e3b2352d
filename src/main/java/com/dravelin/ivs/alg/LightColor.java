package com.dravelin.ivs.alg;

/**
 * 光线活体的灯光颜色; the library codes are 1 white, 2 red, 3 green, 4 blue.
 */
public enum LightColor {
    None,
    White,
    Red,
    Green,
    Blue
}
