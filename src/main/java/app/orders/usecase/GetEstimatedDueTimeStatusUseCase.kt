/*
 * Produces the label and text pair that describes an order's due time, choosing by order status.
 * getEstimatedDueTimeStatus reads the delivery, ASAP and trackable flags from the order and asks
 * EstimatedDueTimeFormatter for the due-time text once. It then hands off to one helper per status
 * group, each building an EstimatedDueTimeStatus from string resource ids. The countdown path also
 * uses the caller's minutesTillDueDate and a feature-supplied nearly-there limit, and delivered
 * orders are dated in the restaurant's time zone through the shared RelativeDateFormatter.
 */
package app.orders.usecase

import app.basket5.EstimatedDueTimeStatus
import app.basket5.Order
import app.basket5.OrderStatusInfo
import app.data.RelativeDateFormatter
import app.datetime2.DateParser
import app.linkify.FormatArg
import app.linkify.UiText
import app.order.codes.OrderStatus
import app.garrevik.EtaCountdownFeature
import app.garrevik.OrdersEtaNearlyThereLimitFeature
import app.orders.feature.OrdersTimeBandFeatures
import app.orders.resources.OrdersEtaResourceIds
import app.orders.resources.OrdersStringResourceIds

class GetEstimatedDueTimeStatusUseCase(
    private val getEstimatedDueTimeUseCase: EstimatedDueTimeFormatter,
    private val isOrderForTodayOrTomorrowUseCase: OrderStatusTimeChecker,
    private val dateFormatter: RelativeDateFormatter,
    private val etaCountdownFeature: EtaCountdownFeature,
    private val nearlyThereLimitFeature: OrdersEtaNearlyThereLimitFeature,
    private val timeBandTillDriverAssignedFeature: OrdersTimeBandFeatures,
) {
    /**
     * Turns the minutes left into countdown text; isCountdown is true in every branch except the
     * last, which keeps the plain due-time text.
     */
    private suspend fun getEtaCountdown(
        isDelivery: Boolean,
        isTrackable: Boolean,
        estimatedDueTime: UiText,
        minutesTillDueDate: Long,
        estimatedDueTimeLabel: UiText
    ): EstimatedDueTimeStatus {
        val (value, isEtaCountdown) = when {
            // Collection orders at or past the due time keep the plain due-time text but still
            // flag a countdown, so they never show the nearly-there message.
            !isDelivery && minutesTillDueDate < 1L -> Pair(estimatedDueTime, true)
            // Checked only after the collection case, so for collections the limit of 1 can never
            // match. Example: an untrackable delivery with limit 10 and 7 minutes left gives the
            // nearly-there string.
            minutesTillDueDate < getNearlyThereMinutes(
                isDelivery = isDelivery,
                isTrackable = isTrackable
            ) -> Pair(
                UiText.fromResource(id = OrdersStringResourceIds.orders_eta_nearly_there),
                true
            )

            // Example: 25 minutes gives the plural countdown with quantity 25; at 60 or more the
            // plain text is used and isCountdown is false, so toInt only ever sees values below
            // 60.
            minutesTillDueDate < 60L -> Pair(
                UiText.fromPlural(
                    resourceId = OrdersEtaResourceIds.orders_eta_countdown_timer,
                    quantity = minutesTillDueDate.toInt()
                ), true
            )

            else -> Pair(estimatedDueTime, false)
        }
        return EstimatedDueTimeStatus(estimatedDueTimeLabel = estimatedDueTimeLabel, estimatedDueTimeText = value, isCountdown = isEtaCountdown)
    }

    /**
     * Only untrackable deliveries read the limit from the feature; trackable deliveries and
     * collections use 1, so nearly-there appears only at zero or fewer minutes.
     */
    private suspend fun getNearlyThereMinutes(isDelivery: Boolean, isTrackable: Boolean): Int {
        return if (isDelivery && !isTrackable) {
            val limit = nearlyThereLimitFeature.getLimit()
            limit
        } else {
            1
        }
    }


    /**
     * Used for the payment, processing, pre-order and unknown statuses. ASAP orders drop the
     * formatted due time for the fixed ASAP text, while other orders keep it and only vary the
     * label.
     */
    private fun getStatusLabel(
        statusInfo: OrderStatusInfo,
        isDelivery: Boolean,
        isAsap: Boolean,
        estimatedDueTime: UiText
    ): EstimatedDueTimeStatus {
        if (isAsap) {
            val label = getAsapLabel(isDelivery)
            val value = UiText.fromResource(
                id = OrdersStringResourceIds.orders_delivery_and_collection_asap_eta
            )
            return EstimatedDueTimeStatus(
                estimatedDueTimeLabel = label,
                estimatedDueTimeText = value
            )
        }

        // A non-ASAP order that isStatusOutdated reports as outdated gets the ASAP label over its
        // due time; otherwise it gets the pre-order timestamp label.
        val label =
            if (isOrderForTodayOrTomorrowUseCase.isStatusOutdated(statusInfo)) getAsapLabel(
                isDelivery
            )
            else getPreorderTimestampLabel(isDelivery)
        return EstimatedDueTimeStatus(estimatedDueTimeLabel = label, estimatedDueTimeText = estimatedDueTime)
    }

    /**
     * Picks the delivered or collected resource triple, then lets formatDueDate choose today,
     * yesterday or dated wording from the order timestamp.
     */
    private fun getDeliveredLabel(
        isDelivery: Boolean,
        estimatedDueTime: UiText,
        timeZone: String,
        timestamp: String
    ): EstimatedDueTimeStatus {
        val (todayLabel, yesterdayLabel, dateLabel) = if(isDelivery) {
            Triple(
                OrdersStringResourceIds.orders_label_estimated_delivery_delivered_today,
                OrdersStringResourceIds.orders_label_estimated_delivery_delivered_yesterday,
                OrdersStringResourceIds.orders_label_estimated_delivery_delivered_date
            )
        } else {
            Triple(
                OrdersStringResourceIds.orders_label_estimated_delivery_collected_today,
                OrdersStringResourceIds.orders_label_estimated_delivery_collected_yesterday,
                OrdersStringResourceIds.orders_label_estimated_delivery_collected_date
            )
        }

        val formattedLabel = formatDueDate(
            timeZone = timeZone,
            timestamp = timestamp,
            todayLabelId = todayLabel, yesterdayLabelId = yesterdayLabel, withDateLabelId = dateLabel
        )
        return EstimatedDueTimeStatus(
            estimatedDueTimeLabel = formattedLabel,
            estimatedDueTimeText = estimatedDueTime
        )
    }

    /**
     * applyTimeZone is called on the shared dateFormatter before the label is built, and the same
     * zone is passed again to buildDateLabelInZone.
     */
    private fun formatDueDate(
        timeZone: String,
        timestamp: String,
        todayLabelId: Int,
        yesterdayLabelId: Int,
        withDateLabelId: Int,
    ): UiText {
        // DateParser is referenced as an object, not constructed per call.
        val dateTimeParser = DateParser

        dateFormatter.applyTimeZone(timeZone)

        // The raw order timestamp string becomes epoch millis before the label is built.
        val timestampEpochMillis = dateTimeParser.parseToEpochMillis(timestamp)

        return dateFormatter.buildDateLabelInZone(
            timestamp = timestampEpochMillis,
            timeZone = timeZone,
            todayLabel = todayLabelId,
            yesterdayLabel = yesterdayLabelId,
            withDateLabel = withDateLabelId
        )
    }

    /**
     * Returns the ASAP processing label, in its delivery or collection variant.
     */
    private fun getAsapLabel(isDelivery: Boolean): UiText {
        val nonAsapLabelId = if (isDelivery) {
            OrdersStringResourceIds.orders_label_estimated_delivery_processing_asap
        } else {
            OrdersStringResourceIds.orders_label_estimated_collection_processing_asap
        }
        return UiText.fromResource(nonAsapLabelId)
    }

    /**
     * Pre-order counterpart of getAsapLabel, used when the status is not reported as outdated.
     */
    private fun getPreorderTimestampLabel(isDelivery: Boolean): UiText {
        val nonAsapTimestampLabelId = if (isDelivery) {
            OrdersStringResourceIds.orders_label_estimated_delivery_preorder_timestamp
        } else {
            OrdersStringResourceIds.orders_label_estimated_collection_preorder_timestamp
        }
        return UiText.fromResource(nonAsapTimestampLabelId)
    }

    /**
     * Used only for ASSUMED_COMPLETED; the label's format argument is filled with an empty string,
     * and collections reuse the order-ready resource id.
     */
    private fun getTimestampLabel(
        isDelivery: Boolean, estimatedDueTime: UiText
    ): EstimatedDueTimeStatus {
        val labelId = if (isDelivery) OrdersStringResourceIds.orders_label_estimated_delivery_timestamp else OrdersStringResourceIds.orders_label_estimated_collection_order_ready

        val label = UiText.fromResource(
            labelId,
            FormatArg.StringArg("")
        )
        return EstimatedDueTimeStatus(estimatedDueTimeLabel = label, estimatedDueTimeText = estimatedDueTime)
    }

    /**
     * Plain delivery or collection time label, shared by the early and driver status groups.
     */
    private fun getTimeLabel(isDelivery: Boolean): UiText {
        val resourceId = if (isDelivery) OrdersStringResourceIds.orders_label_estimated_delivery_time
        else OrdersStringResourceIds.orders_label_estimated_collection_time
        return UiText.fromResource(id = resourceId)
    }

    /**
     * Chosen for ORDER_READY whatever the delivery flag, always with the collection order-ready
     * wording.
     */
    private fun getCollectionReadyLabel(estimatedDueTime: UiText): EstimatedDueTimeStatus {
        val label = UiText.fromResource(id = OrdersStringResourceIds.orders_label_estimated_collection_order_ready)
        return EstimatedDueTimeStatus(estimatedDueTimeLabel = label, estimatedDueTimeText = estimatedDueTime)
    }

    /**
     * minutesTillDueDate comes from the caller and is read only on the countdown paths. The
     * due-time text is built before the switch, so every branch except declined and cancelled
     * reuses it.
     */
    suspend fun getEstimatedDueTimeStatus(
        order: Order, minutesTillDueDate: Long
    ): EstimatedDueTimeStatus {

        val statusInfo = order.statusInfo
        val isDelivery = order.information.isForDelivery
        val isAsap = order.information.isAsap
        // The same delco flag is what the formatter receives as isDelcoOrder.
        val isTrackable = order.information.isDelcoDelivery

        val estimatedDueTime =
            getEstimatedDueTimeUseCase.getEstimatedDueTimeLabel(
                statusInfo,
                isTrackable
            )

        val label: UiText
        // Every branch returns, so the when must cover each OrderStatus; label is assigned only in
        // the cancelled branch.
        when (statusInfo.status) {
            OrderStatus.AWAITING_PAYMENT,
            OrderStatus.PROCESSING,
            OrderStatus.PRE_ORDER_PENDING,
            OrderStatus.UNKNOWN -> {
                return getStatusLabel(
                    statusInfo = statusInfo,
                    isDelivery = isDelivery,
                    isAsap = isAsap,
                    estimatedDueTime = estimatedDueTime
                )
            }

            // In the early statuses the time-band check wins over the countdown flag. Trackable
            // orders with that flag on get the formatter's text, which may be the completion
            // range, and never a countdown.
            OrderStatus.ACCEPTED,
            OrderStatus.DUE_DATE_CHANGED,
            OrderStatus.DUE_DATE_DELAYED,
            OrderStatus.ASSIGNING_DRIVER -> {
                val timeLabel = getTimeLabel(isDelivery)
                return if (isTrackable && timeBandTillDriverAssignedFeature.isFeatureEnabledSafe()) {
                    EstimatedDueTimeStatus(
                        estimatedDueTimeLabel = timeLabel, estimatedDueTimeText = estimatedDueTime
                    )
                } else if (etaCountdownFeature.isFeatureEnabledSafe()) {
                    getEtaCountdown(
                        isDelivery = isDelivery,
                        isTrackable = isTrackable,
                        estimatedDueTime = estimatedDueTime,
                        minutesTillDueDate = minutesTillDueDate,
                        estimatedDueTimeLabel = timeLabel
                    )
                } else {
                    EstimatedDueTimeStatus(
                        estimatedDueTimeLabel = timeLabel, estimatedDueTimeText = estimatedDueTime
                    )
                }
            }
            // Driver statuses skip the time-band check; only the countdown flag decides between
            // countdown text and the plain due-time text.
            OrderStatus.DRIVER_ASSIGNED,
            OrderStatus.ON_ITS_WAY,
            OrderStatus.DRIVER_AT_CUSTOMER,
            OrderStatus.DRIVER_AT_RESTAURANT -> {
                val timeLabel = getTimeLabel(isDelivery)
                if (etaCountdownFeature.isFeatureEnabledSafe()) {
                    return getEtaCountdown(
                        isDelivery = isDelivery,
                        isTrackable = isTrackable,
                        estimatedDueTime = estimatedDueTime,
                        minutesTillDueDate = minutesTillDueDate,
                        estimatedDueTimeLabel = timeLabel
                    )
                } else {
                    return EstimatedDueTimeStatus(
                        estimatedDueTimeLabel = timeLabel, estimatedDueTimeText = estimatedDueTime
                    )
                }
            }
            OrderStatus.ORDER_READY -> {
                return getCollectionReadyLabel(estimatedDueTime = estimatedDueTime)
            }
            // Dated with the restaurant's time zone and the order's own timestamp, not the zone
            // the formatter reads from its date provider.
            OrderStatus.DELIVERED, OrderStatus.COMPLETED -> {
                return getDeliveredLabel(
                    isDelivery = isDelivery,
                    estimatedDueTime = estimatedDueTime,
                    timeZone = order.restaurantInfo.timeZone,
                    timestamp = order.timestamp
                )
            }
            OrderStatus.ASSUMED_COMPLETED -> {
                return getTimestampLabel(
                    isDelivery = isDelivery,
                    estimatedDueTime = estimatedDueTime
                )
            }

            // Declined and cancelled orders get only the cancelled title; no due-time text is
            // passed.
            OrderStatus.DECLINED, OrderStatus.CANCELED -> {
                label = UiText.fromResource(OrdersStringResourceIds.orders_delivery_status_cancelled_title)
                return EstimatedDueTimeStatus(estimatedDueTimeLabel = label)
            }
        }
    }
}
