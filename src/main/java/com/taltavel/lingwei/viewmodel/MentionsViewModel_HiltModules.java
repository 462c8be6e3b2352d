/*
 * Registers MentionsViewModel with Hilt's view model multibindings. BindsModule maps the lazy
 * class key to the instance as a ViewModel, and KeyModule maps the same key to a constant true
 * flag.
 */
package com.taltavel.lingwei.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class MentionsViewModel_HiltModules {
  private MentionsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(MentionsViewModel.class)
    public abstract ViewModel binds(MentionsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(MentionsViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
