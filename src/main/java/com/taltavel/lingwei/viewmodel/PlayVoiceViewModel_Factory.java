/*
 * Builds PlayVoiceViewModel instances for Dagger; it needs no dependencies, so one shared factory
 * serves every caller.
 */
package com.taltavel.lingwei.viewmodel;

import dagger.internal.Factory;

public final class PlayVoiceViewModel_Factory implements Factory<PlayVoiceViewModel> {
  @Override
  public PlayVoiceViewModel get() {
    // Constructs a new ViewModel on every call; nothing is cached.
    return newInstance();
  }

  public static PlayVoiceViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PlayVoiceViewModel newInstance() {
    return new PlayVoiceViewModel();
  }

  private static final class InstanceHolder {
    static final PlayVoiceViewModel_Factory INSTANCE = new PlayVoiceViewModel_Factory();
  }
}
