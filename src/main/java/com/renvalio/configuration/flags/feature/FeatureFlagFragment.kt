/*
 * Shows one ListPreference per flag inside a preference category loaded from an XML resource. The
 * rows come from the injected FlagPreferencesFactory, using the Filter stored in the fragment's
 * arguments. onViewCreated fills the category once with the factory's toast on. filterPreferences
 * later clears the category and rebuilds it with the toast off, keeping only rows whose title
 * matches the search text. Instances must be created through newInstance so that the Filter
 * argument exists.
 */
package com.renvalio.configuration.flags.feature

import android.os.Bundle
import android.view.View
import androidx.preference.PreferenceCategory
import dagger.hilt.android.AndroidEntryPoint
import app.featureflags.resources.FeatureFlagPreferences
import app.featureflags.resources.FeatureFlagStrings
import flagresources.FlagStrings
import javax.inject.Inject

@AndroidEntryPoint
class FeatureFlagFragment : Hilt_FeatureFlagFragment() {

    @Inject
    lateinit var flagPreferenceFactory: FlagPreferencesFactory

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(FeatureFlagPreferences.debug_feature_flag_preferences)
        // Values the user picks here are stored in the named debug flags preferences file.
        preferenceManager.setSharedPreferencesName(getString(FlagStrings.debug_feature_flags_file_name))
    }

    fun filterPreferences(searchText: String) {
        // The !! throws if the preference resource has no category under this key.
        val flagsCategory = findPreference<PreferenceCategory>(getString(FeatureFlagStrings.flags_category_key))!!
        flagsCategory.removeAll()
        val fragmentArgument = requireArguments().getSerializable(FRAGMENT_ARGUMENT_KEY) as FlagPreferencesFactory.Filter
        flagPreferenceFactory.createPreferences(requireActivity(), fragmentArgument, showToast = false)
            .filter {
                // Titles are upper-cased flag names and matching ignores case. For a flag named
                // new_checkout, the searches "checkout", "newcheckout" and "new checkout" all
                // match; an empty search matches every row.
                matchesSearch(it.title.toString(), searchText)
            }
            .forEach { flagsCategory.addPreference(it) }
    }

    // Matches the text as is, without underscores, or with underscores read as spaces
    private fun matchesSearch(text: String, searchText: String) =
        text.contains(searchText, ignoreCase = true) ||
            text.replace("_", "").contains(searchText, ignoreCase = true) ||
            text.replace("_", " ").contains(searchText, ignoreCase = true)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val flagsCategory = findPreference<PreferenceCategory>(getString(FeatureFlagStrings.flags_category_key))!!
        addFlagPreferences(flagsCategory)
    }

    private fun addFlagPreferences(preferenceCategory: PreferenceCategory) {
        val fragmentArgument = requireArguments().getSerializable(FRAGMENT_ARGUMENT_KEY) as FlagPreferencesFactory.Filter
        // showToast keeps its default of true here, so the explanation toast appears on each
        // initial fill.
        flagPreferenceFactory.createPreferences(requireActivity(), fragmentArgument).forEach {
            preferenceCategory.addPreference(it)
        }
    }

    companion object {
        private const val FRAGMENT_ARGUMENT_KEY = "fragment_argument"
        const val FRAGMENT_TAG = "FeatureFlagFragment"

        fun newInstance(filter: FlagPreferencesFactory.Filter): FeatureFlagFragment {
            return FeatureFlagFragment().apply {
                val bundle = Bundle()
                bundle.putSerializable(FRAGMENT_ARGUMENT_KEY, filter)
                arguments = bundle
            }
        }
    }
}
