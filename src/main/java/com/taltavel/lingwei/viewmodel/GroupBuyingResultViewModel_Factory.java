/*
 * Builds GroupBuyingResultViewModel objects for Dagger from one GroupBuyingRepository provider.
 * create() keeps the provider, and get() pulls a repository from it on each call and routes it
 * through newInstance(), which calls the constructor. Callers holding a repository can use
 * newInstance() directly.
 */
package com.taltavel.lingwei.viewmodel;

import com.taltavel.lingwei.domain.repository.GroupBuyingRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GroupBuyingResultViewModel_Factory implements Factory<GroupBuyingResultViewModel> {
    private final Provider<GroupBuyingRepository> groupBuyingRepositoryProvider;

    private GroupBuyingResultViewModel_Factory(
            Provider<GroupBuyingRepository> groupBuyingRepositoryProvider) {
        this.groupBuyingRepositoryProvider = groupBuyingRepositoryProvider;
    }

    @Override
    public GroupBuyingResultViewModel get() {
        // No caching takes place here, so each call yields a freshly constructed ViewModel.
        return newInstance(groupBuyingRepositoryProvider.get());
    }

    public static GroupBuyingResultViewModel_Factory create(
            Provider<GroupBuyingRepository> groupBuyingRepositoryProvider) {
        return new GroupBuyingResultViewModel_Factory(groupBuyingRepositoryProvider);
    }

    public static GroupBuyingResultViewModel newInstance(
            GroupBuyingRepository groupBuyingRepository) {
        return new GroupBuyingResultViewModel(groupBuyingRepository);
    }
}
