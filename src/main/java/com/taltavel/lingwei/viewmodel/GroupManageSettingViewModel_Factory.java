/*
 * Builds GroupManageSettingViewModel for Dagger from a single GroupMemberRepository provider.
 * create wraps the provider, and each get asks it for a repository and passes it through
 * newInstance to the constructor.
 */
package com.taltavel.lingwei.viewmodel;

import com.taltavel.lingwei.domain.repository.GroupMemberRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GroupManageSettingViewModel_Factory implements Factory<GroupManageSettingViewModel> {
  private final Provider<GroupMemberRepository> groupMemberRepositoryProvider;

  private GroupManageSettingViewModel_Factory(
      Provider<GroupMemberRepository> groupMemberRepositoryProvider) {
    this.groupMemberRepositoryProvider = groupMemberRepositoryProvider;
  }

  @Override
  public GroupManageSettingViewModel get() {
    // Fetched per call, so each view model receives whatever the provider's binding yields,
    // whether a shared or a new repository.
    return newInstance(groupMemberRepositoryProvider.get());
  }

  public static GroupManageSettingViewModel_Factory create(
      Provider<GroupMemberRepository> groupMemberRepositoryProvider) {
    return new GroupManageSettingViewModel_Factory(groupMemberRepositoryProvider);
  }

  public static GroupManageSettingViewModel newInstance(
      GroupMemberRepository groupMemberRepository) {
    return new GroupManageSettingViewModel(groupMemberRepository);
  }
}
