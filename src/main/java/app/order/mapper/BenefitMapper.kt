/*
 * Parses the response benefit type with DeliveryBenefit.fromValue and wraps the result in a domain
 * Benefit.
 */
package app.order.mapper

import app.basket5.Benefit
import app.order.codes.DeliveryBenefit
import com.renvalio.ordersapi.data.remote.model.BenefitResponse

class BenefitMapper {

    fun mapBenefit(input: BenefitResponse) = Benefit(DeliveryBenefit.fromValue(input.benefitType))

}
