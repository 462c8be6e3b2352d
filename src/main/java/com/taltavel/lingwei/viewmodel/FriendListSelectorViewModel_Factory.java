/*
 * Builds FriendListSelectorViewModel instances for Dagger from a single FriendRepository provider:
 * get() reads the provider and passes the repository to newInstance, which calls the constructor.
 */
package com.taltavel.lingwei.viewmodel;

import com.taltavel.lingwei.domain.repository.FriendRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class FriendListSelectorViewModel_Factory implements Factory<FriendListSelectorViewModel> {
  private final Provider<FriendRepository> friendRepositoryProvider;

  private FriendListSelectorViewModel_Factory(
      Provider<FriendRepository> friendRepositoryProvider) {
    this.friendRepositoryProvider = friendRepositoryProvider;
  }

  @Override
  public FriendListSelectorViewModel get() {
    // The provider is read on every call, so each get() returns a new view model.
    return newInstance(friendRepositoryProvider.get());
  }

  public static FriendListSelectorViewModel_Factory create(
      Provider<FriendRepository> friendRepositoryProvider) {
    return new FriendListSelectorViewModel_Factory(friendRepositoryProvider);
  }

  public static FriendListSelectorViewModel newInstance(FriendRepository friendRepository) {
    return new FriendListSelectorViewModel(friendRepository);
  }
}
