/*
 * Names FriendSettingViewModel as the string key for the BindsModule map entry; keepFieldType
 * keeps the class referenced.
 */
package com.taltavel.lingwei.viewmodel;

public final class FriendSettingViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
    static FriendSettingViewModel keepFieldType;

    public static String lazyClassKeyName = "com.taltavel.lingwei.viewmodel.FriendSettingViewModel";
}
