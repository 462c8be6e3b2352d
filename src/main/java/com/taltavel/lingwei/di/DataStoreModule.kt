/*
 * Exposes one Preferences DataStore, stored as "user_prefs", to injection, built from the
 * application context.
 */
package com.taltavel.lingwei.di

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import jakarta.inject.Singleton

/**
 * The delegate keeps one instance per process for this name, since two DataStores open on one file
 * at once is an error.
 */
private val Context.userDataStore by preferencesDataStore(name = "user_prefs")

@Module
object DataStoreModule {

    @Provides
    @Singleton
    fun provideUserDataStore(@ApplicationContext appContext: Context): DataStore<Preferences> {
        return appContext.userDataStore
    }
}
