/*
 * Wraps the list of offer notifications parsed from JSON. The companion keeps one shared empty
 * instance, so every caller asking for no offers gets the same object.
 */
package app.menu

import com.renvalio.menu.network.model.OfferNotification
import com.google.gson.annotations.SerializedName

data class OfferNotifications(
    @SerializedName("offerNotifications") val offerNotifications: List<OfferNotification>
) {
    companion object {
        private val EMPTY = OfferNotifications(
            offerNotifications = emptyList()
        )

        @JvmStatic
        val empty: OfferNotifications
            get() = EMPTY
    }
}
