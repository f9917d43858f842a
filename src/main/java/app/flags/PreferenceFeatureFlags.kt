/*
 * Backs FeatureFlags with a private SharedPreferences file named by a string resource, each flag
 * stored under its key as either a boolean or a string. Each lookup tries one type first and
 * retries with the other if reading fails. getBoolean returns null for an absent key, and getValue
 * reports DISABLED for anything other than the true or false resource strings.
 */
package app.flags

import android.content.Context
import android.content.SharedPreferences
import app.annotations.FlagApi
import app.flagresources.R

/**
 * Allows control over fine grained features flags, controlled by configuration via [SharedPreferences]
 */
internal class PreferenceFeatureFlags(context: Context, stringId: Int) : FeatureFlags {
    private val preferences = context.getSharedPreferences(
        context.resources.getString(stringId),
        Context.MODE_PRIVATE
    )
    private val disabledValue = context.resources.getString(R.string.disabled_value)
    private val trueValue = context.resources.getString(R.string.true_value)
    private val falseValue = context.resources.getString(R.string.false_value)
    private val fallbackValue = context.resources.getString(R.string.disabled_value)

    override fun getBoolean(key: String): Boolean? =
        if (preferences.contains(key)) {
            runCatching {
                preferences.getBoolean(key, false)
            }.getOrElse {
                runCatching {
                    preferences.getString(key, null).toBoolean()
                }.getOrNull()
            }
        } else {
            null
        }

    @FlagApi
    override fun getValue(key: String) =
        runCatching {
            preferences.getString(key, disabledValue)
        }.getOrElse {
            // getString throws when the value is a boolean, and its "true" or "false" text then
            // matches only if the resource strings are spelled the same way.
            if (preferences.contains(key)) {
                preferences.getBoolean(key, false).toString()
            } else {
                fallbackValue
            }
        }.let { preferencesResult ->
            when (preferencesResult) {
                trueValue -> FlagState.TRUE
                falseValue -> FlagState.FALSE
                fallbackValue -> FlagState.DISABLED
                else -> FlagState.DISABLED
            }
        }
}
