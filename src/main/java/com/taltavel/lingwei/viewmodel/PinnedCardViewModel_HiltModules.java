/*
 * Registers PinnedCardViewModel with Dagger. BindsModule maps its lazy class key to it as a
 * ViewModel, and KeyModule maps the same key to a Boolean.
 */
package com.taltavel.lingwei.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PinnedCardViewModel_HiltModules {
  private PinnedCardViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(PinnedCardViewModel.class)
    public abstract ViewModel binds(PinnedCardViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(PinnedCardViewModel.class)
    public static boolean provide() {
      // The value is always true, so the key alone carries the entry's meaning.
      return true;
    }
  }
}
