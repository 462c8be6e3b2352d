/*
 * Models a pending action as a closed set: nothing pending, or a delete or another operation that
 * carries one WechatMomentEntity.
 */
package com.taltavel.lingwei.ui.screens.agent

import com.taltavel.lingwei.data.local.entity.WechatMomentEntity

sealed interface ReviewOperation {
    data object Idle : ReviewOperation
    data class Delete(val entity : WechatMomentEntity) : ReviewOperation
    data class Operation(val entity : WechatMomentEntity) : ReviewOperation
}
