/*
 * Builds FriendSettingViewModel objects for Dagger from three providers: a friend repository, a
 * change-top use case and a change-disturb use case. create() captures the providers once, and
 * each get() pulls a value from every provider and hands them to newInstance(), which calls the
 * constructor. newInstance() can also be called directly with ready-made dependencies, which
 * bypasses the providers entirely.
 */
package com.taltavel.lingwei.viewmodel;

import com.taltavel.lingwei.domain.repository.FriendRepository;
import com.taltavel.lingwei.domain.usecase.ChangeDisturbUseCase;
import com.taltavel.lingwei.domain.usecase.ChangeTopUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class FriendSettingViewModel_Factory implements Factory<FriendSettingViewModel> {
    private final Provider<FriendRepository> friendRepositoryProvider;

    private final Provider<ChangeTopUseCase> changeTopUseCaseProvider;

    private final Provider<ChangeDisturbUseCase> changeDisturbUseCaseProvider;

    /**
     * Private, so callers obtain a factory only through create().
     */
    private FriendSettingViewModel_Factory(Provider<FriendRepository> friendRepositoryProvider,
                                           Provider<ChangeTopUseCase> changeTopUseCaseProvider,
                                           Provider<ChangeDisturbUseCase> changeDisturbUseCaseProvider) {
        this.friendRepositoryProvider = friendRepositoryProvider;
        this.changeTopUseCaseProvider = changeTopUseCaseProvider;
        this.changeDisturbUseCaseProvider = changeDisturbUseCaseProvider;
    }

    @Override
    public FriendSettingViewModel get() {
        // Arguments are evaluated left to right, so the repository provider is queried first. No
        // ViewModel is cached here, so two get() calls return two distinct objects.
        return newInstance(friendRepositoryProvider.get(), changeTopUseCaseProvider.get(), changeDisturbUseCaseProvider.get());
    }

    public static FriendSettingViewModel_Factory create(
            Provider<FriendRepository> friendRepositoryProvider,
            Provider<ChangeTopUseCase> changeTopUseCaseProvider,
            Provider<ChangeDisturbUseCase> changeDisturbUseCaseProvider) {
        return new FriendSettingViewModel_Factory(friendRepositoryProvider, changeTopUseCaseProvider, changeDisturbUseCaseProvider);
    }

    public static FriendSettingViewModel newInstance(FriendRepository friendRepository,
                                                     ChangeTopUseCase changeTopUseCase, ChangeDisturbUseCase changeDisturbUseCase) {
        return new FriendSettingViewModel(friendRepository, changeTopUseCase, changeDisturbUseCase);
    }
}
