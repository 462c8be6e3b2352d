/*
 * Supplies a Pager with Int keys over group users, filtered by group id and a query string.
 */
package com.taltavel.lingwei.domain.repository

import androidx.paging.Pager
import com.taltavel.lingwei.data.local.entity.GroupUserEntity

interface GroupUserRepository {
    fun pageGroupMember(groupId: Long, q: String): Pager<Int, GroupUserEntity>
}
