/*
 * Builds GroupMemberInvitationViewModel for Dagger. create stores a FriendRepository provider and
 * a GroupMemberRepository provider. Each get reads one value from both and passes them, friend
 * repository first, through newInstance to the constructor.
 */
package com.taltavel.lingwei.viewmodel;

import com.taltavel.lingwei.domain.repository.FriendRepository;
import com.taltavel.lingwei.domain.repository.GroupMemberRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GroupMemberInvitationViewModel_Factory implements Factory<GroupMemberInvitationViewModel> {
  private final Provider<FriendRepository> friendRepositoryProvider;

  private final Provider<GroupMemberRepository> groupMemberRepositoryProvider;

  private GroupMemberInvitationViewModel_Factory(
      Provider<FriendRepository> friendRepositoryProvider,
      Provider<GroupMemberRepository> groupMemberRepositoryProvider) {
    this.friendRepositoryProvider = friendRepositoryProvider;
    this.groupMemberRepositoryProvider = groupMemberRepositoryProvider;
  }

  @Override
  public GroupMemberInvitationViewModel get() {
    // Both providers are asked on every call, so sharing between view models follows each
    // provider's binding rather than this factory.
    return newInstance(friendRepositoryProvider.get(), groupMemberRepositoryProvider.get());
  }

  public static GroupMemberInvitationViewModel_Factory create(
      Provider<FriendRepository> friendRepositoryProvider,
      Provider<GroupMemberRepository> groupMemberRepositoryProvider) {
    return new GroupMemberInvitationViewModel_Factory(friendRepositoryProvider, groupMemberRepositoryProvider);
  }

  /**
   * Static so code holding both repositories can construct the view model directly; get routes
   * through it as well.
   */
  public static GroupMemberInvitationViewModel newInstance(FriendRepository friendRepository,
      GroupMemberRepository groupMemberRepository) {
    return new GroupMemberInvitationViewModel(friendRepository, groupMemberRepository);
  }
}
