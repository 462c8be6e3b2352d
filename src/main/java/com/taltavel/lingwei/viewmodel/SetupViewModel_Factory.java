/*
 * Assembles SetupViewModel for Dagger from three providers, for LogoutUseCase, AppConfigRepository
 * and UserManager. get() resolves all three and hands them to the constructor in that order.
 */
package com.taltavel.lingwei.viewmodel;

import com.taltavel.lingwei.data.local.secure.UserManager;
import com.taltavel.lingwei.domain.repository.AppConfigRepository;
import com.taltavel.lingwei.domain.usecase.LogoutUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class SetupViewModel_Factory implements Factory<SetupViewModel> {
  private final Provider<LogoutUseCase> logoutUseCaseProvider;

  private final Provider<AppConfigRepository> appConfigRepositoryProvider;

  private final Provider<UserManager> userManagerProvider;

  private SetupViewModel_Factory(Provider<LogoutUseCase> logoutUseCaseProvider,
      Provider<AppConfigRepository> appConfigRepositoryProvider,
      Provider<UserManager> userManagerProvider) {
    this.logoutUseCaseProvider = logoutUseCaseProvider;
    this.appConfigRepositoryProvider = appConfigRepositoryProvider;
    this.userManagerProvider = userManagerProvider;
  }

  // Java evaluates the arguments left to right: logout use case, then config repository, then user
  // manager. If a provider throws, no view model is built.
  @Override
  public SetupViewModel get() {
    return newInstance(logoutUseCaseProvider.get(), appConfigRepositoryProvider.get(), userManagerProvider.get());
  }

  // Stores the providers unresolved until get() runs, so building the factory creates no
  // dependency.
  public static SetupViewModel_Factory create(Provider<LogoutUseCase> logoutUseCaseProvider,
      Provider<AppConfigRepository> appConfigRepositoryProvider,
      Provider<UserManager> userManagerProvider) {
    return new SetupViewModel_Factory(logoutUseCaseProvider, appConfigRepositoryProvider, userManagerProvider);
  }

  // Builds the view model directly from resolved dependencies; the argument order must match the
  // constructor's.
  public static SetupViewModel newInstance(LogoutUseCase logoutUseCase,
      AppConfigRepository appConfigRepository, UserManager userManager) {
    return new SetupViewModel(logoutUseCase, appConfigRepository, userManager);
  }
}
