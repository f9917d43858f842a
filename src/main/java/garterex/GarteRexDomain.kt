/*
 * Groups a required title and body with a benefit list and an optional benefit name, FAQ box,
 * terms, confirm text and icon.
 */
package garterex

public data class GarteRexDomain(
    val title: String,
    val body: String,
    val benefitName: String?,
    val benefitList: List<GarteRexBenefitDomain>,
    val faqs: GarteRexFaqBoxDomain?,
    val termsAndConditions: GarteRexTermsDomain?,
    val buttonConfirmText: String?,
    val iconId: String?,
)
