/*
 * Holds the search screen's state: the text being typed, the keyword actually searched, the
 * selected tab and paged friend and group results. Typing only changes the input text.
 * onSearchClicked copies that text into the searched keyword, and both result flows watch it
 * through flatMapLatest. Each new keyword swaps in a fresh repository pager and cancels the
 * previous one. cachedIn keeps the loaded pages in viewModelScope, so collectors that resubscribe
 * reuse them instead of reloading.
 */
package com.taltavel.lingwei.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.taltavel.lingwei.data.local.entity.SearchedFriendEntity
import com.taltavel.lingwei.data.local.entity.SearchedGroupEntity
import com.taltavel.lingwei.domain.repository.SearchRepository
import com.taltavel.lingwei.utils.Logger
import dagger.hilt.android.lifecycle.HiltViewModel
import jakarta.inject.Inject
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.update

@HiltViewModel
class SearchViewModel @Inject constructor(private val repository: SearchRepository) : ViewModel() {
    /**
     * 用户输入的关键字
     * StateFlow<T> 是一个热数据流，永远不会complete，需要被消费者显式收集，可以持有并立即更新所有当前的收集器
     */
    private val _inputKeyword = MutableStateFlow("")
    /**
     * Stays null until the first search. While null, both result flows emit empty paging data
     * instead of querying the repository.
     */
    private val _searchKeyword = MutableStateFlow<String?>(null)
    private val _currentTab = MutableStateFlow(SearchTab.FRIEND)
    val inputKeyword: StateFlow<String> = _inputKeyword.asStateFlow()
    val currentTab: StateFlow<SearchTab> = _currentTab.asStateFlow()

    @OptIn(ExperimentalCoroutinesApi::class)
    val friendResults: Flow<PagingData<SearchedFriendEntity>> = _searchKeyword.flatMapLatest { keyword ->
        Logger.d("DEBUG", "搜索好友 $keyword")
        // Switching from "a" to "ab" cancels the "a" pager flow before the "ab" one starts, so old
        // pages never reach the UI.
        keyword?.let { repository.getFriendPager(keyword).flow } ?: flowOf(PagingData.Companion.empty())
    }.cachedIn(viewModelScope)

    @OptIn(ExperimentalCoroutinesApi::class)
    val groupResults: Flow<PagingData<SearchedGroupEntity>> = _searchKeyword.flatMapLatest {
        keyword -> keyword?.let { repository.getGroupPager(keyword).flow } ?: flowOf(PagingData.empty())
    }.cachedIn(viewModelScope)

    /**
     * 输入关键词发生变化时更新关键词
     */
    fun updateKeyword(keyword: String) {
        // Only the displayed text changes here. No search runs until onSearchClicked.
        _inputKeyword.update { keyword }
    }

    /**
     * 点击搜索框执行搜索
     */
    fun onSearchClicked() {
        // A StateFlow ignores a value equal to its current one, so clicking again with unchanged
        // text does not restart either pager.
        _searchKeyword.value = _inputKeyword.value
        Logger.d("DEBUG", "搜索字段 ${_inputKeyword.value}, ${_searchKeyword.value}")
    }

    /**
     * 选择标签发生变化时更新当前选中的标签
     */
    fun onTabSelected(tab: SearchTab) {
        _currentTab.update { tab }
    }
}
