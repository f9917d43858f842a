/*
 * Hosts a debug screen for browsing feature flags. A spinner picks either the current country's
 * flags or the default flags. Each selection replaces the hosted FeatureFlagFragment with one
 * built for that filter. A text field narrows the shown flags by calling filterPreferences on
 * whichever fragment is found under FeatureFlagFragment.FRAGMENT_TAG. The order of the spinner
 * items must match the positions mapped in showFragmentForPosition.
 */
package com.renvalio.configuration.flags.feature

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import dagger.hilt.android.AndroidEntryPoint
import databinding.ActivityFeatureFlagBinding
import app.featureflags.resources.FeatureFlagStrings
import app.featureflags.resources.FeatureFlagViewIds

@AndroidEntryPoint
class FeatureFlagActivity : Hilt_FeatureFlagActivity() {

    private lateinit var binding: ActivityFeatureFlagBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)

        binding = ActivityFeatureFlagBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Combining the systemBars and ime types yields insets covering both, so the content is
        // padded clear of the system bars and of the on-screen keyboard.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.ime())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        // Position 0 shows the "countryCode" intent extra, converted to a string, so a missing
        // extra shows as "null". Position 1 shows the default label; these positions are what
        // showFragmentForPosition maps to filters.
        binding.spinner.adapter = ArrayAdapter(
            this,
            android.R.layout.simple_spinner_dropdown_item,
            arrayOf(
                "${intent.getSerializableExtra("countryCode")}",
                getString(FeatureFlagStrings.spinner_label_default),
            ),
        )

        binding.spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                showFragmentForPosition(position)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }

        binding.featureFilterText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // When no fragment has been attached yet, the lookup gives null, the is check
                // fails and typing does nothing.
                val fragment = supportFragmentManager.findFragmentByTag(FeatureFlagFragment.FRAGMENT_TAG)
                if (fragment is FeatureFlagFragment) {
                    fragment.filterPreferences(s.toString())
                }
            }
        })
    }

    private fun showFragmentForPosition(position: Int) {
        // The adapter holds exactly two items, so the else branch is not reached through spinner
        // selection.
        val filter = when (position) {
            0 -> FlagPreferencesFactory.Filter.PER_COUNTRY
            1 -> FlagPreferencesFactory.Filter.DEFAULT
            else -> throw IllegalArgumentException("Too many dropdown options")
        }

        // Reusing the fixed tag on replace is what lets afterTextChanged find the fragment that is
        // currently shown.
        supportFragmentManager.beginTransaction()
            .replace(
                FeatureFlagViewIds.fragment_layout,
                FeatureFlagFragment.newInstance(filter),
                FeatureFlagFragment.FRAGMENT_TAG,
            )
            .commit()
    }

    companion object
}
