/*
 * Names FriendVerifyViewModel as the KeyModule map key string; keepFieldType keeps the class
 * referenced.
 */
package com.taltavel.lingwei.viewmodel;

public final class FriendVerifyViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
    static FriendVerifyViewModel keepFieldType;

    public static String lazyClassKeyName = "com.taltavel.lingwei.viewmodel.FriendVerifyViewModel";
}
