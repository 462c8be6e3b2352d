/*
 * Initializes props through one suspend call returning a Result-wrapped response.
 */
package com.taltavel.lingwei.domain.repository

import com.taltavel.lingwei.data.remote.response.PropResponse

interface PropRepository {
    suspend fun propInit(): Result<PropResponse>

}
