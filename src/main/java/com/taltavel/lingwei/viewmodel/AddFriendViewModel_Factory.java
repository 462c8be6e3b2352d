/*
 * Builds AddFriendViewModel objects for Dagger from three providers: a FriendApplyRepository, a
 * GetUserUseCase and a UserManager. create stores them; each get resolves all three and passes
 * them to newInstance, which calls the constructor.
 */
package com.taltavel.lingwei.viewmodel;

import com.taltavel.lingwei.data.local.secure.UserManager;
import com.taltavel.lingwei.domain.repository.FriendApplyRepository;
import com.taltavel.lingwei.domain.usecase.GetUserUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AddFriendViewModel_Factory implements Factory<AddFriendViewModel> {
  private final Provider<FriendApplyRepository> friendApplyRepositoryProvider;

  private final Provider<GetUserUseCase> getUserUseCaseProvider;

  private final Provider<UserManager> userManagerProvider;

  private AddFriendViewModel_Factory(
      Provider<FriendApplyRepository> friendApplyRepositoryProvider,
      Provider<GetUserUseCase> getUserUseCaseProvider, Provider<UserManager> userManagerProvider) {
    this.friendApplyRepositoryProvider = friendApplyRepositoryProvider;
    this.getUserUseCaseProvider = getUserUseCaseProvider;
    this.userManagerProvider = userManagerProvider;
  }

  @Override
  public AddFriendViewModel get() {
    // The providers are resolved in constructor parameter order, repository, use case, then user
    // manager; a change to the constructor's parameters has to be matched here, in create and in
    // newInstance.
    return newInstance(friendApplyRepositoryProvider.get(), getUserUseCaseProvider.get(), userManagerProvider.get());
  }

  public static AddFriendViewModel_Factory create(
      Provider<FriendApplyRepository> friendApplyRepositoryProvider,
      Provider<GetUserUseCase> getUserUseCaseProvider, Provider<UserManager> userManagerProvider) {
    return new AddFriendViewModel_Factory(friendApplyRepositoryProvider, getUserUseCaseProvider, userManagerProvider);
  }

  /**
   * Static, so the view model can be assembled from dependencies already in hand, without any
   * providers.
   */
  public static AddFriendViewModel newInstance(FriendApplyRepository friendApplyRepository,
      GetUserUseCase getUserUseCase, UserManager userManager) {
    return new AddFriendViewModel(friendApplyRepository, getUserUseCase, userManager);
  }
}
