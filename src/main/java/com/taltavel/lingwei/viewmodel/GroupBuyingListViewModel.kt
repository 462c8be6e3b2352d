/*
 * Exposes the paged list of group-buying rooms and a way to report that a room has completed. The
 * pager is built once with the view model and cached in viewModelScope.
 */
package com.taltavel.lingwei.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn

import com.taltavel.lingwei.data.remote.websocket.WebSocketEvent
import com.taltavel.lingwei.domain.repository.GroupBuyingRepository
import com.taltavel.lingwei.domain.repository.GroupBuyingRoomRepository

import jakarta.inject.Inject

import kotlinx.coroutines.launch

class GroupBuyingListViewModel @Inject constructor(
    private val groupBuyingRepository: GroupBuyingRepository,
    private val groupBuyingRoomRepository: GroupBuyingRoomRepository,
) : ViewModel() {

    val groupBuyingRooms = groupBuyingRepository.pageGroupBuying().flow.cachedIn(viewModelScope)

    /**
     * Wraps the room id and title in a completion event and hands it to the room repository. The
     * call is cancelled if the view model is cleared first.
     */
    fun lettoryDraw(id: Long, title: String) {
        viewModelScope.launch {
            val wsResponse = WebSocketEvent.GroupBuyingCompleteResponse(id, title)
            groupBuyingRoomRepository.groupBuyingSuccess(wsResponse)
        }
    }

}
