/*
 * Holds the BindsModule key name for AmountReminderViewModel; the field exists only for its
 * declared type.
 */
package com.taltavel.lingwei.viewmodel;

public final class AmountReminderViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.taltavel.lingwei.viewmodel.AmountReminderViewModel";

  @SuppressWarnings("unused")
  static AmountReminderViewModel keepFieldType;
}
