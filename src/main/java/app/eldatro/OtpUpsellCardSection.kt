package app.eldatro

import rewards3.SectionItem

/**
 * The mapper fills id and position from SectionType.EldaTroCard.
 */
data class OtpUpsellCardSection(
    override val id: String,
    override val content: OtpUpsellContent,
    override val position: Double,
) : SectionItem<OtpUpsellContent>
