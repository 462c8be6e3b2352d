package com.taltavel.lingwei.data.local.entity

import com.taltavel.lingwei.domain.model.AssetType

/**
 * 用户资产流水实体类，记录用户的资产变动流水
 * @property id 流水ID
 * @property assetType 资产类型
 * @property name 关联资产名称
 * @property flowType 流水类型
 * @property changeAmount 变动数值，正数表示收入，负数表示支出
 * @property bizId 业务关联ID
 * @property remark 变动说明
 * @property createTime 流水生成时间
 */
data class UserAssetFlowEntity(
    val id: Long,
    val assetType: AssetType,
    val name: String,
    val flowType: String,
    val changeAmount: Double,    // 正数为收入，负数为支出
    val bizId: String,
    val remark: String,
    val createTime: Long
) {
    // 辅助函数：判断变动数值是否为正（收入）
    fun toMp(): Boolean {
        // Strict comparison: a zero change returns false, the same as an expense, and so does NaN.
        return changeAmount > 0
    }
}
