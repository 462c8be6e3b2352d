/*
 * Qualifier for the OkHttp client that carries AuthInterceptor.
 */
package com.taltavel.lingwei.di

import jakarta.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class MainClient
