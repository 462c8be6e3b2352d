/*
 * Builds GroupMemberRemoveViewModel for Dagger. create stores two providers, and each get call
 * pulls a group member repository and a user use case from them and hands both to newInstance,
 * which runs the constructor. The factory holds no view model itself, so every get constructs a
 * fresh one.
 */
package com.taltavel.lingwei.viewmodel;

import com.taltavel.lingwei.domain.repository.GroupMemberRepository;
import com.taltavel.lingwei.domain.usecase.GetUserUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GroupMemberRemoveViewModel_Factory implements Factory<GroupMemberRemoveViewModel> {
  /**
   * Only queried inside get, so resolving this dependency is deferred until a view model is
   * actually requested.
   */
  private final Provider<GroupMemberRepository> groupMemberRepositoryProvider;

  private final Provider<GetUserUseCase> getUserUseCaseProvider;

  private GroupMemberRemoveViewModel_Factory(
      Provider<GroupMemberRepository> groupMemberRepositoryProvider,
      Provider<GetUserUseCase> getUserUseCaseProvider) {
    this.groupMemberRepositoryProvider = groupMemberRepositoryProvider;
    this.getUserUseCaseProvider = getUserUseCaseProvider;
  }

  @Override
  public GroupMemberRemoveViewModel get() {
    // Providers are asked at call time, repository first, so their own scoping decides whether
    // instances are shared between view models.
    return newInstance(groupMemberRepositoryProvider.get(), getUserUseCaseProvider.get());
  }

  public static GroupMemberRemoveViewModel_Factory create(
      Provider<GroupMemberRepository> groupMemberRepositoryProvider,
      Provider<GetUserUseCase> getUserUseCaseProvider) {
    return new GroupMemberRemoveViewModel_Factory(groupMemberRepositoryProvider, getUserUseCaseProvider);
  }

  /**
   * Static constructor path that needs no providers, for callers that already hold both
   * dependencies.
   */
  public static GroupMemberRemoveViewModel newInstance(
      GroupMemberRepository groupMemberRepository, GetUserUseCase getUserUseCase) {
    return new GroupMemberRemoveViewModel(groupMemberRepository, getUserUseCase);
  }
}
