/*
 * Names FriendSettingViewModel as the string key for the KeyModule map entry; keepFieldType keeps
 * the class referenced.
 */
package com.taltavel.lingwei.viewmodel;

public final class FriendSettingViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
    static FriendSettingViewModel keepFieldType;

    public static String lazyClassKeyName = "com.taltavel.lingwei.viewmodel.FriendSettingViewModel";
}
