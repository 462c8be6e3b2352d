package com.taltavel.lingwei.ui.navigation

import androidx.navigation3.runtime.NavKey
import kotlinx.serialization.Serializable

@Serializable
sealed class Routes : NavKey {

    /**
     * 搜索页路由
     */
    @Serializable
    data object Search : Routes()

    /** 分享页路由 */
    @Serializable
    data object Util : Routes()

    /**
     * fromRoute is stored as plain text, not as a Routes value.
     */
    @Serializable
    data class Feedback(
        val appKey: String,
        val fromRoute: String,
    ) : Routes()

    /** 设置页路由 */
    @Serializable
    data object Setup : Routes()

    /** 关于页路由 */
    @Serializable
    data object SetupAbout : Routes()

    @Serializable
    data object ConfigBackupsNav : Routes()

    @Serializable
    data object AppIconStyles : Routes()

    @Serializable
    data object EmojiStyles : Routes()

    @Serializable
    data object ChatThemes : Routes()

    /**
     * As a data class, entries with the same packageName and version compare equal.
     */
    @Serializable
    data class ChatThemesAsset(
        val packageName: String,
        val version: String,
    ) : Routes()

    @Serializable
    data object MoreThemes : Routes()

    @Serializable
    data object BillBoard : Routes()

    /** 注册页路由(第一步) */
    @Serializable
    data object RegisterStepOne : Routes()

    /** 注册页路由(第二步); a plain NavKey, not a Routes subclass */
    @Serializable
    data class RegisterStepTow(
        val token: String,
        val phone: String,
    ) : NavKey

    @Serializable
    data class RenewWechatMoment(val id: Long) : Routes()

    @Serializable
    data class ImportWechatMoments(val uri: String) : Routes()

    /** 发送红包路由 */
    @Serializable
    data class SendRedEnvelope(
        val groupId: Long? = null,
        val userId: Long? = null
    ) : Routes()
}
