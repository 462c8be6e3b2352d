package com.taltavel.lingwei.data.remote.websocket

import com.taltavel.lingwei.data.local.entity.ApplyStatus
import com.taltavel.lingwei.data.local.entity.FriendApplyEntity
import com.taltavel.lingwei.utils.LocalDateTimeIso8601Serializer
import java.time.LocalDateTime
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed interface WebSocketEvent {

    /**
     * Incoming messages must carry this exact discriminator; renaming the class leaves parsing
     * unchanged.
     */
    @Serializable
    @SerialName("new_friend_request")
    data class NewFriendResponse(
        val id: Long,

        // 发起人 ID
        val userId: Long,

        // 发起人的昵称
        val nickname: String,

        // 发起人的头像 url
        val avatarUrl: String,

        // 发起人的编号
        val code: String,

        // 申请备注
        val message: String,

        // 好友申请状态
        val status: ApplyStatus,

        // 申请创建时间
        @Serializable(with = LocalDateTimeIso8601Serializer::class)
        val createTime: LocalDateTime
    ): WebSocketEvent {

        // 把 DTO 映射成 Entity
        fun toEntity(): FriendApplyEntity {
            // The sender's userId becomes friendId, and the status is stored through its value.
            return FriendApplyEntity(
                id = this.id,

                friendId = this.userId,

                nickname = this.nickname,

                avatarUrl = this.avatarUrl,

                code = this.code,

                message = this.message,

                status = this.status.value,

                createdAt = 0L,

                expiredAt = 0L,
            )
        }
    }

}
