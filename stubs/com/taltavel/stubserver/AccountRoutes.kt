/*
 * Stands in for the app's backend, which can't be had here: the real-name endpoints of MainService
 * (the fee and verification state, the verification itself with name, id card number and the
 * liveness photo). Both take a Bearer token. The fee is paid through the payment order of
 * BizType.REAL_NAME (realNamePaid marks it); verification is refused until it is paid.
 */
package com.taltavel.stubserver

import com.taltavel.lingwei.data.remote.request.RealNameAuthenticationRequest
import com.taltavel.lingwei.data.remote.response.RealNameResponse
import com.taltavel.lingwei.domain.model.BizType
import java.util.Base64
import java.util.WeakHashMap

/** One user's real-name state: fee paid, and the verified name and id card once accepted. */
class RealNameRecord(var paid: Boolean = false, var name: String? = null, var cardId: String? = null, var faceBytes: Int = 0)

object AccountRoutes {
    /** The real-name fee, in yuan. */
    const val REAL_NAME_FEE = 1.0

    private val records = WeakHashMap<StubServer, HashMap<Long, RealNameRecord>>()

    fun realName(server: StubServer, userId: Long): RealNameRecord =
        synchronized(records) { records.getOrPut(server) { HashMap() }.getOrPut(userId) { RealNameRecord() } }

    /** Called when a REAL_NAME payment order of the user is paid. */
    fun realNamePaid(server: StubServer, userId: Long) {
        realName(server, userId).paid = true
    }

    private val cardPattern = Regex("^\\d{17}[\\dX]$")
    private val cardWeights = intArrayOf(7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2)
    private const val CARD_CHECK = "10X98765432"

    /** An 18-character resident id number with its check character (GB 11643). */
    fun validCardId(cardId: String): Boolean {
        if (!cardPattern.matches(cardId)) return false
        val sum = (0 until 17).sumOf { (cardId[it] - '0') * cardWeights[it] }
        return CARD_CHECK[sum % 11] == cardId[17]
    }

    fun install(routes: Routes) {
        // The fee, paid through payment/create; paying it again is refused.
        WalletRoutes.businesses[BizType.REAL_NAME] = { server, userId, _ ->
            if (realName(server, userId).paid) throw ApiError(400, "已支付实名认证费用")
            PaymentBusiness("实名认证", REAL_NAME_FEE) { realNamePaid(server, userId) }
        }
        // isPayment: the fee has been paid, so the app goes straight to the liveness step.
        routes.get("real_name") { call ->
            val record = realName(call.server, call.userId)
            Wire.ok(RealNameResponse.serializer(), RealNameResponse(isPayment = record.paid, money = REAL_NAME_FEE))
        }

        routes.post("real_name/authentication") { call ->
            val req = call.body(RealNameAuthenticationRequest.serializer())
            val record = realName(call.server, call.userId)
            if (record.name != null) throw ApiError(400, "已完成实名认证")
            if (!record.paid) throw ApiError(400, "请先支付实名认证费用")
            val name = req.name.trim()
            if (name.isEmpty() || name.length > 30) throw ApiError(400, "姓名不正确")
            val cardId = req.cardId.trim().uppercase()
            if (!validCardId(cardId)) throw ApiError(400, "身份证号不正确")
            val face = try {
                Base64.getDecoder().decode(req.face)
            } catch (e: IllegalArgumentException) {
                throw ApiError(400, "人脸数据无效")
            }
            if (face.isEmpty()) throw ApiError(400, "人脸数据无效")
            record.name = name
            record.cardId = cardId
            record.faceBytes = face.size
            WalletRoutes.wallet(call.server).realNamed += call.userId
            Wire.ok()
        }
    }
}
