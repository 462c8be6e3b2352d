/*
 * Builds FriendVerifyViewModel objects for Dagger from a single FriendApplyRepository provider.
 * create() stores the provider, and each get() asks it for a repository and passes that to
 * newInstance(), which calls the constructor. Tests or other callers can use newInstance()
 * directly with a repository in hand.
 */
package com.taltavel.lingwei.viewmodel;

import com.taltavel.lingwei.domain.repository.FriendApplyRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class FriendVerifyViewModel_Factory implements Factory<FriendVerifyViewModel> {
    private final Provider<FriendApplyRepository> friendApplyRepositoryProvider;

    private FriendVerifyViewModel_Factory(
            Provider<FriendApplyRepository> friendApplyRepositoryProvider) {
        this.friendApplyRepositoryProvider = friendApplyRepositoryProvider;
    }

    @Override
    public FriendVerifyViewModel get() {
        // Nothing is cached, so every call constructs a new ViewModel.
        return newInstance(friendApplyRepositoryProvider.get());
    }

    public static FriendVerifyViewModel_Factory create(
            Provider<FriendApplyRepository> friendApplyRepositoryProvider) {
        return new FriendVerifyViewModel_Factory(friendApplyRepositoryProvider);
    }

    public static FriendVerifyViewModel newInstance(FriendApplyRepository friendApplyRepository) {
        return new FriendVerifyViewModel(friendApplyRepository);
    }
}
