/*
 * Provides PropRepository by forwarding prop initialization to PropService and unwrapping its
 * response.
 */
package com.taltavel.lingwei.data.repository

import com.taltavel.lingwei.data.remote.api.PropService
import com.taltavel.lingwei.data.remote.response.PropResponse
import com.taltavel.lingwei.domain.repository.PropRepository
import com.taltavel.lingwei.utils.unwrap

import jakarta.inject.Inject

/**
 * 道具仓库实现
 */
class PropRepositoryImpl @Inject constructor(
    private val propService: PropService
) : PropRepository {
    /**
     * Exceptions from the service call or from unwrap are caught and returned as a failed Result
     * instead of being thrown.
     */
    override suspend fun propInit(): Result<PropResponse> {
        return runCatching {
            val response = propService.propInit()
            response.unwrap()
        }
    }

}
