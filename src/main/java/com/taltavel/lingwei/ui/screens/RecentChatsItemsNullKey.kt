package com.taltavel.lingwei.ui.screens

/** items 的默认 contentType 回调，始终返回 null */
private object RecentChatsItemsNullKey : (Any?) -> Nothing? {
    /**
     * The argument is ignored, so every item maps to null.
     */
    override fun invoke(item: Any?): Nothing? = null
}
