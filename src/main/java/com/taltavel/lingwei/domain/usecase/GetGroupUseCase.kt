/*
 * Builds a cold flow of paged groups: each time it is collected, it can first run an incremental
 * group sync, then forwards the paged group stream.
 */
package com.taltavel.lingwei.domain.usecase

import androidx.paging.PagingData
import com.taltavel.lingwei.data.local.entity.GroupEntity
import com.taltavel.lingwei.domain.repository.GroupRepository
import jakarta.inject.Inject
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

class GetGroupUseCase @Inject constructor(
   val groupResponse : GroupRepository,
){
   operator fun invoke(shouldSync : Boolean = true): Flow<PagingData<GroupEntity>> = flow {
      // With false, paging starts at once without syncing first.
      if (shouldSync) {
         coroutineScope {
            groupResponse.syncGroupIncrementally()
         }
      }
      // Starts only after the sync call above has returned.
      emitAll(groupResponse.allGroups.flow)
      //返回使用本地room查询
   }
}
