/*
 * Builds GroupMembersViewModel for Dagger from three providers: a group member repository, a user
 * use case and a UserManager. create captures the providers, get resolves all three on each call,
 * and newInstance passes them to the constructor in that same order. No instance is cached here,
 * so each get produces a new view model.
 */
package com.taltavel.lingwei.viewmodel;

import com.taltavel.lingwei.data.local.secure.UserManager;
import com.taltavel.lingwei.domain.repository.GroupMemberRepository;
import com.taltavel.lingwei.domain.usecase.GetUserUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GroupMembersViewModel_Factory implements Factory<GroupMembersViewModel> {
  private final Provider<GroupMemberRepository> groupMemberRepositoryProvider;

  private final Provider<GetUserUseCase> getUserUseCaseProvider;

  /**
   * The third dependency; GroupMembersViewModel is the only view model shown here that also takes
   * UserManager.
   */
  private final Provider<UserManager> userManagerProvider;

  private GroupMembersViewModel_Factory(
      Provider<GroupMemberRepository> groupMemberRepositoryProvider,
      Provider<GetUserUseCase> getUserUseCaseProvider,
      Provider<UserManager> userManagerProvider) {
    this.groupMemberRepositoryProvider = groupMemberRepositoryProvider;
    this.getUserUseCaseProvider = getUserUseCaseProvider;
    this.userManagerProvider = userManagerProvider;
  }

  @Override
  public GroupMembersViewModel get() {
    // Argument order must follow the constructor's parameter order. All three providers are
    // queried on every call, repository first.
    return newInstance(groupMemberRepositoryProvider.get(), getUserUseCaseProvider.get(), userManagerProvider.get());
  }

  public static GroupMembersViewModel_Factory create(
      Provider<GroupMemberRepository> groupMemberRepositoryProvider,
      Provider<GetUserUseCase> getUserUseCaseProvider, Provider<UserManager> userManagerProvider) {
    return new GroupMembersViewModel_Factory(groupMemberRepositoryProvider, getUserUseCaseProvider, userManagerProvider);
  }

  /**
   * Plain construction without providers, for callers that already hold the three dependencies.
   */
  public static GroupMembersViewModel newInstance(GroupMemberRepository groupMemberRepository,
      GetUserUseCase getUserUseCase, UserManager userManager) {
    return new GroupMembersViewModel(groupMemberRepository, getUserUseCase, userManager);
  }
}
