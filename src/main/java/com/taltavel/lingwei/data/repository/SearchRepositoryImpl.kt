/*
 * Builds paged keyword searches for friends and groups that show rows from the current user's
 * local database while a remote mediator fetches network results into it. Each pager call creates
 * its own invalidating factory, so each keyword gets its own paging sources. The mediator receives
 * that factory's invalidate function so it can force a new source after it writes.
 */
package com.taltavel.lingwei.data.repository

import androidx.paging.ExperimentalPagingApi
import androidx.paging.InvalidatingPagingSourceFactory
import androidx.paging.Pager
import androidx.paging.PagingConfig
import com.taltavel.lingwei.data.local.database.UserDatabaseProvider
import com.taltavel.lingwei.data.local.entity.SearchedFriendEntity
import com.taltavel.lingwei.data.local.entity.SearchedGroupEntity
import com.taltavel.lingwei.data.paging.SearchFriendRemoteMediator
import com.taltavel.lingwei.data.paging.SearchGroupRemoteMediator
import com.taltavel.lingwei.data.remote.api.GroupService
import com.taltavel.lingwei.data.remote.api.UserService
import com.taltavel.lingwei.domain.repository.SearchRepository
import jakarta.inject.Inject

class SearchRepositoryImpl @Inject constructor(
    private val dbProvider: UserDatabaseProvider,
    private val userService: UserService,
    private val groupService: GroupService,
) : SearchRepository {
    
    @OptIn(ExperimentalPagingApi::class)
    override fun getFriendPager(keyword: String): Pager<Int, SearchedFriendEntity> {
        val db = dbProvider.getDatabaseForCurrentUser()
        // After each invalidation the factory builds a new source from this lambda, which still
        // queries the keyword captured here.
        val sources = InvalidatingPagingSourceFactory { db.friendSearchDao().searchFriends(keyword) }
        // initialLoadSize is set equal to pageSize, so the first load asks for 20 rows instead of
        // the library default of three pages, which would be 60 rows.
        return Pager(
            config = PagingConfig(pageSize = 20, initialLoadSize = 20),
            remoteMediator = SearchFriendRemoteMediator(keyword, userService, db, sources::invalidate),
            pagingSourceFactory = sources
        )
    }
    
    @OptIn(ExperimentalPagingApi::class)
    override fun getGroupPager(keyword: String): Pager<Int, SearchedGroupEntity> {
        val db = dbProvider.getDatabaseForCurrentUser()
        val sources = InvalidatingPagingSourceFactory { db.groupSearchDao().searchGroups(keyword) }
        return Pager(
            config = PagingConfig(pageSize = 20, initialLoadSize = 20),
            remoteMediator = SearchGroupRemoteMediator(keyword, groupService, db, sources::invalidate),
            pagingSourceFactory = sources
        )
    }
}
