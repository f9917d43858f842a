/*
 * Supplies a data class that implements PromptContent by overriding each property in its
 * constructor, so previews can build colophon content directly.
 */
package com.renvalio.widgets.composable

import ui.prompts.PromptContent

/**
 * The nullable fields may be left null, while restaurant name, legal name, email, dispute URL and
 * trader link must be given.
 */
data class DisplayColophonForPreview(
    override val restaurantName: String,
    override val legalName: String,
    override val legalRepresentative: String?,
    override val customerFacingEmail: String,
    override val legalAddress: DisplayColophonLocationForPreview?,
    override val faxNumber: String?,
    override val companyRegister: String?,
    override val companyRegisterNumber: String?,
    override val vatNumber: String?,
    override val disputeResolutionUrl: String,
    override val traderStatusLink: String
) : PromptContent
