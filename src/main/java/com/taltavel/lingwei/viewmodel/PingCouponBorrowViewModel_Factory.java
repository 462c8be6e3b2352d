/*
 * Produces PingCouponBorrowViewModel objects for Dagger from a PingPingCouponRepository provider.
 * create stores the provider, and get requests a repository from it and passes it to newInstance.
 * newInstance calls the constructor and can also be used directly with an existing repository.
 */
package com.taltavel.lingwei.viewmodel;

import com.taltavel.lingwei.domain.repository.PingPingCouponRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PingCouponBorrowViewModel_Factory implements Factory<PingCouponBorrowViewModel> {
  private final Provider<PingPingCouponRepository> pingPingCouponRepositoryProvider;

  private PingCouponBorrowViewModel_Factory(
      Provider<PingPingCouponRepository> pingPingCouponRepositoryProvider) {
    this.pingPingCouponRepositoryProvider = pingPingCouponRepositoryProvider;
  }

  @Override
  public PingCouponBorrowViewModel get() {
    // A new view model comes back on every call; no instance is cached here.
    return newInstance(pingPingCouponRepositoryProvider.get());
  }

  public static PingCouponBorrowViewModel_Factory create(
      Provider<PingPingCouponRepository> pingPingCouponRepositoryProvider) {
    return new PingCouponBorrowViewModel_Factory(pingPingCouponRepositoryProvider);
  }

  public static PingCouponBorrowViewModel newInstance(
      PingPingCouponRepository pingPingCouponRepository) {
    return new PingCouponBorrowViewModel(pingPingCouponRepository);
  }
}
