/*
 * Drops the top key from the list; an empty list stays unchanged, without throwing.
 */
package com.taltavel.lingwei.ui.navigation

import androidx.navigation3.runtime.NavKey

internal class RemoveLast3_1_39_1_1(private val receiver: MutableList<NavKey>) : Function0<Unit> {
  override fun invoke() {
    receiver.removeLastOrNull()
  }
}
