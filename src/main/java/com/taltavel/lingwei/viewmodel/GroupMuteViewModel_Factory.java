/*
 * Builds GroupMuteViewModel for Dagger from a single GroupRepository provider. create stores the
 * provider, and each get resolves it and calls newInstance, which runs the constructor. So every
 * get call yields a separate view model.
 */
package com.taltavel.lingwei.viewmodel;

import com.taltavel.lingwei.domain.repository.GroupRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GroupMuteViewModel_Factory implements Factory<GroupMuteViewModel> {
  private final Provider<GroupRepository> groupRepositoryProvider;

  private GroupMuteViewModel_Factory(Provider<GroupRepository> groupRepositoryProvider) {
    this.groupRepositoryProvider = groupRepositoryProvider;
  }

  @Override
  public GroupMuteViewModel get() {
    // The repository is resolved per call, so whether view models share one depends on the
    // provider's scope.
    return newInstance(groupRepositoryProvider.get());
  }

  public static GroupMuteViewModel_Factory create(
      Provider<GroupRepository> groupRepositoryProvider) {
    return new GroupMuteViewModel_Factory(groupRepositoryProvider);
  }

  public static GroupMuteViewModel newInstance(GroupRepository groupRepository) {
    return new GroupMuteViewModel(groupRepository);
  }
}
