/*
 * A sealed hierarchy sorts request failures into network, business, empty-data and unknown cases,
 * so callers can handle them with an exhaustive when. Each case carries a user-facing message.
 * Network errors pick their message from the type of the underlying exception.
 */
package com.taltavel.lingwei.utils

import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

/**
 * Only BusinessException and DataNullException (which uses -1) set code. The throwable is kept as
 * a property and is not passed to Exception as its cause.
 */
sealed class ApiResultException(
    message: String,
    val code: Int? = null,
    val throwable: Throwable? = null
) : Exception(message) {

    // 网络异常
    class NetworkException(throwable: Throwable) : ApiResultException(
        message = when (throwable) {
            is UnknownHostException -> "网络连接失败，请检查网络设置"
            is SocketTimeoutException -> "请求超时，请稍后重试"
            is ConnectException -> "连接服务器失败"
            else -> "网络异常，请稍后重试"
        },
        throwable = throwable
    )

    // 业务异常（返回的业务状态码错误）
    class BusinessException(
        code: Int,
        message: String
    ) : ApiResultException(
        message = message,
        code = code
    )

    // 响应数据为空异常
    class DataNullException(message: String = "Data is null") : ApiResultException(
        message = message,
        code = -1
    )

    // 未知异常
    class UnknownException(throwable: Throwable) : ApiResultException(
        message = "发生未知错误",
        throwable = throwable
    )
}
