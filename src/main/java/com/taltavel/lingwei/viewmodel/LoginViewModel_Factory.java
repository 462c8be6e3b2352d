/*
 * Builds LoginViewModel instances for Dagger from seven providers. create wraps the providers
 * once. Each get call asks every provider for a value in constructor order and hands the results
 * to newInstance, which calls the LoginViewModel constructor directly. newInstance is static, so
 * code that already holds the seven dependencies can build a view model without any providers.
 */
package com.taltavel.lingwei.viewmodel;

import android.content.Context;

import com.taltavel.lingwei.domain.repository.FriendRepository;
import com.taltavel.lingwei.domain.repository.GroupRepository;
import com.taltavel.lingwei.domain.repository.UserRepository;
import com.taltavel.lingwei.domain.usecase.LoadNewFriendApplyUseCase;
import com.taltavel.lingwei.domain.usecase.LoginUseCase;
import com.taltavel.lingwei.utils.AuthManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Silences unchecked and raw-type warnings for the provider generics handled in this class.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})

public final class LoginViewModel_Factory implements Factory<LoginViewModel> {
  // Each field keeps a provider rather than a value, so every get call obtains whatever instance
  // that provider yields at that moment.
  private final Provider<Context> contextProvider;

  private final Provider<LoginUseCase> loginUseCaseProvider;

  private final Provider<LoadNewFriendApplyUseCase> loadNewFriendApplyUseCaseProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<FriendRepository> friendRepositoryProvider;

  private final Provider<GroupRepository> groupRepositoryProvider;

  private final Provider<AuthManager> authManagerProvider;

  // Private so instances come only through create; it stores the providers without calling them,
  // so no dependency is built until get runs.
  private LoginViewModel_Factory(Provider<Context> contextProvider,
      Provider<LoginUseCase> loginUseCaseProvider,
      Provider<LoadNewFriendApplyUseCase> loadNewFriendApplyUseCaseProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<FriendRepository> friendRepositoryProvider,
      Provider<GroupRepository> groupRepositoryProvider,
      Provider<AuthManager> authManagerProvider) {
    this.contextProvider = contextProvider;
    this.loginUseCaseProvider = loginUseCaseProvider;
    this.loadNewFriendApplyUseCaseProvider = loadNewFriendApplyUseCaseProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.friendRepositoryProvider = friendRepositoryProvider;
    this.groupRepositoryProvider = groupRepositoryProvider;
    this.authManagerProvider = authManagerProvider;
  }

  // Resolves the providers left to right, context first and authManager last, and passes them by
  // position. A new LoginViewModel is returned on every call. An exception from any provider ends
  // the call before the constructor runs.
  @Override
  public LoginViewModel get() {
    return newInstance(contextProvider.get(), loginUseCaseProvider.get(), loadNewFriendApplyUseCaseProvider.get(), userRepositoryProvider.get(), friendRepositoryProvider.get(), groupRepositoryProvider.get(), authManagerProvider.get());
  }

  // Returns a new factory on each call; the arguments must follow the constructor's parameter
  // order because they are forwarded by position.
  public static LoginViewModel_Factory create(Provider<Context> contextProvider,
      Provider<LoginUseCase> loginUseCaseProvider,
      Provider<LoadNewFriendApplyUseCase> loadNewFriendApplyUseCaseProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<FriendRepository> friendRepositoryProvider,
      Provider<GroupRepository> groupRepositoryProvider,
      Provider<AuthManager> authManagerProvider) {
    return new LoginViewModel_Factory(contextProvider, loginUseCaseProvider, loadNewFriendApplyUseCaseProvider, userRepositoryProvider, friendRepositoryProvider, groupRepositoryProvider, authManagerProvider);
  }

  // Forwards the arguments unchanged and in the same order to the constructor, with no checks of
  // its own.
  public static LoginViewModel newInstance(Context context, LoginUseCase loginUseCase,
      LoadNewFriendApplyUseCase loadNewFriendApplyUseCase, UserRepository userRepository,
      FriendRepository friendRepository, GroupRepository groupRepository,
      AuthManager authManager) {
    return new LoginViewModel(context, loginUseCase, loadNewFriendApplyUseCase, userRepository, friendRepository, groupRepository, authManager);
  }
}
