/*
 * Holds the MentionsViewModel class name as the string key for the KeyModule map entry.
 */
package com.taltavel.lingwei.viewmodel;

public final class MentionsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.taltavel.lingwei.viewmodel.MentionsViewModel";

  static MentionsViewModel keepFieldType;
}
