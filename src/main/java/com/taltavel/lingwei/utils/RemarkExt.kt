package com.taltavel.lingwei.utils

/**
 * The remark when it holds text, else null, so callers fall back to the nickname or title.
 */
fun String?.effectiveRemark(): String? = this?.takeIf { it.isNotBlank() }

/** Plain-function form of [effectiveRemark], as some callers write it. */
@JvmName("effectiveRemarkOf")
fun effectiveRemark(remark: String?): String? = remark.effectiveRemark()
