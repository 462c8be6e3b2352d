/*
 * Stateless object that passes each key to defaultContentKey and returns that result.
 */
package com.taltavel.lingwei.ui.navigation


internal object AppNavGraphKt_MyAppNavHost_lambda_7_0__inlined_entry_default_10 : Function1<Any, Any> {
    override fun invoke(p0: Any): Any {
      return defaultContentKey(p0)
      }
}
