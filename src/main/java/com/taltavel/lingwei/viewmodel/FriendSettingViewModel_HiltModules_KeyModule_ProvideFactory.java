/*
 * Exposes KeyModule's constant true for FriendSettingViewModel as a Dagger Factory. get() boxes
 * provide(), and create() always returns the same instance.
 */
package com.taltavel.lingwei.viewmodel;

import dagger.internal.Factory;

public final class FriendSettingViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
    @Override
    public Boolean get() {
        return provide();
    }

    public static FriendSettingViewModel_HiltModules_KeyModule_ProvideFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static boolean provide() {
        return FriendSettingViewModel_HiltModules.KeyModule.provide();
    }

    /**
     * The JVM initializes this holder class once, on first access from create(), so the single
     * instance is created lazily.
     */
    private static final class InstanceHolder {
        static final FriendSettingViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FriendSettingViewModel_HiltModules_KeyModule_ProvideFactory();
    }
}
