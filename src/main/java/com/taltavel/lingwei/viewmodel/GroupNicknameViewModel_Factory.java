/*
 * Builds GroupNicknameViewModel for Dagger from a GroupRepository provider. create stores the
 * provider, get resolves it on each call, and newInstance constructs the view model, so no
 * instance is reused.
 */
package com.taltavel.lingwei.viewmodel;

import com.taltavel.lingwei.domain.repository.GroupRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GroupNicknameViewModel_Factory implements Factory<GroupNicknameViewModel> {
  private final Provider<GroupRepository> groupRepositoryProvider;

  private GroupNicknameViewModel_Factory(Provider<GroupRepository> groupRepositoryProvider) {
    this.groupRepositoryProvider = groupRepositoryProvider;
  }

  @Override
  public GroupNicknameViewModel get() {
    // Resolves the repository at call time; its scope controls whether view models share it.
    return newInstance(groupRepositoryProvider.get());
  }

  public static GroupNicknameViewModel_Factory create(
      Provider<GroupRepository> groupRepositoryProvider) {
    return new GroupNicknameViewModel_Factory(groupRepositoryProvider);
  }

  public static GroupNicknameViewModel newInstance(GroupRepository groupRepository) {
    return new GroupNicknameViewModel(groupRepository);
  }
}
