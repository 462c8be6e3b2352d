/*
 * Supplies a Pager with Int keys over EarningsRecordEntity rows.
 */
package com.taltavel.lingwei.domain.repository

import androidx.paging.Pager
import com.taltavel.lingwei.data.local.entity.EarningsRecordEntity

interface EarningsRecordRepository {

    fun pageEarningsRecord(): Pager<Int, EarningsRecordEntity>

}
