/*
 * Holds shared composable lambdas that the group-buying screen passes into slots: fixed badge and
 * button labels for row scopes, an empty placeholder, a payment-success toast, and content for an
 * animated switch keyed by the latest push response, which that lambda turns into one ellipsized
 * full-width line. Keeping them as object fields means each lambda is a single instance across
 * compositions.
 */
package com.taltavel.lingwei.ui.screens

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextOverflow

import com.taltavel.lingwei.data.remote.response.GroupBuyingPushResponse
import com.taltavel.lingwei.ui.components.showAutoDismissToast

internal object GroupBuyingScreenSingletons {
    /**
     * Empty slot content, so wherever it is passed the slot renders nothing.
     */
    val noTitle: @Composable () -> Unit = {}

    // Single-line ticker text for the latest group-buying winner
    val winnerTicker: @Composable AnimatedContentScope.(GroupBuyingPushResponse?) -> Unit =
        { groupBuyingPushResponse: GroupBuyingPushResponse? ->
            val builder: AnnotatedString.Builder = AnnotatedString.Builder()
            if (groupBuyingPushResponse != null) {
                // Reached only for a non-null response; on null the builder stays empty and the
                // Text below still renders, blank, at full width.
                builder.append(groupBuyingPushResponse.name + "：")
                // A prize win gets a fixed card message with no amount; otherwise the reward is
                // spliced in through its string form, so a reward of 5 yields the earning text
                // with 5 between the two fixed parts.
                if (groupBuyingPushResponse.isPrize) {
                    builder.append(" 获得一张权益卡 ")
                } else {
                    builder.append("获得" + groupBuyingPushResponse.reward + "收益")
                }
            }
            Text(
                text = builder.toAnnotatedString(),
                modifier = Modifier.fillMaxWidth(),
                color = Color(4290190364L),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.bodyMedium
            )
        }

    val newBadge: @Composable RowScope.() -> Unit = {
        Text(
            text = "新!"
        )
    }

    val joinedLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = "已参与"
        )
    }

    val cancelLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = "取消"
        )
    }

    val joinLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = "参与"
        )
    }

    /**
     * Invoking this lambda during composition calls showAutoDismissToast with the payment-success
     * message.
     */
    val paymentSuccessToast: @Composable () -> Unit = {
        showAutoDismissToast("支付成功")
    }
}
