/*
 * Holds the KeyModule key name; it must equal the BindsModule string for AmountReminderViewModel.
 */
package com.taltavel.lingwei.viewmodel;

public final class AmountReminderViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.taltavel.lingwei.viewmodel.AmountReminderViewModel";

  @SuppressWarnings("unused")
  static AmountReminderViewModel keepFieldType;
}
