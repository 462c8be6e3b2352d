/*
 * Registers FriendVerifyViewModel in two Dagger map multibindings keyed by its class through
 * LazyClassKey. BindsModule maps the key to the ViewModel instance, and KeyModule maps the same
 * key to true.
 */
package com.taltavel.lingwei.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class FriendVerifyViewModel_HiltModules {
    private FriendVerifyViewModel_HiltModules() {
    }

    @Module
    public abstract static class BindsModule {
        private BindsModule() {
        }

        @Binds
        @IntoMap
        @LazyClassKey(FriendVerifyViewModel.class)
        public abstract ViewModel binds(FriendVerifyViewModel vm);
    }

    @Module
    public static final class KeyModule {
        private KeyModule() {
        }

        @Provides
        @IntoMap
        @LazyClassKey(FriendVerifyViewModel.class)
        public static boolean provide() {
            // Always true: the value adds nothing beyond the key's entry.
            return true;
        }
    }
}
