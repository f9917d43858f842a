/*
 * Defines the rows a basket list can show: product rows, order mode and minimum-order warnings,
 * spacers, fixed messages, price summary lines and an unavailable-item warning. Text shown to the
 * user comes from TextProviderImpl using T keys, and template placeholders are filled with literal
 * String.replace calls. Most text properties are getters, so their text is fetched again on every
 * read. Subtotal, Voucher and Total titles are set once, when the object is built. The Info
 * subtypes pass fixed styling, info-button and InfoFeeType values to a shared constructor, and
 * each one supplies its own title, price and description.
 */
package com.telvinor.android.activity.basket

import com.telvinor.android.common.T
import com.telvinor.android.common.TextProviderImpl
import com.telvinor.android.domain.ordermode.OrderMode
import com.telvinor.android.menu.utils.InfoFeeType
import java.util.Locale

/**
 * Because the class is sealed, a when over these rows can cover every subtype without an else
 * branch.
 */
sealed class BasketListItemUiModel {

    data class Product(
        val id: String,
        val title: String,
        val details: List<Detail>,
        val isXfm: Boolean,
        val isNoteEnabled: Boolean,
        val note: String?,
        val quantity: Int,
        val priceString: String,
        val hasTimeRestriction: Boolean,
        val ageRestrictionLabel: String?,
    ) : BasketListItemUiModel() {
        data class Detail(
            val name: String,
            val showWarningIcon: Boolean,
        )

        /**
         * Only a null note counts as absent. An empty string still gets the edit label.
         */
        val noteButtonText
            get() =
                if (note == null) TextProviderImpl.get(T.productnote.productnote_2.add_note)
                else TextProviderImpl.get(T.productnote.productnote_2.edit_note)
    }

    data class OrderModeWarning(
        val orderMode: OrderMode,
        val canSwitchToDelivery: Boolean = false,
        val capitalizeOrderModeName: Boolean = false,
    ) : BasketListItemUiModel() {
        /**
         * Returns null for any order mode other than PICKUP and DINE_IN, so callers must handle a
         * missing warning.
         */
        val warningText
            get() =
                when (orderMode) {
                    OrderMode.PICKUP ->
                        if (canSwitchToDelivery) {
                            // The replace is literal, so the template must contain exactly
                            // "{takeaway}". This differs from the "$delivery_method" placeholder
                            // used by the other branches.
                            TextProviderImpl.get(T.basket.basket_2.pickup_notification).replace(
                                "{takeaway}",
                                validateDeliveryMethod(orderModeName = TextProviderImpl.get(T.takeaway.header.delivery)),
                            )
                        } else {
                            // PICKUP without a delivery switch reuses the dine-in template but
                            // fills it with the pickup name.
                            TextProviderImpl.get(T.basket.basket_2.dine_in_notification).replace(
                                "\$delivery_method",
                                validateDeliveryMethod(orderModeName = TextProviderImpl.get(T.takeaway.header.pickup)),
                            )
                        }

                    OrderMode.DINE_IN ->
                        TextProviderImpl.get(T.basket.basket_2.dine_in_notification).replace(
                            "\$delivery_method",
                            validateDeliveryMethod(orderModeName = TextProviderImpl.get(T.basket.basket_2.dine_in)),
                        )

                    else -> null
                }

        /**
         * Lowercases with the device's default locale unless capitalizeOrderModeName is set. For
         * example, "Delivery" becomes "delivery", so the result can vary by locale.
         */
        private fun validateDeliveryMethod(orderModeName: String): String =
            if (capitalizeOrderModeName) orderModeName else orderModeName.lowercase(Locale.getDefault())

        /**
         * Always names delivery as the target mode, whatever orderMode is.
         */
        val actionButtonText
            get() =
                TextProviderImpl.get(T.basket.switch_order_mode.button_confirm)
                    .replace(
                        "\$ordermode",
                        validateDeliveryMethod(TextProviderImpl.get(T.takeaway.header.delivery)),
                    )
    }

    object Space : BasketListItemUiModel()

    /**
     * The text is looked up again on every read, not stored on the singleton.
     */
    object XfmMessage : BasketListItemUiModel() {
        val text
            get() = TextProviderImpl.get(T.menu.menu_2.minimum_exclusion)
    }

    object XfmOnlyMessage : BasketListItemUiModel() {
        val text
            get() = TextProviderImpl.get(T.basket.basket_2.only_excluded_products_warning)
    }

    data class MovMessage(
        val restaurantName: String,
        val remainingAmount: String,
        val minimumOrderValue: String,
    ) : BasketListItemUiModel() {
        /**
         * A fixed label only. remainingAmount is not inserted into it here.
         */
        val remainingAmountText
            get() = TextProviderImpl.get(T.basket.list.mov_remaining_value)

        /**
         * "%1" receives the restaurant name and "%2" the minimum order value, and both arrive
         * already formatted.
         */
        val movDescription
            get() =
                TextProviderImpl.get(T.basket.list.mov_not_reached_message)
                    .replace("%1", restaurantName)
                    .replace("%2", minimumOrderValue)
    }

    /**
     * Subtypes fix these three values. DeliveryCost and TransactionCost set infoButton from their
     * own showInfoIcon field.
     */
    sealed class Info(val boldStyle: Boolean, val infoButton: Boolean, val infoFeeType: InfoFeeType) :
        BasketListItemUiModel() {
        /**
         * The title is read once at construction. Data-class equality compares only price, because
         * body properties are excluded.
         */
        data class Subtotal(
            override val price: String,
        ) : Info(boldStyle = false, infoButton = false, InfoFeeType.SUBTOTAL) {
            override val title: String = TextProviderImpl.get(T.basket.list.subtotal)

            override val description: String? = null
        }

        data class DeliveryCost(
            val cost: String,
            val minimumOrderValue: String?,
            val maximumOrderValue: String?,
            val isFree: Boolean,
            val showInfoIcon: Boolean,
        ) : Info(boldStyle = false, infoButton = showInfoIcon, InfoFeeType.DELIVERY_FEE) {

            /**
             * When isFree is set, the localized free label replaces the cost string entirely.
             */
            override val price: String
                get() = if (isFree) TextProviderImpl.get(T.restaurants.filter.free) else cost

            override val description
                get() = null

            /**
             * Builds the delivery label plus an optional parenthesised suffix. For example, min
             * "€10" and max "€20" fill delivery_between, the whole suffix is lowercased, and the
             * result is appended as " (…)".
             */
            override val title: String
                get() {
                    val deliveryCostSuffix =
                        if (minimumOrderValue != null && maximumOrderValue != null) {
                            TextProviderImpl.get(T.basket.basket_2.delivery_between)
                                .replace(
                                    "\$min",
                                    minimumOrderValue,
                                )
                                .replace(
                                    "\$max",
                                    maximumOrderValue,
                                )
                                .lowercase(Locale.getDefault())
                        } else if (maximumOrderValue != null) {
                            // Used when only a maximum is known, with the value going into
                            // "$costs".
                            TextProviderImpl.get(T.basket.basket_2.delivery_until)
                                .replace(
                                    "\$costs",
                                    maximumOrderValue,
                                )
                                .lowercase(Locale.getDefault())
                        } else {
                            // A minimum without a maximum adds no suffix, because the minimum is
                            // only used when both values are present.
                            null
                        }

                    // Free delivery uses the plain delivery label. Otherwise the label names a
                    // delivery cost. Both branches get the same suffix.
                    return if (isFree) {
                        "${TextProviderImpl.get(T.menu.info.delivery)}${if (deliveryCostSuffix != null) " ($deliveryCostSuffix)" else ""}"
                    } else {
                        "${TextProviderImpl.get(T.basket.basket_2.delivery_cost)}${if (deliveryCostSuffix != null) " ($deliveryCostSuffix)" else ""}"
                    }
                }
        }

        data class Voucher(
            override val price: String,
            val name: String?,
        ) : Info(boldStyle = false, infoButton = false, InfoFeeType.VOUCHER) {
            /**
             * Uses the voucher's own name when it has one, and otherwise the generic
             * voucher-discount label. This is decided once, at construction.
             */
            override val title: String =
                name?.let { it } ?: TextProviderImpl.get(T.basket.basket_2.voucher_discount)

            override val description: String? = null
        }

        /**
         * The caller supplies the title, so no lookup happens here.
         */
        data class TakeawayPay(
            override val price: String,
            override val title: String,
        ) : Info(boldStyle = false, infoButton = false, InfoFeeType.TAKEAWAY_PAY) {
            override val description: String? = null
        }

        data class PlasticBag(
            override val price: String,
            override val title: String,
        ) : Info(boldStyle = false, infoButton = false, InfoFeeType.PLASTIC_BAG) {
            override val description: String? = null
        }

        data class Discount(
            override val price: String,
            override val title: String,
        ) : Info(boldStyle = false, infoButton = false, InfoFeeType.DISCOUNT) {
            override val description: String? = null
        }

        /**
         * The only subtype whose info button is always shown and whose description comes from the
         * caller.
         */
        data class ServiceFee(
            override val price: String,
            override val title: String,
            override val description: String?,
        ) : Info(boldStyle = false, infoButton = true, InfoFeeType.SERVICE_FEE)

        /**
         * infoButton follows showInfoIcon, as in DeliveryCost.
         */
        data class TransactionCost(
            override val title: String,
            override val price: String,
            val paymentMethodSlug: String?,
            val showInfoIcon: Boolean,
        ) : Info(boldStyle = false, infoButton = showInfoIcon, InfoFeeType.TRANSACTION_COST) {
            override val description: String? = null
        }

        /**
         * The only subtype rendered bold. Its title is looked up once, at construction.
         */
        data class Total(override val price: String) :
            Info(boldStyle = true, infoButton = false, InfoFeeType.TOTAL) {
            override val title: String = TextProviderImpl.get(T.order_details.details.total)

            override val description: String? = null
        }

        /**
         * Every Info row must provide a display title, a formatted price and an optional
         * description.
         */
        abstract val title: String

        abstract val price: String

        abstract val description: String?
    }

    /**
     * bottomMessage may be null, and the list of messages may be empty.
     */
    data class UnavailableItemWarning(
        val unavailableItemMessages: List<String>,
        val bottomMessage: String?,
    ) : BasketListItemUiModel()
}
