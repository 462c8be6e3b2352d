/*
 * Names the possible states of an action on a moment entity: idle, a general operation, or
 * deletion, each carrying its target.
 */
package com.taltavel.lingwei.ui.screens

import com.taltavel.lingwei.data.local.entity.WechatMomentEntity

sealed interface WechatMomentsReleaseOperation {
    data object Idle : WechatMomentsReleaseOperation
    data class Operation(val entity: WechatMomentEntity) : WechatMomentsReleaseOperation
    data class Delete(val entity: WechatMomentEntity) : WechatMomentsReleaseOperation
}
