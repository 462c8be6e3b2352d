package com.taltavel.lingwei.data.remote.response

import kotlinx.serialization.Serializable

/**
 * 团队统计数据响应类
 * @param countDirectReferral 直接推荐人数
 * @param countDirectReferralMember 直接推荐会员数
 * @param countTeam 团队成员数量
 * @param countTeamMember 团队会员数量
 */
@Serializable
data class TeamStatisticsResponse(
    val countDirectReferral: Int,
    val countDirectReferralMember: Int,
    val countTeam: Int,
    val countTeamMember: Int,
) {
    companion object {
        /**
         * Sets every count to zero, giving a non-null value when no statistics exist.
         */
        fun empty() = TeamStatisticsResponse(0, 0, 0, 0)
    }
}
