/*
 * Precision of a location fix, serialized as lowercase "precise" or "approximate".
 */
package app.analytics.location

import kotlinx.serialization.SerialName

enum class LocationAccuracy {
    @SerialName("precise")
    PRECISE,
    @SerialName("approximate")
    APPROXIMATE,
}
