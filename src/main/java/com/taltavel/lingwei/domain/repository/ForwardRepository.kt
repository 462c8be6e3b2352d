/*
 * Returns a list of ForwardView models from one suspend call.
 */
package com.taltavel.lingwei.domain.repository

import com.taltavel.lingwei.domain.model.ForwardView

interface ForwardRepository {
    suspend fun forwards():List<ForwardView>
}
