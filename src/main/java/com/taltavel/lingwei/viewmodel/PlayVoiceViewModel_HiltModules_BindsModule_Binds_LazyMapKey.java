/*
 * Holds PlayVoiceViewModel's fully qualified name as the string form of BindsModule's lazy class
 * key.
 */
package com.taltavel.lingwei.viewmodel;

public final class PlayVoiceViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static PlayVoiceViewModel keepFieldType;

  public static String lazyClassKeyName = "com.taltavel.lingwei.viewmodel.PlayVoiceViewModel";
}
