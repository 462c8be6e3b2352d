/*
 * Registers GroupBuyingListViewModel in two Dagger map multibindings under one LazyClassKey.
 * BindsModule maps the key to the ViewModel instance, and KeyModule maps the same key to the
 * constant true.
 */
package com.taltavel.lingwei.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class GroupBuyingListViewModel_HiltModules {
    private GroupBuyingListViewModel_HiltModules() {
    }

    @Module
    public abstract static class BindsModule {
        private BindsModule() {
        }

        @Binds
        @IntoMap
        @LazyClassKey(GroupBuyingListViewModel.class)
        public abstract ViewModel binds(GroupBuyingListViewModel vm);
    }

    @Module
    public static final class KeyModule {
        private KeyModule() {
        }

        @Provides
        @IntoMap
        @LazyClassKey(GroupBuyingListViewModel.class)
        public static boolean provide() {
            // The constant true holds no data; only the entry under this key is added.
            return true;
        }
    }
}
