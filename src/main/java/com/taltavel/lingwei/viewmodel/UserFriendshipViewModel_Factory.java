/*
 * Builds UserFriendshipViewModel instances for Dagger from three providers: a UserManager, an
 * ObserveMonthlySummaryUseCase and a UserAssetRepository, all captured once by create. Each get
 * call asks every provider for a value and hands the three to newInstance, which calls the view
 * model constructor in that same argument order. Because newInstance is static, it can also build
 * a view model from dependencies that already exist, without any providers.
 */
package com.taltavel.lingwei.viewmodel;

import com.taltavel.lingwei.data.local.secure.UserManager;
import com.taltavel.lingwei.domain.repository.UserAssetRepository;
import com.taltavel.lingwei.domain.usecase.ObserveMonthlySummaryUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class UserFriendshipViewModel_Factory implements Factory<UserFriendshipViewModel> {
  private final Provider<UserManager> userManagerProvider;

  private final Provider<ObserveMonthlySummaryUseCase> observeMonthlySummaryUseCaseProvider;

  private final Provider<UserAssetRepository> userAssetRepositoryProvider;

  private UserFriendshipViewModel_Factory(Provider<UserManager> userManagerProvider,
      Provider<ObserveMonthlySummaryUseCase> observeMonthlySummaryUseCaseProvider,
      Provider<UserAssetRepository> userAssetRepositoryProvider) {
    this.userManagerProvider = userManagerProvider;
    this.observeMonthlySummaryUseCaseProvider = observeMonthlySummaryUseCaseProvider;
    this.userAssetRepositoryProvider = userAssetRepositoryProvider;
  }

  @Override
  public UserFriendshipViewModel get() {
    // Nothing is cached here, so each call returns a new view model. Whether the three dependency
    // values are fresh or shared depends on how their providers are scoped.
    return newInstance(userManagerProvider.get(), observeMonthlySummaryUseCaseProvider.get(), userAssetRepositoryProvider.get());
  }

  public static UserFriendshipViewModel_Factory create(
      Provider<UserManager> userManagerProvider,
      Provider<ObserveMonthlySummaryUseCase> observeMonthlySummaryUseCaseProvider,
      Provider<UserAssetRepository> userAssetRepositoryProvider) {
    return new UserFriendshipViewModel_Factory(userManagerProvider, observeMonthlySummaryUseCaseProvider, userAssetRepositoryProvider);
  }

  public static UserFriendshipViewModel newInstance(UserManager userManager,
      ObserveMonthlySummaryUseCase observeMonthlySummaryUseCase,
      UserAssetRepository userAssetRepository) {
    return new UserFriendshipViewModel(userManager, observeMonthlySummaryUseCase, userAssetRepository);
  }
}
