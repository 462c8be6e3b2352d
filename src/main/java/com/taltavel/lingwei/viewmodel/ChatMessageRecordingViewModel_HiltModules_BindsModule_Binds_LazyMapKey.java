/*
 * Names the recording chat view model class as a string key; the field's declared type refers to
 * that class.
 */
package com.taltavel.lingwei.viewmodel;

public final class ChatMessageRecordingViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.taltavel.lingwei.viewmodel.ChatMessageRecordingViewModel";

  static ChatMessageRecordingViewModel keepFieldType;
}
