// Stand-in for com.alipay.sdk.app.OpenAuthTask, the Alipay sign-in SDK, which needs the Alipay app
// or its servers and can't be had here. It refuses authorization: the callback gets result code
// 4000 and no auth_code, on the main thread. Only a test's own call to setAuthCodeForTest may make
// it answer authorized (9000 with that auth_code).
package com.alipay.sdk.app;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

public class OpenAuthTask {
    private static final int AUTHORIZED = 9000;
    private static final int REFUSED = 4000;
    private static volatile String authCodeForTest = null;

    public OpenAuthTask(Activity activity) {
    }

    public enum BizType {
        Invoice,
        AccountAuth,
        Deduct
    }

    public interface Callback {
        void onResult(int resultCode, String memo, Bundle bundle);
    }

    public void execute(String scheme, BizType bizType, Map<String, String> params, final Callback callback, boolean isShowLoading) {
        final String authCode = authCodeForTest;
        new Handler(Looper.getMainLooper()).post(() -> {
            Bundle bundle = new Bundle();
            if (authCode != null) {
                bundle.putString("auth_code", authCode);
                callback.onResult(AUTHORIZED, "authorized", bundle);
            } else {
                callback.onResult(REFUSED, "Alipay authorization is not available", bundle);
            }
        });
    }

    /** For tests only: the auth_code to answer authorized with; null restores refusing. */
    public static void setAuthCodeForTest(String authCode) {
        authCodeForTest = authCode;
    }
}
