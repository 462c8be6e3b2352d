/*
 * Binds one GroupEntity to the business-card callback as a no-argument click action.
 */
package com.taltavel.lingwei.ui.screens

import com.taltavel.lingwei.data.local.entity.ConversationType
import com.taltavel.lingwei.data.local.entity.GroupEntity

/** 群 item 点击回调 */
private class SearchGroupClickAction(
    private val onBusinessCard: (Long, ConversationType) -> Unit,
    private val entity: GroupEntity,
) : () -> Unit {
    /**
     * Each call reports the group's id with type GROUP.
     */
    override fun invoke() = onBusinessCard(entity.id, ConversationType.GROUP)
}
