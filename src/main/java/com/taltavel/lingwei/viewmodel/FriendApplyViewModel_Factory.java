/*
 * Builds FriendApplyViewModel instances for Dagger from a friend-apply repository, a use case for
 * loading new applications, and the UserManager. The factory keeps one provider per constructor
 * argument, and each get() pulls values from all three and delegates to newInstance, which calls
 * the constructor. create wires the providers in, and newInstance can be called directly with
 * dependencies that are already built.
 */
package com.taltavel.lingwei.viewmodel;

import com.taltavel.lingwei.data.local.secure.UserManager;
import com.taltavel.lingwei.domain.repository.FriendApplyRepository;
import com.taltavel.lingwei.domain.usecase.LoadNewFriendApplyUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class FriendApplyViewModel_Factory implements Factory<FriendApplyViewModel> {
  private final Provider<FriendApplyRepository> friendApplyRepositoryProvider;

  private final Provider<LoadNewFriendApplyUseCase> loadNewFriendApplyUseCaseProvider;

  private final Provider<UserManager> userManagerProvider;

  /**
   * The constructor is private, so create is the only way to obtain a factory.
   */
  private FriendApplyViewModel_Factory(
      Provider<FriendApplyRepository> friendApplyRepositoryProvider,
      Provider<LoadNewFriendApplyUseCase> loadNewFriendApplyUseCaseProvider,
      Provider<UserManager> userManagerProvider) {
    this.friendApplyRepositoryProvider = friendApplyRepositoryProvider;
    this.loadNewFriendApplyUseCaseProvider = loadNewFriendApplyUseCaseProvider;
    this.userManagerProvider = userManagerProvider;
  }

  @Override
  public FriendApplyViewModel get() {
    // Each call queries all three providers, so every get() returns a distinct view model,
    // whatever scope the dependencies themselves have.
    return newInstance(friendApplyRepositoryProvider.get(), loadNewFriendApplyUseCaseProvider.get(), userManagerProvider.get());
  }

  public static FriendApplyViewModel_Factory create(
      Provider<FriendApplyRepository> friendApplyRepositoryProvider,
      Provider<LoadNewFriendApplyUseCase> loadNewFriendApplyUseCaseProvider,
      Provider<UserManager> userManagerProvider) {
    return new FriendApplyViewModel_Factory(friendApplyRepositoryProvider, loadNewFriendApplyUseCaseProvider, userManagerProvider);
  }

  public static FriendApplyViewModel newInstance(FriendApplyRepository friendApplyRepository,
      LoadNewFriendApplyUseCase loadNewFriendApplyUseCase, UserManager userManager) {
    return new FriendApplyViewModel(friendApplyRepository, loadNewFriendApplyUseCase, userManager);
  }
}
