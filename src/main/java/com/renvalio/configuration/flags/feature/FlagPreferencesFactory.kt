/*
 * Builds the ListPreference rows for the debug flags screen from FlagValues. The rows cover either
 * the current country's own flags or the default flags that the country does not define. Each row
 * is keyed by the flag name and starts at the disabled value.
 */
package com.renvalio.configuration.flags.feature

import android.content.Context
import android.widget.Toast
import androidx.preference.ListPreference
import androidx.preference.Preference
import com.renvalio.configuration.flags.FlagValues
import app.config2.CountryCode
import app.flagresources.R

class FlagPreferencesFactory(
    private val countryCode: CountryCode,
    private val featureFlags: FlagValues?,
) {

    enum class Filter {
        PER_COUNTRY, DEFAULT
    }

    fun createPreferences(
        context: Context,
        filter: Filter,
        showToast: Boolean = true,
    ): List<Preference> {
        val featureFlagsMapAll = featureFlags?.countryFeatureFlags

        if (showToast) {
            showDefaultExplanation(context)
        }

        val featureFlagsMap = when (filter) {
            // A null FlagValues, a missing map or a missing country entry all produce no rows.
            Filter.PER_COUNTRY -> featureFlagsMapAll?.get(countryCode.name) ?: emptyMap()
            Filter.DEFAULT -> mergeFlags(featureFlagsMapAll)
        }

        return featureFlagsMap.map { (name, _) ->
            ListPreference(context).apply {
                key = name
                title = name.uppercase()
                setEntries(R.array.flag_entries)
                setEntryValues(R.array.flag_entry_values)
                // Every row starts at the disabled entry; the boolean value in the map is ignored.
                value = context.getString(R.string.disabled_value)
                // With "%s", ListPreference shows the currently selected entry as its summary.
                summary = "%s"
            }
        }
    }

    // Default flags that the current country does not define itself
    private fun mergeFlags(featureFlagsMapAll: Map<String, Map<String, Boolean>>?): Map<String, Boolean> {
        val perCountryFlagsMap = featureFlagsMapAll?.get(countryCode.name) ?: emptyMap()
        val defaultFlagsMap = featureFlagsMapAll?.get("default") ?: emptyMap()

        val removeElements = perCountryFlagsMap.keys
        // Subtracting a key set from a map drops those keys: default {a, b} minus country keys {b}
        // leaves {a}.
        return defaultFlagsMap - removeElements
    }

    private fun showDefaultExplanation(context: Context) {
        Toast.makeText(
            context,
            context.getString(R.string.default_explanation, countryCode.name),
            Toast.LENGTH_LONG,
        ).show()
    }
}
