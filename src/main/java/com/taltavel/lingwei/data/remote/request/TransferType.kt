/*
 * Lists the kinds a TransferRequest may carry; only one constant is defined.
 */
package com.taltavel.lingwei.data.remote.request

enum class TransferType{
    DIVIDEND_VALUE
}
