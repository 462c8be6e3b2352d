// Stand-in for support.SafetyChecker of the face-liveness SDK (not served), a device-integrity
// check. This plain stand-in answers for this device: unsafe when an su binary is present (a
// rooted device), safe otherwise.
package support;

import java.io.File;

public final class SafetyChecker {
    private static final String[] SU_PATHS = {
            "/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sd/xbin/su", "/vendor/bin/su"
    };

    private SafetyChecker() {
    }

    public static boolean isDeviceSafe() {
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return false;
            }
        }
        return true;
    }
}
