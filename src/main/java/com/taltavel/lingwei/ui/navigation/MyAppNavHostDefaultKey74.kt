/*
 * Stateless singleton whose invoke passes its argument straight to defaultContentKey and returns
 * its result.
 */
package com.taltavel.lingwei.ui.navigation


internal object MyAppNavHostDefaultKey74 : Function1<Any, Any> by (::defaultContentKey)
