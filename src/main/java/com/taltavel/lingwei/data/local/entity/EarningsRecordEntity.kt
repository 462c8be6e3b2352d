package com.taltavel.lingwei.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.taltavel.lingwei.domain.model.AssetType
import java.math.BigDecimal
import kotlinx.serialization.json.Json

/**
 * 收益记录
 *
 * @param id 记录id
 * @param reward 奖励
 * @param userId 用户id
 * @param status 状态
 * @param assetType 资产类型
 * @param remark 备注 存储的是RewardRecordRemark的json字符串
 * @param createTime 创建日期
 * @param repaid 已发放的数量
 *
 */
@Entity(
    tableName = "earnings_record",
)
data class EarningsRecordEntity(
    @PrimaryKey(autoGenerate = false) val id: Long,
    val reward: Double,
    val userId: Long,
    // 业务id
    val bizId: String,
    val status: Int,
    val assetType: AssetType,
    val remark: String,

    val createTime: Long?,

    // 已发放的数量
    val repaid: Double?
) {
    fun toRewardRecordRemark(): RewardRecordRemark {
        // Unknown keys in remark are ignored. Remark text that is not valid JSON throws.
        return Json {
            ignoreUnknownKeys = true
        }.decodeFromString(RewardRecordRemark.serializer(), remark)
    }

    // 还有的奖励
    fun remaining(): BigDecimal {
        // Building from toString keeps the decimal digits, e.g. 0.3 minus 0.1 gives 0.2 and not
        // 0.1999…. A null repaid counts as zero.
        return BigDecimal(reward.toString()).subtract(repaid?.let { BigDecimal(it.toString()) } ?: BigDecimal.valueOf(0L))
    }
}
