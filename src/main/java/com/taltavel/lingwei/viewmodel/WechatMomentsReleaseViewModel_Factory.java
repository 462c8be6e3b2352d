/*
 * Builds the release view model, the one with upload dependencies: create() stores four providers,
 * and each get() resolves the moments repository, upload repository, upload service and context,
 * in that order, then passes them to newInstance, which calls the constructor.
 */
package com.taltavel.lingwei.viewmodel;

import android.content.Context;

import com.taltavel.lingwei.data.remote.api.UploadService;
import com.taltavel.lingwei.domain.repository.UploadRepository;
import com.taltavel.lingwei.domain.repository.WechatMomentsRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class WechatMomentsReleaseViewModel_Factory implements Factory<WechatMomentsReleaseViewModel> {
  private final Provider<WechatMomentsRepository> wechatMomentsRepositoryProvider;

  private final Provider<UploadRepository> uploadRepositoryProvider;

  private final Provider<UploadService> uploadServiceProvider;

  /**
   * Android Context provider; which context it yields is decided where the provider is bound.
   */
  private final Provider<Context> contextProvider;

  private WechatMomentsReleaseViewModel_Factory(
      Provider<WechatMomentsRepository> wechatMomentsRepositoryProvider,
      Provider<UploadRepository> uploadRepositoryProvider,
      Provider<UploadService> uploadServiceProvider, Provider<Context> contextProvider) {
    this.wechatMomentsRepositoryProvider = wechatMomentsRepositoryProvider;
    this.uploadRepositoryProvider = uploadRepositoryProvider;
    this.uploadServiceProvider = uploadServiceProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public WechatMomentsReleaseViewModel get() {
    // Nothing is cached: every call builds a new view model and asks each of the four providers
    // again, so provider scopes decide whether dependencies are shared across instances.
    return newInstance(wechatMomentsRepositoryProvider.get(), uploadRepositoryProvider.get(), uploadServiceProvider.get(), contextProvider.get());
  }

  public static WechatMomentsReleaseViewModel_Factory create(
      Provider<WechatMomentsRepository> wechatMomentsRepositoryProvider,
      Provider<UploadRepository> uploadRepositoryProvider,
      Provider<UploadService> uploadServiceProvider, Provider<Context> contextProvider) {
    return new WechatMomentsReleaseViewModel_Factory(wechatMomentsRepositoryProvider, uploadRepositoryProvider, uploadServiceProvider, contextProvider);
  }

  /**
   * The argument order must match the view model constructor; this method also allows building the
   * view model without providers.
   */
  public static WechatMomentsReleaseViewModel newInstance(
      WechatMomentsRepository wechatMomentsRepository, UploadRepository uploadRepository,
      UploadService uploadService, Context context) {
    return new WechatMomentsReleaseViewModel(wechatMomentsRepository, uploadRepository, uploadService, context);
  }
}
