package com.taltavel.lingwei.di

import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import com.taltavel.lingwei.data.remote.api.AdService
import com.taltavel.lingwei.data.remote.api.AlipayAccountService
import com.taltavel.lingwei.data.remote.api.AlipayAuthService
import com.taltavel.lingwei.data.remote.api.ApiService
import com.taltavel.lingwei.data.remote.api.AuthService
import com.taltavel.lingwei.data.remote.api.ConfigService
import com.taltavel.lingwei.data.remote.api.ConversationService
import com.taltavel.lingwei.data.remote.api.EarningsRecordService
import com.taltavel.lingwei.data.remote.api.FriendApplyService
import com.taltavel.lingwei.data.remote.api.FriendService
import com.taltavel.lingwei.data.remote.api.FriendshipService
import com.taltavel.lingwei.data.remote.api.GroupBuyingBenefitsService
import com.taltavel.lingwei.data.remote.api.GroupBuyingService
import com.taltavel.lingwei.data.remote.api.GroupMemberService
import com.taltavel.lingwei.data.remote.api.GroupService
import com.taltavel.lingwei.data.remote.api.LoanService
import com.taltavel.lingwei.data.remote.api.MainService
import com.taltavel.lingwei.data.remote.api.MemberGroupProductService
import com.taltavel.lingwei.data.remote.api.MessageService
import com.taltavel.lingwei.data.remote.api.PropService
import com.taltavel.lingwei.data.remote.api.RechargeOrderService
import com.taltavel.lingwei.data.remote.api.RedEnvelopeService
import com.taltavel.lingwei.data.remote.api.TeamService
import com.taltavel.lingwei.data.remote.api.TransferService
import com.taltavel.lingwei.data.remote.api.UploadService
import com.taltavel.lingwei.data.remote.api.UserService
import com.taltavel.lingwei.data.remote.api.WalletApiService
import com.taltavel.lingwei.data.remote.api.WechatMomentsService
import com.taltavel.lingwei.data.remote.api.WithdrawService
import com.taltavel.lingwei.di.interceptor.AuthInterceptor
import dagger.Module
import dagger.Provides
import jakarta.inject.Singleton
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import java.util.concurrent.TimeUnit

/**
 * Builds two OkHttpClient and Retrofit pairs that differ only in AuthInterceptor. Each service
 * chooses its pair through the qualifier on its Retrofit parameter.
 */
@Module
object NetworkModule {

    @Provides
    @Singleton
    @AuthClient
    fun provideAuthOkHttpClient(): OkHttpClient {
        val loggingInterceptor = HttpLoggingInterceptor().apply {
            // At level NONE the interceptor passes traffic through without logging anything. Raise
            // the level to log headers or bodies.
            level = HttpLoggingInterceptor.Level.NONE
        }
        // The connect, read and write limits of 30 seconds each apply separately. With no call
        // timeout set, one whole call can run longer than 30 seconds.
        return OkHttpClient.Builder()
            .addInterceptor(loggingInterceptor)
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build()
    }

    @Provides
    @Singleton
    @MainClient
    fun provideMainOkHttpClient(
        authInterceptor: AuthInterceptor,
    ): OkHttpClient {
        val loggingInterceptor = HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.NONE
        }
        // Application interceptors run in the order they are added. The logger therefore sees each
        // request before AuthInterceptor changes it, and each response after.
        return OkHttpClient.Builder()
            .addInterceptor(loggingInterceptor)
            .addInterceptor(authInterceptor)
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build()
    }

    @Provides
    @Singleton
    @AuthRetrofit
    fun provideAuthRetrofit(
        @AuthClient okHttpClient: OkHttpClient,
        json: Json
    ): Retrofit {
        // Retrofit rejects a base URL without a trailing slash, and relative endpoint paths
        // resolve under its last path segment. Bodies are converted as application/json using the
        // injected Json.
        return Retrofit.Builder()
            .baseUrl(ServerAddress.of("https://api.backend.example/apichat-v3/"))
            .client(okHttpClient)
            .addConverterFactory(
                json.asConverterFactory(
                    "application/json".toMediaType()
                )
            ).build()
    }

    @Provides
    @Singleton
    @MainRetrofit
    fun provideMainRetrofit(
        @MainClient okHttpClient: OkHttpClient,
        json: Json
    ): Retrofit {
        // Uses the same base URL and converter as the auth Retrofit. Only the client differs, so
        // the sole difference is whether AuthInterceptor runs.
        return Retrofit.Builder()
            .baseUrl(ServerAddress.of("https://api.backend.example/apichat-v3/"))
            .client(okHttpClient)
            .addConverterFactory(
                json.asConverterFactory(
                    "application/json".toMediaType()
                )
            ).build()
    }

    /**
     * Retrofit.create returns a proxy for the interface. Singleton scope makes every injection
     * point share that one proxy per component.
     */
    @Provides
    @Singleton
    fun provideApiService(@MainRetrofit retrofit: Retrofit): ApiService =
        retrofit.create(ApiService::class.java)

    /**
     * AuthService and UploadService are bound to AuthRetrofit, so their calls bypass
     * AuthInterceptor. Every other service here uses MainRetrofit. Switching a service's qualifier
     * changes whether AuthInterceptor runs on its requests.
     */
    @Provides
    @Singleton
    fun provideAuthService(@AuthRetrofit retrofit: Retrofit): AuthService =
        retrofit.create(AuthService::class.java)

    @Provides
    @Singleton
    fun provideUploadService(@AuthRetrofit retrofit: Retrofit): UploadService =
        retrofit.create(UploadService::class.java)

    @Provides
    @Singleton
    fun provideUserService(@MainRetrofit retrofit: Retrofit): UserService =
        retrofit.create(UserService::class.java)

    @Provides
    @Singleton
    fun provideGroupService(@MainRetrofit retrofit: Retrofit): GroupService =
        retrofit.create(GroupService::class.java)

    @Provides
    @Singleton
    fun provideFriendApplyService(@MainRetrofit retrofit: Retrofit): FriendApplyService =
        retrofit.create(FriendApplyService::class.java)

    @Provides
    @Singleton
    fun provideFriendService(@MainRetrofit retrofit: Retrofit): FriendService =
        retrofit.create(FriendService::class.java)

    @Provides
    @Singleton
    fun provideConversationService(@MainRetrofit retrofit: Retrofit): ConversationService =
        retrofit.create(ConversationService::class.java)

    @Provides
    @Singleton
    fun provideMessageService(@MainRetrofit retrofit: Retrofit): MessageService =
        retrofit.create(MessageService::class.java)

    @Provides
    @Singleton
    fun provideGroupMemberService(@MainRetrofit retrofit: Retrofit): GroupMemberService =
        retrofit.create(GroupMemberService::class.java)

    @Provides
    @Singleton
    fun provideAlipayAccountService(@MainRetrofit retrofit: Retrofit): AlipayAccountService =
        retrofit.create(AlipayAccountService::class.java)

    @Provides
    @Singleton
    fun provideAlipayAuthService(@MainRetrofit retrofit: Retrofit): AlipayAuthService =
        retrofit.create(AlipayAuthService::class.java)

    @Provides
    @Singleton
    fun provideWithdrawService(@MainRetrofit retrofit: Retrofit): WithdrawService =
        retrofit.create(WithdrawService::class.java)

    @Provides
    @Singleton
    fun provideFriendshipService(@MainRetrofit retrofit: Retrofit): FriendshipService =
        retrofit.create(FriendshipService::class.java)

    @Provides
    @Singleton
    fun provideRechargeOrderService(@MainRetrofit retrofit: Retrofit): RechargeOrderService =
        retrofit.create(RechargeOrderService::class.java)

    @Provides
    @Singleton
    fun provideConfigService(@MainRetrofit retrofit: Retrofit): ConfigService =
        retrofit.create(ConfigService::class.java)

    @Provides
    @Singleton
    fun provideTeamService(@MainRetrofit retrofit: Retrofit): TeamService =
        retrofit.create(TeamService::class.java)

    @Provides
    @Singleton
    fun provideAdService(@MainRetrofit retrofit: Retrofit): AdService =
        retrofit.create(AdService::class.java)

    @Provides
    @Singleton
    fun provideTransferService(@MainRetrofit retrofit: Retrofit): TransferService =
        retrofit.create(TransferService::class.java)

    @Provides
    @Singleton
    fun provideMemberGroupProductService(@MainRetrofit retrofit: Retrofit): MemberGroupProductService =
        retrofit.create(MemberGroupProductService::class.java)

    @Provides
    @Singleton
    fun provideWalletApiService(@MainRetrofit retrofit: Retrofit): WalletApiService =
        retrofit.create(WalletApiService::class.java)

    @Provides
    @Singleton
    fun provideWechatMomentsService(@MainRetrofit retrofit: Retrofit): WechatMomentsService =
        retrofit.create(WechatMomentsService::class.java)

    @Provides
    @Singleton
    fun provideGroupBuyingService(@MainRetrofit retrofit: Retrofit): GroupBuyingService =
        retrofit.create(GroupBuyingService::class.java)

    @Provides
    @Singleton
    fun provideRedEnvelopeService(@MainRetrofit retrofit: Retrofit): RedEnvelopeService =
        retrofit.create(RedEnvelopeService::class.java)

    @Provides
    @Singleton
    fun providePropService(@MainRetrofit retrofit: Retrofit): PropService =
        retrofit.create(PropService::class.java)

    @Provides
    @Singleton
    fun provideLoanService(@MainRetrofit retrofit: Retrofit): LoanService =
        retrofit.create(LoanService::class.java)

    @Provides
    @Singleton
    fun provideEarningsRecordService(@MainRetrofit retrofit: Retrofit): EarningsRecordService =
        retrofit.create(EarningsRecordService::class.java)

    @Provides
    @Singleton
    fun provideGroupBuyingBenefitsService(@MainRetrofit retrofit: Retrofit): GroupBuyingBenefitsService =
        retrofit.create(GroupBuyingBenefitsService::class.java)

    @Provides
    @Singleton
    fun provideMainService(@MainRetrofit retrofit: Retrofit): MainService =
        retrofit.create(MainService::class.java)
}
