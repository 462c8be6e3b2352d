/*
 * Builds GroupProfilesViewModel for Dagger from one GroupRepository provider. create captures the
 * provider, and each get resolves it and passes it through newInstance to the constructor, giving
 * a fresh view model every time.
 */
package com.taltavel.lingwei.viewmodel;

import com.taltavel.lingwei.domain.repository.GroupRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GroupProfilesViewModel_Factory implements Factory<GroupProfilesViewModel> {
  private final Provider<GroupRepository> groupRepositoryProvider;

  private GroupProfilesViewModel_Factory(Provider<GroupRepository> groupRepositoryProvider) {
    this.groupRepositoryProvider = groupRepositoryProvider;
  }

  @Override
  public GroupProfilesViewModel get() {
    // The repository comes from the provider on each call, so any sharing between view models
    // follows the provider's scope.
    return newInstance(groupRepositoryProvider.get());
  }

  public static GroupProfilesViewModel_Factory create(
      Provider<GroupRepository> groupRepositoryProvider) {
    return new GroupProfilesViewModel_Factory(groupRepositoryProvider);
  }

  public static GroupProfilesViewModel newInstance(GroupRepository groupRepository) {
    return new GroupProfilesViewModel(groupRepository);
  }
}
