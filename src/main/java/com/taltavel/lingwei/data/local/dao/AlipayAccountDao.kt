/*
 * Room access to stored Alipay accounts, where is_current marks the selected one. Selecting takes
 * two calls, clearSelection then settingSelection, or several rows may stay current;
 * observeCurrentAccount and delete both act on flagged rows.
 */
package com.taltavel.lingwei.data.local.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import com.taltavel.lingwei.data.local.entity.AlipayAccountEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface AlipayAccountDao {
    /**
     * 插入或更新账户
     */
    @Upsert
    fun upset(account: AlipayAccountEntity)

    @Upsert
    fun upsets(accountDao: List<AlipayAccountEntity>)

    /**
     * 获取所有账户列表，按添加时间倒序
     * @return 所有账户数据的 Flow
     */
    @Query("SELECT * FROM alipay_account ORDER BY add_time DESC")
    fun observeAccountList(): Flow<List<AlipayAccountEntity>>


    /**
     * 设置选择的账户 as current
     */
    @Query("UPDATE alipay_account SET is_current = 1 WHERE account_no = :id")
    fun settingSelection(id: Long)

    /**
     *  清空所有正在使用的标识
     */
    @Query("UPDATE alipay_account SET is_current = 0")
    fun clearSelection()

    @Query("""
        SELECT * FROM alipay_account
        WHERE is_current = 1
        LIMIT 1
    """)
    /**
     * Emits null when no row is flagged; if several are flagged, which one comes back is
     * unspecified since there is no ORDER BY.
     */
    fun observeCurrentAccount(): Flow<AlipayAccountEntity?>

    /**
     * 删除当前选中的账户
     */
    @Query("""
    DELETE FROM alipay_account
    WHERE is_current = 1
""")
    fun delete()

    /**
     * 查询本地最大版本号
     */
    @Query("SELECT MAX(version) FROM alipay_account")
    fun maxVersion(): Long?
}
