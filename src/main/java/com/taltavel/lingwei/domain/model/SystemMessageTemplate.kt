/*
 * Describes each kind of system message as a sealed, serializable type. Each variant's SerialName
 * is the discriminator value written and read for it, so renaming one breaks messages already
 * stored or sent.
 */
package com.taltavel.lingwei.domain.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed interface SystemMessageTemplate {
    @Serializable
    @SerialName("create_group")
    data class CreateGroup(val groupName: String? = null) : SystemMessageTemplate

    @Serializable
    @SerialName("join_group")
    data class JoinGroup(val joiners: List<UserRef>) : SystemMessageTemplate

    @Serializable
    @SerialName("user_take_red_packet")
    data class UserTakeRedPacket(val actor: UserRef, val target: UserRef) : SystemMessageTemplate

    @Serializable
    @SerialName("user_take_red_packet_complete")
    data class UserTakeRedPacketComplete(val target: UserRef) : SystemMessageTemplate

    @Serializable
    @SerialName("bind_promoter")
    data class BindPromoter(val target: UserRef) : SystemMessageTemplate

    @Serializable
    @SerialName("universal_template")
    data class UniversalTemplate(val text: String) : SystemMessageTemplate
}
