/*
 * Exposes the repository's paged feed of moments to the UI, cached in viewModelScope so the stream
 * lives as long as the ViewModel.
 */
package com.taltavel.lingwei.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.taltavel.lingwei.data.local.entity.PostWithDetails
import com.taltavel.lingwei.domain.repository.WechatMomentsRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import jakarta.inject.Inject
import kotlinx.coroutines.flow.Flow

/**
 * The paging flow is built once at construction, so every collector shares the same cached pages.
 */
@HiltViewModel
class WechatMomentsPreviewViewModel @Inject constructor(
    private val wechatMomentsRepository: WechatMomentsRepository
) : ViewModel() {

    /**
     * 朋友圈分页数据，缓存在 viewModelScope 中
     */
    val wechatMoments: Flow<PagingData<PostWithDetails>> = wechatMomentsRepository.pageProviderWechatMoments()
        .cachedIn(viewModelScope)


}
