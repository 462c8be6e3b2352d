/*
 * Builds UserProfileViewModel instances for Dagger from three providers, one each for a
 * GetUserProfileUseCase, an ObserveLocalRelation and a UserManager, which create stores in the
 * factory. Each get reads all three providers and passes the values to newInstance in the view
 * model's constructor order. newInstance can also be called directly when the dependencies are
 * already at hand.
 */
package com.taltavel.lingwei.viewmodel;

import com.taltavel.lingwei.data.local.secure.UserManager;
import com.taltavel.lingwei.domain.usecase.GetUserProfileUseCase;
import com.taltavel.lingwei.domain.usecase.ObserveLocalRelation;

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
public final class UserProfileViewModel_Factory implements Factory<UserProfileViewModel> {
  private final Provider<GetUserProfileUseCase> getUserProfileUseCaseProvider;

  private final Provider<ObserveLocalRelation> observeLocalRelationProvider;

  private final Provider<UserManager> userManagerProvider;

  // The constructor is private, so create is the only way to obtain a factory.
  private UserProfileViewModel_Factory(
      Provider<GetUserProfileUseCase> getUserProfileUseCaseProvider,
      Provider<ObserveLocalRelation> observeLocalRelationProvider,
      Provider<UserManager> userManagerProvider) {
    this.getUserProfileUseCaseProvider = getUserProfileUseCaseProvider;
    this.observeLocalRelationProvider = observeLocalRelationProvider;
    this.userManagerProvider = userManagerProvider;
  }

  @Override
  public UserProfileViewModel get() {
    // Every get yields a new view model. The dependency values are only as fresh or as shared as
    // their providers make them.
    return newInstance(getUserProfileUseCaseProvider.get(), observeLocalRelationProvider.get(), userManagerProvider.get());
  }

  public static UserProfileViewModel_Factory create(
      Provider<GetUserProfileUseCase> getUserProfileUseCaseProvider,
      Provider<ObserveLocalRelation> observeLocalRelationProvider,
      Provider<UserManager> userManagerProvider) {
    return new UserProfileViewModel_Factory(getUserProfileUseCaseProvider, observeLocalRelationProvider, userManagerProvider);
  }

  public static UserProfileViewModel newInstance(GetUserProfileUseCase getUserProfileUseCase,
      ObserveLocalRelation observeLocalRelation, UserManager userManager) {
    return new UserProfileViewModel(getUserProfileUseCase, observeLocalRelation, userManager);
  }
}
