/*
 * Exposes countPending as a Flow of Int counts for observers.
 */
package com.taltavel.lingwei.domain.repository

import kotlinx.coroutines.flow.Flow

interface FriendApplyCounterRepository {

    fun countPending():Flow<Int>
}
