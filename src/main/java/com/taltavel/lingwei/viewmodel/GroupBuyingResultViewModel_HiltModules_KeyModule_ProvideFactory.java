/*
 * Exposes KeyModule's constant true for GroupBuyingResultViewModel through a Dagger Factory. get()
 * boxes provide(), and create() returns the same instance on every call.
 */
package com.taltavel.lingwei.viewmodel;

import dagger.internal.Factory;

public final class GroupBuyingResultViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
    @Override
    public Boolean get() {
        return provide();
    }

    public static GroupBuyingResultViewModel_HiltModules_KeyModule_ProvideFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static boolean provide() {
        return GroupBuyingResultViewModel_HiltModules.KeyModule.provide();
    }

    /**
     * The holder initializes once, on the first create() call, which builds INSTANCE lazily and
     * then shares it.
     */
    private static final class InstanceHolder {
        static final GroupBuyingResultViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new GroupBuyingResultViewModel_HiltModules_KeyModule_ProvideFactory();
    }
}
