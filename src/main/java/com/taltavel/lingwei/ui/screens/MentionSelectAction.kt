/*
 * Binds one group member to a no-argument callback that reports that member's user ID and name as
 * a pair.
 */
package com.taltavel.lingwei.ui.screens

import com.taltavel.lingwei.data.local.entity.GroupMemberEntity
import kotlin.Pair

internal class MentionSelectAction(
    private val onSelect: (Pair<Long, String>) -> Unit,
    private val entity: GroupMemberEntity
) : () -> Unit {
    override fun invoke() {
        onSelect(Pair(entity.userId, entity.name))
    }
}
