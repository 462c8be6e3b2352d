/*
 * Holds the form for sending a red envelope to a group or a single user, and works out the amount
 * to show from it. Quantity, money and remark are kept as raw strings in separate flows, and the
 * update methods overwrite them without checks. totalAmount recomputes whenever quantity, money or
 * the selected type changes. uiState starts as Loading; loadGroupInfo replaces it once group
 * members are fetched, while loadUserInfo sets the ORDINARY type and replaces it at once.
 */
package com.taltavel.lingwei.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.taltavel.lingwei.domain.model.RedEnvelopeType
import com.taltavel.lingwei.domain.model.UiState
import com.taltavel.lingwei.domain.repository.GroupRepository
import com.taltavel.lingwei.ui.screens.RedEnvelopeTypeUiState
import com.taltavel.lingwei.utils.Logger
import dagger.hilt.android.lifecycle.HiltViewModel
import jakarta.inject.Inject
import java.math.BigDecimal
import java.math.RoundingMode
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class SendRedEnvelopeViewModel @Inject constructor(
    private val groupRepository: GroupRepository
) : ViewModel() {
    private val _redEnvelopeType = MutableStateFlow(RedEnvelopeTypeUiState())
    val redEnvelopeType = _redEnvelopeType.asStateFlow()

    private val _redEnvelopeQuantity = MutableStateFlow("")
    private val _redEnvelopeMoney = MutableStateFlow("")
    private val _remark = MutableStateFlow("")

    private val _uiState = MutableStateFlow<UiState<SendRedEnvelopeState>>(UiState.Loading)
    val uiState = _uiState.asStateFlow()

    /**
     * This flow is not turned into a StateFlow, so each collector runs its own combine and log
     * line. All three sources are StateFlows, so a first total comes out as soon as collection
     * starts, for example 0.00 from the empty starting strings.
     */
    val totalAmount = combine(
        _redEnvelopeQuantity,         // 个数
        _redEnvelopeMoney,            // 单个或总金额
        _redEnvelopeType            // 当前红包类型状态
    ) { quantity, money, redEnvelope ->
        Logger.d("red_enve", "发放红包, $quantity, $money, $redEnvelope")
        calculateTotalAmount(quantity, money, redEnvelope.selectedType)
    }

    fun loadGroupInfo(groupId: Long) {
        viewModelScope.launch {
            // The group state is published only after this suspending lookup returns, and uiState
            // keeps its previous value until then.
            val groupMember = groupRepository.getGroupMember(groupId)
            _uiState.value = UiState.Success(
                SendRedEnvelopeState.Group(groupId = groupId, groupMember = groupMember)
            )
        }
    }

    fun loadUserInfo(userId: Long) {
        // Direct messages are reset to ORDINARY, so their total is money times quantity.
        updateRedEnvelopeType(RedEnvelopeType.ORDINARY)

        _uiState.value = UiState.Success(
            SendRedEnvelopeState.User(userId = userId)
        )
    }

    fun updateRedEnvelopeType(type: RedEnvelopeType) {
        _redEnvelopeType.update {
            it.copy(
                selectedType = type
            )
        }
    }

    fun toggleRedEnvelopeTypeSheet(show: Boolean) {
        _redEnvelopeType.update {
            it.copy(
                isBottomSheetVisible = show
            )
        }
    }

    fun updateRedEnvelopeQuantity(value: String) {
        _redEnvelopeQuantity.value = value
    }

    fun updateRedEnvelopeMoney(value: String) {
        _redEnvelopeMoney.value = value
    }

    fun updateRemark(value: String) {
        _remark.value = value
    }

    /**
     * 计算总金额（支持小数点后两位，不足补零）
     * @param quantityText 红包个数（默认为1，非法值按1处理）
     * @param moneyText 用户输入的金额（可能是单个金额或总金额）
     * @param redEnvelopeType 红包类型
     * @return 总金额（BigDecimal，保留两位小数）
     * @throws Exception 红包类型不受支持时抛出
     */
    private fun calculateTotalAmount(
        quantityText: String,
        moneyText: String,
        redEnvelopeType: RedEnvelopeType
    ): BigDecimal {
        // 解析红包个数（默认为1）
        val quantity = quantityText.toIntOrNull()?.takeIf { it > 0 } ?: 1

        // 解析金额并格式化为两位小数
        val money = try {
            // Empty or malformed text fails here and becomes zero. Rounding is applied to each
            // envelope before multiplying, so "1.005" with quantity "3" gives 1.01 × 3 = 3.03, not
            // 3.015 rounded to 3.02. Quantity text that is empty, not a number, or not above zero
            // counts as 1.
            BigDecimal(moneyText).setScale(2, RoundingMode.HALF_UP)
        } catch (e: NumberFormatException) {
            BigDecimal.ZERO // 非法金额按0处理
        }

        // 根据类型计算总金额
        val total = when (redEnvelopeType) {
            RedEnvelopeType.ORDINARY -> {
                // 普通红包：总金额 = 单个金额 × 个数
                money.multiply(BigDecimal(quantity))
            }

            // Quantity is ignored here, so money "20" with quantity "5" totals 20.00.
            RedEnvelopeType.PIECE_TOGETHER,
            RedEnvelopeType.EXCLUSIVE -> {
                // 其他类型：总金额 = 用户直接输入的总金额
                money
            }

            else -> {
                // Any other type throws out of the combine block to whoever collects totalAmount.
                throw Exception("不支持的红包类型")
            }
        }

        // 最终结果格式化（确保两位小数）
        return total.setScale(2, RoundingMode.HALF_UP)
    }


}
