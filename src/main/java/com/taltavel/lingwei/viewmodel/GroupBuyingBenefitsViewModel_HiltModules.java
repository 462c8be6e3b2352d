/*
 * Registers GroupBuyingBenefitsViewModel in two Dagger map multibindings sharing one LazyClassKey.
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

public final class GroupBuyingBenefitsViewModel_HiltModules {
    private GroupBuyingBenefitsViewModel_HiltModules() {
    }

    @Module
    public abstract static class BindsModule {
        private BindsModule() {
        }

        @Binds
        @IntoMap
        @LazyClassKey(GroupBuyingBenefitsViewModel.class)
        public abstract ViewModel binds(GroupBuyingBenefitsViewModel vm);
    }

    @Module
    public static final class KeyModule {
        private KeyModule() {
        }

        @Provides
        @IntoMap
        @LazyClassKey(GroupBuyingBenefitsViewModel.class)
        public static boolean provide() {
            // The returned true carries no data; the entry exists for its key.
            return true;
        }
    }
}
