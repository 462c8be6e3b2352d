/*
 * Offers KeyModule's constant true for GroupBuyingListViewModel as a Dagger Factory. get() boxes
 * provide(), and create() hands back one shared instance.
 */
package com.taltavel.lingwei.viewmodel;

import dagger.internal.Factory;

public final class GroupBuyingListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
    @Override
    public Boolean get() {
        return provide();
    }

    public static GroupBuyingListViewModel_HiltModules_KeyModule_ProvideFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static boolean provide() {
        return GroupBuyingListViewModel_HiltModules.KeyModule.provide();
    }

    /**
     * The holder class initializes on first access, so INSTANCE is constructed once and reused
     * afterwards.
     */
    private static final class InstanceHolder {
        static final GroupBuyingListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new GroupBuyingListViewModel_HiltModules_KeyModule_ProvideFactory();
    }
}
