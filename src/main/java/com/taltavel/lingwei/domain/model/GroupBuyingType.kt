package com.taltavel.lingwei.domain.model

/**
 * valueOf matches these exact names, so renaming one breaks name-based lookups.
 */
enum class GroupBuyingType {
    HALL,      // 大厅
    MINE,      // 我的团：我发起的
    PARTICIPATE// 我参与的
}
