/*
 * Declares the navigation keys that name each screen of the app and carry the arguments it opens
 * with, mostly Long user, group, message or record ids. Every key is nested in the sealed class
 * Routes and is a NavKey, either through Routes or by implementing NavKey alone. Keys without
 * arguments are data objects, so each is one shared instance. Keys with arguments are data classes
 * compared by value, so two keys built from the same arguments are equal.
 */
package com.taltavel.lingwei.ui.navigation

import android.net.Uri
import androidx.navigation3.runtime.NavKey
import com.taltavel.lingwei.data.local.entity.ConversationType
import com.taltavel.lingwei.ui.screens.OpenFileData
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// Navigation keys for the app's screens, such as adding a friend, the admin and
// agent screens, agent revenue details and the application agent screen.
// Serializable navigation destinations of the app.
// Navigation keys. GroupProfiles is a Routes subtype, while the other group keys
// are plain NavKeys nested here; each group key holds a group id.
/**
 * Navigation routes of the app, including the routes for friend details, friend settings,
 * friend verification and group buying.
 * Serializable so a back stack holding these keys can be saved and restored.
 */
@Serializable
sealed class Routes : NavKey {

    /**
     * AddFriend has the same three fields as UserProfile further down. Because groupId defaults to
     * null, callers may pass only userId and source.
     */
    @Serializable
    data class AddFriend(
        val userId: Long,
        val source: String,
        val groupId: Long? = null
    ) : NavKey

    @Serializable
    data object ApplicationAgent : Routes()

    @Serializable
    data object Agent : Routes()

    @Serializable
    data object Admin : Routes()

    /**
     * bizId is the only field, so keys for the same bizId compare equal and keys for different ids
     * do not.
     */
    @Serializable
    data class AgentRevenueDetails(val bizId: Long) : Routes()

    // 会话列表
    @Serializable
    data object Conversation : Routes()

    // 联系人 (直接实现 NavKey，不继承 Routes)
    @Serializable
    data object Contact : NavKey

    // 聊天页 (参数为 targetId + 会话类型)
    @Serializable
    data class Chat(val targetId: Long, val conversationType: ConversationType) : Routes()

    /**
     * conversationId is a String here, whereas Chat names its target by a Long id plus a
     * ConversationType.
     */
    @Serializable
    data class ChatMessage(val conversationId: String) : Routes()

    @Serializable
    data object EarnIncome : Routes()

    /**
     * userId is nullable but has no default, so every caller must pass a value for it explicitly,
     * even when that value is null.
     */
    @Serializable
    data class DividendValueRedEnvelope(val userId: Long?) : Routes()

    /**
     * The fully qualified annotation is the same one imported above as Serializable, and the keys
     * that follow spell it out the same way.
     */
    @kotlinx.serialization.Serializable
    data object ForgotPassword : Routes()

    /** 转发 */
    @kotlinx.serialization.Serializable
    data class Forward(val id: Long, val type: ConversationType) : Routes()

    /** 朋友 申请 */
    @kotlinx.serialization.Serializable
    data object FriendApply : NavKey

    /** 群管理 */
    @kotlinx.serialization.Serializable
    data class EditGroupManage(val groupId: Long) : NavKey

    /** 收益记录 */
    @kotlinx.serialization.Serializable
    data object EarningsRecord : Routes()

    /** 编辑资料 */
    @kotlinx.serialization.Serializable
    data object EditProfile : Routes()

    /** 编辑朋友圈 */
    @kotlinx.serialization.Serializable
    data class EditWechatMoment(val id: Long) : Routes()

    @Serializable
    data class FriendVerify(val userId: Long) : NavKey

    /**
     * Routes already implements NavKey, so listing NavKey again adds no second supertype. The key
     * is a Routes and, through Routes, a NavKey.
     */
    @Serializable
    data class FriendSetting(val userId: Long) : Routes(), NavKey

    @Serializable
    data class FriendDetailedSetting(val userId: Long) : Routes(), NavKey

    @Serializable
    data object GroupBuying : Routes(), NavKey

    @Serializable
    data object FriendListSelector : Routes(), NavKey

    @Serializable
    data class GroupBuyingBenefits(val groupId: Long) : Routes(), NavKey

    // 添加目的地
    @Serializable
    data object GroupBuyingList : Routes()

    @Serializable
    data class GroupBuyingResult(val id: Long) : Routes()

    @Serializable
    data object GroupCreate : Routes()

    /**
     * GroupManage and EditGroupManage both hold only a groupId. Since they are separate classes,
     * keys of the two never compare equal, even for the same id.
     */
    @Serializable
    data class GroupManage(
        val groupId: Long
    ) : NavKey

    @Serializable
    data class GroupManageSetting(val groupId: Long) : Routes()

    @Serializable
    data class GroupMemberInvitation(
        val groupId: Long,
    ) : NavKey

    // 群成员选择器
    @Serializable
    data class GroupMemberListSelector(
        val groupId: Long
    ) : Routes()

    // 群成员移出
    @Serializable
    data class GroupMemberRemove(
        val groupId: Long
    ) : NavKey

    // 群成员
    @Serializable
    data class GroupMembers(
        val groupId: Long
    ) : NavKey

    // 群禁言
    @Serializable
    data class GroupMute(
        val groupId: Long
    ) : Routes()

    /**
     * startMsgId defaults to null, so a key built from chatId alone equals one built with the same
     * chatId and an explicit null.
     */
    @Serializable
    data class ChatDetail(
        val chatId: Long,
        val startMsgId: Long? = null
    ) : Routes()

    @Serializable
    data class GroupProfiles(val groupId: Long) : Routes()

    @Serializable
    data class GroupRemark(val groupId: Long) : NavKey

    @Serializable
    data class GroupName(val groupId: Long) : NavKey

    @Serializable
    data class GroupNickname(val groupId: Long) : NavKey

    /**
     * Home
     * Implements NavKey directly, so it is not a Routes subtype.
     */
    @Serializable
    data object Home : NavKey

    @Serializable
    data object Loan : Routes()

    @Serializable
    data object Lend : Routes()

    @Serializable
    data class GroupSetting(val groupId: Long) : Routes() {
    }

    @Serializable
    data class LoanRepaymentRecord(val id: Long) : Routes() {
    }

    /**
     * The image location is kept as a String because the serialization plugin has no built-in
     * serializer for android.net.Uri. SerialName fixes the stored field name as uri_string, so
     * renaming the Kotlin property keeps earlier serialized data readable, while changing the
     * SerialName value would not.
     */
    @Serializable
    data class ImageCrop(@SerialName("uri_string") val uriString: String) : NavKey {
        /**
         * Parses uriString on every read, so the key itself holds no Uri object, only the string.
         */
        val uri: Uri
            get() = Uri.parse(uriString)

        companion object {
            // Builds the key from Uri.toString, which the uri property parses back, so equality of
            // two keys follows that string form.
            fun fromUri(uri: Uri): ImageCrop = ImageCrop(uriString = uri.toString())
        }
    }

    @Serializable
    data object Login : NavKey

    @Serializable
    data class LoanTransaction(val id: Long): Routes(), NavKey
    @Serializable
    data class MassiveCrowd(val groupId: Long): Routes(), NavKey

    /**
     * OpenFileData must itself be serializable for this key to compile under the plugin. Equality
     * of the key rests on OpenFileData's own equals.
     */
    @Serializable
    data class OpenFile(
        val data: OpenFileData
    ): Routes(), NavKey

    @Serializable
    data object PaymentPinnedCard : Routes(), NavKey

    @Serializable
    data object PingPingCoupon : Routes(), NavKey

    /**
     * 注册页路由(第一步)
     * Implements NavKey directly rather than Routes, so a when over Routes never matches it.
     */
    @Serializable
    data object RegisterStepOne : NavKey
    /**
     * token is required and has no default. RegisterStepTow below takes a token plus a phone, and
     * both stay outside the Routes hierarchy.
     */
    @Serializable
    data class RegisterStepThree(
        val token: String,
    ) : NavKey

    /**
     * status is an Int carried through unchanged, and no range is checked here.
     */
    @Serializable
    data class PingUserSearch(
        val status: Int
    ) : Routes()

    @Serializable
    data class UserData(val userId: Long) : Routes()

    @Serializable
    data object Notifications : Routes()

    @Serializable
    data object LuckyBag : Routes()

    @Serializable
    data object Lottery : Routes()

    @Serializable
    data class RedEnvelopeDetails(val id: Long) : Routes()

    @Serializable
    data object Wallet : Routes()

    @Serializable
    data object Poster : Routes()

    @Serializable
    data object Register : NavKey

    @Serializable
    data object RealName : Routes()

    /**
     * 搜索页路由
     */
    @Serializable
    data object Search : Routes()

    /** 分享页路由 */
    @Serializable
    data object Util : Routes()

    /**
     * Both fields are required Strings with no defaults. fromRoute is plain text, not a Routes
     * key.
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
     * A theme asset key is identified by both packageName and version, so the same package at two
     * versions gives two distinct keys.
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

    @Serializable
    data object SetupBaseInfo : Routes()

    @Serializable
    data object SetupSafety : Routes()

    @Serializable
    data object SetupNotice : Routes()

    @Serializable
    data object SetupUserAvatar : Routes()

    /**
     * SetupUserNickname is a plain NavKey, unlike the neighbouring Setup keys, which are Routes
     * subtypes.
     */
    @Serializable
    data object SetupUserNickname : NavKey

    @Serializable
    data object SetupUserPassword : Routes()

    @Serializable
    data object Splash : Routes()

    @Serializable
    data object Team : Routes()

    @Serializable
    data class TransferDetail(val messageId: Long) : Routes()

    @Serializable
    data object TrafficEngine : Routes()

    /**
     * UserBalance, UserCenter and UserFriendship are plain NavKeys, while UserDividendValue
     * between them is a Routes subtype.
     */
    @Serializable
    data object UserBalance : NavKey

    @Serializable
    data object UserCenter : NavKey

    @Serializable
    data object UserDividendValue : Routes()

    @Serializable
    data object UserFriendship : NavKey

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

    /**
     * WeChat Moments
     */
    @Serializable data object WechatMomentsRelease : Routes()
    /**
     * The preview and release-list keys take no arguments, so each is a single shared instance.
     */
    @Serializable data object WechatMomentsPreview : Routes()
    @Serializable data object WechatMomentsReleaseList : Routes()
    /**
     * Release details and moment details each take one Long id. As different classes, a key of one
     * never equals a key of the other, even for the same id.
     */
    @Serializable data class WechatMomentsReleaseDetails(val id: Long) : Routes()
    @Serializable data class WechatMomentsDetails(val id: Long) : Routes()
}
