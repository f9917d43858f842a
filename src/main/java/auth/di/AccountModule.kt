/*
 * Hilt bindings for the signed-in account's storage, installed in the singleton component. The
 * token key names and the resource-defined account type feed the AccountManager-backed store,
 * while the debug brand override selects a store built on SharedPreferences instead. None of these
 * providers carries a scope annotation, so Dagger calls them again for each injection point.
 */
package auth.di

import android.accounts.AccountManager
import android.app.Application
import android.content.SharedPreferences
import app.auth.store.AndroidAccountStore
import app.auth.store.AuthRepository
import app.auth.store.AuthTokenKeyNameConfig
import app.auth.store.CarAccountStore
import app.auth.store.RefreshTokenKey
import app.auth.store.TokenKeyNames
import app.auth.token.ParseUserDetailsUseCase
import app.authorization.usecase.ClearMigrationInfoUseCase
import app.auth7.R
import app.config2.AppInfo
import app.config2.CountryCode
import app.datetime2.TimeProvider2
import app.logging3.CrashLogger
import com.renvalio.app.prefs.AppPreferences
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.Lazy
import services.availability.MobileServicesChecker

@Module
@InstallIn(SingletonComponent::class)
object AccountModule {
    /**
     * Wraps the auth-token and refresh-token key-name configs, in that order, for the
     * AccountManager-backed store.
     */
    @Provides
    fun provideAccountKeys(
        appInfo: AppInfo,
        countryCode: CountryCode,
        authTokenKeyNameCountryConfig: AuthTokenKeyNameConfig,
        refreshTokenKeyNameCountryConfig: RefreshTokenKey
    ): TokenKeyNames = TokenKeyNames(
        authTokenKeyNameCountryConfig,
        refreshTokenKeyNameCountryConfig
    )

    @Provides
    fun provideAccountManager(application: Application): AccountManager = AccountManager.get(
        application
    )

    /**
     * This is bound as an unqualified String, so any other unqualified String provider in this
     * component would be a duplicate binding.
     */
    @Provides
    fun provideAccountType(application: Application): String = application.getString(R.string.account_type)

    @Provides
    fun provideAccountStore(
        accountManager: AccountManager,
        accountType: String,
        accountKeysProvider: TokenKeyNames,
        parseTokenForUserDetailsUseCase: ParseUserDetailsUseCase,
        renvaLioPreferences: AppPreferences,
        clearMigrationInfoUseCase: ClearMigrationInfoUseCase,
        crashLogger: CrashLogger,
        sharedPreferences: Lazy<SharedPreferences>,
        mobileServicesChecker: MobileServicesChecker,
        timeProvider: TimeProvider2
    ): AuthRepository  {
        // The store is picked at injection time. Because SharedPreferences arrives as Lazy, it is
        // only resolved when the override is set.
        return if (mobileServicesChecker.isDebugBrandOverride) {
            CarAccountStore(
                sharedPreferences = sharedPreferences.get(),
                renvaLioPreferences,
                timeProvider,
                parseTokenForUserDetailsUseCase,
                clearMigrationInfoUseCase,
                crashLogger,
            )
        } else {
            // This is the default path: tokens live in AccountManager under the account type,
            // using key names from TokenKeyNames.
            AndroidAccountStore(
                accountManager,
                accountType,
                accountKeysProvider,
                timeProvider,
                parseTokenForUserDetailsUseCase,
                renvaLioPreferences,
                clearMigrationInfoUseCase,
                crashLogger,
            )
        }
    }
}
