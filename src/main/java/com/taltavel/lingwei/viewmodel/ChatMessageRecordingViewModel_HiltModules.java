/*
 * Registers the recording chat view model in two maps keyed by its class: one from the class to
 * the instance as a ViewModel, and one from the class to true, marking it as injectable.
 */
package com.taltavel.lingwei.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ChatMessageRecordingViewModel_HiltModules {
  private ChatMessageRecordingViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ChatMessageRecordingViewModel.class)
    public abstract ViewModel binds(ChatMessageRecordingViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ChatMessageRecordingViewModel.class)
    public static boolean provide() {
      // Constant value; the entry's presence under this class key is what counts.
      return true;
    }
  }
}
