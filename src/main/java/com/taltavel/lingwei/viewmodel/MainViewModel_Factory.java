/*
 * Builds MainViewModel instances from four providers: friend-apply counter repository,
 * new-friend-apply use case, conversation repository and user manager. create stores the
 * providers. Each get call resolves all four in that order and passes them to newInstance, which
 * calls the constructor directly.
 */
package com.taltavel.lingwei.viewmodel;

import com.taltavel.lingwei.data.local.secure.UserManager;
import com.taltavel.lingwei.domain.repository.ConversationRepository;
import com.taltavel.lingwei.domain.repository.FriendApplyCounterRepository;
import com.taltavel.lingwei.domain.usecase.LoadNewFriendApplyUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})

public final class MainViewModel_Factory implements Factory<MainViewModel> {
  // The fields hold providers, not values, so dependencies are fetched only when get is called.
  private final Provider<FriendApplyCounterRepository> friendApplyCounterRepositoryProvider;

  private final Provider<LoadNewFriendApplyUseCase> loadNewFriendApplyUseCaseProvider;

  private final Provider<ConversationRepository> conversationRepositoryProvider;

  private final Provider<UserManager> userManagerProvider;

  private MainViewModel_Factory(
      Provider<FriendApplyCounterRepository> friendApplyCounterRepositoryProvider,
      Provider<LoadNewFriendApplyUseCase> loadNewFriendApplyUseCaseProvider,
      Provider<ConversationRepository> conversationRepositoryProvider,
      Provider<UserManager> userManagerProvider) {
    this.friendApplyCounterRepositoryProvider = friendApplyCounterRepositoryProvider;
    this.loadNewFriendApplyUseCaseProvider = loadNewFriendApplyUseCaseProvider;
    this.conversationRepositoryProvider = conversationRepositoryProvider;
    this.userManagerProvider = userManagerProvider;
  }

  // Fetches the four dependencies in constructor order and returns a new MainViewModel each time.
  // A failure in any provider ends the call before construction.
  @Override
  public MainViewModel get() {
    return newInstance(friendApplyCounterRepositoryProvider.get(), loadNewFriendApplyUseCaseProvider.get(), conversationRepositoryProvider.get(), userManagerProvider.get());
  }

  // Returns a new factory on each call; argument order must match the constructor because values
  // are forwarded by position.
  public static MainViewModel_Factory create(
      Provider<FriendApplyCounterRepository> friendApplyCounterRepositoryProvider,
      Provider<LoadNewFriendApplyUseCase> loadNewFriendApplyUseCaseProvider,
      Provider<ConversationRepository> conversationRepositoryProvider,
      Provider<UserManager> userManagerProvider) {
    return new MainViewModel_Factory(friendApplyCounterRepositoryProvider, loadNewFriendApplyUseCaseProvider, conversationRepositoryProvider, userManagerProvider);
  }

  // Forwards the four arguments unchanged to the MainViewModel constructor.
  public static MainViewModel newInstance(
      FriendApplyCounterRepository friendApplyCounterRepository,
      LoadNewFriendApplyUseCase loadNewFriendApplyUseCase,
      ConversationRepository conversationRepository, UserManager userManager) {
    return new MainViewModel(friendApplyCounterRepository, loadNewFriendApplyUseCase, conversationRepository, userManager);
  }
}
