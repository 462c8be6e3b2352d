/*
 * Holds the state of a screen for writing a moment: the text, the picked images or single video,
 * the release info and the outcome of publishing. Adding media puts an item in the list and starts
 * its upload at once; each upload copies the Uri to a temp file, sends it with progress callbacks
 * and writes its status back into the list by matching localUri. Publishing builds a request from
 * the text and from the URLs of items whose upload succeeded, so items still uploading or failed
 * add nothing to it. uiState only leaves Loading through infoReleaseInfo, and resultUiState is set
 * by onRelease, onError and onReset.
 */
package com.taltavel.lingwei.viewmodel

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.taltavel.lingwei.data.remote.api.UploadService
import com.taltavel.lingwei.data.remote.request.EditWechatMomentsRequest
import com.taltavel.lingwei.data.remote.response.WechatMomentReleaseInfoResponse
import com.taltavel.lingwei.domain.model.ResultUiState
import com.taltavel.lingwei.domain.model.UiState
import com.taltavel.lingwei.domain.repository.UploadRepository
import com.taltavel.lingwei.domain.repository.WechatMomentsRepository
import com.taltavel.lingwei.ui.components.MediaItem
import com.taltavel.lingwei.ui.components.MediaType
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

class WechatMomentsReleaseViewModel @Inject constructor(
    private val wechatMomentsRepository: WechatMomentsRepository,
    private val uploadRepository: UploadRepository,
    private val uploadService: UploadService,
    @ApplicationContext private val context: Context
) : ViewModel()  {
    /**
     * Status changes are written by replacing the element with a copy, so every progress step
     * shows up as a change to this list.
     */
    private val _mediaItems = mutableStateListOf<MediaItem>()
    val mediaItems: List<MediaItem> get() = _mediaItems

    private val _content = mutableStateOf("")
    val content: String get() = _content.value

    private val _uiState = MutableStateFlow<UiState<WechatMomentReleaseInfoResponse>>(UiState.Loading)
    val uiState: StateFlow<UiState<WechatMomentReleaseInfoResponse>> = _uiState.asStateFlow()

    private val _resultUiState = MutableStateFlow<ResultUiState<Unit>>(ResultUiState.Idle)
    val resultUiState: StateFlow<ResultUiState<Unit>> = _resultUiState.asStateFlow()

    val hasVideo: Boolean get() = _mediaItems.any { it.type == MediaType.VIDEO }
    val imageCount: Int get() = _mediaItems.count { it.type == MediaType.IMAGE }
    /**
     * Images are capped at nine and blocked while a video is present: with 8 images this is true,
     * with 9 it is false.
     */
    val canAddImage: Boolean get() = !hasVideo && imageCount < 9
    // A video may only be added while no images are selected
    val canAddVideo: Boolean get() = _mediaItems.none { it.type == MediaType.IMAGE }

    fun updateContent(text: String) {
        _content.value = text
    }

    /**
     * Only the first Uri is used for a video. Images are checked one at a time, so the cap is
     * re-read after each add: with 7 images and 4 new Uris, only the first 2 are added, and a Uri
     * already in the list is skipped.
     */
    fun addMedia(uris: List<Uri>, isVideo: Boolean = false) {
        val filteredUris = if (isVideo) uris.take(1) else uris
        for (uri in filteredUris) {
            if (isVideo) {
                if (canAddVideo) {
                    // canAddVideo has already ruled out images, so this only swaps a previous
                    // video for the new one.
                    removeExistingVideo()
                    _mediaItems.add(MediaItem(localUri = uri, type = MediaType.VIDEO))
                    uploadMedia(_mediaItems.last())
                }
            } else {
                if (canAddImage && _mediaItems.none { it.localUri == uri }) {
                    _mediaItems.add(MediaItem(localUri = uri, type = MediaType.IMAGE))
                    uploadMedia(_mediaItems.last())
                }
            }
        }
    }

    private fun removeExistingVideo() {
        val idx = _mediaItems.indexOfFirst { it.type == MediaType.VIDEO }
        if (idx >= 0) {
            _mediaItems.removeAt(idx)
        }
    }

    /**
     * An upload already running for this Uri keeps going, but its later status writes find no
     * match in updateUploadStatus and are dropped.
     */
    fun removeMedia(uri: Uri) {
        val idx = _mediaItems.indexOfFirst { it.localUri == uri }
        if (idx >= 0) {
            _mediaItems.removeAt(idx)
        }
    }

    // Copies the media to a temp file, uploads it with progress updates and records the result
    private fun uploadMedia(item: MediaItem) {
        // An item without a localUri never gets an upload status.
        item.localUri ?: return
        viewModelScope.launch {
            updateUploadStatus(item.localUri, UploadStatus.Uploading(0f))
            try {
                val tempFile = withContext(Dispatchers.IO) {
                    FileUtil.uriToFile(context, item.localUri)
                }

                try {
                    val part = withContext(Dispatchers.IO) {
                        tempFile.createProgressFilePart { progress ->
                            updateUploadStatus(item.localUri, UploadStatus.Uploading(progress))
                        }
                    }

                    // Any exception from copying the file, building the part, the upload call or
                    // unwrap reaches the outer catch and marks the item Failed.
                    val url = uploadService.uploadFile(part, "wechat_moment", true).unwrap<String>()
                    updateUploadStatus(item.localUri, UploadStatus.Success(url))
                } finally {
                    // The temp file is deleted once the upload attempt ends, whatever its outcome.
                    tempFile.delete()
                }
            } catch (e: Exception) {
                // The fallback text is used only when the exception has no message.
                updateUploadStatus(item.localUri, UploadStatus.Failed(e.message ?: "上传失败"))
            }
        }
    }

    /**
     * Writes to the first item with this Uri; duplicate images are refused in addMedia, so an
     * image Uri matches at most one item.
     */
    private fun updateUploadStatus(uri: Uri?, status: UploadStatus) {
        val idx = _mediaItems.indexOfFirst { it.localUri == uri }
        if (idx >= 0) {
            _mediaItems[idx] = _mediaItems[idx].copy(uploadStatus = status)
        }
    }

    /**
     * The upload restarts from the beginning, with progress reset to zero, on the same item.
     */
    fun retryUpload(uri: Uri) {
        val item = _mediaItems.firstOrNull { it.localUri == uri } ?: return
        uploadMedia(item)
    }

    fun onRelease(){
        viewModelScope.launch {
            // hasVideo and the URL getters are read when this coroutine runs, so media still
            // uploading at that moment is left out; the video URL is null unless the video upload
            // succeeded.
            val request = EditWechatMomentsRequest(
                0L,
                hasVideo,
                uploadedVideoUrl,
                uploadedImageUrls,
                _content.value
            )
            val result = wechatMomentsRepository.onRelease(request)
            // Nothing is set to a loading state first, so resultUiState stays as it was until the
            // repository call returns.
            if (result.isSuccess) {
                _resultUiState.value = ResultUiState.Success()
            }
            result.onFailure {
                _resultUiState.value = ResultUiState.Error(it.message ?: "发布失败")
            }
        }
    }

    /**
     * Lets the screen report its own errors through the same state that publishing uses.
     */
    fun onError(message:String){
        _resultUiState.value = ResultUiState.Error(message)
    }

    /**
     * Returns to Idle so that a Success or Error already handled is not shown again.
     */
    fun onReset(){
        _resultUiState.value = ResultUiState.Idle
    }

    fun infoReleaseInfo(){
        viewModelScope.launch {
            val result = wechatMomentsRepository.getReleaseInfo()
            if (result.isSuccess) {
                // getOrThrow cannot throw here because isSuccess was checked just above.
                val data = result.getOrThrow()
                _uiState.value = UiState.Success(data)
            }
            result.onFailure { throwable ->
                _uiState.value = UiState.Error(
                    message = throwable.message ?: "加载数据失败"
                )
            }
        }
    }

    /**
     * Keeps list order and drops every image that has not reached Success.
     */
    val uploadedImageUrls: List<String>
        get() {
            return _mediaItems
                .filter { it.type == MediaType.IMAGE }
                .mapNotNull { (it.uploadStatus as? UploadStatus.Success)?.url }
        }

    val uploadedVideoUrl: String?
        get() {
            val video = _mediaItems.firstOrNull { it.type == MediaType.VIDEO }
            return (video?.uploadStatus as? UploadStatus.Success)?.url
        }

    val hasUploadingMedia: Boolean
        get() {
            return _mediaItems.any { it.uploadStatus is UploadStatus.Uploading }
        }

    val hasFailedMedia: Boolean
        get() {
            return _mediaItems.any { it.uploadStatus is UploadStatus.Failed }
        }

    val allMediaUploadedSuccessfully: Boolean
        get() {
            // Without the isNotEmpty check an empty list would count as fully uploaded, since
            // all() is true for no elements.
            return _mediaItems.isNotEmpty() && _mediaItems.all { it.uploadStatus is UploadStatus.Success }
        }
}
