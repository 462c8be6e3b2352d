/*
 * Creates GroupNameViewModel for Dagger using one GroupRepository provider. create wraps the
 * provider, get resolves it and passes it to newInstance, and newInstance runs the constructor.
 * Each get call yields a new instance.
 */
package com.taltavel.lingwei.viewmodel;

import com.taltavel.lingwei.domain.repository.GroupRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GroupNameViewModel_Factory implements Factory<GroupNameViewModel> {
  private final Provider<GroupRepository> groupRepositoryProvider;

  private GroupNameViewModel_Factory(Provider<GroupRepository> groupRepositoryProvider) {
    this.groupRepositoryProvider = groupRepositoryProvider;
  }

  @Override
  public GroupNameViewModel get() {
    // The provider is resolved here rather than in the constructor, so the repository is fetched
    // only when a view model is built.
    return newInstance(groupRepositoryProvider.get());
  }

  public static GroupNameViewModel_Factory create(
      Provider<GroupRepository> groupRepositoryProvider) {
    return new GroupNameViewModel_Factory(groupRepositoryProvider);
  }

  public static GroupNameViewModel newInstance(GroupRepository groupRepository) {
    return new GroupNameViewModel(groupRepository);
  }
}
