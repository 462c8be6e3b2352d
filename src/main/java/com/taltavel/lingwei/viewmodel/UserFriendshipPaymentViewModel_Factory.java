/*
 * Builds UserFriendshipPaymentViewModel for Dagger from a friendship-repository provider and a
 * GetUserUseCase provider. create stores both providers. Each get call takes one value from each
 * and passes them to newInstance, which calls the constructor.
 */
package com.taltavel.lingwei.viewmodel;

import com.taltavel.lingwei.domain.repository.FriendshipRepository;
import com.taltavel.lingwei.domain.usecase.GetUserUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class UserFriendshipPaymentViewModel_Factory implements Factory<UserFriendshipPaymentViewModel> {
  private final Provider<FriendshipRepository> friendshipRepositoryProvider;

  private final Provider<GetUserUseCase> userUseCaseProvider;

  private UserFriendshipPaymentViewModel_Factory(
      Provider<FriendshipRepository> friendshipRepositoryProvider,
      Provider<GetUserUseCase> userUseCaseProvider) {
    this.friendshipRepositoryProvider = friendshipRepositoryProvider;
    this.userUseCaseProvider = userUseCaseProvider;
  }

  @Override
  public UserFriendshipPaymentViewModel get() {
    // Both providers are asked again on every call, so whether a dependency is shared depends on
    // its own binding. The order, repository then use case, must match the constructor.
    return newInstance(friendshipRepositoryProvider.get(), userUseCaseProvider.get());
  }

  public static UserFriendshipPaymentViewModel_Factory create(
      Provider<FriendshipRepository> friendshipRepositoryProvider,
      Provider<GetUserUseCase> userUseCaseProvider) {
    return new UserFriendshipPaymentViewModel_Factory(friendshipRepositoryProvider, userUseCaseProvider);
  }

  /**
   * Static, so code that already holds the repository and use case can build the ViewModel without
   * providers.
   */
  public static UserFriendshipPaymentViewModel newInstance(FriendshipRepository friendshipRepository,
      GetUserUseCase userUseCase) {
    return new UserFriendshipPaymentViewModel(friendshipRepository, userUseCase);
  }
}
