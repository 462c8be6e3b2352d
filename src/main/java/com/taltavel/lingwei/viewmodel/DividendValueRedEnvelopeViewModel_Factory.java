/*
 * Builds DividendValueRedEnvelopeViewModel instances from providers of a friend repository, a
 * transfer repository and a transfer service. The create method stores the providers, get resolves
 * all three on every call, and newInstance passes them straight to the constructor.
 */
package com.taltavel.lingwei.viewmodel;

import com.taltavel.lingwei.data.remote.api.TransferService;
import com.taltavel.lingwei.domain.repository.FriendRepository;
import com.taltavel.lingwei.domain.repository.TransferRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DividendValueRedEnvelopeViewModel_Factory implements Factory<DividendValueRedEnvelopeViewModel> {
  private final Provider<FriendRepository> friendRepositoryProvider;

  private final Provider<TransferRepository> transferRepositoryProvider;

  private final Provider<TransferService> transferServiceProvider;

  /**
   * Private constructor reached only through create; it stores the providers without resolving any
   * of them.
   */
  private DividendValueRedEnvelopeViewModel_Factory(
      Provider<FriendRepository> friendRepositoryProvider,
      Provider<TransferRepository> transferRepositoryProvider,
      Provider<TransferService> transferServiceProvider) {
    this.friendRepositoryProvider = friendRepositoryProvider;
    this.transferRepositoryProvider = transferRepositoryProvider;
    this.transferServiceProvider = transferServiceProvider;
  }

  @Override
  public DividendValueRedEnvelopeViewModel get() {
    // Produces a fresh view model per call; the three provider results are passed in constructor
    // order, and a failing provider aborts construction.
    return newInstance(friendRepositoryProvider.get(), transferRepositoryProvider.get(), transferServiceProvider.get());
  }

  public static DividendValueRedEnvelopeViewModel_Factory create(
      Provider<FriendRepository> friendRepositoryProvider,
      Provider<TransferRepository> transferRepositoryProvider,
      Provider<TransferService> transferServiceProvider) {
    return new DividendValueRedEnvelopeViewModel_Factory(friendRepositoryProvider, transferRepositoryProvider, transferServiceProvider);
  }

  /**
   * Direct path for callers that already hold the dependencies; no checks are made before the
   * constructor runs.
   */
  public static DividendValueRedEnvelopeViewModel newInstance(FriendRepository friendRepository,
      TransferRepository transferRepository, TransferService transferService) {
    return new DividendValueRedEnvelopeViewModel(friendRepository, transferRepository, transferService);
  }
}
