/*
 * Creates the play-recording chat view model, which takes no dependencies, through one shared
 * factory instance.
 */
package com.taltavel.lingwei.viewmodel;

import dagger.internal.Factory;

public final class ChatMessagePlayRecordingViewModel_Factory implements Factory<ChatMessagePlayRecordingViewModel> {
  @Override
  public ChatMessagePlayRecordingViewModel get() {
    return newInstance();
  }

  public static ChatMessagePlayRecordingViewModel_Factory create() {
    // The factory holds no state, so one instance serves all callers; each get still builds a new
    // view model.
    return InstanceHolder.INSTANCE;
  }

  public static ChatMessagePlayRecordingViewModel newInstance() {
    return new ChatMessagePlayRecordingViewModel();
  }

  private static final class InstanceHolder {
    static final ChatMessagePlayRecordingViewModel_Factory INSTANCE = new ChatMessagePlayRecordingViewModel_Factory();
  }
}
