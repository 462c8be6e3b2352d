package com.taltavel.lingwei.ui.navigation

import androidx.navigation3.runtime.NavKey
import kotlinx.serialization.Serializable

@Serializable
sealed class Routes : NavKey {

    // === 用户相关 ===

    /** 用户资料页面 */
    @Serializable
    data class UserProfile(
        val userId: Long,
        val source: String,
        val groupId: Long? = null
    ) : Routes()

    // === 内置 WebView ===

    /** 内置 WebView 页面 */
    @Serializable
    data class WebView(val url: String) : Routes()

    // === 朋友圈 ===

    /** 朋友圈数据页面 */
    @Serializable
    data object WechatMomentsData : Routes()

    // === VIP 购买 ===

    /** VIP 购买页面 */
    @Serializable
    data object VipPurchase : Routes()

    // === 钱包 ===

    /** 钱包明细页 */
    @Serializable
    data object WalletDetail : Routes()

    // === 财富中心 ===

    /** 用户充值 */
    @Serializable
    data object UserRecharge : Routes()

    /** 用户提现 */
    @Serializable
    data object UserWithdraw : Routes()

    /** 用户友情互缴 */
    @Serializable
    data object UserFriendshipPayment : Routes()
}
