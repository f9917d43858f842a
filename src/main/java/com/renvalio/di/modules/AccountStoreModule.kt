/*
 * Wires account storage into the Dagger graph. It supplies the Android AccountManager, the account
 * type string read from resources and the token key names, then picks one of two AccountStore
 * implementations each time a store is injected. The choice depends on whether mobile services are
 * available. The AccountManager-based store is the only consumer of the account type and the key
 * provider built here.
 */
package com.renvalio.di.modules

import accountresources.R
import accountstore.AccountKeysProvider
import accountstore.AccountManagerAccountStore
import accountstore.AccountStore
import accountstore.AuthTokenKeyNameCountryConfig
import accountstore.RefreshTokenKeyNameCountryConfig
import accountstore.SharedPreferencesAccountStore
import android.accounts.AccountManager
import android.app.Application
import android.content.SharedPreferences
import appinfo.AppInfo
import app.config2.CountryCode
import com.renvalio.app.prefs.RenvaLioPreferences
import app.logging3.CrashLogger
import dagger.Module
import dagger.Provides
import app.authorization.usecase.ClearMigrationInfoUseCase
import services.availability.MobileServicesChecker
import time.TimeProvider
import tokenparsing.ParseTokenForUserDetailsUseCase
import valueprovider.ValueProvider

@Module
object AccountStoreModule {

    /**
     * Builds the key provider from the auth-token and refresh-token key-name configs, passed in
     * that order.
     */
    @Provides
    internal fun provideAccountKeys(
        appInfo: AppInfo,
        countryCode: CountryCode,
        authTokenKeyNameCountryConfig: AuthTokenKeyNameCountryConfig,
        refreshTokenKeyNameCountryConfig: RefreshTokenKeyNameCountryConfig,
    ) = AccountKeysProvider(
        authTokenKeyNameCountryConfig,
        refreshTokenKeyNameCountryConfig
    )

    @Provides
    fun provideAccountManager(application: Application): AccountManager =
        AccountManager.get(application)

    @Provides
    @AccountType
    fun provideAccountType(
        application: Application,
    ) = application.getString(
        R.string.account_type
    )

    /**
     * Uses the SharedPreferences account store when mobile services are available,
     * otherwise falls back to the AccountManager account store.
     */
    @Provides
    fun providesAccountStore(
        accountManager: AccountManager,
        @AccountType accountType: String,
        accountKeysProvider: AccountKeysProvider,
        parseTokenForUserDetailsUseCase: ParseTokenForUserDetailsUseCase,
        renvaLioPreferences: RenvaLioPreferences,
        clearMigrationInfoUseCase: ClearMigrationInfoUseCase,
        crashLogger: CrashLogger,
        sharedPreferences: ValueProvider<SharedPreferences>,
        mobileServicesChecker: MobileServicesChecker,
        timeProvider: TimeProvider,
    ): AccountStore {
        // The binding is unscoped, so availability is checked again on every injection.
        // sharedPreferences.get() is reached only on this branch, so the SharedPreferences are not
        // obtained when the AccountManager store is chosen.
        return if (mobileServicesChecker.isAvailable()) {
            SharedPreferencesAccountStore(
                sharedPreferences = sharedPreferences.get(),
                renvaLioPreferences = renvaLioPreferences,
                timeProvider = timeProvider,
                parseTokenForUserDetailsUseCase = parseTokenForUserDetailsUseCase,
                clearMigrationInfoUseCase = clearMigrationInfoUseCase,
                crashLogger = crashLogger,
            )
        } else {
            // Arguments are passed by position here, unlike the named arguments above, so their
            // order must match the AccountManagerAccountStore constructor.
            AccountManagerAccountStore(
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
