/*
 * Lists the pending review actions on a WechatMomentEntity as a sealed type, so a `when` over it
 * covers every case.
 */
package com.taltavel.lingwei.ui.screens.admin

import com.taltavel.lingwei.data.local.entity.WechatMomentEntity

sealed interface ReviewOperation {
    /**
     * Carries the entity to remove.
     */
    data class Delete(val entity: WechatMomentEntity) : ReviewOperation

    data class Operation(val entity: WechatMomentEntity) : ReviewOperation

    /**
     * 空闲状态，等待用户操作
     */
    data object Idle : ReviewOperation
}
