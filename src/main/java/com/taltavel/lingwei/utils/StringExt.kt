package com.taltavel.lingwei.utils

/**
 * Hides the middle four digits of an 11-digit mobile number: 13812341234 -> 138****1234.
 * Other lengths keep their first three and last four characters when long enough.
 */
fun String.maskMobile(): String {
    if (length < 8) return this
    return take(3) + "****" + takeLast(4)
}
