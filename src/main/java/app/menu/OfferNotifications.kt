package app.menu

import com.renvalio.menu.network.model.OfferNotification
import ji.c_2

data class OfferNotifications(
    @c_2("offerNotifications") val offerNotifications: List<OfferNotification>
) {

    companion object {
        /**
         * getEmpty always returns this one shared instance holding an empty list.
         */
        private val EMPTY = OfferNotifications(
            offerNotifications = emptyList()
        )

        @JvmStatic
        fun getEmpty(): OfferNotifications = EMPTY
    }
}
