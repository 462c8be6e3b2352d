package com.taltavel.lingwei.data.local.database

import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.taltavel.lingwei.data.local.entity.ApplyStatus
import com.taltavel.lingwei.data.local.entity.FriendApplyEntity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppDatabaseTest {
    @Test
    fun friendApplyIsStoredAndReadBackThroughTheGeneratedDatabase() = runBlocking {
        val db = Room.inMemoryDatabaseBuilder(
            ApplicationProvider.getApplicationContext(), AppDatabase::class.java
        ).allowMainThreadQueries().build()
        try {
            val dao = db.friendApplyDao()
            val apply = FriendApplyEntity(1L, 7L, "Ann", "a.png", "C7", "hi", ApplyStatus.CHECK.value, 100L, 200L)
            dao.upsert(apply)
            dao.updateStatus(1L, ApplyStatus.AGREED.value)

            assertEquals(apply.copy(status = ApplyStatus.AGREED.value), dao.observeLocalFriendApply(1L).first())
            assertEquals(0, dao.countPending().first())
            assertEquals(200L, dao.getMaxUpdateTime())
        } finally {
            db.close()
        }
    }
}
