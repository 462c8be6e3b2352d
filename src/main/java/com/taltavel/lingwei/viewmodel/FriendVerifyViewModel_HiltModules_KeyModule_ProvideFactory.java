/*
 * Wraps KeyModule's constant true for FriendVerifyViewModel in a Dagger Factory. get() boxes
 * provide(), and create() returns one shared instance.
 */
package com.taltavel.lingwei.viewmodel;

import dagger.internal.Factory;

public final class FriendVerifyViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
    @Override
    public Boolean get() {
        return provide();
    }

    public static FriendVerifyViewModel_HiltModules_KeyModule_ProvideFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static boolean provide() {
        return FriendVerifyViewModel_HiltModules.KeyModule.provide();
    }

    /**
     * The holder is initialized on first use, which creates INSTANCE exactly once.
     */
    private static final class InstanceHolder {
        static final FriendVerifyViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FriendVerifyViewModel_HiltModules_KeyModule_ProvideFactory();
    }
}
