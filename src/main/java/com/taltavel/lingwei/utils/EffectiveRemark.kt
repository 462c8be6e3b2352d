package com.taltavel.lingwei.utils

/**
 * The remark to show instead of a name: the remark itself when it holds visible text, otherwise
 * null, so callers fall back to the nickname with `?:`.
 */
fun String?.effectiveRemark(): String? = this?.takeIf { it.isNotBlank() }
