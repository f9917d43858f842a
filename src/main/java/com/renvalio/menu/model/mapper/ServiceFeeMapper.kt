package com.renvalio.menu.model.mapper

import app.basket.display.Discount
import app.basket.display.MenuBagFee
import app.menu.BagFeeDetails
import app.menu.BagServiceTypes
import app.menu.MenuOverride

/**
 * Mapper responsible for converting service fee types from the domain model to display models.
 * Handles mapping of different service types (default, collection, delivery) and their fee details.
 */
class ServiceFeeMapper {
    /**
     * A missing fees block, bag fee or service types falls back to available = false with
     * NoDiscount everywhere.
     */
    fun getServiceFees(menuOverride: MenuOverride): MenuBagFee =
        menuOverride.restaurantFees?.bagFee?.let { bagFee ->
            mapServiceFees(serviceFeeTypes = bagFee.serviceTypes)
        } ?: defaultServiceFees()

    /**
     * A fee shows only when it has an amount. A missing copy becomes an empty title rather than
     * dropping the fee.
     */
    private fun mapFeeDetails(feeDetails: BagFeeDetails?): Discount =
        if (feeDetails?.amount != null) {
            Discount.Fixed(
                copy = feeDetails.copy.orEmpty(),
                amount = feeDetails.amount,
            )
        } else {
            Discount.NoDiscount
        }

    /**
     * Once service types exist, available is true even if all three details map to NoDiscount.
     */
    private fun mapServiceFees(serviceFeeTypes: BagServiceTypes?): MenuBagFee =
        serviceFeeTypes?.let { serviceFees ->
            MenuBagFee(
                available = true,
                default = mapFeeDetails(feeDetails = serviceFees.default),
                collection = mapFeeDetails(feeDetails = serviceFees.collection),
                delivery = mapFeeDetails(feeDetails = serviceFees.delivery),
            )
        } ?: defaultServiceFees()

    private fun defaultServiceFees(): MenuBagFee =
        MenuBagFee(
            available = false,
            default = Discount.NoDiscount,
            collection = Discount.NoDiscount,
            delivery = Discount.NoDiscount,
        )
}
