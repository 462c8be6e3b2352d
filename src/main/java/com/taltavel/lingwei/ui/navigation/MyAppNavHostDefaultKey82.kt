package com.taltavel.lingwei.ui.navigation

import androidx.navigation3.runtime.defaultContentKey

/**
 * Whatever defaultContentKey throws for an argument propagates out of this object unchanged.
 */
internal object MyAppNavHostDefaultKey82 : Function1<Any, Any> by (::defaultContentKey)
