/*
 * Keeps the signed-in user's record in the current user's local database and refreshes its asset
 * amounts from the remote service. Reads come from the DAO's Flow, and writes run on the IO
 * dispatcher. Both asset loaders read the stored user once, copy it with the new amounts and
 * upsert the copy. If no user is stored, they write nothing, and they log failures instead of
 * throwing them.
 */
package com.taltavel.lingwei.data.local.secure

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.doublePreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey

import com.taltavel.lingwei.data.local.database.UserDatabaseProvider
import com.taltavel.lingwei.data.local.entity.User
import com.taltavel.lingwei.data.remote.api.UserService
import com.taltavel.lingwei.domain.model.AssetType
import com.taltavel.lingwei.utils.Logger
import com.taltavel.lingwei.utils.unwrap

import jakarta.inject.Inject
import jakarta.inject.Singleton

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

@Singleton
class UserManager @Inject constructor(
    private val userService: UserService,
    private val dbProvider: UserDatabaseProvider
) {
    companion object {
        // 用户数据
        private val CURRENT_USER_ID_KEY = longPreferencesKey("current_user_id")
        private val CURRENT_USER_NAME_KEY = stringPreferencesKey("current_user_name")
        private val CURRENT_USER_AVATAR_KEY = stringPreferencesKey("current_user_avatar")
        private val CURRENT_USER_PHONE_KEY = stringPreferencesKey("current_user_phone")
        private val CURRENT_USER_CODE_KEY = stringPreferencesKey("current_user_code")
        private val CURRENT_USER_FRIENDSHIP_KEY = doublePreferencesKey("current_user_friendship")
        private val CURRENT_USER_BALANCE_KEY = doublePreferencesKey("current_user_balance")
        private val CURRENT_USER_ROLE_KEY = booleanPreferencesKey("current_user_role")
        private val CURRENT_USER_DIVIDEND_VALUE_KEY = doublePreferencesKey("current_user_dividend_value_key")
    }

    /**
     * The provider is asked for the database on each call, so the returned Flow reads from
     * whichever database was current at that moment.
     */
    fun getCurrentUser(): Flow<User?> = dbProvider.getDatabaseForCurrentUser().userDao().getUser()

    /** Property form of getCurrentUser(), read by most callers. */
    @get:JvmName("currentUserFlow")
    val currentUser: Flow<User?> get() = getCurrentUser()

    /**
     * Upserts the user, then reads it back synchronously only to log what was stored.
     */
    suspend fun save(user: User) {
        withContext(Dispatchers.IO) {
            dbProvider.getDatabaseForCurrentUser().userDao().upsetUser(user)
            Logger.d("user_manager", "保存用户数据2:" + user.toString())
            val dao = dbProvider.getDatabaseForCurrentUser().userDao()
            val user = dao.getUserSync()
            Logger.d("user_manager", "保存后立即读取2: $user")
        }
    }
    /**
     * Calls the DAO's delete on the current user's database and runs it on the IO dispatcher.
     */
    suspend fun logout() {
        withContext(Dispatchers.IO) {
            dbProvider.getDatabaseForCurrentUser().userDao().delete()
        }
    }
    /**
     * Fetches one amount and writes it into the single field that matches type. Any exception from
     * the request, unwrap or the database is logged at the catch and not rethrown, so callers see
     * no difference between failure and success.
     */
    suspend fun loadAssetBalanceByType(type: AssetType) {
        try {
            val balance = userService.getAssetBalanceByType(type) .unwrap()
            val dao = dbProvider.getDatabaseForCurrentUser().userDao()
            // first() takes only the current emission instead of collecting the Flow.
            val user: User? = withContext(Dispatchers.IO) {
                dao.getUser().first()
            }
            // Each type is stored in its own field. A null user skips the write.
            when (type) {
                // For example, FRIENDSHIP with 12.5 sets only friendshipValue to 12.5, and balance
                // and dividendValue keep their stored values.
                AssetType.BALANCE ->  user?.copy(balance  = balance)
                AssetType.FRIENDSHIP ->  user?.copy(friendshipValue  = balance)
                AssetType.DIVIDEND_VALUE ->  user?.copy(dividendValue  = balance)
            }?.also {
                withContext(Dispatchers.IO) {
                    dao.upsetUser(it)
                }
            }
        }  catch (e: Exception) {
            Logger.e("user_manager", "获取余额错误",e)
        }
    }

    /**
     * Fetches all three amounts in one request and stores them in the user record.
     */
    suspend fun loadAssetBalance() {
        try {
            val response = userService.getUserAssets() .unwrap()
            val dao = dbProvider.getDatabaseForCurrentUser().userDao()
            val user: User? = withContext(Dispatchers.IO) {
                dao.getUser().first()
            }
            // All amounts come from one response and go in one upsert, so the stored user never
            // holds some new and some old values from this call.
            user?.copy(balance = response.balance, friendshipValue = response.friendship, dividendValue = response.dividendValue)?.also {
                withContext(Dispatchers.IO) {
                    dao.upsetUser(it)
                }
            }
        }  catch (e: Exception) {
            Logger.e("user_manager", "获取余额错误",e)
        }
    }
}
