/*
 * Resolves the localized titles, the subtitle and the comment placeholder of the review form from
 * the store type and the order type. RESTAURANT gets restaurant wording, while GROCERY, DELIVERY
 * and UNKNOWN share the store wording. Each case is listed by name rather than through else, so a
 * new store type or order type will not compile until its wording is chosen. The functions are
 * marked ReadOnlyComposable because they only read string resources during composition.
 */
package app.orders.review

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.res.stringResource
import app.basket5.OrderType
import app.order.codes.StoreType
import app.resources.orders.OrdersStrings

internal object OrderReviewStrings {

    /**
     * RESTAURANT gives the rate-the-restaurant title, and every other store type gives the
     * rate-the-store title.
     */
    @Composable
    @ReadOnlyComposable
    fun experienceTitle(storefrontType: StoreType): String {
        return when (storefrontType) {
            StoreType.RESTAURANT -> {
                stringResource(OrdersStrings.orders_review_rate_the_restaurant)
            }

            StoreType.GROCERY, StoreType.DELIVERY, StoreType.UNKNOWN -> {
                stringResource(OrdersStrings.orders_review_rate_the_store)
            }
        }
    }

    /**
     * partnerName is passed as the format argument of the chosen string resource, so it appears
     * inside the localized subtitle.
     */
    @Composable
    @ReadOnlyComposable
    fun experienceSubtitle(storefrontType: StoreType, partnerName: String): String {
        return when (storefrontType) {
            StoreType.RESTAURANT -> {
                stringResource(OrdersStrings.orders_review_rate_the_restaurant_subtitle, partnerName)
            }

            StoreType.GROCERY, StoreType.DELIVERY, StoreType.UNKNOWN -> {
                stringResource(OrdersStrings.orders_review_rate_the_store_subtitle, partnerName)
            }
        }
    }

    /**
     * isCourier only matters for DELIVERY, where it picks courier wording over delivery wording;
     * DINE_IN and COLLECTION both get the collection title whatever its value.
     */
    @Composable
    @ReadOnlyComposable
    fun serviceTitle(serviceType: OrderType, isCourier: Boolean): String {
        return when (serviceType) {
            OrderType.DELIVERY -> {
                if (isCourier) {
                    stringResource(OrdersStrings.orders_review_rate_the_courier)
                } else {
                    stringResource(OrdersStrings.orders_review_rate_the_delivery)
                }
            }

            OrderType.DINE_IN, OrderType.COLLECTION -> {
                stringResource(OrdersStrings.orders_review_rate_the_collection)
            }
        }
    }

    /**
     * The placeholder follows the same restaurant-versus-store split as the title and subtitle.
     */
    @Composable
    @ReadOnlyComposable
    fun commentPlaceholder(storefrontType: StoreType): String {
        return when (storefrontType) {
            StoreType.RESTAURANT -> {
                stringResource(OrdersStrings.orders_review_restaurant_comment_placeholder)
            }

            StoreType.GROCERY, StoreType.DELIVERY, StoreType.UNKNOWN -> {
                stringResource(OrdersStrings.orders_review_store_comment_placeholder)
            }
        }
    }
}
