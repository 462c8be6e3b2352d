package com.taltavel.lingwei;

import androidx.lifecycle.ViewModel;

import com.taltavel.lingwei.di.DataStoreModule;
import com.taltavel.lingwei.di.NetworkModule;
import com.taltavel.lingwei.di.RepositoryModule;
import com.taltavel.lingwei.service.IMForegroundService_GeneratedInjector;
import com.taltavel.lingwei.viewmodel.AdBannerViewModel_HiltModules;
import com.taltavel.lingwei.viewmodel.AdSplashViewModel_HiltModules;
import com.taltavel.lingwei.viewmodel.AdminViewModel_HiltModules;
import com.taltavel.lingwei.viewmodel.AgentViewModel_HiltModules;
import com.taltavel.lingwei.viewmodel.CameraViewModel_HiltModules;
import com.taltavel.lingwei.viewmodel.ChatMessagePlayRecordingViewModel_HiltModules;
import com.taltavel.lingwei.viewmodel.ChatMessageRecordingViewModel_HiltModules;
import com.taltavel.lingwei.viewmodel.ChatMessageViewModel_HiltModules;
import com.taltavel.lingwei.viewmodel.ChatViewModel_HiltModules;
import com.taltavel.lingwei.viewmodel.ConversationViewModel_HiltModules;
import com.taltavel.lingwei.viewmodel.ForwardViewModel_HiltModules;
import com.taltavel.lingwei.viewmodel.FriendSelectorViewModel_HiltModules;
import com.taltavel.lingwei.viewmodel.GroupMemberListSelectorViewModel_HiltModules;
import com.taltavel.lingwei.viewmodel.GroupUserSelectorViewModel_HiltModules;
import com.taltavel.lingwei.viewmodel.ImageCropViewModel_HiltModules;
import com.taltavel.lingwei.viewmodel.LoginViewModel_HiltModules;
import com.taltavel.lingwei.viewmodel.LotteryWheelViewModel_HiltModules;
import com.taltavel.lingwei.viewmodel.MainViewModel_HiltModules;
import com.taltavel.lingwei.viewmodel.MentionsViewModel_HiltModules;
import com.taltavel.lingwei.viewmodel.PaymentViewModel_HiltModules;
import com.taltavel.lingwei.viewmodel.PlayVoiceViewModel_HiltModules;
import com.taltavel.lingwei.viewmodel.RedEnvelopeDetailsViewModel_HiltModules;
import com.taltavel.lingwei.viewmodel.RedEnvelopeViewModel_HiltModules;
import com.taltavel.lingwei.viewmodel.SendRedEnvelopeViewModel_HiltModules;
import com.taltavel.lingwei.viewmodel.TransferDetailViewModel_HiltModules;
import com.taltavel.lingwei.viewmodel.WebViewViewModel_HiltModules;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

import dagger.Binds;
import dagger.Component;
import dagger.Module;
import dagger.Provides;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelAssistedMap;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivitySavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.android.scopes.ActivityScoped;
import dagger.hilt.android.scopes.ServiceScoped;
import dagger.hilt.android.scopes.ViewModelScoped;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;
import dagger.multibindings.Multibinds;

/**
 * The app's component tree, written by hand in the shape Hilt gives it: SingletonC holds
 * ActivityRetainedC and ServiceC; ActivityRetainedC holds ActivityC and ViewModelC. Dagger
 * generates DaggerMyApplication_HiltComponents_SingletonC from it. Only the components the app
 * uses are here (no fragments or views).
 */
public final class MyApplication_HiltComponents {
  private MyApplication_HiltComponents() {
  }

  /**
   * The view models in the graph. A view model is added by listing its KeyModule here and its
   * BindsModule in ViewModelBindsModules just below; both lists must name the same view models.
   */
  @Module(includes = {
      AdBannerViewModel_HiltModules.KeyModule.class,
      AdSplashViewModel_HiltModules.KeyModule.class,
      AdminViewModel_HiltModules.KeyModule.class,
      AgentViewModel_HiltModules.KeyModule.class,
      CameraViewModel_HiltModules.KeyModule.class,
      ChatMessagePlayRecordingViewModel_HiltModules.KeyModule.class,
      ChatMessageRecordingViewModel_HiltModules.KeyModule.class,
      ChatMessageViewModel_HiltModules.KeyModule.class,
      ChatViewModel_HiltModules.KeyModule.class,
      ConversationViewModel_HiltModules.KeyModule.class,
      ForwardViewModel_HiltModules.KeyModule.class,
      FriendSelectorViewModel_HiltModules.KeyModule.class,
      GroupMemberListSelectorViewModel_HiltModules.KeyModule.class,
      GroupUserSelectorViewModel_HiltModules.KeyModule.class,
      ImageCropViewModel_HiltModules.KeyModule.class,
      LoginViewModel_HiltModules.KeyModule.class,
      LotteryWheelViewModel_HiltModules.KeyModule.class,
      MainViewModel_HiltModules.KeyModule.class,
      MentionsViewModel_HiltModules.KeyModule.class,
      PaymentViewModel_HiltModules.KeyModule.class,
      PlayVoiceViewModel_HiltModules.KeyModule.class,
      RedEnvelopeDetailsViewModel_HiltModules.KeyModule.class,
      RedEnvelopeViewModel_HiltModules.KeyModule.class,
      SendRedEnvelopeViewModel_HiltModules.KeyModule.class,
      TransferDetailViewModel_HiltModules.KeyModule.class,
      WebViewViewModel_HiltModules.KeyModule.class,
  })
  interface ViewModelKeyModules {
  }

  @Module(includes = {
      AdBannerViewModel_HiltModules.BindsModule.class,
      AdSplashViewModel_HiltModules.BindsModule.class,
      AdminViewModel_HiltModules.BindsModule.class,
      AgentViewModel_HiltModules.BindsModule.class,
      CameraViewModel_HiltModules.BindsModule.class,
      ChatMessagePlayRecordingViewModel_HiltModules.BindsModule.class,
      ChatMessageRecordingViewModel_HiltModules.BindsModule.class,
      ChatMessageViewModel_HiltModules.BindsModule.class,
      ChatViewModel_HiltModules.BindsModule.class,
      ConversationViewModel_HiltModules.BindsModule.class,
      ForwardViewModel_HiltModules.BindsModule.class,
      FriendSelectorViewModel_HiltModules.BindsModule.class,
      GroupMemberListSelectorViewModel_HiltModules.BindsModule.class,
      GroupUserSelectorViewModel_HiltModules.BindsModule.class,
      ImageCropViewModel_HiltModules.BindsModule.class,
      LoginViewModel_HiltModules.BindsModule.class,
      LotteryWheelViewModel_HiltModules.BindsModule.class,
      MainViewModel_HiltModules.BindsModule.class,
      MentionsViewModel_HiltModules.BindsModule.class,
      PaymentViewModel_HiltModules.BindsModule.class,
      PlayVoiceViewModel_HiltModules.BindsModule.class,
      RedEnvelopeDetailsViewModel_HiltModules.BindsModule.class,
      RedEnvelopeViewModel_HiltModules.BindsModule.class,
      SendRedEnvelopeViewModel_HiltModules.BindsModule.class,
      TransferDetailViewModel_HiltModules.BindsModule.class,
      WebViewViewModel_HiltModules.BindsModule.class,
  })
  interface ViewModelBindsModules {
  }

  /**
   * The checked-in *_HiltModules contribute to unqualified maps (their Hilt qualifiers were lost),
   * while Hilt's factory reads the qualified ones: this hands the key set over as it is.
   */
  @Module
  abstract static class ViewModelKeySetBridge {
    @Multibinds
    abstract Map<Class<?>, Boolean> viewModelKeys();

    @Provides
    @HiltViewModelMap.KeySet
    static Map<Class<?>, Boolean> provideKeySet(Map<Class<?>, Boolean> viewModelKeys) {
      return viewModelKeys;
    }
  }

  /**
   * The same for the view model providers. No view model here is assisted, so the assisted map is
   * empty.
   */
  @Module
  abstract static class ViewModelMapBridge {
    @Multibinds
    abstract Map<Class<?>, ViewModel> viewModels();

    @Provides
    @HiltViewModelMap
    static Map<Class<?>, Provider<ViewModel>> provideViewModelMap(
        Map<Class<?>, Provider<ViewModel>> viewModels) {
      return viewModels;
    }

    @Provides
    @HiltViewModelAssistedMap
    static Map<Class<?>, Object> provideAssistedMap() {
      return Collections.emptyMap();
    }
  }

  @Module(subcomponents = ActivityRetainedC.class)
  interface ActivityRetainedCBuilderModule {
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  @Module(subcomponents = ActivityC.class)
  interface ActivityCBuilderModule {
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  @Module(subcomponents = ViewModelC.class)
  interface ViewModelCBuilderModule {
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  @Module(subcomponents = ServiceC.class)
  interface ServiceCBuilderModule {
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }

  @Component(
      modules = {
          ApplicationContextModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class,
          DataStoreModule.class,
          NetworkModule.class,
          RepositoryModule.class
      }
  )
  @javax.inject.Singleton
  @jakarta.inject.Singleton
  public abstract static class SingletonC implements MyApplication_GeneratedInjector,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }

  @Subcomponent(
      modules = {
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HiltWrapper_ActivitySavedStateHandleModule.class,
          ViewModelKeySetBridge.class,
          ViewModelKeyModules.class
      }
  )
  @ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  @Subcomponent(
      modules = HiltWrapper_ActivityModule.class
  )
  @ActivityScoped
  public abstract static class ActivityC implements MainActivity_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  @Subcomponent(
      modules = {
          ViewModelMapBridge.class,
          ViewModelBindsModules.class
      }
  )
  @ViewModelScoped
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  @Subcomponent
  @ServiceScoped
  public abstract static class ServiceC implements IMForegroundService_GeneratedInjector,
      ServiceComponent,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }
}
