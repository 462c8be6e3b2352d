/*
 * Exposes the paged posts awaiting admin review and lets an admin refuse or pass one. Each action
 * calls the server first; only if that call and unwrapOrNull return without throwing does it write
 * the same change to the current user's local database, so local rows follow the server. Any
 * failure is swallowed, with no state reported.
 */
package com.taltavel.lingwei.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import com.taltavel.lingwei.data.local.database.UserDatabaseProvider
import com.taltavel.lingwei.data.local.entity.PostWithDetails
import com.taltavel.lingwei.data.remote.api.MainService
import com.taltavel.lingwei.domain.repository.WechatMomentsRepository
import com.taltavel.lingwei.utils.unwrapOrNull
import dagger.hilt.android.lifecycle.HiltViewModel
import jakarta.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@HiltViewModel
class AdminWechatMomentsReviewViewModel @Inject constructor(private val wechatMomentsRepository: WechatMomentsRepository,
    private val mainService: MainService,
    private val dbProvider: UserDatabaseProvider
) : ViewModel() {

    /**
     * Obtained once per view model instance, so every collector gets this same flow.
     */
    val wechatMoments : Flow<PagingData<PostWithDetails>> = wechatMomentsRepository.pageAdminWechatMomentsReview()

    fun onRefuse (id:Long,message:String)
    {
        viewModelScope.launch {
            try {
                val result = mainService.onAdminMomentsRefuse(id,message)
                unwrapOrNull(result)
                // Runs on the IO dispatcher, keeping database work off the main thread that
                // viewModelScope uses by default.
                withContext(Dispatchers.IO) {
                    dbProvider.getDatabaseForCurrentUser()
                        .wechatMomentsDao()
                        .onRefuse(id,message)
                }
            }catch (_:Throwable){
                // failures are ignored
            }
        }
    }
    fun onPass (id:Long)
    {
        viewModelScope.launch {
            try {
                val result = mainService.onAdminMomentsPass(id)
                unwrapOrNull(result)
                // Records state 0 for this id locally, mirroring the pass the server accepted.
                withContext(Dispatchers.IO) {
                    dbProvider.getDatabaseForCurrentUser()
                        .wechatMomentsDao()
                        .uploadState(id,0)
                }
            }catch (_:Throwable){
                // failures are ignored
            }
        }
    }
}
