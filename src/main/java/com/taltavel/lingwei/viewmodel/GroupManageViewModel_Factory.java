/*
 * Builds GroupManageViewModel for Dagger from one GroupRepository provider. create wraps the
 * provider, and each get reads a repository from it and passes it through newInstance to the
 * constructor.
 */
package com.taltavel.lingwei.viewmodel;

import com.taltavel.lingwei.domain.repository.GroupRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GroupManageViewModel_Factory implements Factory<GroupManageViewModel> {
  private final Provider<GroupRepository> groupRepositoryProvider;

  private GroupManageViewModel_Factory(Provider<GroupRepository> groupRepositoryProvider) {
    this.groupRepositoryProvider = groupRepositoryProvider;
  }

  @Override
  public GroupManageViewModel get() {
    return newInstance(groupRepositoryProvider.get());
  }

  public static GroupManageViewModel_Factory create(
      Provider<GroupRepository> groupRepositoryProvider) {
    return new GroupManageViewModel_Factory(groupRepositoryProvider);
  }

  /**
   * Static path for callers that already hold a GroupRepository; get funnels through it too.
   */
  public static GroupManageViewModel newInstance(GroupRepository groupRepository) {
    return new GroupManageViewModel(groupRepository);
  }
}
