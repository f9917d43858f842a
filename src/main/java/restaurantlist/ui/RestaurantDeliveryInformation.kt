/*
 * Composables that draw a restaurant's name, delivery time estimate, distance and a fallback
 * address line. Each one decides whether to draw anything from its nullable data and show or hide
 * flags. RestaurantEta and RestaurantAddress share the ETA presence checks at the end of the file,
 * so they agree on whether an estimate exists. The name, ETA and distance elements apply
 * possibleSkeleton with a shape that matches each element.
 */
package restaurantlist.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme3.ThemeValues
import com.privomex.pie2.components.BadgeShape
import com.renvalio.serp.restaurantslist.ui.composable.restaurantcard.possibleSkeleton
import drawables.PieIconIds
import com.renvalio.app.R.string as StringIds

@Composable
fun RestaurantName(
    restaurantName: String,
    singleLine: Boolean,
    highlighted: Boolean,
    modifier: Modifier = Modifier,
) {
    // Highlighted names use the strong title style. singleLine caps the name at one line instead
    // of two, with an ellipsis on overflow. The caller's modifier gets the text-shaped
    // possibleSkeleton added to it.
    Text(
        text = restaurantName,
        color = ThemeValues.colors.contentDefault,
        style = if (highlighted) {
            ThemeValues.typography.titleStrong
        } else {
            ThemeValues.typography.title
        },
        maxLines = if (singleLine) 1 else 2,
        overflow = TextOverflow.Ellipsis,
        modifier = modifier.possibleSkeleton(shape = BadgeShape.Text),
    )
}

/**
 * Draws nothing unless some estimate exists and showEta is true. A full range takes priority over
 * an approximate value: lower 20, upper 30, approximate 25 shows the range string with 20 and 30.
 * Lower 20, upper null, approximate 25 falls through to the approximate string with 25.
 */
@Composable
fun RestaurantEta(
    isDimmed: Boolean,
    etaApproximate: Int?,
    etaLowerRange: Int?,
    etaUpperRange: Int?,
    showEta: Boolean,
    hideClockIcon: Boolean,
    hideTrailingSpacer: Boolean,
    isHighlighted: Boolean,
    modifier: Modifier = Modifier,
    verticalPadding: Dp = ThemeValues.spacings.compact,
) {
    if (hasAnyEta(etaLowerRange, etaUpperRange, etaApproximate) && showEta) {
        Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
            // The clock icon's top and bottom padding comes from verticalPadding, which sets the
            // row's height when the icon is shown.
            if (!hideClockIcon) {
                Image(
                    painter = painterResource(id = PieIconIds.ic_pie_time_clock),
                    colorFilter = ColorFilter.tint(ThemeValues.colors.contentAccent),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(
                            top = verticalPadding,
                            end = 4.dp,
                            bottom = verticalPadding,
                        )
                        .possibleSkeleton(shape = BadgeShape.Box(ThemeValues.shapes.icon))
                )
            }
            when {
                // hasEtaRange has just confirmed that both bounds are non-null, so the !!
                // assertions below cannot throw.
                hasEtaRange(etaLowerRange, etaUpperRange) -> {
                    Text(
                        text = stringResource(
                            StringIds.restaurant_card_eta_range,
                            etaLowerRange!!,
                            etaUpperRange!!
                        ),
                        color = if (isHighlighted) {
                            ThemeValues.colors.contentAccent
                        } else {
                            ThemeValues.colors.contentDefault
                        },
                        style = if (isHighlighted) {
                            ThemeValues.typography.bodySmallStrong
                        } else {
                            ThemeValues.typography.bodySmall
                        },
                        modifier = Modifier.possibleSkeleton(shape = BadgeShape.Text),
                    )
                }
                // This branch is reached only when the range is incomplete, and hasApproximateEta
                // guarantees etaApproximate is non-null for the !! below.
                hasApproximateEta(etaApproximate) -> {
                    Text(
                        text = stringResource(
                            StringIds.restaurant_card_eta_approximate,
                            etaApproximate!!
                        ),
                        color = if (isDimmed) {
                            ThemeValues.colors.contentDefault
                        } else {
                            ThemeValues.colors.contentSecondary
                        },
                        style = ThemeValues.typography.bodySmall,
                        modifier = Modifier.possibleSkeleton(shape = BadgeShape.Text),
                    )
                }
            }
            // The 4dp gap separates this row from whatever follows it in the caller's layout;
            // callers that end a line here can drop it.
            if (!hideTrailingSpacer) {
                Spacer(modifier = Modifier.width(4.dp))
            }
        }
    }
}

/**
 * Hidden when distance is null or hideDistance is set. Pickup keeps the distance text but omits
 * the route pin icon, and the caller's formatDistance turns the number into the displayed string.
 */
@Composable
fun RestaurantDistance(
    isPickup: Boolean,
    distance: Double?,
    formatDistance: (Double) -> String,
    hideDistance: Boolean,
) {
    if (distance != null && !hideDistance) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            if (!isPickup) {
                Image(
                    painter = painterResource(id = PieIconIds.ic_pie_location_route_pin),
                    colorFilter = ColorFilter.tint(ThemeValues.colors.contentAccent),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(end = 4.dp)
                        .possibleSkeleton(shape = BadgeShape.Box(ThemeValues.shapes.icon)),
                )
            }
            Text(
                text = formatDistance(distance),
                color = ThemeValues.colors.contentDefault,
                style = ThemeValues.typography.bodySmall,
                modifier = Modifier.possibleSkeleton(shape = BadgeShape.Text),
            )

            // Unlike the ETA row, this trailing 4dp spacer is always added.
            Spacer(modifier = Modifier.width(4.dp))
        }
    }
}

@Composable
fun RestaurantAddress(
    isPickup: Boolean,
    address: String?,
    distance: Double?,
    etaApproximate: Int?,
    etaLowerRange: Int?,
    etaUpperRange: Int?,
    showDistance: Boolean,
    showEta: Boolean,
) {
    if (address != null) {
        val hasEta = hasAnyEta(etaLowerRange, etaUpperRange, etaApproximate)

        // && binds tighter than ||, so the address shows in two cases when not pickup. The first
        // is no distance with distance display off. The second is distance display and ETA display
        // both on but no estimate to show. For example, distance 1.2, showDistance true, showEta
        // true and all ETA values null shows the address. Pickup never shows it.
        val showAddress = distance == null && !showDistance && !isPickup ||
            !hasEta && showEta && showDistance && !isPickup

        if (showAddress) {
            // The spacer sits inside the condition, so a hidden address leaves no gap.
            Spacer(modifier = Modifier.height(4.dp))
            Text(
                text = address,
                color = ThemeValues.colors.contentDefault,
                style = ThemeValues.typography.bodySmall,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }
    }
}

/**
 * True when either a complete range or an approximate value is present, which matches the two
 * branches RestaurantEta can draw.
 */
internal fun hasAnyEta(
    etaLowerRange: Int?,
    etaUpperRange: Int?,
    etaApproximate: Int?,
) = hasEtaRange(etaLowerRange, etaUpperRange) || hasApproximateEta(etaApproximate)

/**
 * A single bound on its own does not count as a range. Lower 20 with upper null returns false
 * here.
 */
private fun hasEtaRange(etaLowerRange: Int?, etaUpperRange: Int?) =
    etaLowerRange != null && etaUpperRange != null

private fun hasApproximateEta(etaApproximate: Int?) = etaApproximate != null
