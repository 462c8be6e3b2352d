package com.taltavel.lingwei.viewmodel

import com.taltavel.lingwei.domain.model.RedEnvelopeType
import com.taltavel.lingwei.domain.repository.GroupRepository
import java.lang.reflect.Proxy
import java.math.BigDecimal
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The amount a red envelope costs, from its type, quantity and amount as typed. */
@RunWith(RobolectricTestRunner::class)
class SendRedEnvelopeViewModelTest {
    private val groups = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(GroupRepository::class.java)) { _, _, _ -> error("not used") } as GroupRepository
    private val viewModel = SendRedEnvelopeViewModel(groups)

    private fun total(type: RedEnvelopeType, quantity: String, money: String): BigDecimal = runBlocking {
        viewModel.updateRedEnvelopeType(type)
        viewModel.updateRedEnvelopeQuantity(quantity)
        viewModel.updateRedEnvelopeMoney(money)
        viewModel.totalAmount.first()
    }

    @Test
    fun theTotalFollowsTheTypeQuantityAndAmount() {
        // ordinary: the single amount, rounded to cents, times the quantity
        assertEquals(BigDecimal("37.05"), total(RedEnvelopeType.ORDINARY, "3", "12.345"))
        // a quantity that isn't a positive number counts as one
        assertEquals(BigDecimal("12.35"), total(RedEnvelopeType.ORDINARY, "0", "12.345"))
        // pieced together and exclusive: the amount typed is the total
        assertEquals(BigDecimal("12.35"), total(RedEnvelopeType.PIECE_TOGETHER, "3", "12.345"))
        assertEquals(BigDecimal("5.00"), total(RedEnvelopeType.EXCLUSIVE, "3", "5"))
        // an amount that isn't a number costs nothing
        assertEquals(BigDecimal("0.00"), total(RedEnvelopeType.ORDINARY, "2", "abc"))
    }
}
