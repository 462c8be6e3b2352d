/*
 * Holds a user's profile and account figures as an immutable value, with a factory for a blank
 * placeholder user.
 */
package com.taltavel.lingwei.data.local.entity

data class User(
    val id: Long, // 当前用户的唯一ID
    val nickname: String,
    val avatarUrl: String?,
    val phone: String,       // 手机号
    val code: String,             // 邀请码
    val createdAt: Long = System.currentTimeMillis(),
    val friendshipValue: Double, // 👈 亲密度
    val balance: Double,         // 👈 余额
    val dividendValue: Double,
    val role: Boolean
) {
    /**
     * empty() sets the ID, intimacy, balance and dividend to zero, role to false, and avatarUrl to
     * an empty string rather than null; createdAt takes the current time on each call.
     */
    companion object {
        /**
         * 返回一个初始化空对象
         */
        fun empty() = User(
            0,
            "",
            "",
            "",
            "",
            System.currentTimeMillis(),
            0.0, // 初始亲密度
            0.0, // 初始余额
            0.0,
            false
        )
    }
}
