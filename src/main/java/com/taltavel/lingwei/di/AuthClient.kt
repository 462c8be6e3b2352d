/*
 * Qualifier for the OkHttp client that has no AuthInterceptor.
 */
package com.taltavel.lingwei.di

import jakarta.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class AuthClient
