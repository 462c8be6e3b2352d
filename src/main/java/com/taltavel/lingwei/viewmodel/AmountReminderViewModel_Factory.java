/*
 * Builds AmountReminderViewModel from a TransferRepository. The factory keeps the repository
 * provider passed to create. Every get call pulls a repository from that provider and constructs a
 * new view model through newInstance.
 */
package com.taltavel.lingwei.viewmodel;

import com.taltavel.lingwei.domain.repository.TransferRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AmountReminderViewModel_Factory implements Factory<AmountReminderViewModel> {
  private final Provider<TransferRepository> transferRepositoryProvider;

  private AmountReminderViewModel_Factory(
      Provider<TransferRepository> transferRepositoryProvider) {
    this.transferRepositoryProvider = transferRepositoryProvider;
  }

  @Override
  public AmountReminderViewModel get() {
    return newInstance(transferRepositoryProvider.get());
  }

  public static AmountReminderViewModel_Factory create(
      Provider<TransferRepository> transferRepositoryProvider) {
    // The factory is new on every create call, unlike the dependency-free factories, which share
    // one instance.
    return new AmountReminderViewModel_Factory(transferRepositoryProvider);
  }

  public static AmountReminderViewModel newInstance(TransferRepository transferRepository) {
    return new AmountReminderViewModel(transferRepository);
  }
}
