/*
 * Models a lottery draw result: listAvatar builds a 16-slot alternating avatar wheel, and
 * winPrizeIndex picks a random slot whose avatar matches isWinPrize.
 */
package com.taltavel.lingwei.data.remote.response

import kotlinx.serialization.Serializable
import kotlin.random.Random

@Serializable
data class LotteryDrawResponse(
    val id: Long,
    val winPrizeUserAvatar: String,
    val notWinPrizeUserAvatar: String,
    val isWinPrize: Boolean,
) {
    /**
     * 重复数据直到填满16个元素
     */
    fun listAvatar(): List<String> {
        val elements = listOf(notWinPrizeUserAvatar, winPrizeUserAvatar)
        // Even slots hold notWinPrizeUserAvatar and odd slots hold winPrizeUserAvatar.
        val array = Array(16) {
            elements[it % elements.size]
        }
        return array.toList()
    }

    /**
     * 获得中奖号：中奖为奇数位置，未中奖为偶数位置
     */
    fun winPrizeIndex(): Int {
        // The exclusive upper bound gives 0..7, so results stay within 0..15. For example, 3 maps
        // to slot 7 on a win and to slot 6 otherwise.
        val index = Random.nextInt(0, 8)
        return if (isWinPrize) {
            index * 2 + 1
        } else {
            index * 2
        }
    }
}
