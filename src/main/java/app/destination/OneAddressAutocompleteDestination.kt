/*
 * Describes navigation to the address autocomplete screen by copying the screen name and three
 * boolean options from AddressAutocompleteParams into the launching Intent. Single-top and
 * clear-top flags are added so that an existing instance in the task is reused rather than
 * stacked.
 */
package app.destination

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import app.deeplink6.DispatcherDestination
import kotlinx.parcelize.Parcelize

@StabilityInferred(parameters = 0)
data class OneAddressAutocompleteDestination(
        private val params: AddressAutocompleteParams
) : DispatcherDestination(
        TARGET_DESTINATION
) {
    override fun applyExtras(context: Context, intent: Intent) {
        with(params) {
            // All four extras are always set; any boolean the caller leaves unset arrives as false
            // from the parameter defaults.
            intent.putExtra("screen", screenName)
                    .putExtra("should_geo_locate", shouldGeoLocate)
                    .putExtra("is_collection_toggle_selected", isCollectionToggleSelected)
                    .putExtra("is_group_order_origin", isGroupOrderOrigin)
        }

        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
    }

    @Parcelize
    @StabilityInferred(parameters = 0)
    data class AddressAutocompleteParams(
            val screenName: String,
            val shouldGeoLocate: Boolean = false,
            val isCollectionToggleSelected: Boolean = false,
            val isGroupOrderOrigin: Boolean = false
    ) : Parcelable

    companion object {

        private const val TARGET_DESTINATION = "one-address-autocomplete"
    }
}
