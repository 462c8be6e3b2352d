/*
 * Presents KeyModule's constant true for GroupBuyingBenefitsViewModel as a Dagger Factory. get()
 * boxes provide(), and create() returns the same instance each time.
 */
package com.taltavel.lingwei.viewmodel;

import dagger.internal.Factory;

public final class GroupBuyingBenefitsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
    @Override
    public Boolean get() {
        return provide();
    }

    public static GroupBuyingBenefitsViewModel_HiltModules_KeyModule_ProvideFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static boolean provide() {
        return GroupBuyingBenefitsViewModel_HiltModules.KeyModule.provide();
    }

    /**
     * Class initialization of this holder happens once, on the first create() call, so INSTANCE is
     * built lazily.
     */
    private static final class InstanceHolder {
        static final GroupBuyingBenefitsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new GroupBuyingBenefitsViewModel_HiltModules_KeyModule_ProvideFactory();
    }
}
