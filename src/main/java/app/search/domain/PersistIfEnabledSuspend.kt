/*
 * Side effect for PerformTextSearch. When the view model's onTestPassphraseMatch accepts the query
 * against the flags' showTestPartnersPassphrase, setIncludeTestPartners is called with the
 * preference store and dispatcher provider. For any other query nothing happens.
 */
package app.search.domain

import app.dispatchers.DispatcherProvider
import app.filters.setIncludeTestPartners
import app.preferences3.PreferenceStore
import app.search.FeatureFlags

private class PersistIfEnabledSuspend(
    private val viewModel: RestaurantSearchViewModel,
    private val featureFlags: FeatureFlags,
    private val preferenceStore: PreferenceStore,
    private val dispatcherProvider: DispatcherProvider,
) {
    suspend operator fun invoke(l: PerformTextSearch, state: SearchState.ShowContent) {
        with(viewModel) {
            /* include test partners once the passphrase matches */with(featureFlags) {
                if (onTestPassphraseMatch(showTestPartnersPassphrase, l.textSearchQuery)) {
                    setIncludeTestPartners(preferenceStore, dispatcherProvider)
                }
            }
        }
    }
}
