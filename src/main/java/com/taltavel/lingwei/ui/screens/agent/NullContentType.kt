package com.taltavel.lingwei.ui.screens.agent

// Default content type for lazy list items: every item has none.
internal class NullContentType : (Any?) -> Nothing? {
    /**
     * Returning null gives every item the same content type, so any item's composition can be
     * reused for any other.
     */
    override fun invoke(item: Any?): Nothing? = null
}
