/*
 * Routes each event arriving over the websocket to the one collaborator that handles that kind of
 * event. handleEvent logs the event and then, in a single when over the event's subtype, passes it
 * to an injected use case, repository or manager. Most branches hand over the whole event. A few
 * act without its data, such as refreshing group-buying info or forcing a logout. The class keeps
 * no state of its own, so every result comes from the delegates.
 */
package com.taltavel.lingwei.data.remote.websocket

import com.taltavel.lingwei.domain.manager.ForceLogoutManager
import com.taltavel.lingwei.domain.repository.AdRepository
import com.taltavel.lingwei.domain.repository.GroupBuyingRepository
import com.taltavel.lingwei.domain.repository.GroupBuyingRoomRepository
import com.taltavel.lingwei.domain.usecase.ActivateMembershipUseCase
import com.taltavel.lingwei.domain.usecase.DisbandGroupChatUseCase
import com.taltavel.lingwei.domain.usecase.FriendAddedUseCase
import com.taltavel.lingwei.domain.usecase.FriendApplySuccessUseCase
import com.taltavel.lingwei.domain.usecase.GroupExperienceNoticeUseCase
import com.taltavel.lingwei.domain.usecase.GroupMuteUseCase
import com.taltavel.lingwei.domain.usecase.GroupUpperLimitUseCase
import com.taltavel.lingwei.domain.usecase.InsertReceivedMessageUseCase
import com.taltavel.lingwei.domain.usecase.LoadNewFriendApplyResponseUseCase
import com.taltavel.lingwei.domain.usecase.NewFriendNoticeUseCase
import com.taltavel.lingwei.domain.usecase.NewGroupNoticeUseCase
import com.taltavel.lingwei.domain.usecase.RecallMessageNoticeUseCase
import com.taltavel.lingwei.domain.usecase.SendMessageAckUseCase
import com.taltavel.lingwei.domain.usecase.ShowMessageNotificationUseCase
import com.taltavel.lingwei.domain.usecase.TransferReceiveMessageUseCase
import com.taltavel.lingwei.utils.Logger
import jakarta.inject.Inject

/**
 * Every constructor dependency is used by exactly one branch of handleEvent, and none is used
 * anywhere else. Adding a new event kind means injecting its handler here and adding a branch
 * below.
 */
class GlobalMessageHandler @Inject constructor(
    private val sendMessageAckUseCase: SendMessageAckUseCase,
    private val insertReceivedMessageUseCase: InsertReceivedMessageUseCase,
    private val forceLogoutManager: ForceLogoutManager,

    private val recallMessageNoticeUseCase: RecallMessageNoticeUseCase,
    private val newFriendNoticeUseCase: NewFriendNoticeUseCase,
    private val loadNewFriendApplyResponseUseCase: LoadNewFriendApplyResponseUseCase,
    private val friendAddedUseCase: FriendAddedUseCase,
    private val groupMuteUseCase: GroupMuteUseCase,
    private val transferReceiveMessageUseCase: TransferReceiveMessageUseCase,
    private val activateMembershipUseCase: ActivateMembershipUseCase,
    private val groupUpperLimitUseCase: GroupUpperLimitUseCase,
    private val friendApplySuccessUseCase: FriendApplySuccessUseCase,

    private val groupBuyingRoomRepository: GroupBuyingRoomRepository,
    private val groupBuyingRepository: GroupBuyingRepository,
    private val adRepository: AdRepository,
    private val newGroupNoticeUseCase: NewGroupNoticeUseCase,
    private val disbandGroupChatUseCase: DisbandGroupChatUseCase,
    private val groupExperienceNoticeUseCase: GroupExperienceNoticeUseCase,
    private val showMessageNotificationUseCase: ShowMessageNotificationUseCase
) {


    /**
     * A suspend function, so it must be called from a coroutine. Events are handled one at a time
     * in the order the caller passes them in. It always returns Unit, whether or not the event had
     * a handler.
     */
    suspend fun handleEvent(event: WebSocketEvent) {
        // Every event is logged through its string form before dispatch, including those that fall
        // through to the final no-op branch. This log line is the only trace those events leave
        // here.
        Logger.d("web_socket", "收到新消息 $event")

        // Each branch makes one call and no branch falls into another. The remaining types are
        // named explicitly at the end instead of being caught by else, so how each event type is
        // treated can be read from this block. The GroupBuyingParticipate branch ignores the
        // event's contents and only triggers a fresh fetch of group-buying info. The
        // GroupBuyingComplete branch, by contrast, passes the event to the room repository.
        when (event) {

            // 后台通知
            // 接收者
            is WebSocketEvent.SystemNotificationResponse -> showMessageNotificationUseCase(event)
            // 可领取奖励通知
            is WebSocketEvent.GroupExperienceNoticeResponse -> groupExperienceNoticeUseCase(event)
            // 科技点增减变化
            is WebSocketEvent.RevenueFluctuationResponse -> adRepository.revenueFluctuation(event)
            // 拼团参与 - 刷新团购详情
            is WebSocketEvent.GroupBuyingParticipate -> groupBuyingRepository.getGroupBuyingInfo()
            //拼团完成接口
            is WebSocketEvent.GroupBuyingCompleteResponse -> groupBuyingRoomRepository.groupBuyingSuccess(
                event
            )

            // 普通用户

            // 接收新信息
            is WebSocketEvent.NewMessage -> insertReceivedMessageUseCase(event)
            // ack反馈，修改message状态为sent
            is WebSocketEvent.Ack -> sendMessageAckUseCase(event)
            // 撤回消息
            is WebSocketEvent.RecallMessage -> recallMessageNoticeUseCase(event)
            // 解散群聊
            is WebSocketEvent.DisbandGroupChatResponse -> disbandGroupChatUseCase(event)

            // 好友 群聊 相关
            // 通过好友申请
            is WebSocketEvent.NewFriendResponse -> newFriendNoticeUseCase(event)
            // 发送好友申请 好友申请通知
            is WebSocketEvent.FriendApplyNotice -> loadNewFriendApplyResponseUseCase(event)
            // 好友申请同意通知   强制添加好友
            is WebSocketEvent.FriendAddedResponse -> friendAddedUseCase(event)
            // 群禁言
            is WebSocketEvent.GroupMuteResponse -> groupMuteUseCase(event)
            // 新群聊
            is WebSocketEvent.NewGroupResponse -> newGroupNoticeUseCase(event)



            // 开通vip
            is WebSocketEvent.ActivateMembershipResponse -> activateMembershipUseCase(event)
            // 群聊人数达到上限通知接口
            is WebSocketEvent.groupUpperLimitResponse -> groupUpperLimitUseCase(event)
            // 1. 收到转账消息
            is WebSocketEvent.TransferReceiveMessageResponse -> transferReceiveMessageUseCase(event)
            // 发送好友申请 好友申请同意通知    系统通知

            is WebSocketEvent.FriendApplySuccessResponse -> friendApplySuccessUseCase(event)

            is WebSocketEvent.Pong -> {
                // A pong is only the server's reply to a keepalive, and nothing here updates any
                // state for it. It is logged a second time with a fixed message after the generic
                // log above.
                Logger.d("web_socket", "Received pong")
            }

            is WebSocketEvent.ForceLogout -> {
                // The logout takes no data from the event. Whatever clearing of session or
                // navigation happens is left entirely to ForceLogoutManager.
                forceLogoutManager.forceLogout()
            }

            // No handler here for these; they are only logged above.
            WebSocketEvent.AuthExpired,
            is WebSocketEvent.Connected,
            is WebSocketEvent.Disconnected,
            is WebSocketEvent.ChatSendSuccess,
            is WebSocketEvent.MessagePulledEvent,
            is WebSocketEvent.ReadPointUpdated,
            is WebSocketEvent.ConversationsEvent,
            is WebSocketEvent.MessageStatusChanged,
            is WebSocketEvent.UpdateRecall,
            is WebSocketEvent.ReadReceipt,
            is WebSocketEvent.Error -> Unit
        }
    }
}
