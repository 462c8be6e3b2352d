/*
 * Names GroupBuyingBenefitsViewModel as the KeyModule map key string; keepFieldType keeps the
 * class referenced.
 */
package com.taltavel.lingwei.viewmodel;

public final class GroupBuyingBenefitsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
    static GroupBuyingBenefitsViewModel keepFieldType;

    public static String lazyClassKeyName = "com.taltavel.lingwei.viewmodel.GroupBuyingBenefitsViewModel";
}
