/*
 * Registers GroupBuyingResultViewModel in two Dagger map multibindings under the same
 * LazyClassKey. BindsModule maps the key to the ViewModel instance, and KeyModule maps the same
 * key to the constant true.
 */
package com.taltavel.lingwei.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class GroupBuyingResultViewModel_HiltModules {
    private GroupBuyingResultViewModel_HiltModules() {
    }

    @Module
    public abstract static class BindsModule {
        private BindsModule() {
        }

        @Binds
        @IntoMap
        @LazyClassKey(GroupBuyingResultViewModel.class)
        public abstract ViewModel binds(GroupBuyingResultViewModel vm);
    }

    @Module
    public static final class KeyModule {
        private KeyModule() {
        }

        @Provides
        @IntoMap
        @LazyClassKey(GroupBuyingResultViewModel.class)
        public static boolean provide() {
            // The value is always true; the entry matters only through its key.
            return true;
        }
    }
}
