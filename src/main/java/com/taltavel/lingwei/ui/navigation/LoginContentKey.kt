/*
 * Stateless object that returns defaultContentKey's result for any key passed in.
 */
package com.taltavel.lingwei.ui.navigation


internal object LoginContentKey : Function1<Any, Any> {
    override fun invoke(p0: Any): Any {
      return defaultContentKey(p0)
      }
}
