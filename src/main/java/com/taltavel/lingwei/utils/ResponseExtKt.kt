@file:JvmName("ResponseExtKt")

package com.taltavel.lingwei.utils

import com.taltavel.lingwei.data.remote.response.BaseResponse

/**
 * 自动解包 BaseResponse
 * - code == 200 且 data != null → 返回 data
 * - code != 200 → 抛 ApiException
 * - data == null → 抛 ApiException
 */
fun <T : Any> BaseResponse<out T?>.unwrap(): T {
    // This is logged for every response, including successful ones.
    Logger.d("network_error", "网络错误：${this.code}, ${this.message}")
    if (this.code != 200) {
        throw ApiException(
            code = code,
            message = message
        )
    }
    return data ?: throw ApiException(
        code = code,
        message = "Data is null despite success code"
    )
}

/**
 * Unlike unwrap, a success code with null data returns null. Non-200 codes still throw
 * ApiException.
 */
fun <T> BaseResponse<T>.unwrapOrNull(): T? {
    if (this.code != 200) {
        throw ApiException(
            code = code,
            message = message
        )
    }
    return data
}

/** Plain-function form of [unwrap], as some callers write it: `unwrap(service.call())`. */
@JvmName("unwrapResponse")
fun <T : Any> unwrap(response: BaseResponse<out T?>): T = response.unwrap()

/** Plain-function form of [unwrapOrNull]. */
@JvmName("unwrapResponseOrNull")
fun <T> unwrapOrNull(response: BaseResponse<T>): T? = response.unwrapOrNull()
