/*
 * Registers FriendSettingViewModel in two Dagger map multibindings under the same LazyClassKey.
 * BindsModule maps the class to the ViewModel instance itself, and KeyModule maps the same key to
 * true.
 */
package com.taltavel.lingwei.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class FriendSettingViewModel_HiltModules {
    private FriendSettingViewModel_HiltModules() {
    }

    @Module
    public abstract static class BindsModule {
        private BindsModule() {
        }

        @Binds
        @IntoMap
        @LazyClassKey(FriendSettingViewModel.class)
        public abstract ViewModel binds(FriendSettingViewModel vm);
    }

    @Module
    public static final class KeyModule {
        private KeyModule() {
        }

        @Provides
        @IntoMap
        @LazyClassKey(FriendSettingViewModel.class)
        public static boolean provide() {
            // Constant true: the entry carries nothing beyond its key.
            return true;
        }
    }
}
