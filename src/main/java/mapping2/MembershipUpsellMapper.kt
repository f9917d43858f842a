package mapping2

import garterex.GarteRexBenefitDomain
import garterex.GarteRexDomain
import garterex.GarteRexFaqBoxDomain
import garterex.GarteRexFaqDomain
import garterex.GarteRexLinkDomain
import garterex.GarteRexTermsDomain
import com.privomex.memberships.api.responses.MembershipUpsellResponse

class MembershipUpsellMapper() {
    /**
     * Absent benefits become an empty list, while absent faq, terms and call to action stay null
     * so the screen can leave those sections out.
     */
    fun map(dto: MembershipUpsellResponse): GarteRexDomain {
        return GarteRexDomain(
            heading = dto.membership.heading,
            subtitle = dto.membership.subtitle,
            benefits = dto.membership.details.benefits?.map { benefitUpsell ->
                GarteRexBenefitDomain(
                    icon = benefitUpsell.icon.url,
                    title = benefitUpsell.title,
                    description = benefitUpsell.subtitle,
                    label = benefitUpsell.tagTitle,
                )
            } ?: emptyList(),
            faq = dto.faq?.let { faq ->
                GarteRexFaqBoxDomain(
                    title = faq.title,
                    faqs = faq.questions.map {
                        // Questions keep the response order, one entry per question.
                        GarteRexFaqDomain(
                            topic = it.topic,
                            content = it.content,
                        )
                    }
                )
            },
            terms = dto.terms?.let { terms ->
                GarteRexTermsDomain(
                    text = terms.text,
                    link = GarteRexLinkDomain(
                        text = terms.link.text,
                        url = terms.link.url,
                    ),
                )
            },
            heroImageUrl = dto.membership.details.heroImageUrl,
            footnote = dto.membership.footnote.text,
            callToAction = dto.callToActionUpsell?.text,
        )
    }
}
