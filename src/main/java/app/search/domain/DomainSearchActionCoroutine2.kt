/*
 * Handles a change of location to a recent search. A proximity-warning tooltip only tracks an
 * alert selection. Any other tooltip logs the tooltip, location-change and location-restored
 * events for the injected delivery address, and does so only when that address is present. In
 * every case the address option, dispatchers and persist callback then go to
 * persistRecentSearchIfItsAvailable.
 */
package app.search.domain

import address.AddressPromptType
import address.RecentSearch as DeliveryAddress
import app.dispatchers.DispatcherProvider
import app.impression.logLocationTooltip
import app.impression.SerpEventTracker
import app.impression.Tracking
import app.search2.persistRecentSearchIfItsAvailable
import app.search.FeatureFlags
import fp.ifSome
import functional.types.Option2 as Option

class DomainSearchActionCoroutine2(
    private val tracking: Tracking,
    private val featureFlags: FeatureFlags,
    private val deliveryAddress: Option<DeliveryAddress>,
    private val dispatcherProvider: DispatcherProvider,
    private val persist: suspend (DeliveryAddress) -> Unit,
) {
    suspend operator fun invoke(benefit: ChangeLocationToRecentSearch, state: SearchState.ShowContent) {
        when (benefit.locationTooltip) {
            AddressPromptType.PROXIMITY_WARNING ->
                SerpEventTracker.trackAlertSelected(tracking.logUserInteraction, featureFlags.isSnowplowEnabled, benefit.locationTooltip)
            else -> deliveryAddress.ifSome { address ->
                applyToEvent(tracking, featureFlags, benefit, state, address)
            }
        }
        // Runs after either branch, so persisting does not depend on the tooltip type.
        persistRecentSearchIfItsAvailable(deliveryAddress, dispatcherProvider, persist)
    }

    /**
     * Sends three events in a fixed order through logUserInteraction, passing the Snowplow flag to
     * each. The address's externalAddressId, addressType and postcode feed more than one event.
     */
    private fun applyToEvent(
        tracking: Tracking,
        featureFlags: FeatureFlags,
        benefit: ChangeLocationToRecentSearch,
        state: SearchState.ShowContent,
        address: DeliveryAddress
    ) {
        logLocationTooltip(
            tracking.logUserInteraction,
            featureFlags.isSnowplowEnabled,
            benefit.locationTooltip,
            address.addressType,
            address.lastUsedDeliveryAddressId,
            address.externalAddressId,
        )
        SerpEventTracker.trackLocationChange(tracking.logUserInteraction, featureFlags.isSnowplowEnabled, address.postcode, state.tenant)
        SerpEventTracker.trackLocationRestored(
            tracking.logUserInteraction,
            featureFlags.isSnowplowEnabled,
            address.externalAddressId,
            address.addressType,
            address.postcode,
            state.tenant,
        )
    }
}
