package com.taltavel.lingwei.data.remote.response

import org.junit.Assert.assertEquals
import org.junit.Test

/** The lottery wheel stops on the slot that listAvatar fills with the draw's outcome. */
class LotteryDrawResponseTest {
    @Test
    fun aWinStopsOnTheWinnersAvatarAndALossOnTheOther() {
        for (won in listOf(true, false)) {
            val draw = LotteryDrawResponse(1, "winner.png", "other.png", won)
            repeat(8) { assertEquals(if (won) "winner.png" else "other.png", draw.listAvatar()[draw.winPrizeIndex()]) }
        }
    }
}
