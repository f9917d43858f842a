/*
 * Hilt bindings for the Retrofit-based account, authentication and authorization services. One
 * Retrofit is built from the shared OkHttpClient with header and bearer-token interceptors. Each
 * service provider derives a copy of it through newBuilder with only the base URL changed, so
 * every service shares the same client, converters and call adapters. GlobalAccountClient then
 * combines the two account services with request and result mappers.
 */
package auth.di

import app.auth.AuthenticationServiceClient
import app.auth.NoOpAuthenticationService
import app.auth.handler.OnCreateAccountHandler
import app.auth.mapper.ChangePasswordResultMapper
import app.auth.mapper.ForgotPasswordResultMapper
import app.auth.mapper.ResetPasswordFlowResultMapper
import app.config2.AppConfiguration
import app.config2.CountryCode
import app.coroutine.DispatcherSet
import app.logging3.CrashLogger
import app.network.adapter.VoidResponseConverterFactory
import auth.model.CreateAccountRequestMapper
import api.tracking.AnnotationConverterFactory
import api.tracking.BearerTokenInterceptor
import api.tracking.CoroutineCallAdapterFactory
import api.tracking.HeaderInterceptor
import api.tracking.HeaderInterceptor2
import calladapter.ErrorResultCallAdapterFactory
import com.google.gson.Gson
import com.renvalio.authorization.api.accounts.service.global.GlobalAuthenticatedAccountService
import com.renvalio.authorization.api.accounts.service.global.GlobalUnauthenticatedAccountService
import com.renvalio.authorization.api.authentication.AuthenticationService
import com.renvalio.authorization.api.authorize.service.AuthorizationService
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import threading.BackgroundThreads
import globalaccount.GlobalAccountClient

@Module
@InstallIn(SingletonComponent::class)
object NetworkModule2 {

    /**
     * The mappers are built here rather than injected, and the three result mappers share the same
     * crash logger and Gson instance.
     */
    @Provides
    fun provideAccountRepository(
        unauthenticatedAccountService: GlobalUnauthenticatedAccountService,
        authenticatedAccountService: GlobalAuthenticatedAccountService,
        countryCode: CountryCode,
        onCreateAccountHandler: OnCreateAccountHandler,
        coroutineDispatchers: DispatcherSet,
        crashLogger: CrashLogger,
        gson: Gson,
    ): GlobalAccountClient = GlobalAccountClient(
        unauthenticatedAccountService,
        authenticatedAccountService,
        countryCode,
        onCreateAccountHandler,
        CreateAccountRequestMapper(),
        coroutineDispatchers,
        ChangePasswordResultMapper(crashLogger, gson),
        ForgotPasswordResultMapper(crashLogger, gson),
        ResetPasswordFlowResultMapper(crashLogger, gson),
    )

    @Provides
    fun provideGlobalAuthenticatedAccountService(
        appConfiguration: AppConfiguration,
        retrofit: Retrofit,
    ): GlobalAuthenticatedAccountService {
        // This uses the same Retrofit and the same account base URL as the unauthenticated service
        // below; the two differ only in the interface created.
        val authenticatedRetrofit = retrofit.newBuilder().baseUrl(appConfiguration.networkUrls.accountBaseUrl).build()

        return authenticatedRetrofit.create(GlobalAuthenticatedAccountService::class.java)
    }

    @Provides
    fun provideGlobalUnauthenticatedAccountService(
        appConfiguration: AppConfiguration,
        retrofit: Retrofit,
    ): GlobalUnauthenticatedAccountService {
        val unauthenticatedRetrofit = retrofit.newBuilder().baseUrl(appConfiguration.networkUrls.accountBaseUrl).build()

        return unauthenticatedRetrofit.create(GlobalUnauthenticatedAccountService::class.java)
    }

    /**
     * OkHttp's newBuilder keeps the base client's connection pool and dispatcher, and adds the
     * interceptors to this copy only. Application interceptors run in the order they are added, so
     * HeaderInterceptor2 sees the request before BearerTokenInterceptor. HeaderInterceptor is a
     * network interceptor, so it runs later, once per actual network request. Retrofit tries
     * converter and call-adapter factories in order, so VoidResponseConverterFactory and the
     * coroutine adapter on BackgroundThreads.io() get first refusal.
     */
    @Provides
    fun provideRetrofit(
        baseOkHttpClient: OkHttpClient,
        restApiHeadersInterceptor: HeaderInterceptor2,
        anonymousAuthInterceptor: BearerTokenInterceptor,
        conversationNetworkInterceptor: HeaderInterceptor,
        annotatedConverterFactory: AnnotationConverterFactory,
        appConfiguration: AppConfiguration,
    ): Retrofit =
        baseOkHttpClient.newBuilder()
            .addInterceptor(restApiHeadersInterceptor)
            .addInterceptor(anonymousAuthInterceptor)
            .addNetworkInterceptor(conversationNetworkInterceptor)
            .build()
            .let { okHttpClient ->
                Retrofit.Builder()
                    .baseUrl(appConfiguration.networkUrls.apiBaseUrl)
                    .client(okHttpClient)
                    .addConverterFactory(VoidResponseConverterFactory)
                    .addConverterFactory(annotatedConverterFactory)
                    .addCallAdapterFactory(CoroutineCallAdapterFactory.create(BackgroundThreads.io()))
                    .addCallAdapterFactory(ErrorResultCallAdapterFactory.create())
                    .build()
            }

    @Provides
    fun provideAuthenticationService(
        retrofit: Retrofit,
        appConfiguration: AppConfiguration,
    ): AuthenticationService {
        // A blank authentication URL, such as an empty or whitespace-only string, yields the no-op
        // service instead of a Retrofit-created one.
        return if (appConfiguration.networkUrls.authenticationBaseUrl.isBlank()) {
            NoOpAuthenticationService.instance
        } else {
            retrofit.newBuilder()
                .baseUrl(appConfiguration.networkUrls.authenticationBaseUrl)
                .build()
                .create(AuthenticationService::class.java)
        }
    }

    @Provides
    fun provideAuthorizationService(
        retrofit: Retrofit,
        appConfiguration: AppConfiguration,
    ): AuthorizationService {
        return retrofit.newBuilder()
            .baseUrl(appConfiguration.networkUrls.authorizationBaseUrl)
            .build()
            .create(AuthorizationService::class.java)
    }

    /**
     * GlobalAccountClient receives this handler through provideAccountRepository.
     */
    @Provides
    fun provideOnCreateAccountHandler(
        authenticationServiceClient: AuthenticationServiceClient
    ): OnCreateAccountHandler = OnCreateAccountHandler(authenticationServiceClient)
}
