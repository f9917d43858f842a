/*
 * Turns location changes and address prompt choices into analytics events. Each function takes the
 * same interaction callback and tracking switch and forwards to SerpEventTracker. The slug-based
 * calls need a slug, so a coordinate location is reported only through its optional slug. An
 * address choice is first mapped to the analytics schema's address type, id and source, and then
 * it is tracked.
 */
package app.impression

import address.AddressPromptType
import address.AddressSource
import address.RecentSearch.DeliveryAddressId
import address.RecentSearch.ExternalAddressId
import app.model2.Location2 as Location
import app.model2.Tenant
import com.privomex.analytics.model.cust.location.ContextLocationV1_0_5
import functional.types.Option2 as Option

fun logLocation(
    logUserInteraction: (UserInteractionDetails) -> Unit,
    isSnowplowEnabled: Boolean,
    location: Location,
    tenant: Tenant
) {
    when (location) {
        is Location.Slug -> {
            SerpEventTracker.trackLocationChangeBySlug(
                logUserInteraction,
                isSnowplowEnabled,
                location,
                tenant,
            )
        }
        is Location.LatLng -> {
            val slug = location.slug
            // A coordinate location whose slug is None sends no event; with Some, the inner slug
            // is reported just as a Slug location would be.
            if (slug is Option.Some) {
                SerpEventTracker.trackLocationChangeBySlug(
                    logUserInteraction,
                    isSnowplowEnabled,
                    slug.value,
                    tenant,
                )
            }
        }
    }
}

fun logLocationFromDeeplink(
    logUserInteraction: (UserInteractionDetails) -> Unit,
    isSnowplowEnabled: Boolean,
    location: Location,
    locationFromDeeplink: Boolean,
    tenant: Tenant
) {
    // When the location did not come from a deeplink, neither branch matches and nothing is
    // logged; a deeplinked LatLng without a slug is also silent.
    when {
        locationFromDeeplink && location is Location.Slug -> {
            SerpEventTracker.trackLocationDeepLink(
                logUserInteraction,
                isSnowplowEnabled,
                location,
                tenant,
            )
        }
        locationFromDeeplink && location is Location.LatLng -> {
            val slug = location.slug
            if (slug is Option.Some) {
                SerpEventTracker.trackLocationDeepLink(
                    logUserInteraction,
                    isSnowplowEnabled,
                    slug.value,
                    tenant,
                )
            }
        }
    }
}

fun logLocationTooltip(
    logUserInteraction: (UserInteractionDetails) -> Unit,
    isSnowplowEnabled: Boolean,
    locationTooltip: AddressPromptType,
    addressType: AddressSource,
    lastUsedDeliveryAddressId: DeliveryAddressId,
    externalAddressId: ExternalAddressId
) {
    // The alert selection is logged first on every call, before the address mapping and whatever
    // the address source.
    SerpEventTracker.trackAlertSelected(logUserInteraction, isSnowplowEnabled, locationTooltip)
    // This when is used as an expression and destructured, so it must cover every AddressSource
    // value; a new source will not compile until it gets a branch.
    val (addrType, id, source) = when (addressType) {
        AddressSource.GOOGLE_PLACES_V2 -> {
            Triple(
                ContextLocationV1_0_5.AddressType.RECENT, externalAddressId.value, ContextLocationV1_0_5.AddressSource.GOOGLE_V2
            )
        }
        // Only saved addresses report the delivery address id, converted to text; every other
        // source reports the external address id.
        AddressSource.SAVED_ADDRESS -> {
            Triple(
                ContextLocationV1_0_5.AddressType.ADDRESSBOOK, lastUsedDeliveryAddressId.value.toString() , ContextLocationV1_0_5.AddressSource.ADDRESSBOOK
            )
        }
        // These three sources are all reported as a recent Google address, while GOOGLE_PLACES_V2
        // gets its own GOOGLE_V2 source.
        AddressSource.GOOGLE_PLACES,
        AddressSource.POSTCODE,
        AddressSource.UNKNOWN -> {
            Triple(
                ContextLocationV1_0_5.AddressType.RECENT, externalAddressId.value, ContextLocationV1_0_5.AddressSource.GOOGLE
            )
        }
    }
    SerpEventTracker.trackLocationSearchSelected(logUserInteraction, isSnowplowEnabled, addrType, id, source)
}
