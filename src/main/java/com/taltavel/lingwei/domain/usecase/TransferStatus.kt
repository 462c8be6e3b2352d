/*
 * Lists the three states a transfer can be in.
 */
package com.taltavel.lingwei.domain.usecase

enum class TransferStatus {
    DEFAULT,
    CLAIMED,
    RETURNED   // 已退回
}
