/*
 * Supplies Compose preview parameters for the address autocomplete state, together with a shared
 * set of click listeners whose handlers all do nothing. The values sequence is empty, so this
 * provider yields no states to a preview that uses it. The callbacks object passes function
 * references to OneAddressAutocompleteClickListeners by position, so each reference must match the
 * constructor parameter at that position in both type and meaning.
 */
package preview2

import app.address.AddressSuggestion
import android.content.Context
import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.renvalio.consumer.api.repository.model.ConsumerAddress
import com.renvalio.location.api.model.domain.RecentSearch
import com.renvalio.location.oneaddressautocomplete.AddressSource
import com.renvalio.location.oneaddressautocomplete.OneAddressAutocompleteClickListeners
import com.renvalio.location.oneaddressautocomplete.OneAddressAutocompleteState
import app.config2.CountryCode
import app.geocoding.GeocodingResponse

internal class AddressAutocompletePreviewProvider :
    PreviewParameterProvider<OneAddressAutocompleteState> {
    /**
     * Each yield added inside this builder becomes one preview state, and as written it yields
     * none.
     */
    override val values: Sequence<OneAddressAutocompleteState> = sequence {

    }

    companion object {
        /**
         * The arguments are positional and do not follow the order of the declarations below,
         * since onEdit sits between onUseCurrentLocation and onAddressSelected. Moving or
         * inserting a reference changes which listener slot it fills. References with the same
         * signature, such as the many no-argument ones, would still compile if swapped.
         */
        val callbacks = OneAddressAutocompleteClickListeners(
            ::onCurrentLocationClicked,
            ::onMapMoved,
            ::onAddressSuggestionClicked,
            ::onLocationPermissionDenied,
            ::onSuggestionSelected,
            ::onSearchFocused,
            ::onBackPressed,
            ::onDoneClicked,
            ::onUseCurrentLocation,
            ::onEdit,
            ::onAddressSelected,
            ::onSearchCleared,
            ::onMapCameraMoved,
            ::onAddManually,
            ::onPostcodeChanged,
            ::onDismiss,
            ::onCancel,
            ::onSkip,
            ::onRequestPermission,
            ::onOpenSettings,
            ::onClearAddress,
            ::onRetry,
            ::onSearchTextChanged,
        )

        /**
         * Every handler below ignores its arguments and returns Unit, so previews never request
         * permissions or open settings.
         */
        private fun onCurrentLocationClicked() {
            // No-op
        }

        private fun onMapMoved(suggestion: AddressSuggestion) {
            // No-op
        }

        private fun onAddressSuggestionClicked(address: Pair<Int, RecentSearch>) {
            // No-op
        }

        private fun onLocationPermissionDenied() {
            // No-op
        }

        private fun onSuggestionSelected(suggestion: Pair<Int, RecentSearch>) {
            // No-op
        }

        private fun onAddressSelected(consumerAddress: ConsumerAddress) {
            // No-op
        }

        private fun onSearchTextChanged(query: String?) {
            // No-op
        }

        private fun onSearchCleared(item: GeocodingResponse) {
            // No-op
        }

        private fun onMapCameraMoved(countryCode: CountryCode, source: AddressSource) {
            // No-op
        }

        private fun onUseCurrentLocation() {
            // No-op
        }

        private fun onPostcodeChanged(postcode: String) {
            // No-op
        }

        private fun onRetry() {}

        private fun onSearchFocused() {
            // No-op
        }

        private fun onBackPressed() {
            // No-op
        }

        private fun onDoneClicked() {
            // No-op
        }

        private fun onRequestPermission(context: Context) {
        }

        private fun onOpenSettings(context: Context) {
        }

        private fun onDismiss() {}

        private fun onCancel() {}

        private fun onSkip() {
        }

        private fun onEdit() {
        }

        private fun onAddManually() {
        }

        private fun onClearAddress() {
        }
    }
}
