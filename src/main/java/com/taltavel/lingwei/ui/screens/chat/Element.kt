/*
 * Wraps found URLs and parsed mentions in one sealed type so both expose their starting offset
 * through start().
 */
package com.taltavel.lingwei.ui.screens.chat

sealed interface Element {
    fun start(): Int

    data class Url(
        val urlRange: UrlRange
    ) : Element {
        override fun start(): Int = urlRange.start
    }

    data class Mention(
        val mention: ParsedMention
    ) : Element {
        override fun start(): Int = mention.fullStart
    }
}
