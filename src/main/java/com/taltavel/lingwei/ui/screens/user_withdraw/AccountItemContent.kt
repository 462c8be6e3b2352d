/*
 * Renders the list entry at index as an account row; picking an account reports its id and then
 * closes.
 */
package com.taltavel.lingwei.ui.screens.user_withdraw

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.taltavel.lingwei.data.local.entity.AlipayAccountEntity

@Composable
internal fun LazyItemScope.AccountItemContent(index: Int, items: List<Any?>, onAccountChange: (Long)->Unit, onAccountClose:()->Unit) {
    val entity = items.get(index) as AlipayAccountEntity
    // Remembered per callback pair so recompositions reuse one lambda; change always runs before
    // close.
    AccountItem(entity, remember(onAccountChange, onAccountClose) { { id: Long ->
        onAccountChange(id)
        onAccountClose()
    } })
}
