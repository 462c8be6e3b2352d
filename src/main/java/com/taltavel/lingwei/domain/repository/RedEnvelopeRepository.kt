/*
 * Red envelope contract: loading and opening an envelope take both an envelope id and a message
 * id, while the details call needs only the envelope id. Each returns a Result.
 */
package com.taltavel.lingwei.domain.repository

import com.taltavel.lingwei.data.remote.response.RedEnvelopeDetailsResponse

interface RedEnvelopeRepository {

    /**
     * 根据id查询详情
     */
    suspend fun loadRedEnvelope(redEnvelopeId: Long,messageId: Long): Result<RedEnvelopeResult>

    /**
     * 红包详情
     */
    suspend fun loadRedEnvelopeDetails(redEnvelopeId: Long):Result<RedEnvelopeDetailsResponse>

    /**
     * 拆开红包
     */
    suspend fun openRedEnvelop(redEnvelopeId: Long,messageId: Long): Result<Unit>
}
