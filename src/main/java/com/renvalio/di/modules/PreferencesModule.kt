/*
 * Exposes the app's key-value stores: two plain private SharedPreferences files, an encrypted
 * store for auth data, and the TakeawayPreferences, RenvaLioPreferences and
 * RenvaLioDebugPreferences objects. Each provider is @Singleton, so each file or object is opened
 * once per component.
 */
package com.renvalio.di.modules

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys
import com.renvalio.app.prefs.RenvaLioDebugPreferences
import com.renvalio.app.prefs.RenvaLioPreferences
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import takeawayprefs.TakeawayPreferences

@Module
class PreferencesModule {

    /**
     * MODE_PRIVATE restricts the file to this app.
     */
    @Provides
    @Singleton
    internal fun providesPreferences(application: Application): SharedPreferences =
        application.getSharedPreferences("RenvaLioSharedPreferences", Context.MODE_PRIVATE)

    @Provides
    @Singleton
    internal fun providesCookiesPreferences(application: Application): SharedPreferences =
        application.getSharedPreferences("CookiesConsentPreferences", Context.MODE_PRIVATE)

    /**
     * MasterKeys.getOrCreate creates or reuses an AES-256-GCM key in the Android Keystore. Keys
     * are encrypted deterministically with AES256_SIV, so lookup by name still works, and values
     * use AES256_GCM.
     */
    @Provides
    @Singleton
    internal fun providesAuthPreferences(application: Application): SharedPreferences {
        val masterKeyAlias = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC)
        return EncryptedSharedPreferences.create(
            "AuthPreferences",
            masterKeyAlias,
            application,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM,
        )
    }

    /**
     * Returns the TakeawayPreferences object itself rather than a new instance.
     */
    @Provides
    @Singleton
    internal fun provideTakeawayPreferences() = TakeawayPreferences

    @Provides
    @Singleton
    internal fun provideRenvaLioPreferences(application: Application): RenvaLioPreferences =
        RenvaLioPreferences.init(application)

    @Provides
    @Singleton
    internal fun provideRenvaLioDebugPreferences(application: Application): RenvaLioDebugPreferences =
        RenvaLioDebugPreferences.init(application)
}
