/*
 * Room access to agent_divide_into: uploadDivideInto upserts a batch of records by id, and
 * pageDivideInto pages them highest id first, reloading when the table changes.
 */
package com.taltavel.lingwei.data.local.dao

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import com.taltavel.lingwei.data.local.entity.AgentDivideIntoEntity

/**
 * 代理分成记录DAO
 */
@Dao
interface AgentDivideIntoDao {
    /**
     * 插入或更新分成记录
     */
    @Upsert
    fun uploadDivideInto(entity: List<AgentDivideIntoEntity>)


    /**
     * 按id倒序分页查询
     * @return 分页数据
     */
    @Query("""
        SELECT * FROM agent_divide_into 
         ORDER BY id DESC
    """)
    fun pageDivideInto(): PagingSource<Int, AgentDivideIntoEntity>
}
