/*
 * Builds a Membership2 from a membership response. The plan type is resolved through
 * JetPlanType.fromValue, and each benefit goes through the injected BenefitMapper.
 */
package app.order.mapper

import app.basket5.Membership2
import app.order.codes.JetPlanType
import com.renvalio.ordersapi.data.remote.model.MembershipResponse

class MembershipMapper(
    private val benefitMapper: BenefitMapper,
) {

    /**
     * A null isFreeTrial counts as false, and null benefits give an empty list.
     */
    fun mapMembership(input: MembershipResponse): Membership2 {
        return Membership2(
            type = JetPlanType.fromValue(input.type),
            isFreeTrial = input.isFreeTrial ?: false,
            benefits = input.benefits?.map { benefitMapper.mapBenefit(it) } ?: emptyList(),
        )
    }
}
