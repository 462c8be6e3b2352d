/*
 * Supplies the constant true flag for the recording chat view model's key entry through one lazily
 * created shared factory.
 */
package com.taltavel.lingwei.viewmodel;

import dagger.internal.Factory;

public final class ChatMessageRecordingViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ChatMessageRecordingViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Same instance on every call, built once when the holder class is first initialized.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ChatMessageRecordingViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final ChatMessageRecordingViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ChatMessageRecordingViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
