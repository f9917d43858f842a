/*
 * Supplies the app's preference stores from an Application: two holders obtained through
 * getInstance, and three SharedPreferences files, one encrypted and two plain private ones. Each
 * SharedPreferences provider opens its file by a fixed name, so renaming one would leave values
 * written under the old name unread.
 */
package app.prefs.di

import android.app.Application
import android.content.Context.MODE_PRIVATE
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys
import com.renvalio.app.prefs.AppPreferences
import com.renvalio.app.prefs.DebugPreferences

internal class SharedPreferencesModule {

    fun provideAppPrefs(application: Application): DebugPreferences =
        DebugPreferences.getInstance(application)

    fun provideSessionPrefs(application: Application): AppPreferences =
        AppPreferences.getInstance(application)

    fun provideAuthPreferences(
        application: Application
    ): SharedPreferences {
        // MasterKeys.getOrCreate reuses the keystore key already stored under this alias, so
        // values written earlier stay decryptable across calls and app restarts.
        val mainKeyAlias = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC)

        return EncryptedSharedPreferences.create(
            "AuthPreferences",
            mainKeyAlias,
            application,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
    }

    fun provideCookiesConsentPreferences(
        application: Application
    ): SharedPreferences {
        return application.getSharedPreferences("CookiesConsentPreferences", MODE_PRIVATE)
    }

    fun provideRenvaLioPreferences(
        application: Application
    ): SharedPreferences {
        return application.getSharedPreferences("RenvaLioSharedPreferences", MODE_PRIVATE)
    }
}
