/*
 * Runs face liveness detection on camera frames by driving a native detection library from a
 * background worker thread and reporting results to a LiveCallback2 on the main thread. The
 * constructor copies model assets, initialises the library and starts the worker in an idle state.
 * configureActions then arms the worker, pushFrame feeds it frames, and resetState or release stop
 * it. The worker turns each frame into 3-byte pixels and runs either a single-shot check or a
 * per-frame action and light state machine. It posts numbered messages that handleMessage turns
 * into callback calls, and final results carry an encoded face image.
 */
package com.dravelin.ivs.alg;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.dravelin.live.vl.sdk.THIDFaceLiveResult;
import com.dravelin.live.vl.sdk.THIDFacePoint;
import com.dravelin.live.vl.sdk.THIDFaceRect;
import com.dravelin.live.vl.sdk.THIDLiveDetectLibrary;
import com.sun.jna.ptr.IntByReference;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

import support.LiveCallback2;
import support.SafetyChecker;

/**
 * <p>Description: 活体检测的主类</p>
 */
public class FaceLiveDetector implements Handler.Callback {
    private static final String TAG = "hi";
    /**
     * Created by startWorker and nulled by stopWorker; pushFrame and configureActions skip it
     * while it is null.
     */
    private FrameWorker worker = null;
    /**
     * Bound to the main looper with this object as its callback, so every LiveCallback2 call runs
     * on the main thread whichever thread posts the message.
     */
    private Handler handler;
    /**
     * Set by configureActions and nulled by resetState; handleMessage drops every message while it
     * is null, including ones already queued.
     */
    private LiveCallback2 callback = null;
    /**
     * Keeps the worker loop alive; volatile because stopWorker writes it on the caller's thread
     * while the worker polls it.
     */
    private volatile boolean active;
    /**
     * Becomes true only after the library init returned 0; the protected constructor leaves it
     * false, so pushFrame ignores frames there.
     */
    private boolean initialized = false;
    /**
     * Set by configureActions for a non-empty action list; together with lightLiveEnabled it sends
     * frames to detectFrame instead of detectStill.
     */
    private boolean hasActions = false;
    /**
     * Copied from LiveConfig.openLightLive in applyConfig; when true, the Still action (code 1)
     * becomes a sequence of coloured lights.
     */
    private boolean lightLiveEnabled = false;
    /**
     * Kept for encodeFaceData, which wraps the signed image only when this is non-null and
     * non-empty.
     */
    private String license = null;
    /**
     * Drawn once per instance by generateKey and reused for every wrapped result of this instance.
     */
    private String sessionKey = null;
    /**
     * Read from default shared preferences; while it is null, detectFrame saves no intermediate
     * frames.
     */
    private String saveFolder = null;

    /**
     * Leaves the library uninitialised and creates no handler or worker, so pushFrame does nothing
     * and no callback ever fires.
     */
    protected FaceLiveDetector() {
    }

    /**
     * Order matters: the models are on disk before init reads them from dstpath, and the handler
     * and worker exist only after init succeeds, so any failure throws without leaving a thread
     * running.
     */
    public FaceLiveDetector(Context context, String appcode, String licenseCode) throws LiveException {
        Log.i(TAG, "SDKInfo = android-D20231222-V3.5.2");
        // The models live in an HSFaceData folder under the app's external cache directory, and
        // this same path is later handed to init.
        String dstpath = context.getExternalCacheDir().getPath() + File.separator + "HSFaceData";

        try {
            // Copy errors of any kind, including an empty or missing asset folder, are rethrown as
            // a LiveException that hints at storage.
            copyAssets(context, "HSFaceData", dstpath);
        } catch (Exception e) {
            throw new LiveException("copy models failed, please check storage cache");
        }

        // The device check runs after copying, so the models stay on disk even when this check
        // throws.
        if (!SafetyChecker.isDeviceSafe()) {
            throw new LiveException("the device is unsafe");
        } else if (licenseCode != null && !this.isAscii(licenseCode)) {
            // A license containing any character above 127 is refused with code 1 before the
            // library sees it; a null license skips the check.
            throw new LiveException(1);
        } else {
            // Both keys come from the app's default shared preferences and yield null when absent.
            this.saveFolder  = PreferenceManager.getDefaultSharedPreferences(context).getString("HSFaceLiveSaveFolder", null);
            final String logPath = PreferenceManager.getDefaultSharedPreferences(context).getString("HSFaceLiveLogPath", null);
            // 写入后台配置的属性
            THIDLiveDetectLibrary.INSTANCE.setLiveConfig("debug_log_path", logPath);
            // These settings are pushed before init, so the library has them when it starts.
            THIDLiveDetectLibrary.INSTANCE.setLiveConfig("release_date", "20231222");
            THIDLiveDetectLibrary.INSTANCE.setLiveConfig("target_platform", "android");
            // 初始化
            int liveInit = THIDLiveDetectLibrary.INSTANCE.init(dstpath, appcode, licenseCode);
            Log.i(TAG, "liveInit = " + liveInit);
            // A non-zero init code is thrown inside a LiveException, and none of the fields below
            // are set.
            if (liveInit != 0) {
                throw new LiveException(liveInit);
            } else {
                this.initialized = true;
                this.license = licenseCode;
                this.sessionKey = generateKey();
                this.handler = new Handler(Looper.getMainLooper(), this);
                // The worker starts with running false, so it spins without detecting anything
                // until configureActions turns running on.
                this.startWorker();
            }
        }
    }

    /**
     * Returns true when every char is below 128: c & -128 keeps bit 7 and above, so 'A' (65) gives
     * 0 while 'é' (233) gives 128 and ends the scan with false. An empty string returns true.
     */
    private boolean isAscii(String value) {
        boolean ret = true;
        int i = 0;

        for (int len = value.length(); i < len; ++i) {
            int c = value.charAt(i);
            if ((c & -128) != 0) {
                ret = false;
                break;
            }
        }

        return ret;
    }

    private void startWorker() {
        // active must be true before start, otherwise run would leave its loop at once.
        this.active = true;
        this.worker = new FrameWorker();
        this.worker.setRunning(false);
        this.worker.start();
    }

    /**
     * Message codes posted by the worker: 1 carries a FaceQuality with a status in arg1, 2 an
     * Action that begins, 3 an Action with its end status in arg1, and 4 a LightColor to show.
     * Unknown codes are ignored, and false is returned in every case.
     */
    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 1) {
            FaceQuality quality = (FaceQuality) msg.obj;
            // arg1 holds the int the worker posted, turned into a LiveStatus through toLiveStatus.
            LiveStatus status = this.toLiveStatus(msg.arg1);
            if (this.callback != null) {
                this.callback.update(quality, status);
            }
        } else if (msg.what == 2) {
            Action action = (Action) msg.obj;
            if (this.callback != null) {
                this.callback.beginAction(action);
            }
        } else if (msg.what == 3) {
            Action action = (Action) msg.obj;
            ActionStatus result = this.toActionStatus(msg.arg1);
            if (this.callback != null) {
                this.callback.endAction(action, result);
            }
        } else if (msg.what == 4) {
            LightColor lightColor = (LightColor) msg.obj;
            if (this.callback != null) {
                this.callback.readyLight(lightColor);
            }
        }

        return false;
    }

    /**
     * Maps 1 to pass, 2 to mutex, 3 to timeout, and any other value, 0 included, to wait.
     */
    private ActionStatus toActionStatus(int result) {
        if (result == 1) {
            return ActionStatus.ActionPass;
        } else if (result == 2) {
            return ActionStatus.ActionMutex;
        } else {
            return result == 3 ? ActionStatus.ActionTimeout : ActionStatus.ActionWait;
        }
    }

    /**
     * Maps 1 to Fail, 2 to Live, 3 to NotLive, and any other value to Wait.
     */
    private LiveStatus toLiveStatus(int liveStatus) {
        if (liveStatus == 1) {
            return LiveStatus.Fail;
        } else if (liveStatus == 2) {
            return LiveStatus.Live;
        } else {
            return liveStatus == 3 ? LiveStatus.NotLive : LiveStatus.Wait;
        }
    }

    /**
     * SDK 版本信息
     */
    public static String getSdkVersion() {
        return "3.5.2";
    }

    /**
     * 证书过期检查
     *
     * @param cert 输入证书 字符串
     * @return 算法库返回的状态码
     */
    public static String checkLicenseExpire(String cert) {
        // The library writes its status code into this holder, which starts at 0; the value is
        // returned as a decimal string.
        IntByReference result = new IntByReference(0);
        THIDLiveDetectLibrary.INSTANCE.checkLicExpire(cert, result);
        return String.valueOf(result.getValue());
    }

    /**
     * Pauses a session rather than ending it: the callback is dropped, the library state is reset,
     * and the worker stops accepting frames. configureActions can arm it again afterwards.
     */
    public void resetState() {
        this.callback = null;
        THIDLiveDetectLibrary.INSTANCE.reset();
        if (this.worker != null) {
            this.worker.setRunning(false);
        }
    }

    /**
     * The worker is joined before uninit, so the library is not torn down while the worker thread
     * can still be inside a detection call.
     */
    public void release() {
        this.resetState();
        this.stopWorker();
        THIDLiveDetectLibrary.INSTANCE.uninit();
    }

    /**
     * Setting active to false ends the run loop, and join waits for the thread to finish its
     * current frame. The field is nulled first so pushFrame stops reaching the worker. An
     * interrupt of the calling thread during join is only logged, and release still goes on to
     * uninit.
     */
    private void stopWorker() {
        this.active = false;

        try {
            Thread it = this.worker;
            this.worker = null;
            if (it != null) {
                it.interrupt();
                it.join();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

    }

    /**
     * 设置活体检测参数
     */
    public void applyConfig(LiveConfig config) {
        // These defaults apply when config is null. With a config, each size or padding that is 0
        // or negative falls back to its default, so leftPadding -5 becomes 30.
        int minFaceSize = 60;
        int maxFaceSize = 180;
        int roiLeftPadding = 30;
        int roiRightPadding = 30;
        int roiTopPadding = 30;
        int roiBottomPadding = 30;
        boolean noMask = false;
        boolean noMouthOpen = true;
        boolean noOcculation = false;
        boolean noTooManyFace = true;
        boolean noGlasses = true;
        if (config != null) {
            minFaceSize = config.minFaceSize > 0 ? config.minFaceSize : 60;
            // The configured maximum is kept only when it exceeds the configured minimum; for
            // example, min 80 with max 70 sends 80 and 180.
            maxFaceSize = config.maxFaceSize > config.minFaceSize ? config.maxFaceSize : 180;
            roiLeftPadding = config.leftPadding > 0 ? config.leftPadding : 30;
            roiRightPadding = config.rightPadding > 0 ? config.rightPadding : 30;
            roiTopPadding = config.topPadding > 0 ? config.topPadding : 30;
            roiBottomPadding = config.bottomPadding > 0 ? config.bottomPadding : 30;
            // Each check flag is inverted into an allow flag, so enabling a check sends the
            // matching allow_ key as 0. Without a config, mask and occlusion are checked, while an
            // open mouth, several faces and glasses are allowed.
            noMask = !config.checkMaskWear;
            noOcculation = !config.checkOcclusion;
            noMouthOpen = !config.checkMouthClose;
            noTooManyFace = !config.checkMultiFace;
            noGlasses = !config.checkGlassesWear;
            // Only a non-null config touches lightLiveEnabled, so passing null keeps the previous
            // setting.
            this.lightLiveEnabled = config.openLightLive;
        }
        // Every value is sent as a decimal string, with booleans sent as "1" or "0".
        THIDLiveDetectLibrary it = THIDLiveDetectLibrary.INSTANCE;
        it.setLiveConfig("min_eye_dist", String.valueOf(minFaceSize));
        it.setLiveConfig("max_eye_dist", String.valueOf(maxFaceSize));
        it.setLiveConfig("roi_left", String.valueOf(roiLeftPadding));
        it.setLiveConfig("roi_top", String.valueOf(roiTopPadding));
        it.setLiveConfig("roi_right", String.valueOf(roiRightPadding));
        it.setLiveConfig("roi_bottom", String.valueOf(roiBottomPadding));
        it.setLiveConfig("allow_wear_mask", String.valueOf(noMask ? 1 : 0));
        it.setLiveConfig("allow_many_face", String.valueOf(noTooManyFace ? 1 : 0));
        it.setLiveConfig("allow_wear_glasses", String.valueOf(noGlasses ? 1 : 0));
        it.setLiveConfig("allow_mouth_open", String.valueOf(noMouthOpen ? 1 : 0));
        it.setLiveConfig("allow_face_occlusion", String.valueOf(noOcculation ? 1 : 0));
    }

    private String generateKey() {
        // Asks the library for 16 random bytes and decodes them with the platform default charset.
        byte[] buf = new byte[16];
        THIDLiveDetectLibrary.INSTANCE.createRandomKey(buf, 16);
        return new String(buf, 0, 16);
    }

    /**
     * 接收图像数据
     */
    public void pushFrame(byte[] data, int width, int height, int orientation, int format, boolean mirror) {
        // The field is read once into a local, so a concurrent stopWorker that nulls it cannot
        // strike between the null check and the call.
        FrameWorker w = this.worker;
        if (this.initialized && w != null) {
            w.pushFrame(data, width, height, orientation, format, mirror);
        }
    }

    /**
     * Throws when an entry before the first Still is Idle, or when a non-empty list has no Still.
     * A null or empty list is accepted, and setActions then runs a single Still action.
     */
    public void configureActions(ArrayList<ActionConfig> actions, LiveCallback2 callback) throws LiveException {
        if (actions != null && actions.size() != 0) {
            // 包含至少一个动作的交互式活体检测
            hasActions = true;
            boolean hasStill = false;
            for (int i = 0; i < actions.size(); i++) {
                Action action = actions.get(i).action;
                if (action == Action.Idle) {
                    throw new LiveException("sdk not support action: " + Action.Idle);
                } else if (action == Action.Still) {
                    hasStill = true;
                    break;
                }
            }

            if (!hasStill) {
                throw new LiveException("you should set action " + Action.Still);
            }
        }

        // The library is reset before the worker is rearmed, and the action list and light
        // sequence are set before running is turned on, so the first new frame already sees the
        // new session state.
        this.callback = callback;
        THIDLiveDetectLibrary.INSTANCE.reset();

        if (worker != null) {
            this.worker.setActions(actions);
            this.worker.initLightSequence();
            this.worker.setRunning(true);
        }
    }

    /**
     * Copies each top-level entry of the asset folder into sdcardPath and skips files that already
     * exist, so later starts reuse the copies and never refresh them. An empty or missing asset
     * folder throws.
     */
    private void copyAssets(Context context, String appPath, String sdcardPath) throws Exception {
        AssetManager assetManager = context.getAssets();
        String[] files = assetManager.list(appPath);
        if (files == null || files.length <= 0) {
            throw new LiveException("can not find assets file");
        }

        File sdcardDir = new File(sdcardPath);
        if (!sdcardDir.exists()) {
            // The mkdirs result is not checked; a directory that cannot be made surfaces as an
            // exception from FileOutputStream.
            sdcardDir.mkdirs();
        }

        for (String fileName : files) {
            File file = new File(sdcardPath + File.separator + fileName);
            if (!file.exists()) {
                InputStream myInput = assetManager.open(appPath + File.separator + fileName);
                // copied stays false if reading or writing throws, and the finally block then
                // deletes the partial file, so the next start copies it again instead of skipping
                // it.
                boolean copied = false;
                try {
                    OutputStream myOutput = new FileOutputStream(file);
                    try {
                        byte[] buffer = new byte[1024];

                        int length = -1;
                        while ((length = myInput.read(buffer)) != -1) {
                            myOutput.write(buffer, 0, length);
                        }
                        myOutput.flush();
                    } finally {
                        myOutput.close();
                    }
                    copied = true;
                } finally {
                    myInput.close();
                    if (!copied) {
                        file.delete();
                    }
                }
            }
        }
    }

    /**
     * 用户帧数据协同处理
     */
    private class FrameWorker extends Thread {
        /**
         * Set by pushFrame on the caller's thread and cleared by run after a frame is processed;
         * volatile so the polling worker sees the change.
         */
        private volatile boolean frameReady = false;
        /**
         * One buffer reused for every frame: FrameBuffer.pushFrame fills it and run reads its
         * fields.
         */
        private final FrameBuffer frame = new FrameBuffer();
        /**
         * Gates both pushFrame and run; it is false after construction and again after resetState.
         */
        private volatile boolean running = false;
        /**
         * Ordered action list walked by actionIndex; setActions replaces its contents for each
         * session.
         */
        private final ArrayList<ActionConfig> actions = new ArrayList(0);
        /**
         * Index of the action that began most recently, or -1 before the first one begins.
         */
        private int actionIndex;
        /**
         * Code of the action awaited while currentAction is 0, or 6 once the whole list has
         * passed.
         */
        private int targetAction;
        /**
         * 0 while preparing, 1 to 5 for the running action as toAction maps them, and 6 after the
         * last action passes; liveDetectFrame receives it on every frame.
         */
        private int currentAction;
        /**
         * Start of the current phase in milliseconds, used for both the preparation wait and the
         * action timeout.
         */
        private long actionStartTime;
        /**
         * 人脸框和关键点的 json 对象
         */
        private JSONObject faceRectJson;
        /**
         * Both face JSON fields are written just before encodeFaceData reads them, so that order
         * must be kept.
         */
        private JSONObject facePointJson;
        /**
         * 光线动作相关
         */
        private int lightIndex;
        /**
         * Colour codes from initLightSequence. lightIndex walks the array from -1, and
         * currentLight holds the shown code, or 0 when the next colour is due.
         */
        private int[] lightSequence;
        private int currentLight;

        /**
         * Returns the timeout of the first configured action whose enum ordinal equals the given
         * code, or 8000 ms when none matches, as happens for code 6.
         */
        private int actionTimeoutFor(int action) {
            int timeout = 8000;
            Iterator iterator = this.actions.iterator();

            while (iterator.hasNext()) {
                ActionConfig config = (ActionConfig) iterator.next();
                if (action == config.action.ordinal()) {
                    timeout = config.actionTimeout;
                    break;
                }
            }

            return timeout;
        }

        /**
         * Same lookup as actionTimeoutFor, but for the preparation interval, with a 1000 ms
         * default.
         */
        private int prepareIntervalFor(int action) {
            int interval = 1000;
            Iterator iterator = this.actions.iterator();

            while (iterator.hasNext()) {
                ActionConfig config = (ActionConfig) iterator.next();
                if (action == config.action.ordinal()) {
                    interval = config.prepareInterval;
                    break;
                }
            }

            return interval;
        }

        public void setRunning(boolean running) {
            this.running = running;
        }

        @Override
        public void run() {
            // Polls without sleeping for as long as active holds. Each ready frame gets a buffer
            // of width*height*3 bytes, filled by yuv2rgb for format 0 and copied as is otherwise,
            // so other formats must already hold at least 3 bytes per pixel.
            while (FaceLiveDetector.this.active) {
                if (this.running && this.frameReady) {
                    byte[] rgb = new byte[this.frame.width * this.frame.height * 3];
                    if (this.frame.format == 0) {
                        ImageTranslator.yuv2rgb(this.frame.data, rgb, this.frame.width, this.frame.height, this.frame.orientation, this.frame.mirror);
                    } else {
                        System.arraycopy(this.frame.data, 0, rgb, 0, rgb.length);
                    }

                    // For orientation 90 or 270, width and height are swapped for detection, so a
                    // 640x480 frame at 90 is detected as 480x640.
                    if (this.frame.orientation != 90 && this.frame.orientation != 270) {
                        if (hasActions || lightLiveEnabled) {
                            this.detectFrame(rgb, this.frame.width, this.frame.height); // 有动作的交互式活体检测
                        } else {
                            this.detectStill(rgb, this.frame.width, this.frame.height); // 没有动作的无交互式活体检测
                        }
                    } else if (hasActions || lightLiveEnabled) {
                        this.detectFrame(rgb, this.frame.height, this.frame.width); // 有动作的交互式活体检测
                    } else {
                        this.detectStill(rgb, this.frame.height, this.frame.width); // 没有动作的无交互式活体检测
                    }

                    // Cleared only after detection finishes, so the next pass picks up the next
                    // pushed frame.
                    frameReady = false;
                }
            }
        }

        /**
         * Frames are ignored until configureActions turns running on.
         */
        public void pushFrame(byte[] data, int width, int height, int orientation, int format, boolean mirror) {
            if (this.running) {
                this.frame.pushFrame(data, width, height, orientation, format, mirror);
                this.frameReady = true;
            }
        }

        /**
         * A null or empty list becomes one Still action with an 8000 ms timeout and 1000 ms
         * preparation. Then the state machine restarts: it is preparing (0) for the first action,
         * the timer starts now, and actionIndex is -1.
         */
        public void setActions(List<ActionConfig> configs) {
            this.actions.clear();
            // 没有配置动作
            if ((configs == null || configs.size() == 0)) {
                ActionConfig config = new ActionConfig();
                config.action = Action.Still;
                config.actionTimeout = 8000;
                config.prepareInterval = 1000;
                this.actions.add(config);

            } else {
                // 有动作的交互式活体检测
                this.actions.addAll(configs);
            }
            currentAction = 0;
            targetAction = actions.get(0).action.ordinal();
            actionStartTime = System.currentTimeMillis();
            actionIndex = -1;
        }

        public void initLightSequence() {
            String valid = "234";
            // The sequence is white, then 2, 3 and 4 in random order, then white; for example
            // "1"+"342"+"1" gives [1,3,4,2,1].
            String shuffledString = "1" + randomDigits(valid, 3) + "1"; // 第一个和最后一个都是白色的
            lightSequence = parseDigits(shuffledString);
            currentLight = 0;
            // With currentLight 0 and lightIndex -1, the first Still frame in updateState selects
            // sequence entry 0.
            lightIndex = -1;
        }

        /**
         * Single-shot path: status 0 posts Wait, while 1 and 2 reset the library and post Live or
         * NotLive with the input frame encoded. Any other status posts nothing.
         */
        private void detectStill(byte[] bgr, int width, int height) {
            THIDFaceLiveResult result = new THIDFaceLiveResult();
            FaceQuality quality = new FaceQuality();
            THIDLiveDetectLibrary.INSTANCE.liveDetectSingle(bgr, width, height, result);
            quality.faceType = this.toFaceType(result.faceInspector.faceType);
            quality.faceNum = result.faceInspector.faceNum;
            quality.x = result.faceInspector.faceRect.x;
            quality.y = result.faceInspector.faceRect.y;
            quality.width = result.faceInspector.faceRect.width;
            quality.height = result.faceInspector.faceRect.height;
            if (result.liveStatus == 0) {
                Message ui = FaceLiveDetector.this.handler.obtainMessage();
                ui.obj = quality;
                ui.what = 1;
                ui.arg1 = LiveStatus.Wait.ordinal();
                FaceLiveDetector.this.handler.sendMessage(ui);
            } else {
                Bitmap image;
                if (result.liveStatus == 1) {
                    THIDLiveDetectLibrary.INSTANCE.reset();
                    quality.score = result.liveScore;
                    image = this.toBitmap(bgr, width, height);
                    // The face geometry is stored before encodeFaceData, which embeds it into the
                    // result.
                    faceRectJson = faceRectToJson(result.faceInspector.faceRect);
                    facePointJson = facePointToJson(result.faceInspector.facePoint);
                    quality.faceData = this.encodeFaceData(image);
                    Message ui = FaceLiveDetector.this.handler.obtainMessage();
                    ui.obj = quality;
                    ui.what = 1;
                    ui.arg1 = LiveStatus.Live.ordinal();
                    FaceLiveDetector.this.handler.sendMessage(ui);
                } else if (result.liveStatus == 2) {
                    THIDLiveDetectLibrary.INSTANCE.reset();
                    quality.score = result.liveScore;
                    image = this.toBitmap(bgr, width, height);
                    faceRectJson = faceRectToJson(result.faceInspector.faceRect);
                    facePointJson = facePointToJson(result.faceInspector.facePoint);

                    quality.faceData = this.encodeFaceData(image);
                    Message ui = FaceLiveDetector.this.handler.obtainMessage();
                    ui.obj = quality;
                    ui.what = 1;
                    ui.arg1 = LiveStatus.NotLive.ordinal();
                    FaceLiveDetector.this.handler.sendMessage(ui);
                }
            }

        }

        /**
         * 有动作或光线活体时的逐帧检测
         */
        private void detectFrame(byte[] bgr, int width, int height) {
            THIDFaceLiveResult result = new THIDFaceLiveResult();
            FaceQuality quality = new FaceQuality();
            // The current action code is passed on each frame, so the library judges the frame
            // against that action.
            THIDLiveDetectLibrary.INSTANCE.liveDetectFrame(bgr, width, height, this.currentAction, result);
            // --------------- 算法内部的状态 ------------------- //
            quality.faceType = this.toFaceType(result.faceInspector.faceType);
            quality.faceNum = result.faceInspector.faceNum;
            quality.x = result.faceInspector.faceRect.x;
            quality.y = result.faceInspector.faceRect.y;
            quality.width = result.faceInspector.faceRect.width;
            quality.height = result.faceInspector.faceRect.height;

            // 保存动作和光线检测过程中的帧
            if (currentAction != 0 && currentAction != 6) {
                if (currentAction == 1 && lightLiveEnabled) {
                    if (result.liveStatus == 6 && saveFolder != null) {
                        Bitmap image = this.toBitmap(bgr, width, height);
                        byte[] data = this.compressJpeg(image, 80);
                        String filePath = saveFolder + File.separator + String.format(Locale.getDefault(), "light-%d-%s.jpg", currentLight, formatTimestamp());
                        this.saveBytes(data, filePath);
                    }
                } else {
                    if ((result.liveStatus == 6 || result.liveStatus == 4) && saveFolder != null) {
                        Bitmap image = this.toBitmap(bgr, width, height);
                        byte[] data = this.compressJpeg(image, 80);
                        String filePath = saveFolder + File.separator + String.format(Locale.getDefault(), "action-%d-%s.jpg", currentAction, formatTimestamp());
                        this.saveBytes(data, filePath);
                    }
                }
            }

            // ---------------- 核心逻辑处理 ------------------- //
            // 正常的活体检测
            if (result.liveStatus == 0) {
                Message ui = FaceLiveDetector.this.handler.obtainMessage();
                ui.obj = quality;
                ui.what = 1;
                ui.arg1 = LiveStatus.Wait.ordinal();
                FaceLiveDetector.this.handler.sendMessage(ui);
            } else if (result.liveStatus == 1) {
                THIDLiveDetectLibrary.INSTANCE.reset();
                Bitmap image = this.toBitmap(result.data.getByteArray(0, result.width * result.height * 3),
                        result.width, result.height);
                faceRectJson = faceRectToJson(result.faceInspector.faceRect);
                facePointJson = facePointToJson(result.faceInspector.facePoint);
                quality.score = result.liveScore;
                quality.faceData = this.encodeFaceData(image);
                Message ui = FaceLiveDetector.this.handler.obtainMessage();
                ui.obj = quality;
                ui.what = 1;
                ui.arg1 = LiveStatus.Live.ordinal();
                FaceLiveDetector.this.handler.sendMessage(ui);
            } else if (result.liveStatus == 2) {
                // 静默活体检测为非活体
                THIDLiveDetectLibrary.INSTANCE.reset();
                Bitmap image = this.toBitmap(result.data.getByteArray(0, result.width * result.height * 3),
                        result.width, result.height);
                faceRectJson = faceRectToJson(result.faceInspector.faceRect);
                facePointJson = facePointToJson(result.faceInspector.facePoint);
                quality.score = result.liveScore;
                quality.faceData = this.encodeFaceData(image);
                Message ui = FaceLiveDetector.this.handler.obtainMessage();
                ui.obj = quality;
                ui.what = 1;
                ui.arg1 = LiveStatus.NotLive.ordinal();
                FaceLiveDetector.this.handler.sendMessage(ui);
            } else if (result.liveStatus == 3) {
                THIDLiveDetectLibrary.INSTANCE.reset();
                Message ui = FaceLiveDetector.this.handler.obtainMessage();
                ui.obj = quality;
                ui.what = 1;
                ui.arg1 = LiveStatus.Fail.ordinal();
                FaceLiveDetector.this.handler.sendMessage(ui);
            } else if (result.liveStatus == 5) {
                THIDLiveDetectLibrary.INSTANCE.reset();
                Message ui = FaceLiveDetector.this.handler.obtainMessage();
                ui.obj = quality;
                ui.what = 1;
                ui.arg1 = LiveStatus.Fail.ordinal();
                FaceLiveDetector.this.handler.sendMessage(ui);
            }

            // --------------- 状态更新 ------------------- //
            this.updateState(result.liveStatus, quality.faceType);
        }

        /**
         * Advances the session on each frame. During Still with lights enabled, it alternates
         * between showing the next colour and waiting for status 6 under it. Otherwise it waits
         * through a preparation phase, starts the next action, and ends it on a pass, a mutex or a
         * timeout.
         */
        private void updateState(int liveStatus, FaceType faceType) {
            long current = System.currentTimeMillis();
            if (this.currentAction == 1 && lightLiveEnabled) {
                // With lightIndex at -1, the first frame moves to entry 0 and posts readyLight for
                // white. Each later colour is chosen only after status 6 has reset currentLight to
                // 0.
                if (this.currentLight == 0) {
                    this.lightIndex += 1;
                    if (this.lightIndex < this.lightSequence.length) {
                        // 切换到下一种灯光颜色并通知界面
                        this.currentLight = this.lightSequence[this.lightIndex];
                        THIDLiveDetectLibrary.INSTANCE.setFlashColor(currentLight);
                        Message ui = FaceLiveDetector.this.handler.obtainMessage();
                        ui.what = 4;
                        ui.obj = toLightColor(currentLight);
                        FaceLiveDetector.this.handler.sendMessage(ui);
                    }
                }
                else {
                    // 动作超时了
                    if (current - this.actionStartTime > this.actionTimeoutFor(this.currentAction)) {
                        Message ui = FaceLiveDetector.this.handler.obtainMessage();
                        ui.what = 3;
                        ui.obj = this.toAction(this.currentAction);
                        ui.arg1 = ActionStatus.ActionTimeout.ordinal();
                        FaceLiveDetector.this.handler.sendMessage(ui);
                        return;
                    }
                    if (liveStatus == 6) {
                        if (this.lightIndex < this.lightSequence.length - 1) {
                            // 亮一次灯后，继续下一种颜色的灯
                            this.currentLight = 0;
                        }
                        // With five colours, the action passes on status 6 while lightIndex is 4.
                        if (this.lightIndex == this.lightSequence.length - 1) {
                            // 全部灯亮完
                            Message ui = FaceLiveDetector.this.handler.obtainMessage();
                            ui.what = 3;
                            ui.obj = this.toAction(this.currentAction);
                            ui.arg1 = ActionStatus.ActionPass.ordinal();
                            FaceLiveDetector.this.handler.sendMessage(ui);
                            // After a pass, the machine returns to preparing for the next listed
                            // action, or moves to code 6 when the last action has passed.
                            if (this.actionIndex < this.actions.size() - 1) {
                                this.currentAction = 0;
                                this.targetAction = this.actions.get(this.actionIndex + 1).action.ordinal();
                                this.actionStartTime = System.currentTimeMillis();
                            }

                            if (this.actionIndex == this.actions.size() - 1) {
                                this.currentAction = 6;
                                this.targetAction = 6;
                                this.actionStartTime = System.currentTimeMillis();
                            }
                        }
                    }
                }
            }
            else { // 动作
                // Preparation advances only with a valid face and after the target's interval has
                // passed; with the 1000 ms default, the action begins on the first valid frame
                // more than 1000 ms after actionStartTime.
                if (this.currentAction == 0) {
                    if (faceType != FaceType.HS_FACE_TYPE_VALID) {
                        return;
                    }

                    if (current - this.actionStartTime <= this.prepareIntervalFor(this.targetAction)) {
                        return;
                    }

                    ++this.actionIndex;
                    // Once the list is exhausted, preparation stays at 0 and posts nothing.
                    if (this.actionIndex >= this.actions.size()) {
                        return;
                    }

                    this.currentAction = this.actions.get(this.actionIndex).action.ordinal();
                    this.actionStartTime = System.currentTimeMillis();
                    Message ui = FaceLiveDetector.this.handler.obtainMessage();
                    ui.what = 2;
                    ui.obj = this.toAction(this.currentAction);
                    ui.arg1 = ActionStatus.ActionWait.ordinal();
                    FaceLiveDetector.this.handler.sendMessage(ui);
                } else {
                    // On timeout the state is left as is, so each later frame posts the timeout
                    // again.
                    if (current - this.actionStartTime > this.actionTimeoutFor(this.currentAction)) {
                        Message ui = FaceLiveDetector.this.handler.obtainMessage();
                        ui.what = 3;
                        ui.obj = this.toAction(this.currentAction);
                        ui.arg1 = ActionStatus.ActionTimeout.ordinal();
                        FaceLiveDetector.this.handler.sendMessage(ui);
                        return;
                    }

                    if (liveStatus == 6) {
                        Message ui = FaceLiveDetector.this.handler.obtainMessage();
                        ui.what = 3;
                        ui.obj = this.toAction(this.currentAction);
                        ui.arg1 = ActionStatus.ActionPass.ordinal();
                        FaceLiveDetector.this.handler.sendMessage(ui);

                        if (this.actionIndex < this.actions.size() - 1) {
                            this.currentAction = 0;
                            this.targetAction = this.actions.get(this.actionIndex + 1).action.ordinal();
                            this.actionStartTime = System.currentTimeMillis();
                        }

                        if (this.actionIndex == this.actions.size() - 1) {
                            this.currentAction = 6;
                            this.targetAction = 6;
                            this.actionStartTime = System.currentTimeMillis();
                        }
                    } else if (liveStatus == 4) {
                        Message ui = FaceLiveDetector.this.handler.obtainMessage();
                        ui.what = 3;
                        ui.obj = this.toAction(this.currentAction);
                        ui.arg1 = ActionStatus.ActionMutex.ordinal();
                        FaceLiveDetector.this.handler.sendMessage(ui);
                    }
                }
            }
        }

        /**
         * Codes 1 to 4 are white, red, green and blue; any other code, 0 included, is None.
         */
        private LightColor toLightColor(int currentLight) {
            if (currentLight == 4) {
                return LightColor.Blue;
            }
            if (currentLight == 1) {
                return LightColor.White;
            }
            if (currentLight == 3) {
                return LightColor.Green;
            }
            if (currentLight == 2) {
                return LightColor.Red;
            }
            return LightColor.None;
        }

        /**
         * Any unlisted code, 0 included, maps to HS_FACE_TYPE_NULL; only HS_FACE_TYPE_VALID lets
         * preparation in updateState advance.
         */
        private FaceType toFaceType(int faceType) {
            if (faceType == 1) {
                // 脸好
                return FaceType.HS_FACE_TYPE_VALID;
            }
            if (faceType == 2) {
                // 人数过多（比如：同时检测到两张脸）
                return FaceType.HS_FACE_TYPE_MULTI;
            }
            if (faceType == 3) {
                // 脸太近
                return FaceType.HS_FACE_TYPE_CLOSE;
            }
            if (faceType == 4) {
                // 脸太远
                return FaceType.HS_FACE_TYPE_FAR;
            }
            if (faceType == 5) {
                // 脸部移动到指定区域外（比如：露出半张脸）
                return FaceType.HS_FACE_TYPE_OUTSIDE;
            }
            if (faceType == 6) {
                // 左右偏航
                return FaceType.HS_FACE_TYPE_YAW;
            }
            if (faceType == 7) {
                // 上下俯仰
                return FaceType.HS_FACE_TYPE_PITCH;
            }
            if (faceType == 8) {
                // 歪头
                return FaceType.HS_FACE_TYPE_ROLL;
            }
            if (faceType == 9) {
                // 脸模糊
                return FaceType.HS_FACE_TYPE_BLUR;
            }
            if (faceType == 10) {
                // 脸亮度不满足活体条件
                return FaceType.HS_FACE_TYPE_LIGHT;
            }
            if (faceType == 11) {
                // 脸戴口罩
                return FaceType.HS_FACE_TYPE_MASK;
            }
            if (faceType == 12) {
                // 遮挡
                return FaceType.HS_FACE_TYPE_OCCLUSION;
            }
            if (faceType == 13) {
                // 眼镜
                return FaceType.HS_FACE_TYPE_GLASSES;
            }
            if (faceType == 14) {
                // 人脸不稳定
                return FaceType.HS_FACE_TYPE_MOVING;
            }
            if (faceType == 15) {
                // 张着嘴
                return FaceType.HS_FACE_TYPE_MOUTH_OPEN;
            }
            if (faceType == 16) {
                // 闭眼
                return FaceType.HS_FACE_TYPE_EYES_CLOSE;
            }
            return FaceType.HS_FACE_TYPE_NULL;
        }

        /**
         * Codes 0 and 6, the preparing and finished states, both map to Idle.
         */
        private Action toAction(int currentAction) {
            switch (currentAction) {
                case 1: {
                    return Action.Still;
                }

                case 2: {
                    return Action.Nod;
                }

                case 3: {
                    return Action.Shake;
                }

                case 4: {
                    return Action.Blink;
                }

                case 5: {
                    return Action.OpenMouth;
                }

                default: {
                    return Action.Idle;
                }
            }
        }

        /**
         * Coordinates are cast to int, dropping any fraction; a JSON error is only logged, leaving
         * a partly filled object.
         */
        private JSONObject faceRectToJson(THIDFaceRect faceRectTHID) {
            JSONObject json = new JSONObject();
            try {
                json.put("x", (int) faceRectTHID.x);
                json.put("y", (int) faceRectTHID.y);
                json.put("width", (int) faceRectTHID.width);
                json.put("height", (int) faceRectTHID.height);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return json;
        }

        private JSONObject facePointToJson(THIDFacePoint facePointTHID) {
            JSONObject json = new JSONObject();
            try {
                json.put("left_eye_x", (int) facePointTHID.left_eye.x);
                json.put("left_eye_y", (int) facePointTHID.left_eye.y);
                json.put("right_eye_x", (int) facePointTHID.right_eye.x);
                json.put("right_eye_y", (int) facePointTHID.right_eye.y);
                json.put("nose_tip_x", (int) facePointTHID.nose_tip.x);
                json.put("nose_tip_y", (int) facePointTHID.nose_tip.y);
                json.put("mouth_left_x", (int) facePointTHID.left_mouth.x);
                json.put("mouth_left_y", (int) facePointTHID.left_mouth.y);
                json.put("mouth_right_x", (int) facePointTHID.right_mouth.x);
                json.put("mouth_right_y", (int) facePointTHID.right_mouth.y);
                json.put("mouth_top_x", (int) facePointTHID.top_mouth.x);
                json.put("mouth_top_y", (int) facePointTHID.top_mouth.y);
                json.put("mouth_bottom_x", (int) facePointTHID.bottom_mouth.x);
                json.put("mouth_bottom_y", (int) facePointTHID.bottom_mouth.y);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return json;
        }

        private String formatTimestamp() {
            // A new formatter is made on each call; the millisecond field keeps names of frames
            // saved within the same second apart.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS", Locale.getDefault());
            return sdf.format(new Date());
        }

        /**
         * Widens each 3-byte pixel to 4 bytes by appending 0xFF as the fourth byte, keeping the
         * first three bytes in order, then fills an ARGB_8888 bitmap. It returns null when either
         * size is 0 or negative.
         */
        private Bitmap toBitmap(byte[] bgr, int width, int height) {
            if (width > 0 && height > 0) {
                byte[] bgra = new byte[bgr.length * 4];

                for (int i = 0; i < bgr.length / 3; ++i) {
                    bgra[i * 4 + 0] = bgr[i * 3 + 0];
                    bgra[i * 4 + 1] = bgr[i * 3 + 1];
                    bgra[i * 4 + 2] = bgr[i * 3 + 2];
                    bgra[i * 4 + 3] = -1;
                }

                Bitmap im = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                im.copyPixelsFromBuffer(ByteBuffer.wrap(bgra));
                return im;
            } else {
                return null;
            }
        }

        /**
         * Write errors are only logged; the stream is closed in every case.
         */
        private void saveBytes(byte[] data, String filePath) {
            FileOutputStream an = null;
            try {
                an = new FileOutputStream(filePath);
                an.write(data);
                an.flush();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (an != null) {
                    try {
                        an.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        /**
         * Returns null when compression throws, for example on a null bitmap.
         */
        private byte[] compressJpeg(Bitmap im, int quality) {
            byte[] jpeg = null;

            try {
                ByteArrayOutputStream it = new ByteArrayOutputStream();
                im.compress(Bitmap.CompressFormat.JPEG, quality, it);
                jpeg = it.toByteArray();
                it.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return jpeg;
        }

        /**
         * Spaces are removed and each remaining character is parsed as one digit, so " 1 3 2 "
         * gives [1,3,2]. A non-digit character throws NumberFormatException, and null or empty
         * input returns null.
         */
        private int[] parseDigits(String input) {
            if (!TextUtils.isEmpty(input)) {
                input = input.trim();
                input = input.replace(" ", "");
                int n = input.length();
                int[] digits = new int[n];

                for (int i = 0; i < n; ++i) {
                    String substring = input.substring(i, i + 1);
                    digits[i] = Integer.parseInt(substring);
                }

                return digits;
            }

            return null;
        }

        private String randomDigits(String valid, int digitNumber) {
            StringBuilder digits = new StringBuilder();
            int[] arr = this.parseDigits(valid);
            if (arr == null) {
                return digits.toString();
            }

            Random a = new Random();

            int j;
            int b;
            // Fisher–Yates shuffle: each position j swaps with a random index in 0..j, so every
            // ordering of the digits is equally likely.
            for (j = arr.length - 1; j >= 0; --j) {
                b = a.nextInt(j + 1);
                int temp = arr[b];
                arr[b] = arr[j];
                arr[j] = temp;
            }

            // digitNumber must not exceed the number of digits, or arraycopy throws; with "234"
            // and 3, the result is one permutation such as "423".
            b = digitNumber;
            int[] digitArr = new int[b];
            System.arraycopy(arr, 0, digitArr, 0, b);

            for (j = 0; j < b; ++j) {
                digits.append(digitArr[j]);
            }

            return digits.toString();
        }

        /**
         * Builds a JSON object with the SDK tag and the stored face rectangle and points, then
         * passes it with the image to EncryptedImageEmbedder.signImage. The signed bytes are
         * wrapped with the license and session key only when a license is present.
         */
        private byte[] encodeFaceData(Bitmap image) {
            byte[] result = null;
            // 人脸数据的 json 封装格式
            JSONObject json = new JSONObject();
            try {
                json.put("sdkVer", "Android-3.5.2");
                json.put("faceRect", this.faceRectJson);
                json.put("facePoint", this.facePointJson);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            byte[] im = EncryptedImageEmbedder.signImage(image, json);
            if (license != null && license.length() > 0) {
                result = EncryptedImageEmbedder.wrapPayload(im, license, sessionKey);
            } else {
                result = im;
            }

            return result;
        }
    }
}
