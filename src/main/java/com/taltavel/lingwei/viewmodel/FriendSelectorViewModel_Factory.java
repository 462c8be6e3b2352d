/*
 * Builds FriendSelectorViewModel instances, which take no dependencies, so the factory holds no
 * state; create returns one shared instance, while each get() builds a new view model.
 */
package com.taltavel.lingwei.viewmodel;

import dagger.internal.Factory;

public final class FriendSelectorViewModel_Factory implements Factory<FriendSelectorViewModel> {
  @Override
  public FriendSelectorViewModel get() {
    return newInstance();
  }

  public static FriendSelectorViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FriendSelectorViewModel newInstance() {
    return new FriendSelectorViewModel();
  }

  private static final class InstanceHolder {
    static final FriendSelectorViewModel_Factory INSTANCE = new FriendSelectorViewModel_Factory();
  }
}
