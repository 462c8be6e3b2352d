/*
 * Builds TeamViewModel for Dagger from a UserManager provider and a TeamRepository provider, both
 * captured once in final fields and resolved on every get().
 */
package com.taltavel.lingwei.viewmodel;

import com.taltavel.lingwei.data.local.secure.UserManager;
import com.taltavel.lingwei.domain.repository.TeamRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class TeamViewModel_Factory implements Factory<TeamViewModel> {
  private final Provider<UserManager> userManagerProvider;

  private final Provider<TeamRepository> teamRepositoryProvider;

  private TeamViewModel_Factory(Provider<UserManager> userManagerProvider,
      Provider<TeamRepository> teamRepositoryProvider) {
    this.userManagerProvider = userManagerProvider;
    this.teamRepositoryProvider = teamRepositoryProvider;
  }

  // Resolves the user manager before the team repository and returns a new view model on every
  // call; instances are never reused here.
  @Override
  public TeamViewModel get() {
    return newInstance(userManagerProvider.get(), teamRepositoryProvider.get());
  }

  // Each call yields a separate factory bound to the given providers; nothing is resolved until
  // get().
  public static TeamViewModel_Factory create(Provider<UserManager> userManagerProvider,
      Provider<TeamRepository> teamRepositoryProvider) {
    return new TeamViewModel_Factory(userManagerProvider, teamRepositoryProvider);
  }

  // Direct construction from resolved dependencies, in the constructor's parameter order.
  public static TeamViewModel newInstance(UserManager userManager,
      TeamRepository teamRepository) {
    return new TeamViewModel(userManager, teamRepository);
  }
}
