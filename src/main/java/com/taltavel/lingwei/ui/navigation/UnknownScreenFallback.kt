/*
 * Always throws IllegalStateException with the key in its message and never returns.
 */
package com.taltavel.lingwei.ui.navigation

internal object UnknownScreenFallback : Function1<Any, Nothing> {
    override fun invoke(p0: Any): Nothing {
      error("Unknown screen ${p0}")
      }
}
