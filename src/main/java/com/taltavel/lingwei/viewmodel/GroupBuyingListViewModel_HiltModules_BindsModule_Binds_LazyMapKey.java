/*
 * Names GroupBuyingListViewModel as the BindsModule map key string; keepFieldType keeps the class
 * referenced.
 */
package com.taltavel.lingwei.viewmodel;

public final class GroupBuyingListViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
    static GroupBuyingListViewModel keepFieldType;

    public static String lazyClassKeyName = "com.taltavel.lingwei.viewmodel.GroupBuyingListViewModel";
}
