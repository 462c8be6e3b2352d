/*
 * Produces PingPingCouponViewModel objects for Dagger from a PingPingCouponRepository provider.
 * create stores the provider, and get pulls a repository and hands it to newInstance. newInstance
 * runs the constructor and can be called directly when a repository is already at hand.
 */
package com.taltavel.lingwei.viewmodel;

import com.taltavel.lingwei.domain.repository.PingPingCouponRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PingPingCouponViewModel_Factory implements Factory<PingPingCouponViewModel> {
  private final Provider<PingPingCouponRepository> pingPingCouponRepositoryProvider;

  private PingPingCouponViewModel_Factory(
      Provider<PingPingCouponRepository> pingPingCouponRepositoryProvider) {
    this.pingPingCouponRepositoryProvider = pingPingCouponRepositoryProvider;
  }

  @Override
  public PingPingCouponViewModel get() {
    // The provider is asked on each call, and a fresh view model is built each time.
    return newInstance(pingPingCouponRepositoryProvider.get());
  }

  public static PingPingCouponViewModel_Factory create(
      Provider<PingPingCouponRepository> pingPingCouponRepositoryProvider) {
    return new PingPingCouponViewModel_Factory(pingPingCouponRepositoryProvider);
  }

  public static PingPingCouponViewModel newInstance(
      PingPingCouponRepository pingPingCouponRepository) {
    return new PingPingCouponViewModel(pingPingCouponRepository);
  }
}
