/*
 * Passes an auth code through one suspend call returning Result<Unit>.
 */
package com.taltavel.lingwei.domain.repository

interface AlipayAuthRepository {
    suspend fun authorization(authCode: String):Result<Unit>
}
