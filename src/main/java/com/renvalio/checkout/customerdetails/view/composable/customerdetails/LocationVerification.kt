/*
 * Shows a map preview of the delivery location in checkout, only for delivery orders.
 * LocationVerification checks the fulfillment type, Play services availability and whether a
 * geolocation exists, then passes the customer details to MapPreviewWidget. MapPreviewWidget picks
 * the marker coordinates, whether the marker can be edited and whether to show a warning, and
 * passes them to MapPreview. Two previews render it under the theme with sample checkout states.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import app.checkout.DisplayCustomerDetails
import app.geocoding.DeliveryAddressGeolocation
import app.geocoding.isExactRooftop
import app.order.fulfillment.FulfillmentType
import app.payment2.AddressSource
import app.theme.JetBridgeTheme
import com.google.android.gms.maps.model.LatLng
import app.preview5.CheckoutStatePreviewProvider
import com.renvalio.consumer.api.repository.model.ConsumerAddress

/**
 * For any non-delivery type nothing is emitted; for delivery the Column is always emitted, even
 * when it ends up empty.
 */
@Suppress("LongParameterList")
@Composable
fun LocationVerification(
    displayCustomerDetails: DisplayCustomerDetails,
    modifier: Modifier = Modifier,
    onPrimary: () -> Unit = {},
    onSecondary: () -> Unit = {},
    isMapEnabled: Boolean = true
) {
    if (displayCustomerDetails.serviceType == FulfillmentType.DELIVERY) {
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            val geolocation = displayCustomerDetails.deliveryAddressGeolocation

            // The map is drawn only when both conditions hold; a null geolocation leaves nothing
            // to center on.
            if (displayCustomerDetails.isGooglePlayServicesAvailable && geolocation != null) {
                MapPreviewWidget(
                    deliveryAddressGeolocation = geolocation,
                    isUsingPrefilledAddress = displayCustomerDetails.isUsingPrefilledAddress,
                    selectedAddress = displayCustomerDetails.selectedAddress,
                    onPrimary = onPrimary,
                    onSecondary = onSecondary,
                    isMapEnabled = isMapEnabled
                )
            }
        }
    }
}

@Suppress("LongParameterList")
@Composable
private fun MapPreviewWidget(
    deliveryAddressGeolocation: DeliveryAddressGeolocation,
    isUsingPrefilledAddress: Boolean,
    selectedAddress: ConsumerAddress?,
    onPrimary: () -> Unit,
    onSecondary: () -> Unit,
    isMapEnabled: Boolean = true
) {
    // Editable when the address was not prefilled, or was prefilled from a stored address; a
    // prefilled address with a null selectedAddress gives false.
    val isMarkerDraggable =
        !isUsingPrefilledAddress || selectedAddress?.addressType == AddressSource.STORED_ADDRESS
    // Without a user pin or an exact rooftop match the map shows a warning instead of a pin.
    val showPin = deliveryAddressGeolocation.pinnedConsumerAddress != null ||
            deliveryAddressGeolocation.isExactRooftop()

    // Latitude and longitude each fall back to the geocoded location on their own, so a pinned
    // address without coordinates still centers on the geocoded point. Clicks go to onPrimary when
    // editable, otherwise to onSecondary.
    MapPreview(
        location = LatLng(
            deliveryAddressGeolocation.pinnedConsumerAddress?.coordinates?.latitude
                ?: deliveryAddressGeolocation.location.latitude,
            deliveryAddressGeolocation.pinnedConsumerAddress?.coordinates?.longitude
                ?: deliveryAddressGeolocation.location.longitude
        ),
        showWarning = !showPin,
        isEditable = isMarkerDraggable,
        onMapClicked = if (isMarkerDraggable) onPrimary else onSecondary,
        showEditButton = isMapEnabled
    )
}

/**
 * Renders at the size of a landscape automotive display.
 */
@Suppress("UnusedPrivateMember")
@Composable
@Preview(
    device = "id:automotive_1024p_landscape",
    widthDp = 1024,
    heightDp = 720,
    name = "Location landscape",
    showBackground = true
)
private fun LocationLandscapePreview(
    @PreviewParameter(CheckoutStatePreviewProvider::class) displayCustomerDetails: DisplayCustomerDetails
) {
    JetBridgeTheme(true) {
        LocationVerification(
            displayCustomerDetails = displayCustomerDetails
        )
    }
}

/**
 * Default-size preview with the same sample states.
 */
@Suppress("UnusedPrivateMember")
@Composable
@Preview(name = "Location", showBackground = true)
private fun LocationPreview(
    @PreviewParameter(CheckoutStatePreviewProvider::class) displayCustomerDetails: DisplayCustomerDetails
) {
    JetBridgeTheme(true) {
        LocationVerification(
            displayCustomerDetails = displayCustomerDetails
        )
    }
}
