package com.taltavel.lingwei.ui.navigation

import androidx.navigation3.runtime.defaultContentKey

/**
 * Identical in behaviour to every other DefaultKey object in this package.
 */
internal object MyAppNavHostDefaultKey84 : Function1<Any, Any> by (::defaultContentKey)
