/*
 * Drives WithdrawViewModel with a UserManager over a throwing UserService proxy and an in-test
 * WithdrawRepository. The repository records each applyWithdraw call in applied and returns
 * whatever answer holds. One test checks that a missing or zero amount, or a missing account,
 * gives an Error without reaching the repository. The other checks that a failure keeps the typed
 * money and the open sheet, while success clears the money and closes the sheet.
 */
package com.taltavel.lingwei.viewmodel

import android.os.Looper
import com.taltavel.lingwei.data.local.database.UserDatabaseProvider
import com.taltavel.lingwei.data.local.secure.SecureTokenStorage
import com.taltavel.lingwei.data.local.secure.UserManager
import com.taltavel.lingwei.data.remote.api.FakeAndroidKeyStore
import com.taltavel.lingwei.data.remote.api.UserService
import com.taltavel.lingwei.data.remote.response.WithdrawResponse
import com.taltavel.lingwei.domain.model.ResultUiState
import com.taltavel.lingwei.domain.repository.WithdrawRepository
import com.taltavel.lingwei.utils.AuthManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy

/** The withdraw view model's own checks, and what it keeps after the server's answer. */
@RunWith(RobolectricTestRunner::class)
class WithdrawViewModelTest {
    private val applied = ArrayList<Pair<Double, Long>>()
    /**
     * What applyWithdraw returns; a test switches it between calls.
     */
    private var answer = Result.success(Unit)

    /**
     * Built on first use, inside the test, so FakeAndroidKeyStore.install runs before
     * SecureTokenStorage is constructed.
     */
    private val viewModel by lazy {
        FakeAndroidKeyStore.install()
        val context = RuntimeEnvironment.getApplication()
        val noService = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(UserService::class.java)) { _, _, _ -> error("unused") }
        WithdrawViewModel(object : WithdrawRepository {
            override suspend fun getWithdraw() = Result.success(WithdrawResponse(100.0, 0.01, 1.0))
            // also returns answer unchanged, after adding the amount and account id to applied.
            override suspend fun applyWithdraw(amount: Double, accountId: Long) = answer.also { applied += amount to accountId }
        }, UserManager(noService as UserService, UserDatabaseProvider(context, SecureTokenStorage(context), AuthManager())))
    }

    /**
     * onReset clears the previous call's state, and idling the main looper runs anything posted to
     * it before the state is read.
     */
    private fun withdraw(amount: Double?, accountId: Long?): ResultUiState<Unit> {
        viewModel.onReset()
        viewModel.onWithdraw(amount, accountId)
        shadowOf(Looper.getMainLooper()).idle()
        return viewModel.withdrawUiState.value
    }

    @Test
    fun anAmountAndAnAccountAreNeededBeforeTheServerIsAsked() {
        assertEquals(ResultUiState.Error("请输入提现金额"), withdraw(null, 1))
        // A zero amount is refused the same way as a missing one.
        assertEquals(ResultUiState.Error("请输入提现金额"), withdraw(0.0, 1))
        assertEquals(ResultUiState.Error("请设置提现账户"), withdraw(10.0, null))
        assertEquals(emptyList<Pair<Double, Long>>(), applied)
    }

    @Test
    fun aRefusalIsShownAndKeepsTheSheetWhileSuccessClearsTheAmountAndClosesIt() {
        viewModel.updateMoney("0.5")
        viewModel.onOpen()
        answer = Result.failure(Exception("提现金额须大于手续费1.0"))
        assertEquals(ResultUiState.Error("提现金额须大于手续费1.0"), withdraw(0.5, 7))
        assertEquals("0.5" to true, viewModel.money.value to viewModel.isShow.value)
        answer = Result.success(Unit)
        assertEquals(ResultUiState.Success<Unit>(), withdraw(50.0, 7))
        assertEquals("" to false, viewModel.money.value to viewModel.isShow.value)
        // Exactly the two calls of this test reached the repository, in order, with the account id
        // as a Long.
        assertEquals(listOf(0.5 to 7L, 50.0 to 7L), applied)
    }
}
