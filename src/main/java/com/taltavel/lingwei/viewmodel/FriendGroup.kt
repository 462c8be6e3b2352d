/*
 * Pairs a header string with the friends listed under it.
 */
package com.taltavel.lingwei.viewmodel

import com.taltavel.lingwei.data.local.entity.FriendEntity

data class FriendGroup(
    val header: String,
    val friends: List<FriendEntity>
)
