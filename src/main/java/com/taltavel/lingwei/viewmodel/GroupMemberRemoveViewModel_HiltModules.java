/*
 * Registers GroupMemberRemoveViewModel in two Dagger map multibindings under the same lazy class
 * key. BindsModule maps that key to the view model as a ViewModel, and KeyModule maps it to the
 * value true.
 */
package com.taltavel.lingwei.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class GroupMemberRemoveViewModel_HiltModules {
  /**
   * Serves only as a container for the two nested modules, so it is never instantiated.
   */
  private GroupMemberRemoveViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Abstract with no body: Dagger forwards the injected view model as the map value, so it must
     * be constructible by injection.
     */
    @Binds
    @IntoMap
    @LazyClassKey(GroupMemberRemoveViewModel.class)
    public abstract ViewModel binds(GroupMemberRemoveViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(GroupMemberRemoveViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
