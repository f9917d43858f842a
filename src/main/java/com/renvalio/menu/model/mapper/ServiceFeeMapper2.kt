/*
 * Converts a menu override's per-service fee settings into a DynamicServiceFee with default,
 * collection and delivery entries. mapServiceFees falls back to an unavailable result with NoFee
 * everywhere when the restaurant fees, the service fee or its service types are missing. Otherwise
 * the result is marked available and each of the three types is mapped on its own. Each type is
 * chosen by its use string, and amounts are divided by 100.
 */
package com.renvalio.menu.model.mapper

import app.basket.display.DynamicServiceFee
import app.basket.display.ServiceFee
import app.menu.MenuOverride
import app.menu.ServiceFee2
import app.menu.ServiceTypes
import app.menu.logging.MenuLogger
import app.menu.logging.OrderingEvent

class ServiceFeeMapper2(
    private val menuLogger: MenuLogger,
) {
    private fun noServiceFees() = DynamicServiceFee(
        available = false,
        default = ServiceFee.NoFee,
        collection = ServiceFee.NoFee,
        delivery = ServiceFee.NoFee,
    )

    /**
     * A fixed or percentage type without its matching details, or an unrecognised use value, is
     * logged through menuLogger and becomes NoFee instead of failing; "none" gives NoFee without
     * logging.
     */
    private fun mapServiceFee(serviceFeeObject: ServiceFee2): ServiceFee =
        when (serviceFeeObject.use) {
            "fixed" -> {
                serviceFeeObject.fixed?.let { fixedAmountServiceFee ->
                    ServiceFee.FixedFee(
                        copy = serviceFeeObject.copy,
                        amount = fixedAmountServiceFee.amount / 100.0,
                    )
                } ?: run {
                    menuLogger.logEvent(
                        event = OrderingEvent.ErrorEvent.ServiceFeeError.FixedAmountServiceFeeNotFoundError,
                        message = "Fixed amount service fee not found",
                    )
                    ServiceFee.NoFee
                }
            }
            "none" -> {
                ServiceFee.NoFee
            }
            "percentage" -> {
                // Min and max are divided by 100 while percent passes through unchanged, so
                // minAmount 50 and maxAmount 300 become 0.5 and 3.0.
                serviceFeeObject.percentage?.let { percentageServiceFee ->
                    ServiceFee.PercentageFee(
                        copy = serviceFeeObject.copy,
                        minAmount = percentageServiceFee.minAmount / 100.0,
                        maxAmount = percentageServiceFee.maxAmount / 100.0,
                        percent = percentageServiceFee.percent,
                    )
                } ?: run {
                    menuLogger.logEvent(
                        event = OrderingEvent.ErrorEvent.ServiceFeeError.PercentageServiceFeeNotFoundError,
                        message = "Percentage service fee not found",
                    )
                    ServiceFee.NoFee
                }
            }
            else -> {
                menuLogger.logEvent(
                    event = OrderingEvent.ErrorEvent.ServiceFeeError.UnknownServiceFeeTypeError,
                    message = "Unhandled service fee use type found",
                )
                ServiceFee.NoFee
            }
        }

    /**
     * available stays true here even when all three types end up as NoFee.
     */
    private fun mapServiceFeeTypes(serviceFeeTypes: ServiceTypes) = DynamicServiceFee(
        available = true,
        default = mapServiceFee(serviceFeeTypes.defaultType),
        collection = mapServiceFee(serviceFeeTypes.collectionType),
        delivery = mapServiceFee(serviceFeeTypes.deliveryType),
    )

    fun mapServiceFees(menuOverride: MenuOverride) = menuOverride.restaurantFees
        ?.serviceFee
        ?.serviceTypes
        ?.let { serviceFeeTypes ->
            mapServiceFeeTypes(serviceFeeTypes)
        } ?: noServiceFees()
}
