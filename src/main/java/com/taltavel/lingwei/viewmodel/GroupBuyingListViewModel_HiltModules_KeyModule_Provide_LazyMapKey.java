/*
 * Names GroupBuyingListViewModel as the KeyModule map key string; keepFieldType keeps the class
 * referenced.
 */
package com.taltavel.lingwei.viewmodel;

public final class GroupBuyingListViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
    static GroupBuyingListViewModel keepFieldType;

    public static String lazyClassKeyName = "com.taltavel.lingwei.viewmodel.GroupBuyingListViewModel";
}
