/*
 * Builds GroupBuyingBenefitsViewModel objects for Dagger from one GroupBuyingBenefitsRepository
 * provider. create() captures the provider, and get() fetches a repository from it on every call
 * and passes it to newInstance(), the single place where the constructor runs. Calling
 * newInstance() directly skips the provider and uses the repository supplied.
 */
package com.taltavel.lingwei.viewmodel;

import com.taltavel.lingwei.domain.repository.GroupBuyingBenefitsRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GroupBuyingBenefitsViewModel_Factory implements Factory<GroupBuyingBenefitsViewModel> {
    private final Provider<GroupBuyingBenefitsRepository> groupBuyingBenefitsRepositoryProvider;

    private GroupBuyingBenefitsViewModel_Factory(
            Provider<GroupBuyingBenefitsRepository> groupBuyingBenefitsRepositoryProvider) {
        this.groupBuyingBenefitsRepositoryProvider = groupBuyingBenefitsRepositoryProvider;
    }

    @Override
    public GroupBuyingBenefitsViewModel get() {
        // Each call fetches a repository and builds a new ViewModel. The factory keeps no
        // instance, so identity is not preserved across calls.
        return newInstance(groupBuyingBenefitsRepositoryProvider.get());
    }

    public static GroupBuyingBenefitsViewModel_Factory create(
            Provider<GroupBuyingBenefitsRepository> groupBuyingBenefitsRepositoryProvider) {
        return new GroupBuyingBenefitsViewModel_Factory(groupBuyingBenefitsRepositoryProvider);
    }

    public static GroupBuyingBenefitsViewModel newInstance(
            GroupBuyingBenefitsRepository groupBuyingBenefitsRepository) {
        return new GroupBuyingBenefitsViewModel(groupBuyingBenefitsRepository);
    }
}
