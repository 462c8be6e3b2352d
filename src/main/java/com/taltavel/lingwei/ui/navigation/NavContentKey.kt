@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.taltavel.lingwei.ui.navigation

/**
 * navigation3's default content key of an entry, which navigation3 1.0.0 keeps internal; the
 * entry lambdas of this package reach it through here.
 */
fun defaultContentKey(key: Any): Any = androidx.navigation3.runtime.defaultContentKey(key)
