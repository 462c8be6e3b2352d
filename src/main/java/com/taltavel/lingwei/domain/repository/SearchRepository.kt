/*
 * Keyword-driven paging for friend and group search, where each call builds a Pager keyed by Int
 * that the caller still has to turn into a flow.
 */
package com.taltavel.lingwei.domain.repository

import androidx.paging.Pager
import com.taltavel.lingwei.data.local.entity.SearchedFriendEntity
import com.taltavel.lingwei.data.local.entity.SearchedGroupEntity

interface SearchRepository {
    fun getFriendPager(keyword: String): Pager<Int, SearchedFriendEntity>
    fun getGroupPager(keyword: String): Pager<Int, SearchedGroupEntity>
}
