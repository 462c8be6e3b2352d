/*
 * Gives callers the current user by returning UserManager.currentUser directly; the Flow's element
 * type is nullable, so collectors must handle a null User.
 */
package com.taltavel.lingwei.domain.usecase

import com.taltavel.lingwei.data.local.database.UserDatabaseProvider
import com.taltavel.lingwei.data.local.entity.User
import com.taltavel.lingwei.data.local.secure.UserManager
import jakarta.inject.Inject
import kotlinx.coroutines.flow.Flow

/**
 * 对外部获取当前用户实例
 * */
class GetUserUseCase @Inject constructor(
    private val userDatabaseProvider: UserDatabaseProvider,
    private val userManager: UserManager,
    ) {

    operator fun invoke(): Flow<User?> =
        userManager.currentUser
}
