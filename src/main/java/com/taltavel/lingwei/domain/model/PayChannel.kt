package com.taltavel.lingwei.domain.model

// 支付渠道枚举
enum class PayChannel {
    ALIPAY,   // 支付宝支付
    BALANCE,  // 使用账户余额支付
    /**
     * Despite its name, this pays with points, like RedEnvelopeCurrencyType.DIVIDEND_VALUE.
     */
    DIVIDEND_VALUE // 使用账户积分支付
}
