/*
 * Embeds a liveness-detection camera preview in Compose by building a LiveCamera inside an
 * AndroidView factory and adding its preview view to a full-size FrameLayout. The camera is kept
 * in remembered state that three places share. The factory creates and configures it. A
 * DisposableEffect starts live detection with one default action and empty callbacks. The effect's
 * onDispose stops it, destroys it and clears the state. Any failure during setup is caught and
 * ignored, which leaves an empty layout and no camera.
 */
package com.taltavel.lingwei.ui.components

import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView

import com.dravelin.ivs.alg.Action
import com.dravelin.ivs.alg.ActionConfig
import com.dravelin.ivs.alg.ActionStatus
import com.dravelin.ivs.alg.FaceQuality
import com.dravelin.ivs.alg.LightColor
import com.dravelin.ivs.alg.LiveConfig
import com.dravelin.ivs.alg.LiveStatus
import com.dravelin.ivs.camera.CameraConfig
import com.dravelin.ivs.camera.LiveCallback
import com.dravelin.ivs.camera.LiveCamera

import java.util.ArrayList

@Composable
fun FaceLivenessDetector() {
    val context = LocalContext.current
    // Held in Compose state so the factory, the update block and the effect all see the same
    // instance across recompositions.
    val liveCamera: MutableState<LiveCamera?> = remember { mutableStateOf(null) }
    // Set to true only after the preview has been added; it stays false if setup throws, so the
    // update block then never reads the camera.
    val viewAttached = remember { mutableStateOf(false) }
    AndroidView(
        factory = { ctx ->
            val root = FrameLayout(ctx).apply {
                layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            }
            try {
                // 创建相机配置
                val cameraConfig = CameraConfig().apply {
                    camId = "1"           // 摄像头ID
                    previewWidth = 640     // 预览宽度
                    previewHeight = 480    // 预览高度
                }

                // 初始化 LiveCamera，传入 context、状态回调和 authCode
                liveCamera.value = LiveCamera(
                    ctx,
                    null,                    // 状态回调，为空表示不监听状态
                    "YOUR_AUTH_CODE",       // authCode，授权码
                    cameraConfig
                )

                // 启用活体检测配置
                liveCamera.value?.let { camera ->
                    val liveConfig = LiveConfig().apply {
                        checkMaskWear = true           // 检测配戴口罩
                        checkOcclusion = true          // 检测面部遮挡
                    }
                    // The live config is applied before the preview is requested from the camera.
                    camera.setLiveConfig(liveConfig)
                }

                val preview = liveCamera.value?.getPreview(ctx)
                preview?.let { root.addView(it) }
                viewAttached.value = true
            } catch (t: Throwable) {
                // 初始化失败时返回空的布局
            }
            root
        },
        update = { _ ->
            // 读取相机状态，使其变化时触发更新
            if (viewAttached.value) {
                // Reading the state here subscribes the update block to it, so replacing or
                // clearing the camera reruns update; the value itself is not used.
                liveCamera.value
            }
        }
    )

    // Keyed on Unit, so this runs once; if liveCamera is still null at that moment, startLive is
    // never called for this composition.
    DisposableEffect(Unit) {
        // 确保在组合时开始活体检测流程
        liveCamera.value?.let { camera ->
            // 配置检测动作
            val actionList = ArrayList<ActionConfig>().apply {
                // A single ActionConfig with its default settings is the only action passed to
                // startLive.
                add(ActionConfig())
            }

            // All four callback methods below are empty, so action starts and ends, light
            // readiness and face quality updates are received but not acted on.
            camera.startLive(
                actionList,
                object : LiveCallback {
                    override fun beginAction(action: Action) {
                        // 动作开始回调
                    }

                    override fun endAction(action: Action, actionStatus: ActionStatus) {
                        // 动作结束回调
                    }

                    override fun readyLight(color: LightColor) {
                        // 光照色检测完成回调
                    }

                    override fun update(quality: FaceQuality, status: LiveStatus) {
                        // 质量数据回调
                    }
                }
            )
        }

        onDispose {
            // 组件销毁时停止预览，停止数据采集和分析，并释放资源
            liveCamera.value?.stopLive()
            // destroy follows stopLive so detection is halted before the camera is released;
            // setting the state to null afterwards keeps later reads from reaching the destroyed
            // instance.
            liveCamera.value?.destroy()
            liveCamera.value = null
        }
    }
}
