/*
 * Stands in for the app's backend, which can't be had here: loans between friends — lending (the
 * LOAN payment business: bizId the borrower's id, other {"amount", "repayment_method"}), the
 * caller's summary (loan/statistics), one loan's summary (loan/statistics/{id}), the loans the
 * caller lent by status (loan/page), a loan (GET loan/{id}), the borrower collecting it
 * (POST loan/{id}) and its repayments (loan/repayment_record/{id}).
 * A loan waits for its borrower (1 待收款), who collects the money into the balance (2 还款中);
 * then the borrower's earnings repay it in the way chosen (0 cash, 1 points, 2 both) until it is
 * repaid (3 已完成). Status 4 (已超时) is never reached here.
 * Lending posts a LOAN message from the lender to the borrower in their chat, as a transfer is
 * posted; collecting updates its content as a claimed transfer's is (transfer_receive_message).
 */
package com.taltavel.stubserver

import com.taltavel.lingwei.data.local.entity.ConversationType
import com.taltavel.lingwei.data.remote.response.CursorResponse
import com.taltavel.lingwei.data.remote.response.LendRecordResponse
import com.taltavel.lingwei.data.remote.response.LoanDetailResponse
import com.taltavel.lingwei.data.remote.response.LoanResponse
import com.taltavel.lingwei.data.remote.response.LoanStatisticsResponse
import com.taltavel.lingwei.data.remote.response.RepaymentRecordResponse
import com.taltavel.lingwei.domain.model.AssetType
import com.taltavel.lingwei.domain.model.BizType
import com.taltavel.lingwei.domain.model.MessageContentType
import com.taltavel.lingwei.domain.usecase.TransferStatus
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.double
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import java.time.LocalDateTime
import java.util.WeakHashMap

class LoanRecord(
    val id: Long,
    val lenderId: Long,
    val borrowerId: Long,
    val amount: Double,
    val repaymentMethod: Int,
    val createdAt: LocalDateTime = LocalDateTime.now(),
) {
    var status = 1
    var messageId = 0L
    var claimAt: LocalDateTime? = null
    val repayments = ArrayList<RepaymentRecordResponse>()
    val repaid: Double get() = WalletState.round(repayments.sumOf { it.amount })
    val unpaid: Double get() = WalletState.round(amount - repaid)
}

class LoanState {
    val loans = ArrayList<LoanRecord>()
    var nextId = 1L
    var nextRepaymentId = 1L
}

object LoanRoutes {
    private const val DEFAULT_PAGE = 20

    private val states = WeakHashMap<ServerState, LoanState>()

    fun loans(state: ServerState): LoanState = states.getOrPut(state) { LoanState() }

    fun install(routes: Routes) {
        WalletRoutes.businesses[BizType.LOAN] = { server, userId, req ->
            val borrower = req.bizId.toLongOrNull() ?: throw ApiError(400, "请选择借款人")
            if (borrower == userId) throw ApiError(400, "不能借给自己")
            server.state.user(borrower)
            val other = req.other?.let { Json.parseToJsonElement(it).jsonObject }
            val amount = other?.get("amount")?.jsonPrimitive?.double ?: 0.0
            val method = other?.get("repayment_method")?.jsonPrimitive?.int ?: 0
            if (!(amount > 0)) throw ApiError(400, "请输入出借金额")
            if (method !in 0..2) throw ApiError(400, "还款方式无效")
            PaymentBusiness("出借", amount) { lend(server, userId, borrower, WalletState.round(amount), method) }
        }

        // The caller's open loan as borrower, and what the caller lent that is not repaid yet.
        routes.get("loan/statistics") { call ->
            val all = loans(call.server.state).loans
            val borrowed = all.lastOrNull { it.borrowerId == call.userId && it.status in 1..2 }
            val lent = all.filter { it.lenderId == call.userId && it.status in 1..2 }
            Wire.ok(
                LoanStatisticsResponse.serializer(),
                LoanStatisticsResponse(
                    borrowed?.id, lent.takeIf { it.isNotEmpty() }?.let { l -> WalletState.round(l.sumOf { it.unpaid }) },
                    borrowed?.amount ?: 0.0, borrowed?.unpaid ?: 0.0
                )
            )
        }

        routes.get("loan/statistics/{id}") { call ->
            val l = loan(call)
            Wire.ok(
                LoanDetailResponse.serializer(),
                LoanDetailResponse(l.id, l.lenderId, l.borrowerId, l.amount, l.repaid, l.unpaid, l.status, l.createdAt)
            )
        }

        // The loans the caller lent with the status, oldest first; the cursor is the last id shown.
        routes.get("loan/page") { call ->
            val status = call.requireQuery("status").toInt()
            val after = call.query("cursor")?.toLongOrNull() ?: 0L
            val size = call.query("pageSize")?.toIntOrNull()?.takeIf { it > 0 } ?: DEFAULT_PAGE
            val all = loans(call.server.state).loans.filter { it.lenderId == call.userId && it.status == status && it.id > after }
            val page = all.take(size).map { l ->
                val b = call.server.state.user(l.borrowerId)
                LendRecordResponse(l.id, b.id, b.nickname, b.avatar, l.amount, l.repaid, l.unpaid, l.status, l.createdAt)
            }
            Wire.ok(
                CursorResponse.serializer(LendRecordResponse.serializer()),
                CursorResponse(page, page.lastOrNull()?.loanId, all.size > page.size)
            )
        }

        routes.get("loan/{id}") { call ->
            val l = loan(call)
            Wire.ok(
                LoanResponse.serializer(),
                LoanResponse(l.id, l.lenderId, l.borrowerId, l.amount, l.status, l.createdAt, l.claimAt, l.repaymentMethod, null)
            )
        }

        // Only the borrower collects, once: the money goes to the balance and repaying starts.
        routes.post("loan/{id}") { call ->
            val l = loan(call)
            if (l.borrowerId != call.userId) throw ApiError(400, "只有借款人可以收款")
            if (l.status != 1) throw ApiError(400, "该借款已收款")
            l.status = 2
            l.claimAt = LocalDateTime.now()
            WalletRoutes.wallet(call.server).move(call.userId, AssetType.BALANCE, l.amount, "借款收款", BizType.LOAN.name, l.id.toString())
            val content = content(l)
            listOf(l.lenderId, l.borrowerId).forEach {
                call.server.sockets.sendTo(it, call.server.sockets.event("transfer_receive_message", buildJsonObject {
                    put("messageId", l.messageId)
                    put("content", content)
                }))
            }
            Wire.ok()
        }

        routes.get("loan/repayment_record/{id}") { call ->
            Wire.ok(ListSerializer(RepaymentRecordResponse.serializer()), loan(call).repayments.sortedByDescending { it.id })
        }
    }

    /** A loan from [lenderId] to [borrowerId], posted to the borrower in their chat as a LOAN message. */
    fun lend(server: StubServer, lenderId: Long, borrowerId: Long, amount: Double, method: Int): LoanRecord {
        val l = loans(server.state)
        val loan = LoanRecord(l.nextId++, lenderId, borrowerId, amount, method)
        l.loans += loan
        val conversationId = MessagingRoutes.conversationIdOf(lenderId, ConversationType.FRIEND, borrowerId)
        loan.messageId = MessagingRoutes.post(server, lenderId, conversationId, MessageContentType.LOAN, content(loan)).id
        return loan
    }

    private fun content(loan: LoanRecord): String = buildJsonObject {
        put("id", loan.id)
        put("money", loan.amount.toString())
        put("status", if (loan.status == 1) TransferStatus.DEFAULT.name else TransferStatus.CLAIMED.name)
    }.toString()

    /**
     * An earning of [userId] repays their loan being repaid, if its way of repaying takes [type];
     * what is repaid goes to the lender. Returns what is left of the earning.
     */
    fun repay(server: StubServer, userId: Long, type: AssetType, amount: Double, title: String, bizId: String): Double {
        val l = loans(server.state)
        val loan = l.loans.firstOrNull { it.borrowerId == userId && it.status == 2 } ?: return amount
        val takes = when (loan.repaymentMethod) {
            0 -> type == AssetType.BALANCE
            1 -> type == AssetType.DIVIDEND_VALUE
            else -> type != AssetType.FRIENDSHIP
        }
        if (!takes) return amount
        val part = minOf(amount, loan.unpaid)
        loan.repayments += RepaymentRecordResponse(l.nextRepaymentId++, loan.id, bizId, title, part, LocalDateTime.now(), type, amount)
        WalletRoutes.wallet(server).move(loan.lenderId, type, part, "借款还款", BizType.LOAN.name, loan.id.toString())
        if (loan.unpaid <= 0.0) loan.status = 3
        return WalletState.round(amount - part)
    }

    /** A loan the caller lent or borrowed. */
    private fun loan(call: Call): LoanRecord {
        val l = loans(call.server.state).loans.firstOrNull { it.id == call.pathLong("id") }
        if (l == null || (l.lenderId != call.userId && l.borrowerId != call.userId)) throw ApiError(400, "借款不存在")
        return l
    }
}
