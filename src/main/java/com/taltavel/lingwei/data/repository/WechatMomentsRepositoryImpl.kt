/*
 * Repository that joins a remote moments service with the current user's local database. Each
 * paging method builds a Pager whose remote mediator fetches from the service into a DAO, while
 * its pagingSourceFactory reads rows back from that DAO, so the UI only ever sees stored data. The
 * suspend actions call the service first and then mirror the outcome into local tables. Exceptions
 * come back as a failed Result rather than being thrown. The database is looked up through
 * dbProvider on every call, so each operation works on whichever user is current at that moment.
 */
package com.taltavel.lingwei.data.repository

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import com.taltavel.lingwei.data.local.database.UserDatabaseProvider
import com.taltavel.lingwei.data.local.entity.PostWithDetails
import com.taltavel.lingwei.data.local.entity.WechatMomentEntity
import com.taltavel.lingwei.data.paging.AdminWechatMomentsReview
import com.taltavel.lingwei.data.paging.AgentWechatMomentsReview
import com.taltavel.lingwei.data.paging.PagedWechatMomentsMediator
import com.taltavel.lingwei.data.paging.WechatMomentsMediator
import com.taltavel.lingwei.data.remote.api.WechatMomentsService
import com.taltavel.lingwei.data.remote.request.EditWechatMomentsRequest
import com.taltavel.lingwei.data.remote.request.WechatMomentsSubmitTaskRequest
import com.taltavel.lingwei.data.remote.response.WechatMomentReleaseInfoResponse
import com.taltavel.lingwei.data.remote.response.WechatMomentsResponse
import com.taltavel.lingwei.domain.repository.WechatMomentsRepository
import com.taltavel.lingwei.utils.ApiException
import com.taltavel.lingwei.utils.unwrap
import com.taltavel.lingwei.utils.unwrapOrNull
import jakarta.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow

class WechatMomentsRepositoryImpl @Inject constructor(
    private val wechatMomentsService: WechatMomentsService,
    private val dbProvider: UserDatabaseProvider
) : WechatMomentsRepository {
    /**
     * Page size is 100 with placeholders left at their default. This mediator, like the two paged
     * ones below, is also given the comment DAO, so comments can be stored alongside posts.
     */
    override fun pageWechatMoments(): Flow<PagingData<PostWithDetails>> =
        with(dbProvider.getDatabaseForCurrentUser()) {
            val dao = wechatMomentsDao()
            Pager(
                PagingConfig(100),
                remoteMediator = WechatMomentsMediator(
                    wechatMomentsService,
                    dao,
                    wechatMomentsCommentDao(),
                ),
                pagingSourceFactory = {
                    dao.getAllWechatMomentPaged()
                }
            ).flow
        }

    /**
     * The userId only filters the local query. The mediator fetches through listReleased without
     * it, so the rows it stores are narrowed to this user only when they are read back.
     */
    override fun pageReleasedWechatMoments(userId: Long): Flow<PagingData<PostWithDetails>> =
        with(dbProvider.getDatabaseForCurrentUser()) {
            val dao = wechatMomentsDao()
            Pager(
                PagingConfig(pageSize = 20, enablePlaceholders = false),
                remoteMediator = PagedWechatMomentsMediator(
                    "released",
                    wechatMomentsService::listReleased,
                    dao,
                    wechatMomentsCommentDao()
                ),
                pagingSourceFactory = {
                    dao.pageReleasedWechatMoments(userId)
                }
            ).flow
        }

    /**
     * Same shape as the released feed, but the mediator fetches through listProvider and the
     * source reads with the provider query.
     */
    override fun pageProviderWechatMoments(): Flow<PagingData<PostWithDetails>> =
        with(dbProvider.getDatabaseForCurrentUser()) {
            val dao = wechatMomentsDao()
            Pager(
                PagingConfig(pageSize = 20, enablePlaceholders = false),
                remoteMediator = PagedWechatMomentsMediator(
                    "provider",
                    wechatMomentsService::listProvider,
                    dao,
                    wechatMomentsCommentDao()
                ),
                pagingSourceFactory = {
                    dao.pageProviderWechatMoments()
                }
            ).flow
        }

    /**
     * The with receiver here is the DAO itself, so the this passed to the mediator and the
     * getAllWechatMomentPaged call refer to that DAO. No comment DAO is passed.
     */
    override fun pageAgentWechatMomentsReview(): Flow<PagingData<PostWithDetails>> =
        with(dbProvider.getDatabaseForCurrentUser().wechatMomentsDao()) {
            Pager(
                PagingConfig(pageSize = 20, enablePlaceholders = false),
                remoteMediator = AgentWechatMomentsReview(
                    wechatMomentsService,
                    this
                ),
                pagingSourceFactory = {
                    getAllWechatMomentPaged()
                }
            ).flow
        }

    /**
     * Mirrors the agent review pager, swapping in the admin mediator. It reads the same local
     * query.
     */
    override fun pageAdminWechatMomentsReview(): Flow<PagingData<PostWithDetails>> =
        with(dbProvider.getDatabaseForCurrentUser().wechatMomentsDao()) {
            Pager(
                PagingConfig(pageSize = 20, enablePlaceholders = false),
                remoteMediator = AdminWechatMomentsReview(
                    wechatMomentsService,
                    this
                ),
                pagingSourceFactory = {
                    getAllWechatMomentPaged()
                }
            ).flow
        }

    /**
     * The local pin flag is set only after the service call returns. If the call throws, the row
     * is left as it was.
     */
    override suspend fun onPinTop(id: Long): Result<Unit> = runCatching {
        wechatMomentsService.onPinTop(id).unwrapOrNull()
        withContext(Dispatchers.IO) {
            dbProvider.getDatabaseForCurrentUser().wechatMomentsDao().uploadPintop(id, true)
        }
    }

    /**
     * Returns the server copy directly. Unlike getDetails, it stores nothing locally.
     */
    override suspend fun onReleaseInfo(id: Long): Result<WechatMomentsResponse> = runCatching {
        wechatMomentsService.getWechatMoments(id).unwrap()
    }

    override suspend fun editWechatMoments(editWechatMomentsRequest: EditWechatMomentsRequest): Result<Unit> =
        runCatching {
            // The edit is sent first, and the refetch below runs only after it returns.
            wechatMomentsService.editWechatMoments(editWechatMomentsRequest).unwrapOrNull()
            // Refreshing the local copy is best effort; a failure here does not fail the edit.
            try {
                val result =
                    wechatMomentsService.getWechatMoments(editWechatMomentsRequest.id).unwrap()
                // The freshly fetched response is converted to an entity and upserted, so the
                // stored row matches what the server now holds.
                dbProvider.getDatabaseForCurrentUser().wechatMomentsDao().upset(result.toEntity())
            } catch (e: Throwable) {
            }
        }

    override suspend fun onRelease(editWechatMomentsRequest: EditWechatMomentsRequest): Result<Unit> =
        runCatching {
            // No local row is changed here. The stored copy is updated only when paging or details
            // load again. A refusal by the server fails the release.
            wechatMomentsService.onRelease(editWechatMomentsRequest).unwrapOrNull()
        }

    /**
     * The server delete comes first, so the local row is removed only when that call returns
     * normally.
     */
    override suspend fun onDeleted(id: Long): Result<Unit> = runCatching {
        wechatMomentsService.onDeleted(id).unwrapOrNull()
        dbProvider.getDatabaseForCurrentUser().wechatMomentsDao().run {
            withContext(Dispatchers.IO) {
                deletedById(id)
            }
        }
    }

    /**
     * The entity that is upserted is the same one returned, so the caller's copy and the stored
     * row agree.
     */
    override suspend fun getDetails(id: Long): Result<WechatMomentEntity> = runCatching {
        val result = wechatMomentsService.getDetails(id).unwrap()
        dbProvider.getDatabaseForCurrentUser().wechatMomentsDao().run {
            val entity = result.toEntity()
            withContext(Dispatchers.IO) {
                upset(entity)
            }
            entity
        }
    }

    override suspend fun onSubmitTask(id: Long, message: String): Result<Unit> {
        // The database is resolved before the request, so the writes below go to the user who was
        // current when the method was called, even if the request takes a while.
        val db = dbProvider.getDatabaseForCurrentUser()
        val wechatMomentDao = db.wechatMomentsDao()
        return try {
            val result = wechatMomentsService.submitTask(
                WechatMomentsSubmitTaskRequest(id, message)
            ).unwrap()
            withContext(Dispatchers.IO) {
                // Both writes share one IO block. If the comment upsert throws, the state write
                // has already happened and the method still reports failure.
                wechatMomentDao.uploadState(id, 0)
                db.wechatMomentsCommentDao().upsetOrInsert(result.toEntity())
            }
            Result.success(Unit)
        } catch (e: ApiException) {
            Result.failure(e)
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }

    /**
     * Passes the server response straight through, with nothing cached locally.
     */
    override suspend fun getReleaseInfo(): Result<WechatMomentReleaseInfoResponse> = runCatching {
        wechatMomentsService.getReleaseInfo().unwrap()
    }
}
