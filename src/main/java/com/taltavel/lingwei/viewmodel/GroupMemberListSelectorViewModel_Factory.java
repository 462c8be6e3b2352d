/*
 * Builds GroupMemberListSelectorViewModel for Dagger. create stores a GroupUserRepository provider
 * and a GroupMemberRepository provider. Each get reads one value from both and passes them through
 * newInstance to the constructor, user repository first.
 */
package com.taltavel.lingwei.viewmodel;

import com.taltavel.lingwei.domain.repository.GroupMemberRepository;
import com.taltavel.lingwei.domain.repository.GroupUserRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GroupMemberListSelectorViewModel_Factory implements Factory<GroupMemberListSelectorViewModel> {
  private final Provider<GroupUserRepository> groupUserRepositoryProvider;

  private final Provider<GroupMemberRepository> groupMemberRepositoryProvider;

  private GroupMemberListSelectorViewModel_Factory(
      Provider<GroupUserRepository> groupUserRepositoryProvider,
      Provider<GroupMemberRepository> groupMemberRepositoryProvider) {
    this.groupUserRepositoryProvider = groupUserRepositoryProvider;
    this.groupMemberRepositoryProvider = groupMemberRepositoryProvider;
  }

  @Override
  public GroupMemberListSelectorViewModel get() {
    // The order here must match newInstance: group user repository, then group member repository.
    // Both providers are asked on every call, so sharing follows their bindings.
    return newInstance(groupUserRepositoryProvider.get(), groupMemberRepositoryProvider.get());
  }

  public static GroupMemberListSelectorViewModel_Factory create(
      Provider<GroupUserRepository> groupUserRepositoryProvider,
      Provider<GroupMemberRepository> groupMemberRepositoryProvider) {
    return new GroupMemberListSelectorViewModel_Factory(groupUserRepositoryProvider, groupMemberRepositoryProvider);
  }

  /**
   * Static so callers already holding both repositories can construct the view model without
   * providers.
   */
  public static GroupMemberListSelectorViewModel newInstance(GroupUserRepository groupUserRepository,
      GroupMemberRepository groupMemberRepository) {
    return new GroupMemberListSelectorViewModel(groupUserRepository, groupMemberRepository);
  }
}
