/*
 * Builds EditWechatMomentViewModel for Dagger from three providers: a moments repository, an
 * upload service and an Android Context. create() only stores the providers; each get() resolves
 * all three and hands them to newInstance(), which calls the constructor in the same argument
 * order.
 */
package com.taltavel.lingwei.viewmodel;

import android.content.Context;

import com.taltavel.lingwei.data.remote.api.UploadService;
import com.taltavel.lingwei.domain.repository.WechatMomentsRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class EditWechatMomentViewModel_Factory implements Factory<EditWechatMomentViewModel> {
  private final Provider<WechatMomentsRepository> wechatMomentsRepositoryProvider;

  private final Provider<UploadService> uploadServiceProvider;

  /**
   * Which Context this yields is fixed by the binding that feeds the provider, not by this class.
   */
  private final Provider<Context> contextProvider;

  private EditWechatMomentViewModel_Factory(
      Provider<WechatMomentsRepository> wechatMomentsRepositoryProvider,
      Provider<UploadService> uploadServiceProvider, Provider<Context> contextProvider) {
    this.wechatMomentsRepositoryProvider = wechatMomentsRepositoryProvider;
    this.uploadServiceProvider = uploadServiceProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public EditWechatMomentViewModel get() {
    // Providers are read left to right in constructor order, and each call yields a fresh view
    // model.
    return newInstance(wechatMomentsRepositoryProvider.get(), uploadServiceProvider.get(), contextProvider.get());
  }

  public static EditWechatMomentViewModel_Factory create(
      Provider<WechatMomentsRepository> wechatMomentsRepositoryProvider,
      Provider<UploadService> uploadServiceProvider, Provider<Context> contextProvider) {
    return new EditWechatMomentViewModel_Factory(wechatMomentsRepositoryProvider, uploadServiceProvider, contextProvider);
  }

  /**
   * Argument order must match the view model's constructor: repository, then upload service, then
   * context.
   */
  public static EditWechatMomentViewModel newInstance(
      WechatMomentsRepository wechatMomentsRepository, UploadService uploadService,
      Context context) {
    return new EditWechatMomentViewModel(wechatMomentsRepository, uploadService, context);
  }
}
