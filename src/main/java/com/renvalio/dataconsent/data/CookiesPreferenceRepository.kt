/*
 * Stores the user's cookies mode and the day it was saved in SharedPreferences, under keys
 * suffixed with the country's tenant name so each tenant keeps its own entry. Reads first move old
 * unsuffixed values from a second, legacy preferences file into the current tenant's keys. Writes
 * and clears also drop the legacy keys, so stale legacy values cannot later overwrite a newer
 * choice during migration. The read and update paths return failures as error results instead of
 * throwing them.
 */
package com.renvalio.dataconsent.data

import android.content.SharedPreferences
import app.config2.CountryCode
import app.config2.tenantName
import consent.CookiesMode
import consent.CookiesModeTimeStamped
import app.coroutine.DispatcherSet
import java.time.LocalDate
import kotlinx.coroutines.withContext
import result.Result
import result.error
import result.success

/**
 * A class that provides access to cookies preferences
 *
 * Preference keys:
 * [KEY_APP_COOKIES_MODE]
 * [KEY_APP_COOKIES_STORED_DATE]
 */
class CookiesPreferenceRepository constructor(
    private val cookiesPreferences: SharedPreferences,
    private val legacyPreferences: SharedPreferences,
    private val coroutineDispatchers: DispatcherSet,
    private val countryCode: CountryCode
) {

    /**
     * Removes both tenant keys and the legacy keys, so a later read finds nothing and returns an
     * error.
     */
    fun clearCookiesMode() {
        with(cookiesPreferences) {
            edit()
                .remove(KEY_APP_COOKIES_MODE + countryCode.tenantName)
                .remove(KEY_APP_COOKIES_STORED_DATE + countryCode.tenantName)
                .apply()
        }
        removeLegacyKeys()
    }

    suspend fun getCookiesModeTimeStamped(): Result<Throwable, CookiesModeTimeStamped> = withContext(coroutineDispatchers.defaultDispatcher()) {
        return@withContext try {
            migrateLegacyPreferences()
            // A missing mode yields "", which CookiesMode.valueOf rejects with an exception,
            // turning the result into an error.
            val cookiesMode: String = cookiesPreferences.getString(KEY_APP_COOKIES_MODE + countryCode.tenantName, "")!!
            // A missing date stays null, which LocalDate.parse cannot parse, so the read also ends
            // in an error.
            val storedDate: String? = cookiesPreferences.getString(KEY_APP_COOKIES_STORED_DATE + countryCode.tenantName, null)
            val cookiesModeTimeStamped = CookiesModeTimeStamped(
                cookiesMode = CookiesMode.valueOf(cookiesMode),
                date = LocalDate.parse(storedDate)
            )
            success(cookiesModeTimeStamped)
        } catch (e: Throwable) {
            error(e)
        }
    }

    suspend fun updateCookiesMode(cookiesMode: CookiesMode): Result<Throwable, Unit> = withContext(coroutineDispatchers.defaultDispatcher()) {
        return@withContext try {
            // Dropping the legacy keys first stops the next read from migrating them over the mode
            // saved here.
            removeLegacyKeys()
            with(cookiesPreferences) {
                edit()
                    .putString(KEY_APP_COOKIES_MODE + countryCode.tenantName, cookiesMode.name)
                    .putString(KEY_APP_COOKIES_STORED_DATE + countryCode.tenantName, LocalDate.now().toString())
                    .apply()
            }
            success(Unit)
        } catch (e: Throwable) {
            error(e)
        }
    }

    private suspend fun migrateLegacyPreferences(): Result<Throwable, Unit> = withContext(coroutineDispatchers.defaultDispatcher()) {
        return@withContext try {
            // Moves the legacy keys into the cookies preferences under tenant-specific keys
            if (legacyPreferences.contains(KEY_APP_COOKIES_MODE) &&
                legacyPreferences.contains(KEY_APP_COOKIES_STORED_DATE)
            ) {
                with(cookiesPreferences) {
                    edit()
                        .putString(KEY_APP_COOKIES_MODE + countryCode.tenantName, legacyPreferences.getString(KEY_APP_COOKIES_MODE, ""))
                        .putString(KEY_APP_COOKIES_STORED_DATE + countryCode.tenantName, legacyPreferences.getString(KEY_APP_COOKIES_STORED_DATE, null))
                        .apply()
                }
                // Removing the legacy keys after the copy means later reads skip migration.
                legacyPreferences.edit()
                    .remove(KEY_APP_COOKIES_MODE)
                    .remove(KEY_APP_COOKIES_STORED_DATE)
                    .apply()
            }
            success(Unit)
        } catch (e: Throwable) {
            error(e)
        }
    }

    private fun removeLegacyKeys() {
        legacyPreferences.edit()
            .remove(KEY_APP_COOKIES_MODE)
            .remove(KEY_APP_COOKIES_STORED_DATE)
            .apply()
    }

    /**
     * These are base key names; the tenant keys append countryCode.tenantName to them.
     */
    private companion object {
        const val KEY_APP_COOKIES_MODE = "appCookiesMode"
        const val KEY_APP_COOKIES_STORED_DATE = "appCookiesStoredDate"
    }
}
