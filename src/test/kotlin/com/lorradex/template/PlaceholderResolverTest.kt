/*
 * Checks PlaceholderResolver.resolvePlaceholder against a JSON object: a string that is exactly
 * one placeholder takes the matching value, while a placeholder inside longer text, or one naming
 * an absent key, comes back unchanged.
 */
package com.lorradex.template

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PlaceholderResolverTest {
    @Test
    fun placeholderTakesItsValueFromTheDataAndOtherTextStays() {
        val data = JSONObject("""{"user":"Ann","city":"Hangzhou"}""")
        assertEquals("Ann", PlaceholderResolver.resolvePlaceholder("\${user}", data))
        assertEquals("Hello \${user}", PlaceholderResolver.resolvePlaceholder("Hello \${user}", data))
        assertEquals("\${missing}", PlaceholderResolver.resolvePlaceholder("\${missing}", data))
    }
}
