/*
 * Screen content for the upsell; bottomText may hold an HTML anchor for terms.
 */
package telromex

data class TelroMexContent(
    val title: String,
    val body: String,
    val benefitName: String?,
    val benefitList: List<TelroMexBenefitModelUiModel>,
    val bottomText: String?,
    val buttonConfirmText: String?,
    val icon: String?
)
