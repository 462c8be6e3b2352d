package com.taltavel.lingwei.ui.screens

// Default content type: no item has one.
internal object ResponseDefaultKey : (Any?) -> Any? {
    /**
     * Returns null for every item, null items included, and never throws.
     */
    override fun invoke(item: Any?): Any? = null
}
