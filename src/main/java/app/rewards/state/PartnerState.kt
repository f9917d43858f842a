/*
 * Describes partner states: loading, a completion holding an action to run on an Android Context,
 * or an unavailable case whose browse-restaurants action may be null.
 */
package app.rewards.state

import android.content.Context

sealed class PartnerState {
    data class Completion(val action: Context.() -> Unit) : PartnerState()

    sealed class Unavailable : PartnerState() {
        data class PartnerUnavailable(
            val restaurantName: String,
            val onBrowseRestaurantsClicked: (Context.() -> Unit)?
        ) : Unavailable()

        data class Generic(val onBrowseRestaurantsClicked: (Context.() -> Unit)?) : Unavailable()
    }

    data object Loading : PartnerState()
}
