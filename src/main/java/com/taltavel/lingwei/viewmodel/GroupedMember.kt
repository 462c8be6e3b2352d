package com.taltavel.lingwei.viewmodel

import com.taltavel.lingwei.data.local.entity.GroupMemberEntity

/*
* 分组成员列表
*/
data class GroupedMember(
    val groupName: String,
    val members: List<GroupMemberEntity>
)
