/*
 * Holds legal and contact details shown as prompt content; only restaurantName and legalName are
 * required, and every other field may be null.
 */
package app.basket.display

import ui.prompts.PromptContent

data class DisplayColophon(
    override val restaurantName: String,
    override val legalName: String,
    override val legalRepresentative: String?,
    override val customerFacingEmail: String?,
    override val legalAddress: DisplayLocation?,
    override val faxNumber: String?,
    override val companyRegister: String?,
    override val companyRegisterNumber: String?,
    override val vatNumber: String?,
    override val disputeResolutionUrl: String?,
    override val traderStatusLink: String?
) : PromptContent
