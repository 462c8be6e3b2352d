// Stand-in for THIDLiveDetectLibrary, the JNA binding of the native face-liveness algorithm
// (com.dravelin.live.vl.sdk), whose library is not served and whose work no served package does.
// init is the SDK's licence check: like a licence server it always refuses (a non-zero code), so
// FaceLiveDetector throws its LiveException and no detection runs; checkLicExpire reports the same
// refusal. No key is made: createRandomKey and dequeueKeyType give none. The image and detection
// members are plain and do nothing, since nothing reaches them without a licence.
package com.dravelin.live.vl.sdk;

import com.sun.jna.Library;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.IntByReference;

public interface THIDLiveDetectLibrary extends Library {

    THIDLiveDetectLibrary INSTANCE = new StandIn();

    int init(String modelDir, String appcode, String licenseCode);

    void uninit();

    void reset();

    void setLiveConfig(String key, String value);

    void liveDetectSingle(byte[] bgr, int width, int height, THIDFaceLiveResult result);

    void liveDetectFrame(byte[] bgr, int width, int height, int action, THIDFaceLiveResult result);

    void setFlashColor(int color);

    void createRandomKey(byte[] buf, int len);

    void checkLicExpire(String cert, IntByReference result);

    int dequeueKeyType(Pointer buf, int type);

    void yuv2argb(byte[] yuv, int[] argb, int width, int height);

    void yuv420spRotate(byte[] yuv, int width, int height, int degree, int mirror);

    void yuv420spFlip(byte[] yuv, int width, int height);

    void yuv420sp2rgb(byte[] yuv, byte[] rgb, int width, int height);

    final class StandIn implements THIDLiveDetectLibrary {
        /** The code init and checkLicExpire give back: the licence is refused. */
        static final int LICENSE_REFUSED = 2;

        @Override
        public int init(String modelDir, String appcode, String licenseCode) {
            return LICENSE_REFUSED;
        }

        @Override
        public void uninit() {
        }

        @Override
        public void reset() {
        }

        @Override
        public void setLiveConfig(String key, String value) {
        }

        @Override
        public void liveDetectSingle(byte[] bgr, int width, int height, THIDFaceLiveResult result) {
        }

        @Override
        public void liveDetectFrame(byte[] bgr, int width, int height, int action, THIDFaceLiveResult result) {
        }

        @Override
        public void setFlashColor(int color) {
        }

        @Override
        public void createRandomKey(byte[] buf, int len) {
        }

        @Override
        public void checkLicExpire(String cert, IntByReference result) {
            result.setValue(LICENSE_REFUSED);
        }

        @Override
        public int dequeueKeyType(Pointer buf, int type) {
            return 0;
        }

        @Override
        public void yuv2argb(byte[] yuv, int[] argb, int width, int height) {
        }

        @Override
        public void yuv420spRotate(byte[] yuv, int width, int height, int degree, int mirror) {
        }

        @Override
        public void yuv420spFlip(byte[] yuv, int width, int height) {
        }

        @Override
        public void yuv420sp2rgb(byte[] yuv, byte[] rgb, int width, int height) {
        }
    }
}
