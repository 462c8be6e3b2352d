/*
 * Names the chat message view model class as a string key; the field's declared type refers to
 * that class.
 */
package com.taltavel.lingwei.viewmodel;

public final class ChatMessageViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.taltavel.lingwei.viewmodel.ChatMessageViewModel";

  static ChatMessageViewModel keepFieldType;
}
