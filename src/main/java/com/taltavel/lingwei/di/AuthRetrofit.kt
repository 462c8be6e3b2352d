/*
 * Qualifier for the Retrofit instance built on the AuthClient client.
 */
package com.taltavel.lingwei.di

import jakarta.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class AuthRetrofit
