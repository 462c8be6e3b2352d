/*
 * Registers the chat message view model in two maps keyed by its class. One maps the class to the
 * instance as a ViewModel. The other maps the class to true, recording that a binding exists.
 */
package com.taltavel.lingwei.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ChatMessageViewModel_HiltModules {
  private ChatMessageViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ChatMessageViewModel.class)
    public abstract ViewModel binds(ChatMessageViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ChatMessageViewModel.class)
    public static boolean provide() {
      // Constant value; only its presence under this class key carries meaning.
      return true;
    }
  }
}
