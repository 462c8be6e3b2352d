/*
 * Records microphone audio to an AAC file in the app's external music directory and reports on the
 * session through the constructor callbacks. startRecording configures MediaRecorder and starts
 * two threads: one reports normalized amplitude every 100 ms, and the other is a timer that stops
 * the session after maxDurationSeconds. stopRecording hands the file to onRecordingStop, while
 * cancelRecording deletes it. The isRecording flag lets only one of these, or the timer, end a
 * session.
 */
package com.taltavel.lingwei.utils

import android.content.Context
import android.media.MediaRecorder
import android.os.Environment
import java.io.File
import java.io.IOException
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.min

/**
 * 录音核心逻辑，不负责任何 UI 动画或界面交互。
 */
class AudioRecorder(
    private val context: Context,
    private val onAmplitudeUpdate: (Float) -> Unit, // 使用归一化振幅 (0.0-1.0)
    private val onRecordingStart: () -> Unit,
    private val onRecordingStop: (File, Int) -> Unit, // Pass file and max duration (seconds)
    private val onError: (Exception) -> Unit,
    private val maxDurationSeconds: Int = 60, // 默认 60s 限制
) {
    /**
     * The caller's thread, the amplitude thread and the timer thread all read this flag;
     * compareAndSet in the stop paths lets only one of them tear the session down.
     */
    private val isRecording = AtomicBoolean(false)
    private var mediaRecorder: MediaRecorder? = null
    private var outputFile: File? = null
    private var amplitudeUpdater: Thread? = null

    /**
     * 启动录音
     */
    @Throws(IOException::class)
    fun startRecording() {
        // A second start during a running session is ignored. A missing external directory is
        // thrown to the caller as IOException before any recorder exists, without calling onError.
        if (isRecording.get()) return

        // 确定存储路径
        val musicDir = context.getExternalFilesDir(Environment.DIRECTORY_MUSIC) ?: throw IOException("无法获取外部存储目录")
        val cacheDir = File(musicDir, "voice_tmp")
        cacheDir.mkdirs()
        outputFile = File(cacheDir, "voice_${System.currentTimeMillis()}.aac")

        try {
            mediaRecorder =
                MediaRecorder().apply {
                    setAudioSource(MediaRecorder.AudioSource.MIC)
                    setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS)
                    setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
                    setAudioSamplingRate(16000)
                    setAudioEncodingBitRate(24000)
                    setOutputFile(outputFile!!.absolutePath)
                    prepare()
                    start()
                }

            isRecording.set(true)
            onRecordingStart()

            // 启动振幅监听线程
            amplitudeUpdater =
                Thread {
                    while (isRecording.get()) {
                        try {
                            val amp = mediaRecorder?.maxAmplitude ?: 0
                            // 按 300 缩放并限制到 0.0~1.0
                            val normalized = min(1.0f, amp / 300f)
                            onAmplitudeUpdate(normalized)
                            // An interrupt from a stop path wakes this sleep, so the loop exits at
                            // once instead of waiting for the next flag check.
                            Thread.sleep(100)
                        } catch (e: InterruptedException) {
                            // 处理中断
                            Thread.currentThread().interrupt()
                            break
                        } catch (e: Exception) {
                            Logger.e("AudioRecorder", "Amplitude read error", e)
                        }
                    }
                }
            amplitudeUpdater?.start()

            // 启动最大时长限制线程
            val recorder = mediaRecorder
            Thread {
                Thread.sleep(maxDurationSeconds * 1000L)
                if (isRecording.get() && mediaRecorder === recorder) {
                    // 自动调用 stopRecording，传递最大时长
                    stopRecording()
                }
            }.start()
        } catch (e: Exception) {
            isRecording.set(false)
            // 确保资源被释放，即使在准备/启动失败时
            onError(e)
            mediaRecorder?.release()
            mediaRecorder = null
            outputFile?.delete()
            outputFile = null
        }
    }

    /**
     * 停止录音
     */
    fun stopRecording(): File? {
        if (!isRecording.compareAndSet(true, false)) return null

        // 中断振幅线程
        amplitudeUpdater?.interrupt()
        amplitudeUpdater = null

        return try {
            mediaRecorder?.apply {
                stop()
                release()
            }
            mediaRecorder = null

            val file = outputFile
            // The second argument is always maxDurationSeconds, whether the timer or a caller
            // ended the recording.
            onRecordingStop(file!!, maxDurationSeconds)
            file
        } catch (e: Exception) {
            onError(e)
            // 即使出错，也确保文件被清理
            outputFile?.delete()
            null
        } finally {
            // On success mediaRecorder is already null here; this release matters only when stop
            // threw.
            mediaRecorder?.release()
            mediaRecorder = null
            outputFile = null
        }
    }

    /**
     * 取消录音
     */
    fun cancelRecording() {
        if (!isRecording.compareAndSet(true, false)) return

        // 中断振幅线程
        amplitudeUpdater?.interrupt()
        amplitudeUpdater = null

        try {
            mediaRecorder?.apply {
                stop()
                release()
            }
            mediaRecorder = null
        } catch (e: Exception) {
            // 忽略释放异常，仅打印或记录
            Logger.e("AudioRecorder", "Error during cancel", e)
        } finally {
            mediaRecorder?.release()
            mediaRecorder = null
            outputFile?.delete()
            outputFile = null
        }
    }

    // 仅检查当前是否正在录音。
    fun isRecording(): Boolean {
        return isRecording.get()
    }
}
