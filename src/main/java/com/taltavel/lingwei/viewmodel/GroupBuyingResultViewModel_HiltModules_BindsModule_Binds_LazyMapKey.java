/*
 * Names GroupBuyingResultViewModel as the BindsModule map key string; keepFieldType keeps the
 * class referenced.
 */
package com.taltavel.lingwei.viewmodel;

public final class GroupBuyingResultViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
    static GroupBuyingResultViewModel keepFieldType;

    public static String lazyClassKeyName = "com.taltavel.lingwei.viewmodel.GroupBuyingResultViewModel";
}
