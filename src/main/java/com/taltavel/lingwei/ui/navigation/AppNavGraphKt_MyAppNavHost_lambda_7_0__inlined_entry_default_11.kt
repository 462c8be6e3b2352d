/*
 * Stateless object handing each key straight to defaultContentKey and returning its result.
 */
package com.taltavel.lingwei.ui.navigation


internal object AppNavGraphKt_MyAppNavHost_lambda_7_0__inlined_entry_default_11 : Function1<Any, Any> {
    override fun invoke(p0: Any): Any {
      return defaultContentKey(p0)
      }
}
