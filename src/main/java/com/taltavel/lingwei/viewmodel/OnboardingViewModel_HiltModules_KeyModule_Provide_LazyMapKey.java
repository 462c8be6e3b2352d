/*
 * Holds OnboardingViewModel's fully qualified class name as the string for a lazy class map key.
 */
package com.taltavel.lingwei.viewmodel;

public final class OnboardingViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.taltavel.lingwei.viewmodel.OnboardingViewModel";

  static OnboardingViewModel keepFieldType;
}
