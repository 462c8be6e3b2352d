package com.taltavel.lingwei.ui.navigation

import androidx.navigation3.runtime.defaultContentKey

/**
 * Holds no state; repeated calls with the same argument reach defaultContentKey identically.
 */
internal object MyAppNavHostDefaultKey75 : Function1<Any, Any> by (::defaultContentKey)
