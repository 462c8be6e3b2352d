/*
 * Serves chat messages for the current user's local database: a paged stream of one conversation
 * backed by a remote mediator, server-side revoke and delete, and file downloads. A download reads
 * the message row, marks it in progress, then collects a flow that streams the response body into
 * the app cache directory and emits progress, success or error results. Each result is written
 * back to the same row by upserting a copy of the entity read at the start. Delete calls the
 * service first, then removes the local row; an exception in either step becomes a failed Result.
 */
package com.taltavel.lingwei.data.repository

import android.content.Context
import androidx.paging.ExperimentalPagingApi
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import com.taltavel.lingwei.data.local.database.UserDatabaseProvider
import com.taltavel.lingwei.data.local.entity.ChatMessageEntity
import com.taltavel.lingwei.data.local.entity.MessageMediaStatus
import com.taltavel.lingwei.data.paging.MessageRemoteMediator
import com.taltavel.lingwei.data.remote.api.MessageService
import com.taltavel.lingwei.data.remote.api.UploadService
import com.taltavel.lingwei.domain.model.FileMessage
import com.taltavel.lingwei.domain.model.MessageContentType
import com.taltavel.lingwei.domain.repository.MessageRepository
import com.taltavel.lingwei.utils.unwrapOrNull
import dagger.hilt.android.qualifiers.ApplicationContext
import jakarta.inject.Inject
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.serialization.json.Json

class MessageRepositoryImpl @Inject constructor(
    @ApplicationContext private val context: Context,
    private val dbProvider: UserDatabaseProvider,
    private val messageService: MessageService,
    private val userDatabaseProvider: UserDatabaseProvider,
    private val uploadService: UploadService
) : MessageRepository {
    @OptIn(ExperimentalPagingApi::class)
    override fun getMessages(conversationId: String): Flow<PagingData<ChatMessageEntity>> {
        // The DAO is taken once here, so this pager stays bound to the database of whichever user
        // is current when getMessages is called.
        val dao = dbProvider.getDatabaseForCurrentUser().chatMessageDao()
        // Pages of 30 rows come from the DAO query, while the mediator fetches from messageService
        // into the same DAO. The lambda builds a fresh paging source whenever the previous one is
        // invalidated.
        return Pager(
            config = PagingConfig(pageSize = 30, enablePlaceholders = false),
            remoteMediator = MessageRemoteMediator(conversationId, messageService, dao)
        ) {
            dao.getMessagesByConversationId(conversationId)
        }.flow
    }

    override suspend fun onDownloadFile(id: Long) {
        val dao = dbProvider.getDatabaseForCurrentUser().chatMessageDao()
        val entity = withContext(Dispatchers.IO) {
            dao.getById(id)
        } ?: return
        // Returns silently for non-file messages. Malformed JSON content makes decodeFromString
        // throw out of this method.
        if (entity.contentType != MessageContentType.FILE) return

        val fileMessage =
            Json.decodeFromString<FileMessage>(entity.content)
        val fileUrl = fileMessage.fileKey
        val fileName = fileMessage.name ?: return
        // Only a NOT_DOWNLOAD row starts a download, so a row already in progress, downloaded or
        // failed is left alone.
        if (entity.mediaStatus != MessageMediaStatus.NOT_DOWNLOAD) return
        withContext(Dispatchers.IO) {
            dao.upsert(
                entity.copy(
                    mediaStatus = MessageMediaStatus.PROGRESS
                )
            )
        }

        downloadFileAsFlow(fileUrl, fileName).collect { result ->
            when (result) {
                is DownloadResult.Progress -> {
                    // Example: 512 of 2048 bytes gives 51200 / 2048 = 25. Progress is only emitted
                    // when the total is positive, so the division never sees zero.
                    val percentage =
                        (result.bytes * 100 / result.total).toInt().coerceIn(0, 100)
                    withContext(Dispatchers.IO) {
                        // Every upsert copies the entity read at the start, so other fields of the
                        // row changed meanwhile are overwritten with their old values.
                        dao.upsert(
                            entity.copy(
                                mediaStatus = MessageMediaStatus.PROGRESS,
                                uploadProgress = percentage
                            )
                        )
                    }
                }

                is DownloadResult.Success -> {
                    withContext(Dispatchers.IO) {
                        // Only the bare file name is stored; the file itself sits in the cache
                        // directory.
                        dao.upsert(
                            entity.copy(
                                mediaStatus = MessageMediaStatus.DOWNLOADED,
                                localMediaPath = result.file.name,
                                uploadProgress = 100
                            )
                        )
                    }
                }

                is DownloadResult.Error -> {
                    withContext(Dispatchers.IO) {
                        dao.upsert(
                            entity.copy(
                                mediaStatus = MessageMediaStatus.FAILURE
                            )
                        )
                    }
                }
            }
        }
    }

    override suspend fun onRevoke(id: Long): Result<Unit> = runCatching {
        // Revoke only calls the server; no local row is changed here.
        unwrapOrNull(messageService.onRevoke(id))
    }

    override suspend fun onDelete(id: Long): Result<Unit> = runCatching {
        unwrapOrNull(messageService.onDelete(id))
        withContext(Dispatchers.IO) {
            userDatabaseProvider.getDatabaseForCurrentUser().chatMessageDao().deleteById(id)
        }
    }

    /**
     * Cold flow: nothing is requested until it is collected. flowOn moves the network and file
     * work onto the IO dispatcher.
     */
    suspend fun downloadFileAsFlow(fileUrl: String, fileName: String): Flow<DownloadResult> = flow {
        try {
            val response = uploadService.downloadFile(fileUrl)

            if (!response.isSuccessful || response.body() == null) {
                emit(DownloadResult.Error(Exception("Download failed: ${response.code()}")))
                return@flow
            }

            val body = response.body()!!
            val contentLength = body.contentLength()

            // 文件保存路径
            val baseDir = context.cacheDir.canonicalFile
            val outputFile = File(baseDir, fileName).canonicalFile
            // Canonical paths resolve segments such as "..". A name that lands outside the cache
            // directory, or resolves to the directory itself, fails the prefix check and is
            // rejected.
            if (!outputFile.path.startsWith(baseDir.path + File.separator)) {
                emit(DownloadResult.Error(Exception("Invalid file name: $fileName")))
                return@flow
            }
            // Any earlier copy with the same name is removed so the new download replaces it.
            if (outputFile.exists()) outputFile.delete()

            var totalBytesRead = 0L

            FileOutputStream(outputFile).use { outputStream ->
                body.byteStream().use { inputStream ->
                    val buffer = ByteArray(4096)
                    var bytesRead: Int

                    // read returns -1 at end of stream; also stores each chunk size in bytesRead
                    // before the comparison.
                    while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                        outputStream.write(buffer, 0, bytesRead)
                        totalBytesRead += bytesRead

                        // When the server gives no length (-1), no progress events are sent, only
                        // the final success or error.
                        if (contentLength > 0) {
                            emit(DownloadResult.Progress(totalBytesRead, contentLength))
                        }
                    }
                }
            }

            // 做一次校验
            if (outputFile.exists() && outputFile.length() > 0) {
                // A zero-byte result is treated as failure and deleted in the else branch.
                emit(DownloadResult.Success(outputFile))
            } else {
                outputFile.delete()
                emit(DownloadResult.Error(Exception("Empty or invalid file")))
            }

        } catch (e: Exception) {
            e.printStackTrace()
            // Network and file errors are reported as an Error result rather than thrown to the
            // collector.
            emit(DownloadResult.Error(e))
        }
    }.flowOn(Dispatchers.IO)

    /**
     * The three outcomes onDownloadFile maps to the row's PROGRESS, DOWNLOADED and FAILURE states.
     */
    sealed interface DownloadResult {
        data class Progress(val bytes: Long, val total: Long) : DownloadResult
        data class Success(val file: File) : DownloadResult
        data class Error(val exception: Exception) : DownloadResult
    }

}
