/*
 * Fetches red-envelope state and opens envelopes through the remote service, wrapping each call in
 * runCatching so that failures return as a failed Result instead of being thrown. Both the load
 * call and the open call may return new message content. That content is written to the current
 * user's chat message table on the IO dispatcher before the call returns. The load call then maps
 * the numeric status to one of three result kinds, while the details call only unwraps the
 * response.
 */
package com.taltavel.lingwei.data.repository

import com.taltavel.lingwei.data.local.database.UserDatabaseProvider
import com.taltavel.lingwei.data.remote.api.RedEnvelopeService
import com.taltavel.lingwei.data.remote.request.OpenRedEnvelopeRequest
import com.taltavel.lingwei.data.remote.response.RedEnvelopeDetailsResponse
import com.taltavel.lingwei.domain.repository.RedEnvelopeRepository
import com.taltavel.lingwei.domain.repository.RedEnvelopeResult
import com.taltavel.lingwei.utils.unwrap
import jakarta.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RedEnvelopeRepositoryImpl @Inject constructor(
    private val redEnvelopeService: RedEnvelopeService,
    private val dbProvider: UserDatabaseProvider,
) : RedEnvelopeRepository {
    
    override suspend fun loadRedEnvelope(redEnvelopeId: Long, messageId: Long): Result<RedEnvelopeResult> {
        return runCatching {
            val resp = unwrap(redEnvelopeService.loadRedEnvelope(redEnvelopeId, messageId))
            // The database write runs only when the response carries content; if the write throws,
            // runCatching turns the whole call into a failure even though the server answered.
            resp.messageContent?.also { content ->
                withContext(Dispatchers.IO) {
                    dbProvider.getDatabaseForCurrentUser()
                        .chatMessageDao().updateContent(messageId, content)
                }
            }
            // 1: can still be opened; 2, 3: already claimed; anything else: expired
            when (resp.status) {
                1 -> RedEnvelopeResult.WithOpen(resp)
                2, 3 -> RedEnvelopeResult.Claimed(resp)
                else -> RedEnvelopeResult.Expired(resp)
            }
        }
    }
    
    override suspend fun loadRedEnvelopeDetails(redEnvelopeId: Long): Result<RedEnvelopeDetailsResponse> {
        return runCatching {
            unwrap(redEnvelopeService.loadRedEnvelopeDetails(redEnvelopeId))
        }
    }
    
    override suspend fun openRedEnvelop(redEnvelopeId: Long, messageId: Long): Result<Unit> {
        return runCatching {
            val resp = unwrap(
                redEnvelopeService.openRedEnvelop(OpenRedEnvelopeRequest(redEnvelopeId, messageId))
            )
            resp.messageContent?.also { content ->
                withContext(Dispatchers.IO) {
                    dbProvider.getDatabaseForCurrentUser()
                        .chatMessageDao().updateContent(messageId, content)
                }
            }
            // Explicit Unit makes the block's value Unit, not the content or null left by the also
            // call above.
            Unit
        }
    }
}
