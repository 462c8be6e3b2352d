/*
 * Builds GroupBuyingListViewModel objects for Dagger from two providers, one for
 * GroupBuyingRepository and one for GroupBuyingRoomRepository. create() stores both providers, and
 * each get() fetches one value from each provider and passes them to newInstance(), which calls
 * the constructor. newInstance() also serves callers that already hold both repositories.
 */
package com.taltavel.lingwei.viewmodel;

import com.taltavel.lingwei.domain.repository.GroupBuyingRepository;
import com.taltavel.lingwei.domain.repository.GroupBuyingRoomRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GroupBuyingListViewModel_Factory implements Factory<GroupBuyingListViewModel> {
    private final Provider<GroupBuyingRepository> groupBuyingRepositoryProvider;

    private final Provider<GroupBuyingRoomRepository> groupBuyingRoomRepositoryProvider;

    /**
     * Private; construction goes through create() only.
     */
    private GroupBuyingListViewModel_Factory(
            Provider<GroupBuyingRepository> groupBuyingRepositoryProvider,
            Provider<GroupBuyingRoomRepository> groupBuyingRoomRepositoryProvider) {
        this.groupBuyingRepositoryProvider = groupBuyingRepositoryProvider;
        this.groupBuyingRoomRepositoryProvider = groupBuyingRoomRepositoryProvider;
    }

    @Override
    public GroupBuyingListViewModel get() {
        // The group-buying repository is fetched before the room repository, following argument
        // order. A new ViewModel is built on every call.
        return newInstance(groupBuyingRepositoryProvider.get(), groupBuyingRoomRepositoryProvider.get());
    }

    public static GroupBuyingListViewModel_Factory create(
            Provider<GroupBuyingRepository> groupBuyingRepositoryProvider,
            Provider<GroupBuyingRoomRepository> groupBuyingRoomRepositoryProvider) {
        return new GroupBuyingListViewModel_Factory(groupBuyingRepositoryProvider, groupBuyingRoomRepositoryProvider);
    }

    public static GroupBuyingListViewModel newInstance(
            GroupBuyingRepository groupBuyingRepository,
            GroupBuyingRoomRepository groupBuyingRoomRepository) {
        return new GroupBuyingListViewModel(groupBuyingRepository, groupBuyingRoomRepository);
    }
}
