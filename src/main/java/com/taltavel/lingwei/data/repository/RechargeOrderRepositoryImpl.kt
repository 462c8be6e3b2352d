/*
 * Tracks one recharge or payment order as a StateFlow that callers observe. `payment` and
 * `createRecharge` start only from Idle: they set Loading, call the remote service, then end in
 * CashPayment (carrying `orderInfo`), Success or Error. That end state stays until `reState`,
 * `changeState`, `onSuccess` or `onError` replaces it, so a new order needs a reset to Idle first.
 * `getMemberProduct` does not touch the state.
 */
package com.taltavel.lingwei.data.repository

import com.taltavel.lingwei.data.local.secure.UserManager
import com.taltavel.lingwei.data.remote.api.RechargeOrderService
import com.taltavel.lingwei.data.remote.request.CreatePaymentOrderRequest
import com.taltavel.lingwei.data.remote.request.RechargeRequest
import com.taltavel.lingwei.data.remote.response.MemberProductResponse
import com.taltavel.lingwei.data.remote.response.RechargeOrderResponse
import com.taltavel.lingwei.domain.model.RechargeOrderState
import com.taltavel.lingwei.domain.repository.RechargeOrderRepository
import com.taltavel.lingwei.utils.Logger
import com.taltavel.lingwei.utils.unwrap
import jakarta.inject.Inject
import jakarta.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * As a singleton, one state is shared by every injection point, so an order started on one screen
 * blocks new ones elsewhere.
 */
@Singleton
class RechargeOrderRepositoryImpl @Inject constructor(
    private val rechargeOrderService: RechargeOrderService,
    private val userManager: UserManager,
) : RechargeOrderRepository {
    private val _rechargeOrderState =
        MutableStateFlow<RechargeOrderState>(RechargeOrderState.Idle)
    override val rechargeOrderState: StateFlow<RechargeOrderState> =
        _rechargeOrderState.asStateFlow()

    override suspend fun payment(request: CreatePaymentOrderRequest) {
        try {
            // 重复支付检测（流程禁止，直接返回）：a call made while not Idle leaves the current
            // order and its state as they are.
            if (_rechargeOrderState.value !is RechargeOrderState.Idle) return
            _rechargeOrderState.value = RechargeOrderState.Loading
            val response: RechargeOrderResponse =
                rechargeOrderService.createPaymentOrder(request).unwrap()
            // When isCash is true, `orderInfo` is asserted non-null, and a null throws into the
            // catch below as Error. Otherwise the order counts as finished at once.
            if (response.isCash) {
                _rechargeOrderState.value = RechargeOrderState.CashPayment(response.orderInfo!!)
            } else {
                onSuccess()
            }
        } catch (e: Throwable) {
            Logger.e("network_error", "网络错误", e)
            // Error is not Idle, so any later payment call returns early until the state is reset.
            _rechargeOrderState.value = RechargeOrderState.Error(e.message ?: "支付失败")
        }
    }


    override suspend fun getMemberProduct(): Result<MemberProductResponse> {
        return try {
            Result.success(
                rechargeOrderService.getMemberProduct().unwrap()
            )
        } catch (e: Throwable) {
            // Failures come back as a Result instead of being thrown, and the order state stays as
            // it was.
            Result.failure(e)
        }
    }

    override suspend fun createRecharge(amount: Double) {
        try {
            // 重复支付检测：the running order keeps its state
            if (_rechargeOrderState.value !is RechargeOrderState.Idle) return
            _rechargeOrderState.value = RechargeOrderState.Loading
            val response =
                rechargeOrderService.createRecharge(RechargeRequest(amount = amount)).unwrap()
            Logger.d(
                "create_recharge", "${response.isCash} ${response.orderInfo}"
            )
            if (response.isCash) {
                _rechargeOrderState.value = RechargeOrderState.CashPayment(response.orderInfo!!)
            } else {
                onSuccess()
            }
        } catch (e: Throwable) {
            // With a null exception message the fallback text is used, so Error never carries
            // null.
            _rechargeOrderState.value = RechargeOrderState.Error(e.message ?: "支付失败")
        }
    }

    /**
     * Needed after Success, Error or CashPayment, since both order methods refuse to run unless
     * the state is Idle.
     */
    override fun reState() {
        _rechargeOrderState.value = RechargeOrderState.Idle
    }

    /**
     * Sets any state with no check; passing Idle here also reopens order creation.
     */
    override fun changeState(state: RechargeOrderState) {
        _rechargeOrderState.value = state
    }

    override suspend fun onSuccess() {
        _rechargeOrderState.value = RechargeOrderState.Success
    }

    override suspend fun onError(message: String) {
        _rechargeOrderState.value = RechargeOrderState.Error(message)
    }
}
