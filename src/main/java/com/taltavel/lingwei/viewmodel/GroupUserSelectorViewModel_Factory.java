/*
 * Creates GroupUserSelectorViewModel through its no-argument constructor. With no dependencies,
 * create always returns the same factory, while each get call still builds a new ViewModel.
 */
package com.taltavel.lingwei.viewmodel;

import dagger.internal.Factory;

public final class GroupUserSelectorViewModel_Factory implements Factory<GroupUserSelectorViewModel> {
  @Override
  public GroupUserSelectorViewModel get() {
    return newInstance();
  }

  public static GroupUserSelectorViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GroupUserSelectorViewModel newInstance() {
    return new GroupUserSelectorViewModel();
  }

  private static final class InstanceHolder {
    static final GroupUserSelectorViewModel_Factory INSTANCE = new GroupUserSelectorViewModel_Factory();
  }
}
