/*
 * Pairs one locally stored group entity with a list of remote product responses.
 */
package com.taltavel.lingwei.viewmodel

import com.taltavel.lingwei.data.local.entity.GroupEntity
import com.taltavel.lingwei.data.remote.response.MemberGroupProductResponse

data class GroupWithProducts(
    val group: GroupEntity,
    val products: List<MemberGroupProductResponse>
)
