/*
 * Holds the state of a moment being edited: its text, an observable list of media items and a
 * result flow for the screen. onReleaseInfo fills the text and list from the repository with items
 * that already carry server URLs. addMedia appends local images or a video and starts one upload
 * per item, and each upload writes its progress, URL or error back into the list entry matched by
 * local URI. onSubmit builds the edit request from the text and the items whose upload succeeded,
 * then publishes Success or Error, which onReState resets to Idle. The gating properties keep the
 * media to either one video or at most nine images.
 */
package com.taltavel.lingwei.viewmodel

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.taltavel.lingwei.data.remote.api.UploadService
import com.taltavel.lingwei.data.remote.request.EditWechatMomentsRequest
import com.taltavel.lingwei.domain.model.ResultUiState
import com.taltavel.lingwei.domain.repository.WechatMomentsRepository
import com.taltavel.lingwei.ui.components.MediaType
import com.taltavel.lingwei.ui.components.TMediaItem
import com.taltavel.lingwei.ui.components.UploadStatus
import com.taltavel.lingwei.utils.FileUtil
import com.taltavel.lingwei.utils.createProgressFilePart
import com.taltavel.lingwei.utils.unwrap
import dagger.hilt.android.qualifiers.ApplicationContext
import jakarta.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import java.io.File

class EditWechatMomentViewModel @Inject constructor(
    private val wechatMomentsRepository: WechatMomentsRepository,
    private val uploadService: UploadService,
    @ApplicationContext private val context: Context
) : ViewModel() {
    /**
     * Compose state, so UI that reads content recomposes when updateContent changes it.
     */
    private val _content: MutableState<String> = mutableStateOf("")
    val content: String get() = _content.value

    /**
     * Entries are replaced with copies rather than mutated, so a status change is a list write
     * that observers see.
     */
    private val _mediaItems: SnapshotStateList<TMediaItem> = mutableStateListOf()
    val mediaItems: List<TMediaItem> get() = _mediaItems

    private val _resultUiState = MutableStateFlow<ResultUiState<Unit>>(ResultUiState.Idle)
    val resultUiState: StateFlow<ResultUiState<Unit>> = _resultUiState.asStateFlow()

    fun onSubmit(
        id:Long
    ) {
        viewModelScope.launch {
            // Only items in Success state contribute. An image still uploading or failed is absent
            // from pictures, and video is null unless the video's upload succeeded.
            val request = EditWechatMomentsRequest(
                id = id,
                hasVideo = hasVideo,
                video = uploadedVideoUrl,
                pictures = uploadedImageUrls,
                content = _content.value
            )
            val result = wechatMomentsRepository.editWechatMoments(request)
            // A successful Result sets Success. A failed one sets Error with the exception
            // message, falling back to the default text when the message is null.
            if (result.isSuccess) {
                _resultUiState.value = ResultUiState.Success()
            }
            result.exceptionOrNull()?.let {
                _resultUiState.value = ResultUiState.Error(it.message ?: "操作失败")
            }
        }
    }

    fun onError(message: String) {
        _resultUiState.value = ResultUiState.Error(message)
    }

    fun onReState() {
        _resultUiState.value = ResultUiState.Idle
    }

    fun updateContent(text: String) {
        _content.value = text
    }

    /**
     * Loaded items are appended without clearing the list. Their localUri is null, so retryUpload
     * and updateUploadStatus never touch them.
     */
    fun onReleaseInfo(id:Long){
        viewModelScope.launch {
            val result = wechatMomentsRepository.onReleaseInfo(id)
            result.onSuccess {
                _content.value = it.content
                if (it.isVideo) {
                    // A video moment adds an item only when its URI is non-blank. A null pictures
                    // list adds nothing.
                    if (!it.videoUri.isNullOrBlank()) {
                        _mediaItems.add(
                            TMediaItem(
                                localUri = null,
                                type = MediaType.VIDEO,
                                uploadStatus = UploadStatus.Success(it.videoUri)
                            )
                        )
                    }
                }else{
                    it.pictures?.forEach { uri->
                        _mediaItems.add(
                            TMediaItem(
                                localUri = null,
                                type = MediaType.IMAGE,
                                uploadStatus = UploadStatus.Success(uri)
                            )
                        )
                    }
                }
            }
        }
    }

    // ==================== 媒体文件操作 ====================

    /**
     * 移除媒体项
     */
    fun removeMedia(index: Int) {
        // Only negative indices are rejected. The caller must keep the index below the list size.
        if (index >= 0) {
            _mediaItems.removeAt(index)
        }
    }

    /**
     * 重试上传媒体项
     */
    fun retryUpload(index: Int) {
        // Retrying re-runs uploadMedia on the stored item, which does nothing for server-loaded
        // items with no local URI.
        val mediaItem = _mediaItems[index]
        uploadMedia(mediaItem)
    }

    /**
     * 添加媒体文件
     */
    fun addMedia(uris: List<Uri>, isVideo: Boolean = false) {
        // A video pick keeps only the first URI.
        val urisToProcess = if (isVideo) uris.take(1) else uris

        for (uri in urisToProcess) {
            if (isVideo) {
                // canAddVideo is false while any image exists. Otherwise the current video is
                // removed, so at most one video remains. For example, with V1 present, adding V2
                // removes V1 and uploads V2.
                if (!canAddVideo) continue
                removeExistingVideo()
            } else {
                // Checked per iteration, so picking 5 images with 7 present adds 2 (7→8→9) and
                // skips the rest. An image whose URI is already listed is skipped.
                if (!canAddImage) continue
                val isDuplicate = _mediaItems.any { it.localUri == uri }
                if (isDuplicate) continue
            }

            val newItem = TMediaItem(
                localUri = uri,
                type = if (isVideo) MediaType.VIDEO else MediaType.IMAGE
            )

            _mediaItems.add(newItem)
            uploadMedia(newItem)
        }
    }

    /**
     * 上传媒体文件
     */
    private fun uploadMedia(mediaItem: TMediaItem) {
        // Nothing to upload for items that came from the server.
        if (mediaItem.localUri == null) return

        viewModelScope.launch {
            updateUploadStatus(mediaItem.localUri, UploadStatus.Uploading(0f))
            var tempFile: File? = null
            try {
                // Copies the URI's content into a file on the IO dispatcher, which is removed
                // after upload or failure.
                val file = withContext(Dispatchers.IO) {
                    FileUtil.uriToFile(context, mediaItem.localUri)
                }
                tempFile = file

                val uploadFilePart = withContext(Dispatchers.IO) {
                    // Each progress callback looks the item up again by URI, so a removed item's
                    // updates are dropped.
                    createProgressFilePart(file) { progress ->
                        updateUploadStatus(mediaItem.localUri, UploadStatus.Uploading(progress))
                    }
                }

                val dataHttp = uploadService.uploadFile(uploadFilePart, "wechat_moment", true)
                // unwrap yields the uploaded file's URL, which becomes the item's Success payload.
                val url = dataHttp.unwrap()
                updateUploadStatus(mediaItem.localUri, UploadStatus.Success(url))

                file.delete()
            } catch (e: Exception) {
                // tempFile stays null if uriToFile threw, so the delete is skipped in that case.
                tempFile?.delete()
                updateUploadStatus(
                    mediaItem.localUri,
                    UploadStatus.Failed(e.message ?: "上传失败")
                )
            }
        }
    }

    /**
     * 更新上传状态
     */
    private fun updateUploadStatus(uri: Uri?, status: UploadStatus) {
        // Items are matched by local URI. If none matches (item removed, or localUri null), the
        // status is discarded.
        val index = _mediaItems.indexOfFirst { it.localUri == uri }
        if (index >= 0) {
            _mediaItems[index] = _mediaItems[index].copy(uploadStatus = status)
        }
    }

    /**
     * 移除已存在的视频
     */
    private fun removeExistingVideo() {
        // Removes only the first video entry found.
        val videoIndex = _mediaItems.indexOfFirst { it.type == MediaType.VIDEO }
        if (videoIndex >= 0) {
            val existingVideo = _mediaItems[videoIndex]
            _mediaItems.removeAt(videoIndex)
        }
    }

    // ==================== 门控属性 ====================

    /**
     * 是否有视频
     */
    val hasVideo: Boolean
        get() = _mediaItems.any { it.type == MediaType.VIDEO }

    /**
     * 图片计数
     */
    val imageCount: Int
        get() = _mediaItems.count { it.type == MediaType.IMAGE }

    /**
     * 是否可以添加图片
     */
    val canAddImage: Boolean
        get() = !hasVideo && imageCount < 9

    /**
     * 是否可以添加视频
     */
    val canAddVideo: Boolean
        get() = !_mediaItems.any { it.type == MediaType.IMAGE }

    /**
     * 已上传的图片URL列表
     */
    val uploadedImageUrls: List<String>
        get() = mediaItems
            .filter { it.type == MediaType.IMAGE }
            .mapNotNull { (it.uploadStatus as? UploadStatus.Success)?.url }

    /**
     * 已上传的视频URL
     */
    val uploadedVideoUrl: String?
        get() = mediaItems
            .firstOrNull { it.type == MediaType.VIDEO }
            ?.let { (it.uploadStatus as? UploadStatus.Success)?.url }

    /**
     * 是否有正在上传的媒体
     */
    val hasUploadingMedia: Boolean
        get() = mediaItems.any { it.uploadStatus is UploadStatus.Uploading }

    /**
     * 是否有上传失败的媒体
     */
    val hasFailedMedia: Boolean
        get() = mediaItems.any { it.uploadStatus is UploadStatus.Failed }

    /**
     * 是否所有媒体都上传成功
     */
    val allMediaUploadedSuccessfully: Boolean
        get() = mediaItems.isNotEmpty() && mediaItems.all { it.uploadStatus is UploadStatus.Success }
}
