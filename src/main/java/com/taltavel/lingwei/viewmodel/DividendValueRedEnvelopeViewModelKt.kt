/*
 * Strips leading zeros from an amount's integer part and keeps its fraction as typed.
 */
@file:JvmName("DividendValueRedEnvelopeViewModelKt")

package com.taltavel.lingwei.viewmodel

private fun normalizeAmount(input: String): String {
    val trimmed = input
    if (trimmed.isEmpty()) return input

    // For example, "007.50" gives "7.50", ".5" gives "0.5", and "5." gives "5".
    val parts = trimmed.split('.')
    val intRaw = parts[0].ifEmpty { "0" }
    val fracRaw = if (parts.size > 1) parts[1] else ""

    val intStripped = intRaw.trimStart('0').ifEmpty { "0" }

    return if (fracRaw.isNotEmpty()) "$intStripped.$fracRaw" else intStripped
}
