/*
 * Holds ConversationViewModel's fully qualified class name as the string key for the BindsModule
 * map entry.
 */
package com.taltavel.lingwei.viewmodel;

public final class ConversationViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName =
      "com.taltavel.lingwei.viewmodel.ConversationViewModel";

  static ConversationViewModel keepFieldType;
}
