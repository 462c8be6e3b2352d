/*
 * Builds FriendDetailedSettingViewModel instances for Dagger from a friend repository and a
 * ChangeDisturbUseCase. Both are held as providers: get() reads each one and passes the values to
 * newInstance, which calls the constructor, while create is how the providers are supplied.
 */
package com.taltavel.lingwei.viewmodel;

import com.taltavel.lingwei.domain.repository.FriendRepository;
import com.taltavel.lingwei.domain.usecase.ChangeDisturbUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class FriendDetailedSettingViewModel_Factory implements Factory<FriendDetailedSettingViewModel> {
  private final Provider<FriendRepository> friendRepositoryProvider;

  private final Provider<ChangeDisturbUseCase> changeDisturbUseCaseProvider;

  private FriendDetailedSettingViewModel_Factory(
      Provider<FriendRepository> friendRepositoryProvider,
      Provider<ChangeDisturbUseCase> changeDisturbUseCaseProvider) {
    this.friendRepositoryProvider = friendRepositoryProvider;
    this.changeDisturbUseCaseProvider = changeDisturbUseCaseProvider;
  }

  @Override
  public FriendDetailedSettingViewModel get() {
    // Providers are read on every call, so each get() builds a new view model; whether the
    // repository and use case are shared depends on their scopes.
    return newInstance(friendRepositoryProvider.get(), changeDisturbUseCaseProvider.get());
  }

  public static FriendDetailedSettingViewModel_Factory create(
      Provider<FriendRepository> friendRepositoryProvider,
      Provider<ChangeDisturbUseCase> changeDisturbUseCaseProvider) {
    return new FriendDetailedSettingViewModel_Factory(friendRepositoryProvider, changeDisturbUseCaseProvider);
  }

  public static FriendDetailedSettingViewModel newInstance(FriendRepository friendRepository,
      ChangeDisturbUseCase changeDisturbUseCase) {
    return new FriendDetailedSettingViewModel(friendRepository, changeDisturbUseCase);
  }
}
