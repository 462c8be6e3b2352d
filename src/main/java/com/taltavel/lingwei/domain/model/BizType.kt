package com.taltavel.lingwei.domain.model

/**
 * Ordinals follow declaration order, so inserting or reordering shifts the ordinal of every
 * constant that follows.
 */
enum class BizType {
    // 业务类型
    // 会员
    MEMBER,
    // 充值
    RECHARGE,
    // 新增客户
    ADD_FRIEND,
    // 会员群
    MEMBER_GROUP,
    // 朋友圈
    WECHAT_MOMENTS,
    // 拼团
    GROUP_BUYING,
    // 发送红包
    SEND_RED_ENVELOPES,
    // 客户转赠
    FRIENDSHIP_WORTH_TRADING,
    // 客户转赠-提现
    FRIENDSHIP_WORTH_TRADING_ACHIEVE,
    // 道具兑换
    PROP,
    // 续费
    RENEW_WECHAT_MOMENTS,
    // 借贷
    LOAN,
    // 平平劵
    PING_PING_COUPON,
    // 借
    LEND,
    // 平平劵借
    LEND_PING_PING_COUPON,
    // 实名
    REAL_NAME
}
