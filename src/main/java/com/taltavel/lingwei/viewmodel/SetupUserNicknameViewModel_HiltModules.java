/*
 * Adds SetupUserNicknameViewModel to Hilt's two class-keyed maps. BindsModule maps the class to
 * the injected instance. KeyModule maps the same class to true, and that marker is what lets Hilt
 * accept the class as one of its view models.
 */
package com.taltavel.lingwei.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SetupUserNicknameViewModel_HiltModules {
  private SetupUserNicknameViewModel_HiltModules() {
  }

  @Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    /**
     * Abstract binding: Dagger uses the injected view model directly as the ViewModel map value.
     */
    @Binds
    @IntoMap
    @LazyClassKey(SetupUserNicknameViewModel.class)
    public abstract ViewModel binds(SetupUserNicknameViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Returns a fixed true; the map key carries the meaning.
     */
    @Provides
    @IntoMap
    @LazyClassKey(SetupUserNicknameViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
