/*
 * Declares upsert calls that insert comment entities or update existing rows with the same key,
 * one at a time or as a list.
 */
package com.taltavel.lingwei.data.local.dao

import androidx.room.Upsert
import com.taltavel.lingwei.data.local.entity.WechatMomentsCommentEntity

interface WechatMomentsCommentDao {

    @Upsert
    fun upsetOrInsert(entity: WechatMomentsCommentEntity)

    @Upsert(entity = WechatMomentsCommentEntity::class)
    fun upsets(it: List<WechatMomentsCommentEntity>)

}
