/*
 * Serializable request body that groups five allocation sections into one object.
 */
package com.taltavel.lingwei.data.remote.request

import kotlinx.serialization.Serializable

@Serializable
data class AllocationRequest(
    val vip: VipAllocation = VipAllocation(),
    val wechatMomentsTask: WechatMomentsTask = WechatMomentsTask(),
    val wechatMomentsProp: WechatMomentsProp = WechatMomentsProp(),
    val groupMember: GroupMember = GroupMember(),
    val ad: AdAllocation = AdAllocation(),
)
