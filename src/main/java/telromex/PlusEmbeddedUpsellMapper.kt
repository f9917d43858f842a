/*
 * Turns a GarteRexDomain into TelroMexContent. Text fields are copied as they are, benefits are
 * mapped one by one, and the terms text gets its link inlined as HTML.
 */
package telromex

import garterex.GarteRexBenefitDomain
import garterex.GarteRexDomain
import garterex.GarteRexTermsDomain

class PlusEmbeddedUpsellMapper {
    private fun mapBenefits(domain: List<GarteRexBenefitDomain>):
        List<TelroMexBenefitModelUiModel> {
        // Order and size are kept, so an empty list gives an empty list; globalIconId becomes
        // imageModel.
        return domain.map {
            TelroMexBenefitModelUiModel(it.globalIconId, it.primary, it.secondary, it.tagTitle)
        }
    }

    // Puts an HTML anchor for the terms link in place of the {link} placeholder.
    private fun linkTerms(terms: GarteRexTermsDomain?): String? {
        return terms?.let {
            val link = "<a href=\"${terms.link.url}\"> ${terms.link.text} </a>"
            // This return leaves linkTerms itself. Every {link} is replaced, and escapeReplacement
            // keeps any $ or backslash in the URL or text literal. For example, See {link} with
            // link text Terms gives See <a href="..."> Terms </a>.
            return terms.text.replace("\\{link\\}".toRegex(), Regex.escapeReplacement(link))
        }
    }

    fun toUpsellContent(domain: GarteRexDomain): TelroMexContent {
        return TelroMexContent(
            title = domain.title,
            body = domain.body,
            benefitName = domain.benefitName,
            benefitList = mapBenefits(domain.benefitList),
            bottomText = linkTerms(domain.termsAndConditions),
            buttonConfirmText = domain.buttonConfirmText,
            icon = domain.iconId
        )
    }
}
