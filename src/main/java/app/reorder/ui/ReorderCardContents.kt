/*
 * Renders the text column of a reorder card: the restaurant name, then ETA, distance and address
 * when the restaurant is open, or a preorder message when it only takes preorders, and last an
 * optional sponsored label. CardContentSection picks the ETA of the chosen service and unwraps
 * optional values into plain nullable numbers before passing them to the shared restaurant-list
 * composables. RestaurantPreorderStatus turns the delivery opening time into one of several
 * localized messages.
 */
package app.reorder.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.placement.Weekday
import com.renvalio.app.R.string as StringIds
import app.theme3.AppTheme
import app.display2.DisplayRestaurant2 as DisplayRestaurant
import app.placement.Restaurant2
import fp.orNull
import java.time.DayOfWeek
import java.time.format.TextStyle
import java.util.Locale
import restaurantlist.ui.RestaurantName
import restaurantlist.ui.RestaurantAddress
import restaurantlist.ui.RestaurantDistance
import restaurantlist.ui.RestaurantEta
import androidx.compose.ui.res.stringResource

@Composable
fun CardContentSection(
    restaurant: DisplayRestaurant,
    isCollection: Boolean,
    showSponsored: Boolean,
    openTime: String? = null,
    formatDistance: (Double) -> String,
) {
    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        RestaurantName(
            restaurant.name.value,
            true,
            true,
            Modifier.padding(top = AppTheme.spacings.nameTopPadding)
        )

        // The ETA of the chosen service (collection or delivery), in minutes.
        val eta = if (isCollection) restaurant.collectionEtaMinutes else restaurant.deliveryEtaMinutes
        // Each optional ETA part becomes a nullable number, so an absent approximate value or
        // range bound reaches the composables below as null.
        val etaMinutesApproximate = eta.approximate.orNull()?.value
        val etaMinutesLowerRange = eta.rangeLower.orNull()?.value
        val etaMinutesUpperRange = eta.rangeUpper.orNull()?.value
        val distance = restaurant.driveDistanceMeters.orNull()?.value

        // The sponsored label needs all three conditions: the caller asks for it, the restaurant
        // is sponsored, and one of its carousel ids equals openTime.
        val hasOffer = restaurant.sponsoredCarouselIds.any { it.value == openTime }
        val shouldRenderSponsored =
            showSponsored && restaurant.isSponsored && hasOffer

        // Statuses other than OPEN and PREORDER render neither block, leaving only the name and
        // possibly the sponsored label.
        if (restaurant.status == Restaurant2.OpenStatus.OPEN) {
            RestaurantEta(
                isDimmed = false,
                etaApproximate = etaMinutesApproximate,
                etaLowerRange = etaMinutesLowerRange,
                etaUpperRange = etaMinutesUpperRange,
                showEta = true,
                hideClockIcon = false,
                hideTrailingSpacer = false,
                isHighlighted = false
            )
            RestaurantDistance(
                isPickup = isCollection,
                distance = distance,
                formatDistance = formatDistance,
                hideDistance = false
            )
            RestaurantAddress(
                isPickup = isCollection,
                address = restaurant.address.formattedAddress.value.ifEmpty { null },
                distance = distance,
                etaApproximate = etaMinutesApproximate,
                etaLowerRange = etaMinutesLowerRange,
                etaUpperRange = etaMinutesUpperRange,
                showDistance = true,
                showEta = true
            )
        } else if (restaurant.status == Restaurant2.OpenStatus.PREORDER) {
            // The preorder message always uses the delivery opening time, even when the caller
            // chose collection.
            val openingAtModel = restaurant.deliveryOpeningDateTime.orNull()
            RestaurantPreorderStatus(
                isCollection = restaurant.collectionStatus == Restaurant2.OpenStatus.OPEN,
                openTime = openingAtModel?.value?.timeLocal,
                dayOfWeek = openingAtModel?.value?.dayOfWeek,
                daysUntilOpen = openingAtModel?.value?.daysUntilOpen
            )
        }

        if (shouldRenderSponsored) {
            Text(
                text = stringResource(StringIds.restaurant_card_sponsored),
                color = AppTheme.colors.sponsoredText,
                style = AppTheme.typography.sponsoredLabel,
            )
        }
    }
}

@Composable
private fun RestaurantPreorderStatus(
    isCollection: Boolean,
    openTime: String?,
    dayOfWeek: Weekday?,
    daysUntilOpen: Int?
) {
    // Branch order matters: open collection wins over any opening time. For example, daysUntilOpen
    // 3 with dayOfWeek FRIDAY yields the full day name in the default locale, such as Friday in
    // English.
    val statusMessage = when {
        isCollection ->
            stringResource(StringIds.restaurant_reorder_carousel_collect_now_and_preorder_for_delivery)

        daysUntilOpen == 0 && openTime != null ->
            stringResource(
                StringIds.restaurant_reorder_carousel_open_time_and_preorder_now,
                openTime
            )

        daysUntilOpen == 1 ->
            stringResource(StringIds.restaurant_reorder_carousel_open_tomorrow_and_preorder_now)

        daysUntilOpen != null && daysUntilOpen > 1 && dayOfWeek != null ->
            stringResource(
                StringIds.restaurant_reorder_carousel_open_date_and_preorder_now,
                DayOfWeek
                    .valueOf(dayOfWeek.name)
                    .getDisplayName(TextStyle.FULL, Locale.getDefault())
            )

        else -> null
    }

    // When no branch matched, for example daysUntilOpen 0 without openTime or a null
    // daysUntilOpen, neither the spacer nor the text is emitted.
    statusMessage?.let { message ->
        Spacer(modifier = Modifier.height(4.dp))
        Text(
            text = message,
            color = AppTheme.colors.preorderStatusText,
            style = AppTheme.typography.preorderStatus,
        )
    }
}
