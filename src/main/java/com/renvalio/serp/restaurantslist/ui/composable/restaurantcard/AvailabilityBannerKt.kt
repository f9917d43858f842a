/*
 * Renders a one-line availability banner on a restaurant card, working out its text from the
 * restaurant's delivery and collection statuses and opening times. AvailabilityBanner reads those
 * values through the private extension properties at the end and passes them to
 * getAvailabilityDetails. It shows a Text only when the result is non-empty. The useNewCopies flag
 * picks one of two decision tables, each an ordered when where the first matching branch wins.
 * Both tables turn an opening time into text through an overload of getAvailabilityMessage, which
 * picks a string by how many days away the opening is and fills in a time, a weekday name or a
 * day-month date.
 */
package com.renvalio.serp.restaurantslist.ui.composable.restaurantcard

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.placement.Weekday
import app.theme3.JetThemeValues
import app.placement.CollectionOpeningTime
import app.placement.DeliveryOpeningTime
import app.placement.RestaurantOpeningDateTimeLocal
import app.placement.Restaurant2
import fp.orNull
import functional.types.Option2
import app.display2.DisplayRestaurant2
import java.time.MonthDay
import java.time.format.DateTimeFormatter
import com.renvalio.app.R.string as StringIds

/**
 * isDeliveryMode chooses which mode's status decides whether a banner is needed; the other mode
 * only appears in the text as an alternative.
 */
@Composable
fun AvailabilityBanner(
    restaurant: DisplayRestaurant2,
    isDeliveryMode: Boolean,
    useNewCopies: Boolean
) {
    val availabilityDetails = getAvailabilityDetails(
        isDeliveryOpen = restaurant.isDeliveryOpen,
        isCollectionOpen = restaurant.isCollectionOpen,
        hasDeliveryOpeningTime = restaurant.hasDeliveryOpeningTime,
        hasCollectionOpeningTime = restaurant.hasCollectionOpeningTime,
        isDeliveryClosed = restaurant.isDeliveryClosed,
        isCollectionClosed = restaurant.isCollectionClosed,
        deliveryOpening = restaurant.deliveryOpeningLocal,
        collectionOpening = restaurant.collectionOpeningLocal,
        isDeliveryMode = isDeliveryMode,
        useNewCopies = useNewCopies
    )

    // An empty string means the selected mode is usable now or no branch matched, so no Text is
    // composed and the card shows no banner at all.
    if (availabilityDetails.isNotEmpty()) {
        Text(
            text = availabilityDetails,
            modifier = Modifier
                .fillMaxWidth()
                .background(color = JetThemeValues.colors.bannerBackground)
                .padding(vertical = 4.dp)
                // Keep only the top corners rounded
                .clip(
                    JetThemeValues.shapes.banner.copy(
                        bottomStart = CornerSize(0.dp),
                        bottomEnd = CornerSize(0.dp)
                    )
                )
                .testTag("availability_banner"),
            style = JetThemeValues.typography.bodyMedium,
            color = JetThemeValues.colors.bannerText,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * Formats a date without a year as a two-digit day and a short month name in the default locale,
 * e.g. dayOfMonth 5 and month 3 give "05 Mar" in English. MonthDay.of throws DateTimeException for
 * out-of-range values such as month 13 or day 30 of month 2.
 */
private fun formatDayMonth(dayOfMonth: Int, month: Int): String {
    val monthDay = MonthDay.of(month, dayOfMonth)
    return monthDay.format(DateTimeFormatter.ofPattern("dd MMM"))
}

/**
 * The else branch passes no useNewCopies argument, so its nine-argument call resolves to the
 * nine-parameter overload below rather than back to this function.
 */
@Composable
fun getAvailabilityDetails(
    isDeliveryOpen: Boolean,
    isCollectionOpen: Boolean,
    hasDeliveryOpeningTime: Boolean,
    hasCollectionOpeningTime: Boolean,
    isDeliveryClosed: Boolean,
    isCollectionClosed: Boolean,
    deliveryOpening: DeliveryOpeningTime?,
    collectionOpening: CollectionOpeningTime?,
    isDeliveryMode: Boolean,
    useNewCopies: Boolean
) = if (useNewCopies) {
    getAvailabilityDetailsWithNewCopies(
        isDeliveryOpen,
        isCollectionOpen,
        hasDeliveryOpeningTime,
        hasCollectionOpeningTime,
        isDeliveryClosed,
        isCollectionClosed,
        deliveryOpening,
        collectionOpening,
        isDeliveryMode
    )
} else {
    getAvailabilityDetails(
        isDeliveryOpen,
        isCollectionOpen,
        hasDeliveryOpeningTime,
        hasCollectionOpeningTime,
        isDeliveryClosed,
        isCollectionClosed,
        deliveryOpening,
        collectionOpening,
        isDeliveryMode
    )
}

/**
 * Branch order matters. An open selected mode is checked first, then both modes offline, then a
 * shared opening time, and only then the mode-specific combinations, so each later branch may
 * assume the earlier ones failed.
 */
@Composable
fun getAvailabilityDetailsWithNewCopies(
    isDeliveryOpen: Boolean,
    isCollectionOpen: Boolean,
    hasDeliveryOpeningTime: Boolean,
    hasCollectionOpeningTime: Boolean,
    isDeliveryClosed: Boolean,
    isCollectionClosed: Boolean,
    deliveryOpening: DeliveryOpeningTime?,
    collectionOpening: CollectionOpeningTime?,
    isDeliveryMode: Boolean
): String {
    // Null when that mode has no opening time; getAvailabilityMessage turns a null into an empty
    // part.
    val deliveryOpeningLocal = deliveryOpening?.value
    val collectionOpeningLocal = collectionOpening?.value

    return when {
        // Kotlin binds && tighter than ||, so this reads as (delivery mode and delivery open) or
        // (collection mode and collection open), and no banner is needed.
        isDeliveryMode && isDeliveryOpen || !isDeliveryMode && isCollectionOpen -> {
            EMPTY
        }
        isDeliveryClosed && isCollectionClosed -> {
            stringResource(StringIds.availability_banner_not_taking_orders)
        }
        // When both modes open at the same moment, one "opens" message covers both whatever the
        // mode. The non-null check stops two missing times from counting as equal.
        hasDeliveryOpeningTime && hasCollectionOpeningTime && deliveryOpeningLocal != null && deliveryOpeningLocal == collectionOpeningLocal -> {
            getAvailabilityMessage(
                deliveryOpeningLocal,
                StringIds.availability_banner_opens_at,
                StringIds.availability_banner_opens_at_tomorrow,
                StringIds.availability_banner_opens
            )
        }
        // Delivery is offline but collection opens later. The text is the delivery-closed copy,
        // then the separator, then the collection opening, giving two parts joined by " • ".
        isDeliveryMode && isDeliveryClosed && hasCollectionOpeningTime -> {
            buildString {
                append(stringResource(StringIds.availability_banner_delivery_closed))
                append(SEPARATOR)
                append(
                    getAvailabilityMessage(
                        collectionOpeningLocal,
                        StringIds.availability_banner_open_for_collection,
                        StringIds.availability_banner_open_for_collection_tomorrow,
                        StringIds.availability_banner_open_for_collection
                    )
                )
            }
        }
        isDeliveryMode && isDeliveryClosed && isCollectionOpen -> {
            buildString {
                append(stringResource(StringIds.availability_banner_delivery_closed))
                append(SEPARATOR)
                append(stringResource(StringIds.availability_banner_collection_now))
            }
        }
        // Collection is offline, so only the delivery opening is described. A same-day opening
        // uses the generic opens-at copy, one day away the delivery-tomorrow copy, and later days
        // the delivery copy with a weekday or date.
        isDeliveryMode && hasDeliveryOpeningTime && isCollectionClosed -> {
            getAvailabilityMessage(
                deliveryOpeningLocal,
                StringIds.availability_banner_opens_at,
                StringIds.availability_banner_open_for_delivery_tomorrow,
                StringIds.availability_banner_open_for_delivery
            )
        }
        // Both modes open later at different times, since the equal case was taken by the shared
        // branch above. The delivery opening comes first, then the collection opening after the
        // separator.
        isDeliveryMode && hasDeliveryOpeningTime && hasCollectionOpeningTime && deliveryOpeningLocal != null && deliveryOpeningLocal != collectionOpeningLocal -> {
            buildString {
                append(
                    getAvailabilityMessage(
                        deliveryOpeningLocal,
                        StringIds.availability_banner_open_for_delivery,
                        StringIds.availability_banner_open_for_delivery_tomorrow,
                        StringIds.availability_banner_open_for_delivery
                    )
                )
                append(SEPARATOR)
                append(
                    getAvailabilityMessage(
                        collectionOpeningLocal,
                        StringIds.availability_banner_collection,
                        StringIds.availability_banner_collection_tomorrow,
                        StringIds.availability_banner_collection
                    )
                )
            }
        }
        // Delivery opens later while collection is open now, so the second part offers collection
        // straight away.
        isDeliveryMode && hasDeliveryOpeningTime && isCollectionOpen -> {
            buildString {
                append(
                    getAvailabilityMessage(
                        deliveryOpeningLocal,
                        StringIds.availability_banner_open_for_delivery,
                        StringIds.availability_banner_open_for_delivery_tomorrow,
                        StringIds.availability_banner_open_for_delivery
                    )
                )
                append(SEPARATOR)
                append(stringResource(StringIds.availability_banner_collection_now))
            }
        }
        // The collection-mode branches from here on mirror the delivery-mode ones above, with the
        // two modes swapped.
        !isDeliveryMode && hasCollectionOpeningTime && isDeliveryClosed -> {
            getAvailabilityMessage(
                collectionOpeningLocal,
                StringIds.availability_banner_opens_at,
                StringIds.availability_banner_open_for_collection_tomorrow,
                StringIds.availability_banner_open_for_collection
            )
        }
        !isDeliveryMode && hasCollectionOpeningTime && hasDeliveryOpeningTime && collectionOpeningLocal != null && collectionOpeningLocal != deliveryOpeningLocal -> {
            buildString {
                append(
                    getAvailabilityMessage(
                        collectionOpeningLocal,
                        StringIds.availability_banner_open_for_collection,
                        StringIds.availability_banner_open_for_collection_tomorrow,
                        StringIds.availability_banner_open_for_collection
                    )
                )
                append(SEPARATOR)
                append(
                    getAvailabilityMessage(
                        deliveryOpeningLocal,
                        StringIds.availability_banner_delivery,
                        StringIds.availability_banner_delivery_tomorrow,
                        StringIds.availability_banner_delivery
                    )
                )
            }
        }
        !isDeliveryMode && hasCollectionOpeningTime && isDeliveryOpen -> {
            buildString {
                append(
                    getAvailabilityMessage(
                        collectionOpeningLocal,
                        StringIds.availability_banner_open_for_collection,
                        StringIds.availability_banner_open_for_collection_tomorrow,
                        StringIds.availability_banner_open_for_collection
                    )
                )
                append(SEPARATOR)
                append(stringResource(StringIds.availability_banner_delivery_now))
            }
        }
        // Collection is offline and delivery opens later, so the closed notice comes first, then
        // when delivery opens.
        !isDeliveryMode && isCollectionClosed && hasDeliveryOpeningTime -> {
            buildString {
                append(stringResource(StringIds.availability_banner_collection_closed))
                append(SEPARATOR)
                append(
                    getAvailabilityMessage(
                        deliveryOpeningLocal,
                        StringIds.availability_banner_open_for_delivery,
                        StringIds.availability_banner_open_for_delivery_tomorrow,
                        StringIds.availability_banner_open_for_delivery
                    )
                )
            }
        }
        !isDeliveryMode && isCollectionClosed && isDeliveryOpen -> {
            buildString {
                append(stringResource(StringIds.availability_banner_collection_closed))
                append(SEPARATOR)
                append(stringResource(StringIds.availability_banner_delivery_now))
            }
        }
        else -> {
            // Reached, for example, in delivery mode when delivery is neither OPEN nor OFFLINE and
            // has no opening time, since every branch above needs one of those flags.
            EMPTY
        }
    }
}

/**
 * Three-argument form used by the older table. resId gives the same-day text with the local time,
 * and also the weekday or date text from two days on; todayResId is used when daysUntilOpen is 1,
 * again with the local time.
 */
@Composable
private fun getAvailabilityMessage(
    restaurantOpeningDateTimeLocal: RestaurantOpeningDateTimeLocal?,
    resId: Int,
    todayResId: Int,
) = when {
    // A missing opening time yields no text, not an error.
    restaurantOpeningDateTimeLocal == null -> EMPTY
    restaurantOpeningDateTimeLocal.daysUntilOpen == 0 -> stringResource(
        resId,
        restaurantOpeningDateTimeLocal.timeLocal
    )
    restaurantOpeningDateTimeLocal.daysUntilOpen == 1 -> stringResource(
        todayResId,
        restaurantOpeningDateTimeLocal.timeLocal
    )
    // Under 7 days the weekday name from getDayOfWeek fills resId, e.g. daysUntilOpen 3; 7 or more
    // days falls through to the day-month date.
    restaurantOpeningDateTimeLocal.daysUntilOpen < 7 ->
        stringResource(
            resId,
            getDayOfWeek(restaurantOpeningDateTimeLocal.dayOfWeek)
        )
    else ->
        stringResource(
            resId,
            formatDayMonth(
                restaurantOpeningDateTimeLocal.dayOfMonth,
                restaurantOpeningDateTimeLocal.month
            )
        )
}

/**
 * Maps each Weekday to its localized name. The when has no else, so it must cover every enum value
 * to compile.
 */
@Composable
private fun getDayOfWeek(dayOfWeek: Weekday): String {
    return when (dayOfWeek) {
        Weekday.MONDAY -> stringResource(StringIds.day_of_week_monday)
        Weekday.TUESDAY -> stringResource(StringIds.day_of_week_tuesday)
        Weekday.WEDNESDAY -> stringResource(StringIds.day_of_week_wednesday)
        Weekday.THURSDAY -> stringResource(StringIds.day_of_week_thursday)
        Weekday.FRIDAY -> stringResource(StringIds.day_of_week_friday)
        Weekday.SATURDAY -> stringResource(StringIds.day_of_week_saturday)
        Weekday.SUNDAY -> stringResource(StringIds.day_of_week_sunday)
    }
}

/**
 * Older decision table, where each message is a single string that often names the other mode's
 * availability inside it. All delivery-mode branches come before the collection-mode ones, and an
 * open selected mode yields no banner.
 */
@Composable
fun getAvailabilityDetails(
    isDeliveryOpen: Boolean,
    isCollectionOpen: Boolean,
    hasDeliveryOpeningTime: Boolean,
    hasCollectionOpeningTime: Boolean,
    isDeliveryClosed: Boolean,
    isCollectionClosed: Boolean,
    deliveryOpening: DeliveryOpeningTime?,
    collectionOpening: CollectionOpeningTime?,
    isDeliveryMode: Boolean
): String {

    val deliveryOpeningLocal = deliveryOpening?.value
    val collectionOpeningLocal = collectionOpening?.value

    return when {
        isDeliveryMode && isDeliveryOpen -> {
            EMPTY
        }
        // Must come before the next branch: when collection is open now, the combined "delivery
        // from, collect now" copy wins over the plain delivery-from copy.
        isDeliveryMode && hasDeliveryOpeningTime && isCollectionOpen -> {
            getAvailabilityMessage(
                deliveryOpeningLocal,
                StringIds.availability_banner_delivery_from_collect_now,
                StringIds.availability_banner_delivery_from_tomorrow_collect_now
            )
        }
        (isDeliveryMode && hasDeliveryOpeningTime && hasCollectionOpeningTime) || (isDeliveryMode && hasDeliveryOpeningTime && isCollectionClosed) -> {
            // Reached when delivery opens later and collection either opens later too or is
            // offline, so only the delivery opening is given.
            getAvailabilityMessage(
                deliveryOpeningLocal,
                StringIds.availability_banner_delivery_from,
                StringIds.availability_banner_delivery_from_tomorrow
            )
        }
        // Delivery is offline but collection is open now, so a collect-only notice replaces any
        // time.
        isDeliveryMode && isDeliveryClosed && isCollectionOpen -> {
            stringResource(StringIds.availability_banner_collect_only)
        }
        !isDeliveryMode && isCollectionOpen -> {
            EMPTY
        }
        // Collection-mode counterpart of the delivery branch at the top: the combined copy is used
        // because delivery is available now.
        !isDeliveryMode && hasCollectionOpeningTime && isDeliveryOpen -> {
            getAvailabilityMessage(
                collectionOpeningLocal,
                StringIds.availability_banner_collect_from_get_delivered_now,
                StringIds.availability_banner_collect_from_tomorrow_get_delivered_now
            )
        }
        (!isDeliveryMode && hasCollectionOpeningTime && hasDeliveryOpeningTime) || (!isDeliveryMode && hasCollectionOpeningTime && isDeliveryClosed) -> {
            getAvailabilityMessage(
                collectionOpeningLocal,
                StringIds.availability_banner_collect_from,
                StringIds.availability_banner_collect_from_tomorrow
            )
        }
        !isDeliveryMode && isCollectionClosed && isDeliveryOpen -> {
            stringResource(StringIds.availability_banner_delivery_only)
        }
        ((isDeliveryMode && isDeliveryClosed) && (hasCollectionOpeningTime || isCollectionClosed)) || (!isDeliveryMode && isCollectionClosed) && (hasDeliveryOpeningTime || isDeliveryClosed) -> {
            // The condition reads as (delivery mode, delivery offline, collection later or
            // offline) or (collection mode, collection offline, delivery later or offline), since
            // && binds tighter than ||. Here, unlike the new-copy table, a later opening of the
            // other mode still gives the not-taking-orders copy.
            stringResource(StringIds.availability_banner_not_taking_orders)
        }
        else -> {
            EMPTY
        }
    }
}

/**
 * Four-argument form used by the new-copy table. resId formats a same-day opening with the local
 * time and todayResId one day away; openingLabelResId takes the weekday name under 7 days or the
 * day-month date from then on.
 */
@Composable
private fun getAvailabilityMessage(
    restaurantOpeningDateTimeLocal: RestaurantOpeningDateTimeLocal?,
    resId: Int,
    todayResId: Int,
    openingLabelResId: Int
) = when {
    restaurantOpeningDateTimeLocal == null -> EMPTY
    restaurantOpeningDateTimeLocal.daysUntilOpen == 0 -> stringResource(
        resId,
        restaurantOpeningDateTimeLocal.timeLocal
    )
    restaurantOpeningDateTimeLocal.daysUntilOpen == 1 -> stringResource(
        todayResId,
        restaurantOpeningDateTimeLocal.timeLocal
    )
    restaurantOpeningDateTimeLocal.daysUntilOpen < 7 -> stringResource(
        openingLabelResId,
        getDayOfWeek(restaurantOpeningDateTimeLocal.dayOfWeek)
    )
    else -> stringResource(
        openingLabelResId,
        formatDayMonth(
            restaurantOpeningDateTimeLocal.dayOfMonth,
            restaurantOpeningDateTimeLocal.month
        )
    )
}

/**
 * Used by both tables and by getAvailabilityMessage to mean no text, which makes
 * AvailabilityBanner skip rendering.
 */
private const val EMPTY = ""

/**
 * Joins the two parts of the combined new-copy messages.
 */
private const val SEPARATOR = " • "

// The card's availability reads on the search display model: open and offline come from each
// mode's status; an opening time is present when that mode opens later (preorder).
private val DisplayRestaurant2.isDeliveryOpen get() = deliveryStatus == Restaurant2.OpenStatus.OPEN
private val DisplayRestaurant2.isCollectionOpen get() = collectionStatus == Restaurant2.OpenStatus.OPEN
private val DisplayRestaurant2.isDeliveryClosed get() = deliveryStatus == Restaurant2.OpenStatus.OFFLINE
private val DisplayRestaurant2.isCollectionClosed get() = collectionStatus == Restaurant2.OpenStatus.OFFLINE
/**
 * A Some value is the "opens later" signal the tables test, separate from the OPEN and OFFLINE
 * flags, so one mode can have both.
 */
private val DisplayRestaurant2.hasDeliveryOpeningTime get() = deliveryOpeningDateTime is Option2.Some
private val DisplayRestaurant2.hasCollectionOpeningTime get() = collectionOpeningDateTime is Option2.Some
private val DisplayRestaurant2.deliveryOpeningLocal get() = deliveryOpeningDateTime.orNull()
private val DisplayRestaurant2.collectionOpeningLocal get() = collectionOpeningDateTime.orNull()
