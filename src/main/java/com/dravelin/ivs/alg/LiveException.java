package com.dravelin.ivs.alg;

/**
 * 活体检测异常. The code is the library's init code (1 for a licence that is not ASCII); a
 * message-only exception has code -1.
 */
public class LiveException extends Exception {
    private final int code;

    public LiveException(String message) {
        super(message);
        this.code = -1;
    }

    public LiveException(int code) {
        super("live detector error, code = " + code);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
