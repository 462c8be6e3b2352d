/*
 * Lists member group products in one suspend call wrapped in Result.
 */
package com.taltavel.lingwei.domain.repository

import com.taltavel.lingwei.data.remote.response.MemberGroupProductResponse

interface MemberGroupProductRepository {
    suspend fun listProduct():Result<List<MemberGroupProductResponse>>
}
