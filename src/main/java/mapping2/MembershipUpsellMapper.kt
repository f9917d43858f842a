/*
 * Converts a membership upsell response into the GarteRex domain model in one pass. Title, intro
 * and icon are copied straight from the membership, while the benefit, FAQ and terms sections are
 * built from nested parts of the response. A missing benefit list becomes an empty list, but a
 * missing FAQ block, terms block or call to action leaves the matching field null.
 */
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
     * The mapper holds no state, so one instance can map any number of responses. Icon URLs from
     * the response are passed through unchanged as the icon identifiers.
     */
    fun map(dto: MembershipUpsellResponse): GarteRexDomain {
        return GarteRexDomain(
            title = dto.membership.title,
            body = dto.membership.intro,
            benefitName = dto.membership.benefits.title,
            benefitList = dto.membership.benefits.benefits?.map { benefitUpsell ->
                GarteRexBenefitDomain(
                    globalIconId = benefitUpsell.icon.url,
                    primary = benefitUpsell.title,
                    secondary = benefitUpsell.subtitle,
                    tagTitle = benefitUpsell.tagTitle,
                )
            } ?: emptyList(),
            faqs = dto.faq?.let { faq ->
                GarteRexFaqBoxDomain(
                    faqTitle = faq.title,
                    faqList = faq.questions.map {
                        // Questions keep their response order, with one FAQ entry per question.
                        GarteRexFaqDomain(
                            topic = it.topic,
                            content = it.content,
                        )
                    }
                )
            },
            termsAndConditions = dto.terms?.let { terms ->
                GarteRexTermsDomain(
                    text = terms.text,
                    link = GarteRexLinkDomain(
                        text = terms.link.text,
                        url = terms.link.url,
                    ),
                )
            },
            buttonConfirmText = dto.callToActionUpsell?.text,
            iconId = dto.membership.icon.url,
        )
    }
}
