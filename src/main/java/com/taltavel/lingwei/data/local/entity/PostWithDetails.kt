package com.taltavel.lingwei.data.local.entity

/**
 * 帖子及其评论的数据类
 */
data class PostWithDetails(
    val post: WechatMomentEntity,
    val comments: List<WechatMomentsCommentEntity>
)
