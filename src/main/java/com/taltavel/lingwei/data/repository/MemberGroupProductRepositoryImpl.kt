/*
 * Fetches the member group product list from its service and unwraps the response, returning any
 * exception thrown along the way as a failed Result instead of propagating it.
 */
package com.taltavel.lingwei.data.repository

import com.taltavel.lingwei.data.remote.api.MemberGroupProductService
import com.taltavel.lingwei.data.remote.response.MemberGroupProductResponse
import com.taltavel.lingwei.domain.repository.MemberGroupProductRepository
import com.taltavel.lingwei.utils.unwrap
import jakarta.inject.Inject

class MemberGroupProductRepositoryImpl @Inject constructor(
    private val memberGroupProductService: MemberGroupProductService,
) : MemberGroupProductRepository {

    override suspend fun listProduct(): Result<List<MemberGroupProductResponse>> {
        return runCatching {
            memberGroupProductService.listProduct().unwrap()
        }
    }
}
