/*
 * Links SetupUserAvatarViewModel into Hilt's view model maps. One module binds the instance under
 * its class key. The other places true under the same key so Hilt can tell that the class is a
 * Hilt view model.
 */
package com.taltavel.lingwei.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SetupUserAvatarViewModel_HiltModules {
  private SetupUserAvatarViewModel_HiltModules() {
  }

  @Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    /**
     * The parameter becomes the map value as is; Dagger writes no construction code for this
     * binding.
     */
    @Binds
    @IntoMap
    @LazyClassKey(SetupUserAvatarViewModel.class)
    public abstract ViewModel binds(SetupUserAvatarViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Only the entry's presence counts; the value is always true.
     */
    @Provides
    @IntoMap
    @LazyClassKey(SetupUserAvatarViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
