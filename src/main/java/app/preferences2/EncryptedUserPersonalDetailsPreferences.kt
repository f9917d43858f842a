/*
 * Overrides getAll for the encrypted personal details store so it returns a fixed map of three
 * entries, each read through the matching Preference2 in UserPersonalDetailsPreferences with an
 * empty-string default.
 */
package app.preferences2

import android.content.Context
import android.content.SharedPreferences
import app.crypto.EncryptedSharedPreferences
import app.preferences2.PreferencesStore.UserPersonalDetailsPreferences

internal class EncryptedUserPersonalDetailsPreferences(
    context: Context,
    alias: String,
    apiLevel: Int,
    prefs: SharedPreferences,
) : EncryptedSharedPreferences(context, alias, apiLevel, prefs) {

    /**
     * Values come from Preference2.get, so an entry already cached there is returned without
     * reading this store again.
     */
    override fun getAll(): Map<String, *> {
        // Only the known personal detail entries are exposed, read through their preferences
        return mapOf(
            "user_personal_details_full_name" to UserPersonalDetailsPreferences.fullName.get(""),
            "user_personal_details_email_address" to UserPersonalDetailsPreferences.emailAddress.get(""),
            "user_personal_details_phone_number" to UserPersonalDetailsPreferences.phoneNumber.get(""),
        )
    }
}
