/*
 * Stateless object that returns defaultContentKey's result for whichever key it is given.
 */
package com.taltavel.lingwei.ui.navigation


internal object AppNavGraphKt_MyAppNavHost_lambda_7_0__inlined_entry_default_13 : Function1<Any, Any> {
    override fun invoke(p0: Any): Any {
      return defaultContentKey(p0)
      }
}
