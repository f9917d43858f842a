package app.address

import androidx.compose.runtime.Immutable

/**
 * An address suggestion to look up in detail: its id, within the autocomplete session and tenant
 * that gave it; the country code, when known, only goes into the logs.
 */
@Immutable
data class PlaceId(
    val id: String,
    val tenant: String,
    val session: String,
    val countryCode: String?,
)
