/*
 * Forwards every key it receives to defaultContentKey and returns whatever that call gives.
 */
package com.taltavel.lingwei.ui.navigation


internal object AppNavGraphKt_MyAppNavHost_lambda_7_0__inlined_entry_default_12 : Function1<Any, Any> {
    override fun invoke(p0: Any): Any {
      return defaultContentKey(p0)
      }
}
