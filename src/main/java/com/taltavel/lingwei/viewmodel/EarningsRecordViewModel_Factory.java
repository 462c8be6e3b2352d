/*
 * Builds EarningsRecordViewModel for Dagger. create() only stores the repository provider; each
 * get() asks that provider for a repository and passes it to newInstance(), which calls the
 * constructor.
 */
package com.taltavel.lingwei.viewmodel;

import com.taltavel.lingwei.domain.repository.EarningsRecordRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class EarningsRecordViewModel_Factory implements Factory<EarningsRecordViewModel> {
  /**
   * Read at each get(), not when the factory is built.
   */
  private final Provider<EarningsRecordRepository> earningsRecordRepositoryProvider;

  private EarningsRecordViewModel_Factory(
      Provider<EarningsRecordRepository> earningsRecordRepositoryProvider) {
    this.earningsRecordRepositoryProvider = earningsRecordRepositoryProvider;
  }

  @Override
  public EarningsRecordViewModel get() {
    // Returns a new view model on every call; whether the repository object is shared depends on
    // the provider behind it.
    return newInstance(earningsRecordRepositoryProvider.get());
  }

  public static EarningsRecordViewModel_Factory create(
      Provider<EarningsRecordRepository> earningsRecordRepositoryProvider) {
    return new EarningsRecordViewModel_Factory(earningsRecordRepositoryProvider);
  }

  public static EarningsRecordViewModel newInstance(
      EarningsRecordRepository earningsRecordRepository) {
    return new EarningsRecordViewModel(earningsRecordRepository);
  }
}
