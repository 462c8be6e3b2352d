/*
 * Qualifier that picks out the app's shared Json instance for injection.
 */
package com.taltavel.lingwei.di

import jakarta.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class AppJson
