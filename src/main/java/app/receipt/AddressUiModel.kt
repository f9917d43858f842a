/*
 * Models the receipt's address section as one of three states: a delivery address with optional
 * restaurant and courier notes, a collection address with a maps-intent builder and a primary or
 * secondary map button, or loading. Each button action needs a Context and an Intent, and
 * getMapsIntent may return null.
 */
package app.receipt

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.Stable
import function.Lambda1

sealed interface AddressUiModel {

    val title: Int

    data class DeliveryAddressUiModel(
        override val title: Int,
        val address: String,
        val restaurantNotes: String?,
        val courierNotes: String?,
    ) : AddressUiModel

    data class CollectionAddressUiModel(
        override val title: Int,
        val address: String,
        val restaurantNotes: String?,
        val getMapsIntent: Lambda1<Context, Intent?>,
        val buttonType: MapButton,
    ) : AddressUiModel {

        @Stable
        sealed interface MapButton {
            val action: Function2<Context, Intent, Unit>

            data class PrimaryMapButton(
                val label: Int,
                override val action: Function2<Context, Intent, Unit>,
            ) : MapButton

            data class SecondaryMapButton(
                val label: Int,
                override val action: Function2<Context, Intent, Unit>,
            ) : MapButton
        }
    }

    data object AddressDetailsLoading : AddressUiModel {
        /**
         * Loading has no title of its own, so readers should check for this state before using the
         * fixed -1.
         */
        override val title: Int = -1
    }
}
