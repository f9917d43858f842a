/*
 * Hilt binding that chooses which SessionProvider the app runs against, based on the app
 * component's sample-app and test flags. Sample and UI-test runs get fixed providers referenced as
 * objects. Every other run builds GlobalAuthStateProvider from the account store, logout
 * repository, authentication client, loggers and the application scope. The provider is unscoped,
 * so each injection triggers a fresh call, though the two object branches return the same instance
 * each time.
 */
package auth.di

import app.auth6.FlowSessionProvider
import app.auth6.SessionProvider
import app.auth6.TestSessionProvider
import app.auth.AuthenticationServiceClient
import app.auth.store.AuthRepository
import app.auth.token.ParseUserDetailsUseCase
import app.auth7.FeatureFlags
import app.auth7.GlobalAuthStateProvider
import app.auth7.NoAuthOverrides
import app.coroutine.DispatcherSet
import app.datetime2.TimeProvider2
import app.logging3.CrashLogger
import app.network.ConnectivityChecker
import auth.logging.AuthStateLogger
import auth.logging.TokenMigrationLogger
import auth.tracking.AuthApiTracker
import authorization.repository.LogoutRepository
import com.renvalio.authorization.api.featureflags.PreemptiveRefreshTokenFlags
import com.renvalio.di.config.AppComponentConfig
import com.renvalio.di.config.JetBuildConfig
import app.coroutine.AppScope
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
object AuthorizationModule {
    /**
     * Every parameter except appComponentConfig is used only by the else branch. The
     * AuthRepository it receives is the one AccountModule picks from the debug brand override, and
     * jetBuildConfig is read only to choose the override source.
     */
    @Provides
    internal fun provideAuthenticator(
        accountStore: AuthRepository,
        logoutRepository: LogoutRepository,
        connectivityChecker: ConnectivityChecker,
        authenticationServiceClient: AuthenticationServiceClient,
        authApiTracker: AuthApiTracker,
        coroutineDispatchers: DispatcherSet,
        authStateProviderLogger: AuthStateLogger,
        preemptiveRefreshTokenFeature: PreemptiveRefreshTokenFlags,
        jetBuildConfig: JetBuildConfig,
        scope: AppScope,
        crashLogger: CrashLogger,
        appComponentConfig: AppComponentConfig,
        timeProvider: TimeProvider2,
        parseTokenForUserDetailsUseCase: ParseUserDetailsUseCase,
        authorizationLogger: TokenMigrationLogger,
    ): SessionProvider {
        // Branch order matters. The sample app always gets FlowSessionProvider, even under UI
        // tests. UI tests get TestSessionProvider only when integration tests are not running.
        // Integration tests and normal runs get the real provider, which takes
        // FeatureFlags in debug builds and NoAuthOverrides otherwise.
        return when {
            appComponentConfig.isSampleApp -> FlowSessionProvider
            appComponentConfig.isRunningUiTest && !appComponentConfig.isRunningIntegrationTests -> TestSessionProvider
            else -> GlobalAuthStateProvider(
                accountStore,
                logoutRepository,
                connectivityChecker,
                authenticationServiceClient,
                timeProvider,
                authApiTracker,
                coroutineDispatchers,
                preemptiveRefreshTokenFeature,
                authStateProviderLogger,
                scope,
                crashLogger,
                if (jetBuildConfig.isDebug) FeatureFlags else NoAuthOverrides,
                parseTokenForUserDetailsUseCase,
                authorizationLogger,
            )
        }
    }
}
