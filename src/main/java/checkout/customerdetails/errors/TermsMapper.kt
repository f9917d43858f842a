/*
 * Converts GarteRex domain content into the GarteRexState that the UI shows. mapTerms builds the
 * Success state: it copies the text fields across unchanged and hands benefits, FAQs and the terms
 * link to private helpers. mapError turns any failure into the single Error state. Each helper
 * handles its own null input, so a missing FAQ box or terms block gives a null field instead of
 * failing.
 */
package checkout.customerdetails.errors

import benefits.defaultIconRes
import benefits.getIconResource
import com.renvalio.checkout.customerdetails.model.GarteRexBenefitModelUiModel
import com.renvalio.checkout.customerdetails.model.GarteRexFaqModel as GarteRexFaq
import com.renvalio.checkout.customerdetails.model.GarteRexFaqBoxModelUiModel as GarteRexFaqBox
import com.renvalio.checkout.customerdetails.model.GarteRexState as UiState
import com.renvalio.checkout.customerdetails.model.ImageModel
import garterex.GarteRexBenefitDomain
import garterex.GarteRexDomain
import garterex.GarteRexFaqBoxDomain
import garterex.GarteRexTermsDomain

class TermsMapper {
    /**
     * A benefit without a globalIconId gets defaultIconRes; otherwise the id is resolved through
     * getIconResource.
     */
    private fun mapLinks(domain: List<GarteRexBenefitDomain>): List<GarteRexBenefitModelUiModel> {
        return domain.map {
            GarteRexBenefitModelUiModel(
                imageModel = ImageModel(it.globalIconId?.let(::getIconResource) ?: defaultIconRes),
                primary = it.primary,
                secondary = it.secondary,
            )
        }
    }

    private fun mapSectionDetails(domain: GarteRexFaqBoxDomain?): GarteRexFaqBox? {
        if (domain == null) return null
        val mapped = domain.faqList.map { GarteRexFaq(it.topic, it.content) }
        return GarteRexFaqBox(domain.faqTitle, mapped)
    }

    private fun formatTermsLink(terms: GarteRexTermsDomain?): String? {
        if (terms == null) return null
        val replacement = "<a href=\"${terms.link.url}\"> ${terms.link.text} </a>"
        // Every {link} placeholder is replaced with an anchor built from the link's url and text,
        // with a space on each side of the text. The braces are escaped in the pattern.
        // escapeReplacement stops any dollar sign or backslash in the anchor from being read as a
        // group reference.
        return terms.text.replace("\\{link\\}".toRegex(), Regex.escapeReplacement(replacement))
    }

    fun mapTerms(domain: GarteRexDomain): UiState.Success {
        val benefits = mapLinks(domain.benefitList)
        val termsHeader = domain.title
        val descriptionText = domain.body
        val benefitHeader = domain.benefitName
        val termsAndConditions = mapSectionDetails(domain.faqs)
        val footerText = domain.buttonConfirmText
        val bottomText = formatTermsLink(domain.termsAndConditions)

        return UiState.Success(
            title = termsHeader,
            body = descriptionText,
            benefitName = benefitHeader,
            benefitList = benefits,
            faqBox = termsAndConditions,
            bottomText = bottomText,
            buttonConfirmText = footerText,
        )
    }

    /**
     * The throwable is ignored, and every failure maps to the same Error object.
     */
    fun mapError(@Suppress("UNUSED_PARAMETER") error: Throwable): UiState.Error {
        return UiState.Error
    }
}
