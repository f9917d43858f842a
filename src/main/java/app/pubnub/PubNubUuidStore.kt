/*
 * Keeps a persistent identifier string in shared preferences, choosing the preferences file by
 * country code. The constructor resolves that file once, and getOrCreateUuid then reads the
 * identifier, or generates and stores one on first use.
 */
package app.pubnub

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import app.config2.CountryCode
import app.config2.CountryCodeProvider
import function.Lambda1
import java.util.UUID

class PubNubUuidStore(
    countryCode: CountryCode,
    private val context: Context,
) {
    /**
     * Resolved during construction, so the chosen file stays fixed for this instance's lifetime.
     */
    private val prefs: SharedPreferences = createPreferences(countryCode, context)

    private fun createPreferences(
        countryCode: CountryCode,
        context: Context,
    ): SharedPreferences {
        // Each choice is wrapped as a lambda taking a Context, and the selected one is invoked
        // with the constructor's context.
        val defaultPreferences = Lambda1<Context, SharedPreferences> { ctx ->
            PreferenceManager.getDefaultSharedPreferences(ctx)
        }
        val notificationPreferences = Lambda1<Context, SharedPreferences> { ctx ->
            ctx.getSharedPreferences("notification_preferences_screen", Context.MODE_PRIVATE)
        }
        // Only the last country option reads the default preferences; all others use the notification preferences file.
        return CountryCodeProvider.forCountry(
            countryCode,
            notificationPreferences,
            notificationPreferences,
            notificationPreferences,
            notificationPreferences,
            notificationPreferences,
            notificationPreferences,
            notificationPreferences,
            notificationPreferences,
            notificationPreferences,
            notificationPreferences,
            notificationPreferences,
            notificationPreferences,
            notificationPreferences,
            notificationPreferences,
            defaultPreferences,
        ).get().invoke(context)
    }

    /**
     * The first call stores a random UUID with apply(), which updates memory at once, so later
     * calls return that same value.
     */
    fun getOrCreateUuid(): String = prefs.getString("pubnub_uuid", null) ?: UUID.randomUUID().toString().also { prefs.edit().putString("pubnub_uuid", it).apply() }

    companion object
}
