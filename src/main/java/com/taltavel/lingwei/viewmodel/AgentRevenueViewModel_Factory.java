/*
 * Creates AgentRevenueViewModel from an AgentDivideIntoRepository. create stores the repository
 * provider without resolving it. Each get asks that provider for a repository and hands it to
 * newInstance, which invokes the constructor. No view model is reused between get calls.
 */
package com.taltavel.lingwei.viewmodel;

import com.taltavel.lingwei.domain.repository.AgentDivideIntoRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * ViewModel 创建工厂
 * Hilt 会自动使用此工厂来创建 AgentRevenueViewModel 实例
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class AgentRevenueViewModel_Factory implements Factory<AgentRevenueViewModel> {
  // The only dependency, resolved again on every get. Repository sharing between view models
  // therefore follows this provider's scoping.
  private final Provider<AgentDivideIntoRepository> agentDivideIntoRepositoryProvider;

  private AgentRevenueViewModel_Factory(
      Provider<AgentDivideIntoRepository> agentDivideIntoRepositoryProvider) {
    this.agentDivideIntoRepositoryProvider = agentDivideIntoRepositoryProvider;
  }

  @Override
  public AgentRevenueViewModel get() {
    // If the provider throws, the exception propagates and no view model is created.
    return newInstance(agentDivideIntoRepositoryProvider.get());
  }

  public static AgentRevenueViewModel_Factory create(
      Provider<AgentDivideIntoRepository> agentDivideIntoRepositoryProvider) {
    return new AgentRevenueViewModel_Factory(agentDivideIntoRepositoryProvider);
  }

  // Constructs the view model directly from a repository, bypassing any Provider.
  public static AgentRevenueViewModel newInstance(
      AgentDivideIntoRepository agentDivideIntoRepository) {
    return new AgentRevenueViewModel(agentDivideIntoRepository);
  }
}
