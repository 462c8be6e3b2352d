/*
 * Names FriendVerifyViewModel as the BindsModule map key string; keepFieldType keeps the class
 * referenced.
 */
package com.taltavel.lingwei.viewmodel;

public final class FriendVerifyViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
    static FriendVerifyViewModel keepFieldType;

    public static String lazyClassKeyName = "com.taltavel.lingwei.viewmodel.FriendVerifyViewModel";
}
