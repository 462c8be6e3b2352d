/*
 * Names GroupBuyingBenefitsViewModel as the BindsModule map key string; keepFieldType keeps the
 * class referenced.
 */
package com.taltavel.lingwei.viewmodel;

public final class GroupBuyingBenefitsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
    static GroupBuyingBenefitsViewModel keepFieldType;

    public static String lazyClassKeyName = "com.taltavel.lingwei.viewmodel.GroupBuyingBenefitsViewModel";
}
