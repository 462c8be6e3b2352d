/*
 * Holds the play-recording chat view model's class name as the flag entry's string key, with a
 * field of that type.
 */
package com.taltavel.lingwei.viewmodel;

public final class ChatMessagePlayRecordingViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.taltavel.lingwei.viewmodel.ChatMessagePlayRecordingViewModel";

  static ChatMessagePlayRecordingViewModel keepFieldType;
}
