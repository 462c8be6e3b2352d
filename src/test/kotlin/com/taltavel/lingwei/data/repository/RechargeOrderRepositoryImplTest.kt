/*
 * Checks that RechargeOrderRepositoryImpl ignores a recharge request and a payment request while
 * an order is already loading or waiting for cash payment. Both services are proxies that throw on
 * any call. In each round, the state must come out exactly as changeState set it.
 */
package com.taltavel.lingwei.data.repository

import com.taltavel.lingwei.data.local.database.UserDatabaseProvider
import com.taltavel.lingwei.data.local.secure.SecureTokenStorage
import com.taltavel.lingwei.data.local.secure.UserManager
import com.taltavel.lingwei.data.remote.api.FakeAndroidKeyStore
import com.taltavel.lingwei.data.remote.api.RechargeOrderService
import com.taltavel.lingwei.data.remote.api.UserService
import com.taltavel.lingwei.data.remote.request.CreatePaymentOrderRequest
import com.taltavel.lingwei.domain.model.BizType
import com.taltavel.lingwei.domain.model.PayChannel
import com.taltavel.lingwei.domain.model.RechargeOrderState
import com.taltavel.lingwei.utils.AuthManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.lang.reflect.Proxy

/** One payment at a time: an order asked for while another runs leaves that one and its state as they are. */
@RunWith(RobolectricTestRunner::class)
class RechargeOrderRepositoryImplTest {
    /**
     * Every method of the proxy goes to the one handler and throws IllegalStateException,
     * including toString, equals and hashCode. Any call into the service therefore shows up at
     * once.
     */
    private fun <T> noServer(type: Class<T>): T =
        type.cast(Proxy.newProxyInstance(javaClass.classLoader, arrayOf(type)) { _, _, _ -> error("no request is made") })

    @Test
    fun aSecondOrderLeavesTheRunningOneAlone() = runBlocking {
        // Installed before SecureTokenStorage is constructed below.
        FakeAndroidKeyStore.install()
        val context = RuntimeEnvironment.getApplication()
        val userManager = UserManager(noServer(UserService::class.java), UserDatabaseProvider(context, SecureTokenStorage(context), AuthManager()))
        val repository = RechargeOrderRepositoryImpl(noServer(RechargeOrderService::class.java), userManager)
        // Each running state gets its own round: first Loading, then CashPayment for order-1.
        for (running in listOf(RechargeOrderState.Loading, RechargeOrderState.CashPayment("order-1"))) {
            repository.changeState(running)
            repository.createRecharge(50.0)
            repository.payment(CreatePaymentOrderRequest(BizType.PROP, "1", PayChannel.BALANCE, null))
            assertEquals(running, repository.rechargeOrderState.value)
        }
    }
}
