/*
 * Supplies a Pager with Int keys over AgentDivideIntoEntity rows through pageWechatMoments.
 */
package com.taltavel.lingwei.domain.repository

import androidx.paging.Pager
import com.taltavel.lingwei.data.local.entity.AgentDivideIntoEntity

interface AgentDivideIntoRepository {
    fun pageWechatMoments(): Pager<Int,AgentDivideIntoEntity>
}
