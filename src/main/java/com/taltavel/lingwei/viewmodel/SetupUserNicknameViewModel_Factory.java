/*
 * Creates SetupUserNicknameViewModel objects for Dagger by pairing a GetUserUseCase provider with
 * a UserRepository provider, both kept in final fields.
 */
package com.taltavel.lingwei.viewmodel;

import com.taltavel.lingwei.domain.repository.UserRepository;
import com.taltavel.lingwei.domain.usecase.GetUserUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class SetupUserNicknameViewModel_Factory implements Factory<SetupUserNicknameViewModel> {
  private final Provider<GetUserUseCase> userUseCaseProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private SetupUserNicknameViewModel_Factory(Provider<GetUserUseCase> userUseCaseProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.userUseCaseProvider = userUseCaseProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  // Resolves the use case first and then the repository, and builds a new view model from the
  // pair; the factory caches nothing.
  @Override
  public SetupUserNicknameViewModel get() {
    return newInstance(userUseCaseProvider.get(), userRepositoryProvider.get());
  }

  // Returns a new factory on every call, unlike the singleton key factories, because each one
  // wraps the providers it is given.
  public static SetupUserNicknameViewModel_Factory create(
      Provider<GetUserUseCase> userUseCaseProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new SetupUserNicknameViewModel_Factory(userUseCaseProvider, userRepositoryProvider);
  }

  // Calls the constructor directly with dependencies that are already resolved.
  public static SetupUserNicknameViewModel newInstance(GetUserUseCase userUseCase,
      UserRepository userRepository) {
    return new SetupUserNicknameViewModel(userUseCase, userRepository);
  }
}
