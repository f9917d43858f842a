/*
 * Lists address-card samples for Compose previews, covering delivery, collection and loading
 * shapes. Each delivery sample changes one field from a common baseline: a missing courier note, a
 * very long address, or a very long courier note. The collection samples differ in their title
 * string resource and in whether the map button is the primary or the secondary kind.
 */
package app.preview.orders2

import android.content.Context
import android.content.Intent

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

import app.receipt.AddressUiModel
import app.receipt.AddressUiModel.AddressDetailsLoading
import app.receipt.AddressUiModel.CollectionAddressUiModel
import app.receipt.AddressUiModel.CollectionAddressUiModel.MapButton
import app.receipt.AddressUiModel.DeliveryAddressUiModel

import com.renvalio.app.R.string.order_summary_collected_title
import com.renvalio.app.R.string.order_summary_collection_title
import com.renvalio.app.R.string.order_summary_delivery_title
import com.renvalio.app.R.string.order_summary_open_maps

/**
 * Titles and button labels are string resource ids imported from the app's R class, not literal
 * text.
 */
class OrderSummaryPreviewProvider : PreviewParameterProvider<AddressUiModel> {
    /**
     * This is a getter, so each read builds fresh models and fresh lambdas. Delivery samples come
     * first, then collection, then AddressDetailsLoading, which is referenced as an object and not
     * constructed. The fifth delivery sample has the same field values as the first. The
     * map-button lambdas take a Context and an Intent and ignore both, and getMapsIntent returns a
     * new empty Intent, so the button callbacks do nothing.
     */
    override val values: Sequence<AddressUiModel>
        get() = sequenceOf(
            DeliveryAddressUiModel(
                title = order_summary_delivery_title,
                address = "Langestraat 1, 3811AB Amersfoort",
                restaurantNotes = "No sauce on my burger please.",
                courierNotes = "Please knock, don't ring."
            ),
            DeliveryAddressUiModel(
                title = order_summary_delivery_title,
                address = "Langestraat 1, 3811AB Amersfoort",
                restaurantNotes = "No sauce on my burger please.",
                courierNotes = null
            ),
            DeliveryAddressUiModel(
                title = order_summary_delivery_title,
                address = "Laan van de landinrichtingscommissie Duiven-Westervoort 328-B, 3811AB 's Hertogenbosch",
                restaurantNotes = "No sauce on my burger please.",
                courierNotes = "Please knock, don't ring."
            ),
            DeliveryAddressUiModel(
                title = order_summary_delivery_title,
                address = "Langestraat 1, 3811AB Amersfoort",
                restaurantNotes = "No sauce on my burger please.",
                courierNotes = "Please knock on the window next to the door because the doorbell isn't working and otherwise I won't know you've arrived so you'll be standing out in the cold rain all in your lonesome and my dinner will be awful (and wet) all because the doorbell isn't working at that would be a real shame if that were to happen."
            ),
            DeliveryAddressUiModel(
                title = order_summary_delivery_title,
                address = "Langestraat 1, 3811AB Amersfoort",
                restaurantNotes = "No sauce on my burger please.",
                courierNotes = "Please knock, don't ring."
            ),
            CollectionAddressUiModel(
                title = order_summary_collection_title,
                address = "Langestraat 1, 3811AB Amersfoort",
                restaurantNotes = "No sauce on my burger please.",
                buttonType = MapButton.PrimaryMapButton(
                    order_summary_open_maps,
                    { context: Context, intent: Intent ->
                        // noop
                    },
                ),
                getMapsIntent = { Intent() },
            ),
            CollectionAddressUiModel(
                title = order_summary_collected_title,
                address = "Langestraat 1, 3811AB Amersfoort",
                restaurantNotes = "No sauce on my burger please.",
                buttonType = MapButton.SecondaryMapButton(
                    order_summary_open_maps,
                    { context: Context, intent: Intent ->
                        // noop
                    },
                ),
                getMapsIntent = { Intent() },
            ),
            AddressDetailsLoading
        )
}
